/*
 * Glide caches transformed bitmaps by key, so equals, hashCode and updateDiskCacheKey all derive
 * from the class ID and the radius. Two instances with the same radius share cached results, and
 * different radii get separate entries.
 */
package com.belnevio.chat.utils.transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the image's corners by a radius in px.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.belnevio.chat.utils.transform.RoundedCornersTransform";
    private final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the corners are rounded on the bitmap as Glide
        // delivers it, reusing bitmaps from the pool.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since an equal radius gives an equal hash.
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For radius 8 the key bytes are the ID followed by "8", so changing the radius changes
        // the disk cache entry.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
