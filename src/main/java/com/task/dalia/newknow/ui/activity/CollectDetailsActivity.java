/*
 * Shows one tutorial-help entry. The id passed in the launching intent is appended to a fixed
 * endpoint and fetched with OkHttp, using the token of the first locally stored PersonalBean, and
 * the result fills three text views. The network callback runs off the main thread, so it stores
 * the parsed bean in the tch0010 field and posts a message code to mHandler. The handler closes
 * the loading dialog and either fills the views (code 1) or shows a failure toast (code 0). The
 * back button and the juBaoText view both just finish the activity.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.Tch0010DetailBean;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.util.JsonUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CollectDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleName;
    private ImageView backButton;
    private TextView rewardName, collectType, collectContext;
    private Dialog loadingDialog;
    /**
     * Written by the OkHttp callback before it posts message 1, and read by the handler only for
     * that message, so case 1 can rely on a non-null bean with non-null data.
     */
    private Tch0010DetailBean tch0010;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://请求失败
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(CollectDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1://解析成功
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    rewardName.setText(tch0010.getData().getCourseTitle());
                    // Maps the course type codes "0" to "4" to fixed labels; any other code leaves
                    // the type view's text unchanged.
                    switch (tch0010.getData().getCourseType()) {
                        case "0":
                            collectType.setText("关于商家");
                            break;
                        case "1":
                            collectType.setText("关于用户");
                            break;
                        case "2":
                            collectType.setText("关于复审举报");
                            break;
                        case "3":
                            collectType.setText("关于提现");
                            break;
                        case "4":
                            collectType.setText("用户协议");
                            break;
                    }
                    collectContext.setText(tch0010.getData().getCourseContest());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_details_activity);
        initData();
        initView();
    }

    /**
     * 得到数据
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Missing extras are replaced by an empty Bundle, so getString returns null instead of the
        // call failing on a null bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        String id = bundle.getString("tch0010Id");

        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> personalBeanList;
        personalBeanList = daoSession.loadAll(PersonalBean.class);
        // The dialog is shown and the request sent only when at least one PersonalBean is stored.
        // With none, the views stay empty and no dialog exists, which onDestroy tolerates through
        // its null check.
        if (personalBeanList != null && personalBeanList.size() > 0) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(CollectDetailsActivity.this, "加载中...");
            getCollectDetails("http://203.0.113.10:8009/v1/nk/tch0010/" + id, personalBeanList.get(0).getToken());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the dialog here covers leaving the screen before the response arrives; clearing
        // the field keeps it from being closed again.
        if (loadingDialog != null) {
            WeiboDialogUtils.closeDialog(loadingDialog);
            loadingDialog = null;
        }
    }

    public void getCollectDetails(String url, String token) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        // The token is sent in a header named token, and a new client is built on every call.
        Request request = requestBuilder.url(url).addHeader("token", token).get().build();
        //new call
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures and the rejected-response branches below all send code 0,
                // so the user sees the same failure toast for each.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String rjson = response.body().string();
                // A null parse result, a code other than 1, or missing data all count as failure;
                // only code 1 with data present reaches the view-filling branch.
                tch0010 = JsonUtil.fromJson(rjson, Tch0010DetailBean.class);
                if (tch0010 != null) {
                    if (tch0010.getCode() == 1 && tch0010.getData() != null) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = rjson;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(0);
                    }
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    private void initView() {
        titleName = findViewById(R.id.title_name);
        titleName.setText("教程帮助详情");
        backButton = findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rewardName = findViewById(R.id.rewardName);
        collectType = findViewById(R.id.collectType);
        collectContext = findViewById(R.id.collectContext);
        // This activity is the click listener for juBaoText, whose only action, like the back
        // button's, is to close the screen.
        findViewById(R.id.juBaoText).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.juBaoText:
                finish();
                break;
        }
    }
}
