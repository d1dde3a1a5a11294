/*
 * Edits profile fields and the avatar. personalBean comes from the first stored user, and without
 * it no request is made. onCreate fetches the profile, and mHandlerGet fills the fields. Tapping
 * the avatar opens a single-image picker; onActivityResult uploads the picked file, and
 * mImgHandler copies the expected file URL into photoUrl. Save sends every field plus photoUrl as
 * JSON; mUpdateHandler then returns RESULT_OK and finishes. All network callbacks run on OkHttp
 * threads and hand results to their own handler through the shared fields.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.ImageUpdateBean;
import com.task.dalia.newknow.model.LoginBean;
import com.task.dalia.newknow.model.UpdateSuccessBean;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.imagebase.GlideImageLoader;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.util.CircleImageView;
import com.task.dalia.newknow.util.ImageTool;
import com.task.dalia.newknow.util.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Description:个人信息修改页面（昵称、支付宝、QQ、头像）
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleName;
    private CircleImageView headImage;
    private EditText nickName, nameAli, numberAli, qqNumber;
    private Button saveBtn;
    private Dialog loadingDialog;
    private ImagePicker imagePicker;
    /**
     * Stays null when no user row is stored. Loading, uploading and saving all check it and then
     * do nothing.
     */
    private PersonalBean personalBean;
    /**
     * Replaced by the parsed profile response and read by mHandlerGet when it fills the fields.
     */
    LoginBean userInfo = new LoginBean();
    // 新头像地址，未更换时为null（保持不变）
    private String photoUrl;
    /**
     * Computed before the upload starts and copied into photoUrl only on success, so a failed
     * upload leaves any earlier choice in place.
     */
    private String uploadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_info_activity);
        initView();
        initData();
    }

    private void initView() {
        // ImagePicker is a shared instance, so the loader set here and the crop and multi-select
        // flags set on each avatar tap apply to that instance.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        backButton = findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleName = findViewById(R.id.title_name);
        titleName.setText("修改资料");
        headImage = findViewById(R.id.headImage);
        headImage.setOnClickListener(this);
        nickName = findViewById(R.id.nickName);
        nameAli = findViewById(R.id.nameAli);
        numberAli = findViewById(R.id.numberAli);
        qqNumber = findViewById(R.id.qqNumber);
        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);
    }

    private void initData() {
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            personalBean = userList.get(0);
            loadingDialog = WeiboDialogUtils.createLoadingDialog(UserInfoActivity.this, "加载中...");
            // The profile is addressed by infoId, while the avatar upload uses userId; the two ids
            // come from the same stored row.
            getMyinfo("http://203.0.113.10:8801/v1/nk/sysUserInfo/" + personalBean.getInfoId(), personalBean.getToken());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.headImage:
                imagePicker.setCrop(false);        //不裁剪
                imagePicker.setMultiMode(false);   //单选
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Request code 100 is matched in onActivityResult, together with the picker's own
                // result code.
                startActivityForResult(intent, 100);
                break;
            case R.id.saveBtn:
                if (personalBean != null) {
                    Map<String, Object> params = new HashMap<>();
                    // The record to update is identified by infoId, the same id used to load it.
                    params.put("id", personalBean.getInfoId());
                    params.put("nickName", nickName.getText().toString());
                    params.put("name", nameAli.getText().toString());
                    params.put("alipayNumber", numberAli.getText().toString());
                    params.put("qqNumber", qqNumber.getText().toString());
                    // While no new avatar has been uploaded this is null, and Gson's default
                    // settings leave the photo key out of the JSON entirely.
                    params.put("photo", photoUrl);
                    loadingDialog = WeiboDialogUtils.createLoadingDialog(UserInfoActivity.this, "保存中...");
                    updateInfo(new Gson().toJson(params), personalBean.getToken());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold; a cancelled pick or any other request code is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 100) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0 && personalBean != null) {
                // Only the first picked image is used, converted from its path to a File by
                // ImageTool.
                File file = ImageTool.uriToFile(Uri.parse(images.get(0).path), this);
                loadingDialog = WeiboDialogUtils.createLoadingDialog(UserInfoActivity.this, "上传中...");
                uploadImage(personalBean.getToken(), personalBean.getUserId(), file);
            }
        }
    }

    public void getMyinfo(String url, String token) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url)
                .addHeader("token", token)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandlerGet.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String json = response.body().string();
                // Overwrites the shared userInfo; when parsing fails it becomes null, and the
                // failure branch is taken.
                userInfo = JsonUtil.fromJson(json, LoginBean.class);
                if (userInfo != null && userInfo.getCode() == 1) {
                    mHandlerGet.sendEmptyMessage(1);
                } else {
                    mHandlerGet.sendEmptyMessage(0);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandlerGet = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(UserInfoActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // The avatar loaded from the server is only displayed, not stored in photoUrl,
                    // so saving sends a photo only after a new upload.
                    nickName.setText(userInfo.getData().getNickName());
                    nameAli.setText(userInfo.getData().getName());
                    numberAli.setText(userInfo.getData().getAlipayNumber());
                    qqNumber.setText(userInfo.getData().getQqNumber());
                    headImage.setImageURL(userInfo.getData().getPhoto());
                    break;
            }
        }
    };

    /**
     * 上传头像到 avatar/<userId> 目录
     */
    public void uploadImage(String token, String userId, File file) {
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The target folder is avatar/<userId>; the uploaded file keeps its local name.
        bodyBuilder.addFormDataPart("folder", "avatar/" + userId);
        bodyBuilder.addFormDataPart("autFormat", ".png,.jpg");
        // The file part is always declared as image/png, whatever the picked file's extension.
        bodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        // The public URL is derived locally from the same folder and file name, not read from the
        // upload response.
        uploadUrl = "http://203.0.113.1:8804/upload/avatar/" + userId + "/" + file.getName();
        Request request = new Request.Builder()
                .url("http://203.0.113.1:8804/v1/oss/filerecord/folderFile")
                .addHeader("token", token)
                .post(bodyBuilder.build())
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mImgHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                ImageUpdateBean imageUpdateBean = JsonUtil.fromJson(json, ImageUpdateBean.class);
                if (imageUpdateBean != null && imageUpdateBean.getCode() == 1) {
                    mImgHandler.sendEmptyMessage(1);
                } else {
                    mImgHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(UserInfoActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // With userId "u1" and file "a.jpg", photoUrl becomes the upload host's
                    // /upload/avatar/u1/a.jpg path. That URL is shown at once and is sent on the
                    // next save.
                    photoUrl = uploadUrl;
                    headImage.setImageURL(photoUrl);
                    break;
            }
        }
    };

    /**
     * 保存个人信息
     */
    public void updateInfo(String jsonStr, String token) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // The body is the JSON string built in onClick.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        Request request = new Request.Builder()
                .url("http://203.0.113.10:8801/v1/nk/sysUserInfo/updateInfo")
                .addHeader("token", token)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mUpdateHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                UpdateSuccessBean updateSuccessBean = JsonUtil.fromJson(json, UpdateSuccessBean.class);
                if (updateSuccessBean != null && updateSuccessBean.getCode() == 1) {
                    mUpdateHandler.sendEmptyMessage(1);
                } else {
                    mUpdateHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mUpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(UserInfoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(UserInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // 个人资料页面收到结果后重新加载
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing when the activity is destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
