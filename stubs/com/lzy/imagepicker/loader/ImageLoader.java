// Stand-in for lzy ImagePicker (com.lzy.imagepicker): how the picker shows an image; the app supplies it.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
