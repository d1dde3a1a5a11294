/*
 * Shows tasks created by the users the signed-in user follows, loaded through two requests that
 * run one after the other. initData keeps the first stored user's token and calls getFollowList.
 * Its callback collects each followed id into createByList and sends message 1 to
 * mFollowListHandler. That handler calls getTaskList on the main thread, which asks for tasks
 * whose creator is in that list. Its callback builds the adapter and messages mHandler, which
 * closes the dialog, shows the rows and wires clicks to TaskDetailsActivity. A failure at either
 * step closes the dialog and shows a toast; after a first-step failure, the task query is never
 * sent.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.FtbListBean;
import com.task.dalia.newknow.model.TaskListBean;
import com.task.dalia.newknow.ui.adapter.HeadRecycleAdapter;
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

/*关注任务页面*/
public class FollowTaskActivity extends BaseActivity {

    private TextView titleName;
    private TextView taskHallText;
    private RecyclerView recyclerView;
    private HeadRecycleAdapter adapterHome;
    /**
     * Tasks from the latest reply; the adapter wraps this list, and click positions index into it.
     */
    private List<TaskListBean.DataBean.DataListBean> taskList;
    private Dialog loadingDialog;
    /**
     * Follow records from the first request; they are used only to fill createByList.
     */
    private List<FtbListBean.DataBean.DataListBean> ftbList;
    /**
     * Filled by the follow-list callback and read by getTaskList only after that callback has
     * signalled completion through mFollowListHandler; nothing in this class clears it.
     */
    private List<String> createByList = new ArrayList<>();
    /**
     * Saved so mFollowListHandler can pass it to getTaskList; it stays empty when no user is
     * stored, in which case no request is made.
     */
    private String token = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_task);
        initView();
        initData();
    }

    private void initData() {
        DaoSession daoSession;
        daoSession = CoolApplication.getCoolApplication().getDaoSession();

        final List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        // With no stored user, neither request runs, no dialog is shown and the list stays empty.
        if (userList != null && userList.size() > 0) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(FollowTaskActivity.this, "加载中...");
            token = userList.get(0).getToken();
            getFollowList(token, userList.get(0).getUserId());
        }
    }

    private void initView() {
        titleName = findViewById(R.id.title_name);
        titleName.setText("关注任务");
        taskHallText = findViewById(R.id.taskHallText);
        taskHallText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task hall link works independently of the loading state.
                openActivity(TaskAllActivity.class);
            }
        });
        recyclerView = findViewById(R.id.recycle_view);
        //创建默认的线性LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handles the second stage, the task query: message 0 for failure, message 1 for a
            // parsed task list.
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(FollowTaskActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:

                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // adapterHome was assigned on the callback thread before message 1 was sent,
                    // so it is set here.
                    recyclerView.setAdapter(adapterHome);
                    adapterHome.notifyDataSetChanged();
                    // Listener setup is posted and runs after this message. The button and the row
                    // behave the same: both open TaskDetailsActivity with the task's id under the
                    // tmb0010Id key.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapterHome.setOnclick(new HeadRecycleAdapter.ClickInterface() {
                                @Override
                                public void onButtonClick(View view, int position) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tmb0010Id", taskList.get(position).getId());
                                    openActivity(TaskDetailsActivity.class, bundle);
                                }

                                @Override
                                public void onItemClick(View view, int position) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tmb0010Id", taskList.get(position).getId());
                                    openActivity(TaskDetailsActivity.class, bundle);
                                }
                            });
                        }
                    });

                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 获取tmb0010任务列表
     */
    public void getTaskList(String token) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        // Joins the followed ids with commas, so [a, b] becomes "a,b". With no followed users, the
        // fixed value in the else branch is sent, so the parameter is never empty.
        if (createByList.size() > 0) {
            params.put("createByList", TextUtils.join(",", createByList));
        } else {
            params.put("createByList", "88888888");
        }
        params.put("pageNum", -1);
        params.put("pageSize", -1);
        String url = appendParams("http://203.0.113.1:8009/v1/nk/tmb0010/", params);
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        // The callbacks run on an OkHttp worker thread, and results reach the UI only through
        // mHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();

                TaskListBean taskListBean = JsonUtil.fromJson(json, TaskListBean.class);
                // Success needs code 1 and a non-null data object; anything else becomes message
                // 0.
                if (taskListBean != null && taskListBean.getCode() == 1 && taskListBean.getData() != null) {
                    taskList = taskListBean.getData().getDataList();

                    // The adapter is created here, off the main thread, and is attached only when
                    // mHandler handles message 1.
                    adapterHome = new HeadRecycleAdapter(taskList, FollowTaskActivity.this);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = json;
                    mHandler.sendMessage(message);
                } else {
                    mHandler.sendEmptyMessage(0);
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
        // Same query building as in the other screens: key=value& for each entry, then the
        // trailing & is deleted. Keys follow HashMap order.
        StringBuilder builder = new StringBuilder();

        builder.append(action + "?");

        if (params != null && !params.isEmpty()) {

            for (String key : params.keySet()) {

                builder.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

    /**
     * Handles the first stage. Message 1 means createByList is complete, so the task query can
     * start; the loading dialog stays open until mHandler handles that query's result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mFollowListHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(FollowTaskActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // This runs on the main thread after the follow callback has finished adding
                    // ids, so the list joined by getTaskList is complete.
                    getTaskList(token);
                    break;
            }
        }
    };

    /**
     * 获取关注的用户列表
     */
    public void getFollowList(String token, String userId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        // Follow records are looked up by createBy, the signed-in user's id, with no paging
        // parameters.
        params.put("createBy", userId);
        String url = appendParams("http://203.0.113.1:8009/v1/nk/tfb0010/", params);
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mFollowListHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();

                FtbListBean ftbListBean = JsonUtil.fromJson(json, FtbListBean.class);
                if (ftbListBean != null && ftbListBean.getCode() == 1 && ftbListBean.getData() != null) {
                    ftbList = ftbListBean.getData().getDataList();
                    // A successful reply with no records leaves createByList empty, and
                    // getTaskList then falls back to the fixed creator value.
                    if (ftbList != null && ftbList.size() > 0) {
                        for (FtbListBean.DataBean.DataListBean ftbBean : ftbList) {
                            // Each record's getBeFollowPonper value becomes one entry of the
                            // creator filter used by getTaskList.
                            createByList.add(ftbBean.getBeFollowPonper());
                        }
                    }
                    Message message = new Message();
                    message.what = 1;
                    message.obj = json;
                    mFollowListHandler.sendMessage(message);
                } else {
                    mFollowListHandler.sendEmptyMessage(0);
                }
            }
        });

    }

}
