/*
 * Lists the reward tasks published by the stored user, filtered by four status tabs, and lets the
 * user delete, pay for, review or end a task. The first stored PersonalBean supplies the token and
 * user id. getTaskList fetches one status on an OkHttp background thread and stores the rows in
 * the list field, then posts to mHandler, which builds the adapter and wires the row actions on
 * the main thread. Delete and end go through delTaskResult and getEndTask, whose handlers close
 * the loading dialog and reload the list.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.TmbExaminaListBean;
import com.task.dalia.newknow.model.UpdateSuccessBean;
import com.task.dalia.newknow.ui.adapter.ReleaseTaskRecycleAdapter;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.ui.widget.SpacesItemDecoration;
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

public class ReleaseTaskActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleName;
    private TextView titleText;
    private RelativeLayout releaseTask;
    private RecyclerView recyclerView;
    private ReleaseTaskRecycleAdapter adapterHome;
    /**
     * Rows from the last successful getTaskList. Each fetch first replaces this with a new empty
     * list, and the network thread assigns the parsed rows before mHandler reads them.
     */
    private List<TmbExaminaListBean.DataBean> list;
    private LinearLayout noData;
    private TabLayout mTabLayout;
    /**
     * Tab labels in order. A tab's position (0 to 3) is sent as the taskStatus query value, so
     * this order must stay aligned with the server's status codes.
     */
    private String[] title = {"未上线", "进行中", "已结束", "审核中"};
    /**
     * The single loading dialog reference. Each new request overwrites it, and every handler
     * closes whatever it points to when the response arrives.
     */
    private Dialog loadingDialog;
    /**
     * Token of the first stored user, cached by initData and mEndHandler. Only getEndTask reads
     * this field; delete and tab fetches read the token from the database again.
     */
    private String token = "";
    private AlertDialog.Builder alterDiaglog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_release);
        // initData starts the fetch before initView looks up the views. This is fine because
        // mHandler runs on the main thread only after onCreate returns, by which time recyclerView
        // and noData are set.
        initData();
        initView();
        // The tabs are added before the listener is attached. Adding the first tab selects it, but
        // no second fetch for status 0 fires.
        initTab();
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("悬赏管理");
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("发布任务");
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title text and the releaseTask layout both open the same first publishing
                // screen.
                openActivity(ReleaseTaskOneActivity.class);
            }
        });
        releaseTask = (RelativeLayout) findViewById(R.id.releaseTask);
        releaseTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ReleaseTaskOneActivity.class);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(15);
        recyclerView.addItemDecoration(decoration);
        noData = (LinearLayout) findViewById(R.id.noData);
    }

    /**
     * Resets list and, when a user row is stored, opens the loading dialog, caches the token and
     * fetches status "0". With no stored user, no dialog is shown and nothing is requested.
     */
    private void initData() {
        list = new ArrayList<>();
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        // Only the first PersonalBean row is treated as the current user.
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
            token = userList.get(0).getToken();
            // Status "0" matches the first tab. mDelHandler also calls this method, so a
            // successful delete reloads the status 0 list.
            getTaskList(token, userList.get(0).getUserId(), "0");
        }
    }

    private void initTab() {
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        for (int i = 0; i < title.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(title[i]);
            mTabLayout.addTab(tab);
        }
        // Each selection fetches the tab's status as its position in text form. For example, the
        // third tab sends taskStatus=2. Reselecting the current tab does nothing because
        // onTabReselected is empty.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // If this fetch fails, case 0 of mHandler leaves the previous adapter on screen,
                // and its row actions keep using the list captured when that adapter was built.
                list = new ArrayList<>();
                DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
                List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
                if (userList != null && userList.size() > 0) {
                    loadingDialog = WeiboDialogUtils.createLoadingDialog(ReleaseTaskActivity.this, "加载中...");
                    getTaskList(userList.get(0).getToken(), userList.get(0).getUserId(), tab.getPosition() + "");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    //行按钮取本次显示的列表，切换标签时字段 list 会被换掉
                    final List<TmbExaminaListBean.DataBean> list = ReleaseTaskActivity.this.list;
                    // The empty-state view is shown when the response held no rows or a null data
                    // list.
                    if (list != null && list.size() > 0) {
                        noData.setVisibility(View.GONE);
                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built for every fetch instead of refreshing the old one, so
                    // each adapter owns the snapshot its callbacks index into.
                    adapterHome = new ReleaseTaskRecycleAdapter(list, ReleaseTaskActivity.this);
                    recyclerView.setAdapter(adapterHome);
                    // setOnclick runs in a posted runnable, after this message has been handled.
                    // Every callback indexes the local snapshot by row position.
                    recyclerView.post(() -> adapterHome.setOnclick(new ReleaseTaskRecycleAdapter.ClickInterface() {
                        @Override
                        public void onItemClick(View view, int postion) {

                        }

                        @Override
                        public void onDelClick(View view, int postion) {
                            // Delete rereads the token from the database instead of using the
                            // token field.
                            DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
                            List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
                            if (userList != null && userList.size() > 0) {
                                loadingDialog = WeiboDialogUtils.createLoadingDialog(ReleaseTaskActivity.this, "加载中...");
                                // The task id goes straight into the query string. After a
                                // successful delete, mDelHandler calls initData, which refetches
                                // status 0.
                                delTaskResult("http://203.0.113.10:8009/v1/nk/tmb0010/delTask?tmb0010Id=" + list.get(postion).getId(), userList.get(0).getToken());
                            }
                        }

                        @Override
                        public void onPayClick(View view, int postion) {
                            Bundle bundle = new Bundle();
                            // The keys taskId, headlineFlag, taskPrice, taskTotal and surplusNum
                            // must match what ReleaseTaskFourActivity reads from its extras.
                            bundle.putString("taskId", list.get(postion).getId());
                            bundle.putString("headlineFlag", list.get(postion).getHeadlineFlag());
                            bundle.putDouble("taskPrice", list.get(postion).getTaskPriceShow());
                            bundle.putInt("taskTotal", list.get(postion).getTaskTotal());
                            bundle.putInt("surplusNum", list.get(postion).getSurplusNum());
                            openActivity(ReleaseTaskFourActivity.class, bundle);
                        }

                        @Override
                        public void onExamineClick(View view, int postion) {
                            Bundle bundle = new Bundle();
                            // The review screen receives the task id under the key tmb0010Id.
                            bundle.putString("tmb0010Id", list.get(postion).getId());
                            openActivity(ExamineTaskActivity.class, bundle);
                        }

                        @Override
                        public void onUpdateTaskClick(View view, int postion) {
                            // Editing is not offered; the button only shows a toast.
                            Toast.makeText(ReleaseTaskActivity.this, "暂时不可以修改任务！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onEndClick(View view, int postion) {
                            // Ending asks for confirmation first; only the positive button sends
                            // the request. No new loading dialog is opened here, so mEndHandler
                            // closes whichever dialog loadingDialog last referred to.
                            alterDiaglog = new AlertDialog.Builder(ReleaseTaskActivity.this);
                            alterDiaglog.setIcon(R.mipmap.logo);
                            alterDiaglog.setTitle("新知帮提示");
                            alterDiaglog.setMessage("结束任务只返还当前未被领取的任务总金额！");
                            alterDiaglog.setPositiveButton("结束", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses the cached token field, set by initData or by an
                                    // earlier successful end.
                                    getEndTask(token, list.get(postion).getId());
                                }
                            });
                            alterDiaglog.setNegativeButton("不结束", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alterDiaglog.show();
                        }
                    }));
                    // Called right after setAdapter on a fresh adapter, so it only requests a
                    // redraw of the same data.
                    adapterHome.notifyDataSetChanged();
                    break;
                // On failure the old adapter and its rows stay on screen, and only a toast is
                // shown.
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(ReleaseTaskActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still open when the screen is destroyed and drops the
        // reference.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Joins the map as key=value pairs, each followed by '&', then deletes the last character. For
     * example, {taskId=42} gives "url?taskId=42&", which becomes "url?taskId=42". For null or
     * empty params, the deleted character is the '?', so the url comes back unchanged. Pair order
     * follows HashMap iteration.
     */
    private String appendParams(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    /**
     * Sends the delete as a GET with the token header. Results go to mDelHandler: 1 only when the
     * body parses as DelSuccessBean with code 1, otherwise 0.
     */
    public void delTaskResult(String url, String token) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .url(url)
                .addHeader("token", token)
                .get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDelHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked. The whole body is read as text, and only the
                // parsed code decides success.
                String json = response.body().string();
                DelSuccessBean delSuccessBean = JsonUtil.fromJson(json, DelSuccessBean.class);
                if (delSuccessBean != null) {
                    if (delSuccessBean.getCode() == 1) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = json;
                        mDelHandler.sendMessage(message);
                    } else {
                        mDelHandler.sendEmptyMessage(0);
                    }
                } else {
                    mDelHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mDelHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    initData();
                    break;
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(ReleaseTaskActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Ends one task by id, passing taskId through appendParams as a GET query with the token
     * header. Code 1 in an UpdateSuccessBean body counts as success.
     */
    public void getEndTask(String token, String taskId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("taskId", taskId);
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmb0010/endTask", params);
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .url(url)
                .addHeader("token", token)
                .get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mEndHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                UpdateSuccessBean updateSuccessBean = JsonUtil.fromJson(json, UpdateSuccessBean.class);
                if (updateSuccessBean != null && updateSuccessBean.getCode() == 1) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = json;
                    mEndHandler.sendMessage(message);
                } else {
                    mEndHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mEndHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    list = new ArrayList<>();
                    DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
                    List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
                    if (userList != null && userList.size() > 0) {
                        loadingDialog = WeiboDialogUtils.createLoadingDialog(ReleaseTaskActivity.this, "加载中...");
                        token = userList.get(0).getToken();
                        getTaskList(token, userList.get(0).getUserId(), "1");
                    }
                    break;
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(ReleaseTaskActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Builds a listAll query filtered by createBy=userId and taskStatus=status; for example, user
     * "7" with status "2" sends both as query pairs. The callback runs on an OkHttp thread, so it
     * only parses and stores the result, and all view work is handed to mHandler.
     */
    public void getTaskList(String token, String userId, String status) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("createBy", userId);
        params.put("taskStatus", status);
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmb0010/listAll", params);
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .url(url)
                .addHeader("token", token)
                .get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as text without checking the HTTP status. A body that
                // parses with code 1 is treated as success even if its data list is null.
                String json = response.body().string();
                TmbExaminaListBean taskListBean = JsonUtil.fromJson(json, TmbExaminaListBean.class);
                if (taskListBean != null && taskListBean.getCode() == 1) {
                    // The rows are stored before the message is sent, so mHandler sees the new
                    // data. On any failure, list keeps the empty list the caller set before the
                    // request.
                    list = taskListBean.getData();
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
}
