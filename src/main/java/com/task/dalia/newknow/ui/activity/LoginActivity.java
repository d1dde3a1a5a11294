/*
 * Drives a phone-number login screen: a click validates the two input fields, shows a loading
 * dialog and posts the credentials as a form to a login endpoint with OkHttp. The reply arrives on
 * a worker thread, where it is parsed with Gson and, on success, replaces the stored PersonalBean
 * rows through the application's DaoSession. Every outcome is then reported to mHandler on the
 * main thread. The handler closes the dialog and either toasts the text in messageBack (what 0) or
 * opens WxLoginActivity and finishes (what 1), so messageBack must be written before message 0 is
 * sent.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.google.gson.GsonBuilder;
import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.LoginBean;
import com.task.dalia.newknow.model.LoginFaildBean;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.util.DialogUtil;
import com.task.dalia.newknow.util.JsonUtil;
import com.task.dalia.newknow.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView login_titleBar_tv_register;
    private EditText register_et_phoneNumber;
    private EditText register_et_repassword;
    private Button login_btn_login;
    private ImageView login_bottom_iv_wechat;
    /**
     * Assigned on each valid login click just before login() runs, so both handler branches have a
     * dialog to close.
     */
    private Dialog loadingDialog;
    /**
     * Written on the OkHttp callback thread and read by mHandler when message 0 arrives.
     */
    private String messageBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView so findViewById finds views in the inflated layout.
        initView();
    }

    private void initView() {
        login_titleBar_tv_register = (TextView) findViewById(R.id.login_titleBar_tv_register);
        register_et_phoneNumber = (EditText) findViewById(R.id.register_et_phoneNumber);
        register_et_repassword = (EditText) findViewById(R.id.register_et_repassword);
        // The activity is the one listener for all three clickable views; onClick dispatches on
        // the view id.
        login_titleBar_tv_register.setOnClickListener(this);
        login_btn_login = (Button) findViewById(R.id.login_btn_login);
        login_btn_login.setOnClickListener(this);
        login_bottom_iv_wechat = (ImageView) findViewById(R.id.login_bottom_iv_wechat);
        login_bottom_iv_wechat.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_titleBar_tv_register:
                openActivity(RegisterActivity.class);
                break;
            case R.id.login_btn_login:
                // The empty check runs first, so the length check below only judges non-empty
                // input. Either failure returns before any dialog or request is created.
                if ("".equals(register_et_phoneNumber.getText().toString()) || "".equals(register_et_repassword.getText().toString())) {
                    ToastUtil.show(this, "账号密码不可为空！");
                    return;
                }
                // Only the length is checked, not the characters, so an input such as
                // "1234567890a" (11 characters) passes.
                if (register_et_phoneNumber.getText().toString().length() != 11) {
                    ToastUtil.show(this, "账号输入不正确，请输入正确手机号！");
                    return;
                }
                loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "登录中...");
                login();
                break;
            case R.id.login_bottom_iv_wechat:
                DialogUtil.showAlterDialog(this);
                break;
        }
    }

    /**
     * Created as a field initializer with the no-argument constructor on the main thread, so it
     * binds to the main looper and handleMessage can safely touch views and dialogs.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // Shows whichever text the failing branch left in messageBack.
                    Toast.makeText(LoginActivity.this, messageBack, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // The login screen is finished so back navigation does not return to it.
                    openActivity(WxLoginActivity.class);
                    finish();
                    break;
                default:
                    break;

            }
        }

    };

    /**
     * A new client is built for each login. enqueue returns at once, and both Callback methods run
     * on an OkHttp worker thread, not the UI thread.
     */
    private void login() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Sent as form-encoded fields username and password, taken from the EditTexts without
        // trimming.
        RequestBody formBody = new FormBody.Builder().add("username", register_et_phoneNumber.getText().toString()).add("password", register_et_repassword.getText().toString()).build();
        Request request = new Request
                .Builder()
                .url("http://203.0.113.10:8801/v1/nk/sysUserInfo/appLogin")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport-level failures such as no connection or a timeout all end in the same
                // generic text.
                messageBack = "请求失败";
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the string is kept for the fallback parse in
                // the catch block.
                String json = response.body().string();
                Gson gson = new GsonBuilder().serializeNulls().create();
                try {
                    LoginBean userInfo = gson.fromJson(json, LoginBean.class);
                    if (userInfo != null) {
                        // A code of 1 means success. Any other code shows the server's own
                        // message.
                        if (userInfo.getCode() == 1) {
                            DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
                            // All stored rows are removed first, so after insertOrReplace exactly
                            // one profile, the current user's, remains.
                            daoSession.deleteAll(PersonalBean.class);
                            PersonalBean personalBean = new PersonalBean();
                            personalBean.setInfoId(userInfo.getData().getId());
                            personalBean.setAlipayNumber(userInfo.getData().getAlipayNumber());
                            personalBean.setLoginName(userInfo.getData().getLoginName());
                            personalBean.setName(userInfo.getData().getName());
                            personalBean.setNickName(userInfo.getData().getNickName());
                            personalBean.setPhone(userInfo.getData().getPhone());
                            personalBean.setPhoto(userInfo.getData().getPhoto());
                            personalBean.setQqNumber(userInfo.getData().getQqNumber());
                            personalBean.setRecommenderId(userInfo.getData().getRecommenderId());
                            personalBean.setRecommendFlag(userInfo.getData().getRecommendFlag());
                            personalBean.setToken(userInfo.getData().getToken());
                            personalBean.setUserId(userInfo.getData().getUserId());
                            personalBean.setUserType(userInfo.getData().getUserType());
                            personalBean.setVipGrade(userInfo.getData().getVipGrade());
                            personalBean.setOpenid(userInfo.getData().getSysOrganizationId());
                            daoSession.insertOrReplace(personalBean);
                            Message message = new Message();
                            message.what = 1;
                            // The raw JSON rides along in obj, but handleMessage does not read it.
                            message.obj = json;
                            mHandler.sendMessage(message);
                        } else {
                            messageBack = userInfo.getMessage();
                            mHandler.sendEmptyMessage(0);
                        }
                    } else {
                        messageBack = "请求失败";
                        mHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    LoginFaildBean userInfo = JsonUtil.fromJson(json, LoginFaildBean.class);
                    if (userInfo != null) {
                        if (userInfo.getCode() == 0) {
                            messageBack = userInfo.getMessage();
                            mHandler.sendEmptyMessage(0);
                        } else {
                            // Any other code prints the stack trace of the original exception and
                            // shows the generic failure text.
                            e.printStackTrace();
                            messageBack = "请求失败";
                            mHandler.sendEmptyMessage(0);
                        }
                    } else {
                        messageBack = "请求失败";
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }

        });
    }
}
