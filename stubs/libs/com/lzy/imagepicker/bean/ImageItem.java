// A small stand-in for the ImagePicker library's picked-image record, written from this app's calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Lacks the library's size, width, height, mimeType and addTime fields.
 */
public class ImageItem implements Serializable {
    public String path;   //图片的绝对路径
    public String name;   //图片的名字
}
