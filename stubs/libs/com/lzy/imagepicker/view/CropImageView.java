// A small stand-in for the ImagePicker library's crop view; this app only uses its Style enum.
package com.lzy.imagepicker.view;

/**
 * Not a view here, unlike the library's crop widget, which is an ImageView.
 */
public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
