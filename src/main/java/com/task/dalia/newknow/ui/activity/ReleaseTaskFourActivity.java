/*
 * Confirms and pays for a task that earlier release steps created. On start it reads the task id,
 * headline flag, price and counts from the intent. It takes the token from the first stored
 * PersonalBean and fetches the task record by GET; mGetTaskInfoHandler then fills the summary
 * views and the total. Tapping the pay area asks for confirmation, then POSTs a Tmb0010AddBean as
 * JSON, and mHandler reports the result. OkHttp callbacks run off the main thread and only post
 * messages, so all view and dialog work happens in the two handlers.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.ImageUpdateBean;
import com.task.dalia.newknow.model.Tmb0010;
import com.task.dalia.newknow.model.Tmb0010AddBean;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.ui.widget.UrlImageView;
import com.task.dalia.newknow.util.JsonUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Leaving is always routed through showDialog, both from the title-bar back button and from the
 * system back key.
 */
public class ReleaseTaskFourActivity extends BaseActivity {

    private TextView titleName;
    private ImageView backButton;

    private RelativeLayout toPayLayout;

    private AlertDialog.Builder alterDiaglog;

    private TextView releaseByName;
    private TextView appName;
    private TextView taskPrice;
    private TextView taskNumber;
    private TextView sumNumber;
    private UrlImageView me_login_iv_head;

    /* 返回的任务信息实体 */
    private Tmb0010 tmb0010;
    /**
     * Read from the intent in initView and copied into the update request unchanged, not taken
     * from the fetched task record.
     */
    private Double taskPriceDou;

    /* 返回的任务ID字符串 */
    private String taskId;
    private Integer taskTotal;
    private Integer surplusNum;
    /**
     * Only the exact string "1" changes the displayed total; any other value, or null, leaves the
     * total as plain price times count.
     */
    private String headlineFlag;

