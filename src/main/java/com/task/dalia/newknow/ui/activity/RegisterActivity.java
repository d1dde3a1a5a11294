/*
 * Registration screen for a phone number, password and optional inviter id. A tap on the register
 * button checks the input, shows a dialog and posts the three values as a form. The OkHttp
 * callback stores the server's message in messageBack and posts what 1 or 0. mHandler shows that
 * message in a toast and, on success, finishes so the previous screen is shown again.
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

import com.task.dalia.newknow.R;
import com.task.dalia.newknow.model.UpdateSuccessBean;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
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

/**
 * 注册页面：手机号、密码、邀请码（选填）
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleName;
    private EditText registerPhone;
    private EditText registerPassword;
    private EditText registerInviter;
    private Button registerBtn;
    private Dialog loadingDialog;
    /**
     * Written on the OkHttp thread just before each message is posted, so the toast in mHandler
     * shows the text for that response. It falls back to the default string on network or parse
     * failure.
     */
    private String messageBack = "请求失败";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_activity);
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        // The activity itself is the listener for both buttons; onClick tells them apart by view
        // id.
        backButton.setOnClickListener(this);
        titleName = findViewById(R.id.title_name);
        titleName.setText("注册");
        registerPhone = findViewById(R.id.register_phone);
        registerPassword = findViewById(R.id.register_password);
        registerInviter = findViewById(R.id.register_inviter);
        registerBtn = findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.register_btn:
                // Compares with "" exactly, so a phone number or password made only of spaces
                // passes this check.
                if ("".equals(registerPhone.getText().toString()) || "".equals(registerPassword.getText().toString())) {
                    ToastUtil.show(this, "账号密码不可为空！");
                    return;
                }
                // Only the length is checked here: any 11-character entry passes to the server.
                if (registerPhone.getText().toString().length() != 11) {
                    ToastUtil.show(this, "账号输入不正确，请输入正确手机号！");
                    return;
                }
                // Shown before the request starts; mHandler closes it on both outcomes, and
                // onDestroy dismisses it if the screen closes first.
                loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "注册中...");
                setPostRequest();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(RegisterActivity.this, messageBack, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(RegisterActivity.this, messageBack, Toast.LENGTH_SHORT).show();
                    // 注册成功，回到登录页面
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 注册请求
     */
    private void setPostRequest() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // recommenderId is always sent, as an empty string when the inviter field is left blank.
        RequestBody formBody = new FormBody.Builder()
                .add("username", registerPhone.getText().toString())
                .add("password", registerPassword.getText().toString())
                .add("recommenderId", registerInviter.getText().toString())
                .build();
        Request request = new Request
                .Builder()
                .url("http://203.0.113.10:8801/v1/nk/sysUserInfo/appRegister")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                messageBack = "请求失败";
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                UpdateSuccessBean registerBean = JsonUtil.fromJson(json, UpdateSuccessBean.class);
                if (registerBean != null) {
                    // The server's message is shown for success and failure codes alike; only code
                    // 1 finishes the screen.
                    messageBack = registerBean.getMessage();
                    if (registerBean.getCode() == 1) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }
                } else {
                    // An unparseable body is treated like a network failure and reuses the default
                    // message.
                    messageBack = "请求失败";
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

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
