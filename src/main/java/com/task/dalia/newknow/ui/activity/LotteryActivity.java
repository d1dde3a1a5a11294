/*
 * Loads the twe0010 list once on creation, using the first stored user's token, and shows it in a
 * RecyclerView through FuliRecycleAdapter. The request runs on OkHttp's thread, stores the parsed
 * list in fuliList, and posts message 1, or 0 on any failure. mHandler then closes the loading
 * dialog and either builds the adapter or shows a failure toast. The list is never reloaded after
 * that. With no stored user the list stays empty and no dialog appears.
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
import com.task.dalia.newknow.model.Twe0010ListBean;
import com.task.dalia.newknow.ui.adapter.FuliRecycleAdapter;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.util.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 福利界面
 */
public class LotteryActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleName;
    private RecyclerView recyclerView;
    private FuliRecycleAdapter adapterHome;
    /**
     * Written on the callback thread before message 1 is posted; only mHandler reads it, on the
     * main thread.
     */
    private List<Twe0010ListBean.DataBean.DataListBean> fuliList;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lottery_activity);
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleName = findViewById(R.id.title_name);
        titleName.setText("福利");
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
            getFuliList(userList.get(0).getToken());
        }
    }

    /**
     * 福利列表查询
     */
    public void getFuliList(String token) {
        // Sends only pageNum and pageSize, both -1, with the token header; only a reply with code
        // 1 counts as success.
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", -1);
        params.put("pageSize", -1);
        String url = appendParams("http://203.0.113.10:8009/v1/nk/twe0010/", params);
        Request request = new Request.Builder().url(url).addHeader("token", token).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Twe0010ListBean twe0010ListBean = JsonUtil.fromJson(result, Twe0010ListBean.class);
                if (twe0010ListBean != null && twe0010ListBean.getCode() == 1) {
                    // Assigned before the message is sent, so the handler always sees the list
                    // from this reply.
                    fuliList = twe0010ListBean.getData().getDataList();
                    mHandler.sendEmptyMessage(1);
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
                    Toast.makeText(LotteryActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // Built on the main thread each time message 1 arrives, which happens once per
                    // screen here.
                    adapterHome = new FuliRecycleAdapter(fuliList, LotteryActivity.this);
                    recyclerView.setAdapter(adapterHome);
                    break;
            }
        }
    };

    /**
     * 拼接参数，app中get请求添加数据
     */
    private String appendParams(String url, Map<String, Object> params) {
        // With the two params the URL ends in "?pageNum=-1&pageSize=-1" in the map's iteration
        // order, after the last '&' is removed.
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        //删除最后一个 ”&“
        return sb.deleteCharAt(sb.length() - 1).toString();
    }
}
