// Stand-in for lzy ImagePicker (com.lzy.imagepicker): the crop frame's shape. The stand-in crops without
// a crop view, always to a rectangle.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
