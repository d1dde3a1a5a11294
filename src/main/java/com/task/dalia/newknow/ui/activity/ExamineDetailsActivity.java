/*
 * Loads one tmb0030 record by the id passed in the intent, shows its info text and images, and
 * lets the user approve or reject it. getTmb0030 fills the tmb0030 field on the OkHttp thread.
 * mHandler then shows the approve/reject panel only when the record's examineStatus is "1". A
 * button tap sends status "2" or "3" through setExamineRequest, whose result returns through
 * mExamineHandler, and success closes the screen. Both requests use the token of the first stored
 * PersonalBean, and messageBack carries error text from the callback thread to the handler.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.Tmb0030ListBean;
import com.task.dalia.newknow.model.UpdateSuccessBean;
import com.task.dalia.newknow.ui.adapter.FollowTaskRecycleAdapter;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.util.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*审核详情页面：查看提交的信息和截图，通过或驳回*/
public class ExamineDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleName;
    private TextView infoText;
    private RecyclerView recyclerView;
    private LinearLayout examineLayout;
    private EditText reasonText;
    private Button passBtn, rejectBtn;
    private Dialog loadingDialog;
    /**
     * Set from the intent in initData. It is used as the query id when loading and as tmb0030Id
     * when submitting, so both requests refer to the same record.
     */
    private String tmb0030Id;
    /**
     * Written on the callback thread before mHandler receives message 1, which is the only place
     * that reads it.
     */
    private Tmb0030ListBean.DataBean.DataListBean tmb0030;
    /**
     * Written by the submit callback just before message 0 is posted, and read when that message
     * is handled.
     */
    private String messageBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_examine_details_activity);
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleName = findViewById(R.id.title_name);
        titleName.setText("审核详情");
        infoText = findViewById(R.id.infoText);
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        examineLayout = findViewById(R.id.examineLayout);
        // Hidden from the start, so approve and reject cannot be tapped before tmb0030 is loaded
        // and found to be in status "1".
        examineLayout.setVisibility(View.GONE);
        reasonText = findViewById(R.id.reasonText);
        passBtn = findViewById(R.id.passBtn);
        passBtn.setOnClickListener(this);
        rejectBtn = findViewById(R.id.rejectBtn);
        rejectBtn.setOnClickListener(this);
    }

    private void initData() {
        tmb0030Id = getIntent().getStringExtra("tmb0030Id");
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        // With no stored user nothing is loaded, no dialog appears, and the panel stays hidden.
        if (userList != null && userList.size() > 0) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
            getTmb0030(userList.get(0).getToken());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.passBtn:
                examineTask("2");
                break;
            case R.id.rejectBtn:
                // Only rejection needs a reason, and trim makes whitespace-only input count as
                // empty. Approval sends whatever the field holds.
                if ("".equals(reasonText.getText().toString().trim())) {
                    Toast.makeText(this, "请填写驳回原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                examineTask("3");
                break;
        }
    }

    private void examineTask(String examineStatus) {
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            // Each submission opens its own loading dialog, which mExamineHandler closes.
            loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "提交中...");
            setExamineRequest(userList.get(0).getToken(), examineStatus);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(ExamineDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // Runs on the main thread after the callback has stored the record, so tmb0030
                    // is set here.
                    infoText.setText(tmb0030.getInfo());
                    // The record's image URLs are shown as a vertical list by
                    // FollowTaskRecycleAdapter.
                    recyclerView.setAdapter(new FollowTaskRecycleAdapter(tmb0030.getImgUrls(), ExamineDetailsActivity.this));
                    // 只有等待审核的记录可以通过或驳回
                    if ("1".equals(tmb0030.getExamineStatus())) {
                        examineLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mExamineHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // messageBack is either the server message or the generic failure text set by
                    // the callback.
                    Toast.makeText(ExamineDetailsActivity.this, messageBack, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(ExamineDetailsActivity.this, "审核完成", Toast.LENGTH_SHORT).show();
                    // On success the screen closes without updating the shown record.
                    finish();
                    break;
            }
        }
    };

    /**
     * tmb0030单条审核记录查询
     */
    public void getTmb0030(String token) {
        // Queries by id with pageNum and pageSize sent as -1 and takes the first element of the
        // returned list as the record.
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("id", tmb0030Id);
        params.put("pageNum", -1);
        params.put("pageSize", -1);
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmb0030/", params);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Tmb0030ListBean tmb0030ListBean = JsonUtil.fromJson(json, Tmb0030ListBean.class);
                // Success needs code 1 and at least one row. For example, code 1 with an empty
                // list posts 0, so the failure toast shows and the panel stays hidden.
                if (tmb0030ListBean != null && tmb0030ListBean.getCode() == 1 && tmb0030ListBean.getData().getDataList().size() > 0) {
                    tmb0030 = tmb0030ListBean.getData().getDataList().get(0);
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 审核：2-通过，3-驳回
     */
    public void setExamineRequest(String token, String examineStatus) {
        // Sends the decision as a GET with tmb0030Id, examineStatus and reason in the query
        // string. reason goes through Uri.encode first because appendParams adds values as-is, so
        // spaces or '&' in the text stay inside the parameter.
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("tmb0030Id", tmb0030Id);
        params.put("examineStatus", examineStatus);
        params.put("reason", Uri.encode(reasonText.getText().toString()));
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmb0030/examineTask", params);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Set before posting so the handler shows the generic text on a network failure.
                messageBack = "请求失败";
                mExamineHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                UpdateSuccessBean updateSuccessBean = JsonUtil.fromJson(json, UpdateSuccessBean.class);
                if (updateSuccessBean != null && updateSuccessBean.getCode() == 1) {
                    mExamineHandler.sendEmptyMessage(1);
                } else {
                    // A reply whose code is not 1 shows the server's message; an unparsable reply
                    // falls back to the generic text.
                    messageBack = updateSuccessBean != null ? updateSuccessBean.getMessage() : "请求失败";
                    mExamineHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * 拼接get方式的url
     */
    private String appendParams(String action, Map<String, Object> params) {
        // Example: id 5 with pageNum and pageSize -1 yields "?id=5&pageNum=-1&pageSize=-1" in the
        // map's iteration order once the trailing '&' is removed. With no params the '?' itself is
        // removed.
        StringBuilder builder = new StringBuilder();
        builder.append(action + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                builder.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing when the screen is destroyed during a pending request,
        // and drops the reference.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
