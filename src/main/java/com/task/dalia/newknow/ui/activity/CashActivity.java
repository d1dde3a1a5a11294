/*
 * Shows the publish balance and withdrawable balance passed in by the launching screen, lets the
 * user apply for a withdrawal, and lists past withdrawal records. Both network calls take the
 * token and user id from the first PersonalBean stored in the local database and run
 * asynchronously through OkHttp. Results return to the main thread through mAddHandler for a
 * submission and mHandler for the record list. After a successful submission the shown
 * withdrawable balance is reduced locally and initData fetches the record list again. cashAmount
 * and data are written before the matching handler message is sent and read when it is handled.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.TcwListBean;
import com.task.dalia.newknow.model.UpdateSuccessBean;
import com.task.dalia.newknow.ui.adapter.RecordRecycleAdapter;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.util.CashierInputFilter;
import com.task.dalia.newknow.util.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 提现界面：提现申请与提现记录
 */
public class CashActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleName;
    private TextView releaseMoney, userMoney;
    private EditText cashMoney;
    private TextView cashBtn;
    private RecyclerView recyclerView;
    private RecordRecycleAdapter adapterHome;
    /**
     * Record list, replaced as a whole on the OkHttp callback thread in getCashList before message
     * 1 is posted; the adapter and the failure-reason dialog both index into it.
     */
    private List<TcwListBean.DataBean.DataListBean> data;
    /**
     * Each request creates a new loading dialog and stores it here, and the handlers close
     * whichever one was stored last.
     */
    private Dialog loadingDialog;
    //发布余额、可提现余额（由上一界面传入）
    private String moneyRecharge, moneyCash;
    //本次提现金额
    private double cashAmount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cash_activity);
        // Both extras are shown exactly as passed. moneyCash is also parsed by getCashMoney for
        // the limit check, and a missing extra leaves the field null.
        moneyRecharge = getIntent().getStringExtra("moneyRecharge");
        moneyCash = getIntent().getStringExtra("moneyCash");
        // initView has to run after the extras are read because it puts them into the text views,
        // and before initData because the list handler uses recyclerView.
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
        titleName.setText("提现");
        releaseMoney = findViewById(R.id.releaseMoney);
        userMoney = findViewById(R.id.userMoney);
        releaseMoney.setText(moneyRecharge);
        userMoney.setText(moneyCash);
        cashMoney = findViewById(R.id.cash_money);
        InputFilter[] filters = {new CashierInputFilter()};
        // Input typed into the amount field passes through CashierInputFilter before it reaches
        // getText, which toCash then parses.
        cashMoney.setFilters(filters);
        cashBtn = findViewById(R.id.cash_btn);
        cashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCash();
            }
        });
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        // The first stored PersonalBean is treated as the current user. With no stored user
        // nothing is requested and no dialog is shown, so the record list stays empty.
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
            getCashList(userList.get(0).getToken(), userList.get(0).getUserId());
        }
    }

    /**
     * 可提现余额
     */
    private double getCashMoney() {
        // A null or non-numeric moneyCash falls into the catch and yields 0, so every positive
        // amount then fails the limit check in toCash.
        try {
            return Double.parseDouble(moneyCash);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 提现申请
     */
    private void toCash() {
        String money = cashMoney.getText().toString();
        // Empty input and amounts of zero or below stop here. For example, with moneyCash "50.00",
        // entering 60 fails the next check and entering 30 proceeds to the request.
        if (TextUtils.isEmpty(money) || Double.parseDouble(money) <= 0) {
            Toast.makeText(CashActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Double.parseDouble(money) > getCashMoney()) {
            Toast.makeText(CashActivity.this, "提现金额不能大于可提现余额", Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept in a field because addCash puts it into the request body and mAddHandler later
        // subtracts it from the shown balance.
        cashAmount = Double.parseDouble(money);
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        // Without a stored user the checked amount is kept but nothing is sent and no dialog
        // appears.
        if (userList != null && userList.size() > 0) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
            addCash(userList.get(0).getToken(), userList.get(0).getUserId());
        }
    }

    public void addCash(String token, String userId) {
        // Posts createBy and cashAmount as a JSON body built by Gson, with the token in a header.
        // The callback runs off the main thread, so it only posts a message to mAddHandler.
        OkHttpClient client = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("createBy", userId);
        params.put("cashAmount", cashAmount);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        Request request = new Request.Builder().url("http://203.0.113.10:8009/v1/nk/tcw0010/")
                .addHeader("token", token).post(requestBody).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mAddHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here and parsed by JsonUtil, whose result may be null and
                // is checked on the next lines.
                String json = response.body().string();
                UpdateSuccessBean bean = JsonUtil.fromJson(json, UpdateSuccessBean.class);
                Message message = new Message();
                // what is 1 only when the server answered with code 1. Anything else, including an
                // unparsable body, becomes 0 and carries the server message when there is one.
                message.what = bean != null && bean.getCode() == 1 ? 1 : 0;
                message.obj = bean != null ? bean.getMessage() : null;
                mAddHandler.sendMessage(message);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mAddHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // Shows the server message when one came back. Otherwise, including network
                    // failures sent with sendEmptyMessage(0), it shows the generic failure text.
                    Toast.makeText(CashActivity.this, msg.obj != null ? (String) msg.obj : "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(CashActivity.this, "提现申请已提交", Toast.LENGTH_SHORT).show();
                    // Subtracts locally and rounds to two decimals by scaling by 100. Example:
                    // 50.00 - 12.34 may give a value with a tiny binary error; times 100 rounds to
                    // 3766, which divided by 100.0 gives 37.66.
                    moneyCash = String.valueOf(Math.round((getCashMoney() - cashAmount) * 100) / 100.0);
                    userMoney.setText(moneyCash);
                    cashMoney.setText("");
                    // Reloads the records so the new application appears; this opens another
                    // loading dialog.
                    initData();
                    break;
            }
        }
    };

    /**
     * 提现记录查询
     */
    public void getCashList(String token, String userId) {
        // Requests the user's records with pageNum and pageSize sent as -1. On code 1 the list
        // goes into data and message 1 is posted; any other outcome posts 0.
        OkHttpClient client = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", -1);
        params.put("pageSize", -1);
        params.put("createBy", userId);
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tcw0010/", params);
        Request request = new Request.Builder().url(url).addHeader("token", token).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                TcwListBean listBean = JsonUtil.fromJson(json, TcwListBean.class);
                if (listBean != null && listBean.getCode() == 1) {
                    // data is assigned on the callback thread, and it is read only after message 1
                    // reaches the main thread.
                    data = listBean.getData().getDataList();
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
                    Toast.makeText(CashActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // Every successful load builds a new adapter rather than updating the old one.
                    adapterHome = new RecordRecycleAdapter(data, CashActivity.this);
                    adapterHome.setOnclick(new RecordRecycleAdapter.ClickInterface() {
                        @Override
                        public void onItemClick(View view, int postion) {

                        }

                        // postion indexes data, the same list the adapter was built from, so the
                        // dialog shows the remarks of the tapped record.
                        @Override
                        public void onLookClick(View view, int postion) {
                            //查看提现失败原因
                            new AlertDialog.Builder(CashActivity.this)
                                    .setIcon(R.mipmap.logo)
                                    .setTitle("提现失败原因")
                                    .setMessage(data.get(postion).getRemarks())
                                    .setPositiveButton("确定", null)
                                    .show();
                        }
                    });
                    recyclerView.setAdapter(adapterHome);
                    break;
            }
        }
    };

    /**
     * 拼接参数，app中get请求添加数据
     */
    private String appendParams(String url, Map<String, Object> params) {
        // Builds url?key=value&key=value in the map's iteration order and appends values
        // unescaped. The final deleteCharAt removes the last '&', or the '?' itself when params is
        // null or empty.
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                // Example: createBy 7 with pageNum and pageSize -1 yields
                // "createBy=7&pageNum=-1&pageSize=-1&" in some order before the trailing '&' is
                // dropped.
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        //删除最后一个 ”&“
        return sb.deleteCharAt(sb.length() - 1).toString();
    }
}
