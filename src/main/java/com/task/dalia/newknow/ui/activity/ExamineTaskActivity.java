/*
 * Shows the review records assigned to the signed-in user and reloads them every time the screen
 * comes back to the foreground. onResume calls initData, which reads the first locally stored
 * user, shows a loading dialog and starts an OkHttp GET through setGetRequest. The network
 * callback stores the parsed rows in the data field and sends message 1 (success) or 0 (failure)
 * to mHandlerTmb0030. On the main thread, the handler closes the dialog and toggles the empty-list
 * text. It then builds a new adapter over the rows and wires row clicks to ExamineDetailsActivity.
 * If no user is stored, no request is made.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.Tmb0030ListBean;
import com.task.dalia.newknow.ui.adapter.ExamineTaskRecycleAdapter;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.util.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*任务审核页面*/
public class ExamineTaskActivity extends BaseActivity {


    private ImageView backButton;
    private TextView titleName;
    private RecyclerView recyclerView;
    private Dialog loadingDialog;
    /**
     * Last parsed response; it is written on the OkHttp callback thread, not the main thread.
     */
    private Tmb0030ListBean tmb0030ListBean;
    /**
     * Rows of the latest successful reply. initData resets it to an empty list, and the callback
     * replaces it before message 1 is sent.
     */
    private List<Tmb0030ListBean.DataBean.DataListBean> data;
    private ExamineTaskRecycleAdapter adapterHome;
    private TextView noExamineList;
    /**
     * Optional filter from the launching intent's tmb0010Id extra; when it is null or empty, the
     * query filters by examineStatus instead.
     */
    private String taskId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_examine);
        initView();

    }

    /**
     * Binds only the title bar and empty-list text; the list view is bound later in initData, on
     * every resume.
     */
    private void initView() {
        backButton = findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleName = findViewById(R.id.title_name);
        titleName.setText("审核管理");
        noExamineList = findViewById(R.id.noExamineList);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing if the activity is destroyed before the reply arrives;
        // dismissing it and clearing the field drops the reference to its window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate means the query runs again whenever the screen
        // returns to the foreground, for example after going back from a detail screen.
        super.onResume();
        initData();
    }

    private void initData() {
        data = new ArrayList<>();
        taskId = getIntent().getStringExtra("tmb0010Id");
        DaoSession daoSession;
        daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            // Any dialog left from an earlier resume is closed first, so repeated resumes do not
            // stack loading dialogs.
            WeiboDialogUtils.closeDialog(loadingDialog);
            loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
            setGetRequest(userList.get(0).getUserId(), userList.get(0).getToken());
        }

        // This runs on the main thread before initData returns, so the handler cannot process the
        // reply until recyclerView has been assigned.
        recyclerView = findViewById(R.id.recycle_view);
        //创建默认的线性LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }


    @SuppressLint("HandlerLeak")
    private Handler mHandlerTmb0030 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 covers both network failures and replies that parsed to null or carried a
            // code other than 1.
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(ExamineTaskActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    //行点击取本次显示的列表，onResume 时字段 data 会被换掉
                    final List<Tmb0030ListBean.DataBean.DataListBean> data = ExamineTaskActivity.this.data;
                    // A null or empty list shows the noExamineList text; the adapter is still
                    // replaced, so rows from an earlier load disappear.
                    if (data != null && data.size() > 0) {
                        noExamineList.setVisibility(View.GONE);
                    } else {
                        noExamineList.setVisibility(View.VISIBLE);
                    }
                    adapterHome = new ExamineTaskRecycleAdapter(data, ExamineTaskActivity.this);
                    recyclerView.setAdapter(adapterHome);
                    // The click listener is attached in a posted runnable, so it takes effect
                    // after this message is handled; position indexes the captured list, which is
                    // the one this adapter shows.
                    recyclerView.post(() -> adapterHome.setOnclick(new ExamineTaskRecycleAdapter.ClickInterface() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Bundle bundle = new Bundle();
                            bundle.putString("tmb0030Id", data.get(position).getId());
                            bundle.putString("taskId", data.get(position).getTaskId());
                            openActivity(ExamineDetailsActivity.class, bundle);
                        }
                    }));

                    adapterHome.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * tmb0030审核任务查询
     */
    public void setGetRequest(String userId, String token) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("examinerId", userId);
        // A non-empty taskId narrows the query to that task; otherwise only records whose
        // examineStatus is 1 are requested. Both paths filter by examinerId and sort ascending by
        // examineStatus.
        if (taskId != null && !"".equals(taskId)) {
            params.put("taskId", taskId);
        } else {
            params.put("examineStatus", "1");
        }

        params.put("pageNum", -1);
        params.put("pageSize", -1);
        params.put("sortField", "examineStatus");
        params.put("sortOrder", "ascend");
        String url = appendParams("http://203.0.113.1:8009/v1/nk/tmb0030/", params);
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        // enqueue runs the call on an OkHttp worker thread, so both callbacks below run off the
        // main thread and reach the UI only through mHandlerTmb0030.
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandlerTmb0030.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as one string before parsing; a response body can be
                // consumed only once.
                String json = response.body().string();

                tmb0030ListBean = JsonUtil.fromJson(json, Tmb0030ListBean.class);
                if (tmb0030ListBean != null && tmb0030ListBean.getCode() == 1) {
                    // data is assigned before the message is sent, so message 1 always finds the
                    // new rows in place.
                    data = tmb0030ListBean.getData().getDataList();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = json;
                    mHandlerTmb0030.sendMessage(message);
                } else {
                    mHandlerTmb0030.sendEmptyMessage(0);
                }
            }
        });

    }

    /**
     * 拼接get方式的url
     *
     * @param action 请求的url
     * @param params 请求的参数
     * @return 请求的url？拼接上请求的参数
     */
    private String appendParams(String action, Map<String, Object> params) {
        // Appends action plus "?" and then key=value& for each entry, so deleteCharAt removes the
        // final & when there are parameters, or the ? itself when the map is null or empty. For
        // example, {pageNum=-1} gives action?pageNum=-1. Values are added in their string form,
        // and keys follow HashMap iteration order, not insertion order.
        StringBuilder builder = new StringBuilder();

        builder.append(action + "?");

        if (params != null && !params.isEmpty()) {

            for (String key : params.keySet()) {

                builder.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        return builder.deleteCharAt(builder.length() - 1).toString();
    }
}
