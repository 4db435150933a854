/*
 * Lets the image picker library load its pictures through Glide, tied to the given activity's
 * lifecycle.
 */
package com.belnevio.chat.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Shows the image picker's pictures with Glide.
 */
public class ImageLoaderAdapter implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is loaded as a local File; width and height are not passed on, so Glide sizes
        // the image to the view.
        Glide.with(activity).load(new File(path)).into(imageView);
    }
}
