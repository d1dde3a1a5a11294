// A small stand-in for the ImagePicker library's picker screen, written from this app's calls:
// lists the device's images (newest first) in a grid built in code; a tap returns the one picked image.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.util.ArrayList;

public class ImageGridActivity extends Activity {
    /**
     * Not read by this screen, though the library's picker takes preselected images under this
     * key.
     */
    public static final String EXTRAS_IMAGES = "IMAGES";

    private ArrayList<ImageItem> imageList = new ArrayList<>();
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        size = getResources().getDisplayMetrics().widthPixels / 3;
        loadImages();
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(new ImageAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Always returns exactly one item and never crops, even when multi-mode or crop
                // was set, unlike the library's picker.
                ArrayList<ImageItem> result = new ArrayList<>();
                result.add(imageList.get(i));
                Intent intent = new Intent();
                intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result);
                setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
                finish();
            }
        });
        setContentView(gridView);
    }

    /*查询本机图片，最新的在前*/
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            item.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            imageList.add(item);
        }
        cursor.close();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public ImageItem getItem(int i) {
            return imageList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView imageView = (ImageView) view;
            if (imageView == null) {
                imageView = new ImageView(ImageGridActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            ImageLoader imageLoader = ImagePicker.getInstance().getImageLoader();
            if (imageLoader != null) {
                imageLoader.displayImage(ImageGridActivity.this, getItem(i).path, imageView, size, size);
            }
            return imageView;
        }
    }
}
