// A small stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare), written from this app's calls.
// The share service is not rebuilt: show() hands the content to the system share chooser, which stands for every platform.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    private Bitmap imageData;
    private String platform;

    /**
     * Does nothing here, whereas ShareSDK turns off client single sign-on so that authorization
     * goes through its web page.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Ignores platform, imageUrl, comment, site and siteUrl, all of which ShareSDK uses; a bitmap
     * goes out only when title and text are both null.
     */
    public void show(Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        if (imageData != null && title == null && text == null) {
            //只有图片：写到缓存目录，用文件Uri分享
            File file = new File(context.getCacheDir(), "share_image.png");
            try {
                FileOutputStream out = new FileOutputStream(file);
                imageData.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            sendIntent.setType("image/png");
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        } else {
            String link = url != null ? url : titleUrl;
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text) + (link == null ? "" : "\n" + link));
        }
        Intent chooser = Intent.createChooser(sendIntent, "分享到");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