    /* token */
    private String token = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_release_task_four_activity);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Missing extras fall back to null for the strings and 0.0 or 0 for the numbers; a null
        // taskId still goes into the GET URL.
        taskId = intent.getStringExtra("taskId");
        headlineFlag = intent.getStringExtra("headlineFlag");

        taskPriceDou = intent.getDoubleExtra("taskPrice", 0.0);
        taskTotal = intent.getIntExtra("taskTotal", 0);
        surplusNum = intent.getIntExtra("surplusNum", 0);

        titleName = findViewById(R.id.title_name);
        titleName.setText("确认任务");

        /* 返回按钮 */
        backButton = findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        toPayLayout = findViewById(R.id.toPayLayout);
        toPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new builder is made on every tap, so repeated taps each produce a fresh
                // dialog.
                alterDiaglog = new AlertDialog.Builder(ReleaseTaskFourActivity.this);
                alterDiaglog.setIcon(R.mipmap.logo);//图标
                alterDiaglog.setTitle("新知帮提示");//文字
                // The amount is whatever sumNumber shows right now; it holds the computed total
                // only after the task fetch has succeeded.
                alterDiaglog.setMessage("您即将发布的任务将扣除您的充值金额，金额为" + sumNumber.getText().toString() + "元！");//提示消息
                // This button only dismisses; payment is submitted from the other button.
                alterDiaglog.setPositiveButton("稍后支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alterDiaglog.setNegativeButton("确认支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The user list is loaded again here rather than cached, so the creator id
                        // comes from the first stored PersonalBean at the moment of confirming;
                        // with no stored user nothing is sent.
                        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
                        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
                        if (userList != null && userList.size() > 0) {
                            Tmb0010AddBean addObject = new Tmb0010AddBean();

                            addObject.setId(taskId);
                            addObject.setCreateBy(userList.get(0).getUserId());
                            // The request always marks the task with status "3" and copies the
                            // intent values beside the id.
                            addObject.setTaskStatus("3");
                            addObject.setTaskPriceShow(taskPriceDou);
                            addObject.setTaskTotal(taskTotal);
                            addObject.setSurplusNum(surplusNum);
                            addObject.setHeadlineFlag(headlineFlag);

                            // The loading dialog is shown before the async call and closed in
                            // mHandler on every reply path.
                            loadingDialog = WeiboDialogUtils.createLoadingDialog(ReleaseTaskFourActivity.this, "加载中...");

                            updateInfo(addObject);
                        }
                    }
                });

                alterDiaglog.show();//显示弹窗
            }
        });

        releaseByName = findViewById(R.id.releaseByName);
        appName = findViewById(R.id.appName);
        taskPrice = findViewById(R.id.taskPrice);
        taskNumber = findViewById(R.id.taskNumber);
        sumNumber = findViewById(R.id.sumNumber);
        me_login_iv_head = findViewById(R.id.me_login_iv_head);

        // The fetch runs only when a stored user exists; otherwise token stays empty and the
        // summary views keep their layout text.
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            token = userList.get(0).getToken();

            loadingDialog = WeiboDialogUtils.createLoadingDialog(ReleaseTaskFourActivity.this, "加载中...");
            String task_query = "http://203.0.113.10:8009/v1/nk/tmb0010/" + taskId;
            getTmb0010info(task_query, token);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the loading dialog if the activity ends while a request is still in flight.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    private void showDialog() {
        alterDiaglog = new AlertDialog.Builder(ReleaseTaskFourActivity.this);
        alterDiaglog.setIcon(R.mipmap.logo);//图标
        alterDiaglog.setTitle("新知帮提示");//文字
        alterDiaglog.setMessage("您的订单尚未支付，是否确定取消！");//提示消息
        // Opens TaskDetailsActivity with the task id under "tmb0010Id", but does not finish this
        // activity.
        alterDiaglog.setPositiveButton("稍后支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("tmb0010Id", taskId);
                openActivity(TaskDetailsActivity.class, bundle);
            }
        });

        alterDiaglog.setNegativeButton("继续支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alterDiaglog.show();//显示弹窗
    }

    /**
     * 加载中动画
     */
    private Dialog loadingDialog;

    /**
     * Sends the bean as a JSON body with the stored token in the "token" header; the reply is
     * mapped to message 0 or 1 for mHandler.
     */
    public void updateInfo(Tmb0010AddBean addObject) {
        OkHttpClient client = new OkHttpClient();

        Gson gson = new Gson();
        String taskJson = gson.toJson(addObject);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), taskJson);
        final Request request = new Request.Builder().url("http://203.0.113.10:8009/v1/nk/tmb0010/updateInfo").addHeader("token", token).post(requestBody).build();

        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure posts the same what as a rejected reply, so the user sees one
                // failure toast for both.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();

                // The body is parsed as ImageUpdateBean; a null parse or code 0 posts 0, and any
                // other code posts 1.
                ImageUpdateBean updateResult = JsonUtil.fromJson(data, ImageUpdateBean.class);

                if (updateResult != null) {
                    if (updateResult.getCode() == 0) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    mHandler.sendEmptyMessage(0);
                }

            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(ReleaseTaskFourActivity.this, "发布失败，请检查网络后重新提交！", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);

                    Toast.makeText(ReleaseTaskFourActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    // Only message 1 leaves the screen: it opens MainActivity and finishes this
                    // activity.
                    openActivity(MainActivity.class);
                    finish();
                    break;
            }
        }
    };

    /**
     * The token parameter shadows the field, though initView passes the field's value.
     */
    public void getTmb0010info(String url, String token) {
        OkHttpClient client = new OkHttpClient();

        final Request.Builder builder = new Request.Builder();

        final Request request = builder.url(url).addHeader("token", token).get().build();

        final Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mGetTaskInfoHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();

                // Assigned on the OkHttp thread and read later by mGetTaskInfoHandler on the main
                // thread; the handler relies on this field, not on the message.
                tmb0010 = JsonUtil.fromJson(data, Tmb0010.class);

                if (null != tmb0010) {
                    // 从后台成功获取到任务信息
                    if (tmb0010.getCode() == 1) {
                        Message message = new Message();
                        message.what = 1;
                        // The raw JSON rides along in obj, but the handler reads the parsed
                        // tmb0010 field instead.
                        message.obj = data;
                        mGetTaskInfoHandler.sendMessage(message);
                    } else {
                        mGetTaskInfoHandler.sendEmptyMessage(0);
                    }
                } else {
                    mGetTaskInfoHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mGetTaskInfoHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(ReleaseTaskFourActivity.this, "获取任务信息失败，请检查网络后重新提交！", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);

                    releaseByName.setText(tmb0010.getData().getTaskTitle());
                    appName.setText(tmb0010.getData().getAppName());
                    taskPrice.setText("" + tmb0010.getData().getTaskPriceShow());
                    taskNumber.setText("" + tmb0010.getData().getTaskTotal());

                    // Total is price times count, plus a flat 5.0 when headlineFlag is "1"; for
                    // example 2.0 times 10 gives 20.0, or 25.0 with the flag.
                    Double sumPriceDou = 0.0;
                    if ("1".equals(headlineFlag)) {
                        sumPriceDou = tmb0010.getData().getTaskPriceShow() * tmb0010.getData().getTaskTotal() + 5.0;
                    } else {
                        sumPriceDou = tmb0010.getData().getTaskPriceShow() * tmb0010.getData().getTaskTotal();
                    }
                    sumNumber.setText("" + sumPriceDou);

                    break;
            }
        }
    };
}
