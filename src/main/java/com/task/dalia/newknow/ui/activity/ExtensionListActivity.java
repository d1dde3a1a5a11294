/*
 * Lists the users whose recommenderId is the signed-in user's id, loaded once when the activity is
 * created. initData reads the first stored user and, if there is one, shows a loading dialog and
 * calls getAllUserId. That method runs an OkHttp GET. On a code 1 reply, its callback builds an
 * ExtensionRecycleAdapter over the returned rows, posts the click-listener setup to the list view,
 * and sends message 1. mUserHandler then closes the dialog and attaches the adapter on the main
 * thread. Any failure is sent as message 0, which closes the dialog and shows a toast.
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
import com.task.dalia.newknow.model.SysUserListBean;
import com.task.dalia.newknow.ui.adapter.ExtensionRecycleAdapter;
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

public class ExtensionListActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleName;
    private RecyclerView recyclerView;
    private ExtensionRecycleAdapter adapterHome;
    /**
     * Rows from the latest successful reply; adapterHome wraps this same list.
     */
    private List<SysUserListBean.DataBean.DataListBean> sysUserList;
    /**
     * Starts as an empty bean and is replaced on the callback thread by each parsed response; the
     * null check in onResponse covers a null parse result.
     */
    private SysUserListBean sysUserListBean = new SysUserListBean();
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension);
        initView();
        initData();
    }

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
        titleName.setText("推广列表");
        // Bound before any request starts, so it exists by the time the posted runnable and the
        // handler use it.
        recyclerView = findViewById(R.id.recycle_view);
        //创建默认的线性LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        DaoSession daoSession;
        daoSession = CoolApplication.getCoolApplication().getDaoSession();
        final List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        // With no stored user, no dialog, request or adapter is created, and the list stays empty.
        if (userList != null && userList.size() > 0) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(ExtensionListActivity.this, "加载中...");
            // getAllUserId takes the token first and the user id second.
            getAllUserId(userList.get(0).getToken(), userList.get(0).getUserId());
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler mUserHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is sent both on network failure and on a reply that is null or whose code
            // is not 1.
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(ExtensionListActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);

                    // adapterHome was built on the callback thread before message 1 was sent, so
                    // it is set by the time it is attached here on the main thread.
                    recyclerView.setAdapter(adapterHome);
                    adapterHome.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 获取自己所有的推广下级ID
     */
    public void getAllUserId(String token, String userId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        // Only recommenderId filters the rows; the query has no status or sort parameters.
        params.put("pageNum", -1);
        params.put("pageSize", -1);
        params.put("recommenderId", userId);
        String url = appendParams("http://203.0.113.1:8801/v1/nk/sysUserInfo/", params);
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        // The callbacks run on an OkHttp worker thread, and UI work is handed to the main thread
        // through recyclerView.post and mUserHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mUserHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();

                sysUserListBean = JsonUtil.fromJson(json, SysUserListBean.class);
                // Only code 1 counts as success; any other code, or a null bean, leads to message
                // 0 and no adapter is built.
                if (sysUserListBean != null && sysUserListBean.getCode() == 1) {
                    sysUserList = sysUserListBean.getData().getDataList();

                    adapterHome = new ExtensionRecycleAdapter(sysUserList, ExtensionListActivity.this);
                    // The listener setup is queued on the main thread instead of being run here on
                    // the worker thread.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapterHome.setOnclick(new ExtensionRecycleAdapter.ClickInterface() {
                                @Override
                                public void onLookClick(View view, final int position) {
                                }

                                @Override
                                public void onItemClick(View view, int position) {
                                }
                            });
                        }
                    });
                    Message message = new Message();
                    message.what = 1;
                    message.obj = json;
                    mUserHandler.sendMessage(message);
                } else {
                    mUserHandler.sendEmptyMessage(0);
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
        // Builds the GET query the same way as ExamineTaskActivity: each entry becomes key=value&,
        // and the last character is then removed. That is the trailing & here, since the map
        // always has three entries. Keys come out in HashMap order, so the result looks like
        // action?pageNum=-1&... with no final &.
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
