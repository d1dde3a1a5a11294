/*
 * Tops up the user's balance through the Alipay SDK and lists past top-ups. The history loads once
 * in onCreate via initData, getRechargeList and mHandler. The recharge button runs toPay, which
 * checks the amount and calls PayTask.payV2 on a new thread. The result map goes to mPayHandler.
 * When the status is "9000", addRecharge posts a record to the server; mAddHandler then clears the
 * field and calls initData again, so the new record appears. payMoney carries the amount from
 * toPay to addRecharge. loadingDialog is reused across steps, and each step replaces it with a new
 * dialog.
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
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.Tmr0010ListBean;
import com.task.dalia.newknow.model.UpdateSuccessBean;
import com.task.dalia.newknow.ui.adapter.RechargeRecycleAdapter;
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
 * 充值界面：支付宝充值与充值记录
 */
public class RechargeActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleName;
    private EditText rechargeMoney;
    private TextView rechargeBtn;
    private RecyclerView recyclerView;
    private RechargeRecycleAdapter adapterHome;
    /**
     * The history list, written on the OkHttp thread before message 1 reaches mHandler, which
     * passes it to a new RechargeRecycleAdapter.
     */
    private List<Tmr0010ListBean.DataBean.DataListBean> data;
    /**
     * Holds only the most recently created dialog. Each of initData and mPayHandler assigns a new
     * one before its request, and mAddHandler or mHandler closes it.
     */
    private Dialog loadingDialog;
    //本次充值金额
    private double payMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recharge_activity);
        initView();
        // The history is loaded only here and again after a successful save in mAddHandler;
        // returning to this screen does not refresh it.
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
        titleName.setText("充值");
        rechargeMoney = findViewById(R.id.recharge_money);
        // Every edit to the amount field passes through CashierInputFilter, and toPay later parses
        // the resulting text as a double.
        InputFilter[] filters = {new CashierInputFilter()};
        rechargeMoney.setFilters(filters);
        rechargeBtn = findViewById(R.id.recharge_btn);
        rechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPay();
            }
        });
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
            getRechargeList(userList.get(0).getToken(), userList.get(0).getUserId());
        }
    }

    /**
     * 支付宝充值（支付在子线程中调用）
     */
    private void toPay() {
        String money = rechargeMoney.getText().toString();
        // Thanks to short-circuit evaluation, parseDouble is never called on empty text. Text such
        // as "0" or "0.00" parses to 0 and is rejected with the same prompt.
        if (TextUtils.isEmpty(money) || Double.parseDouble(money) <= 0) {
            Toast.makeText(RechargeActivity.this, "请输入充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept in a field because addRecharge runs only after the payment round trip finishes; by
        // then the input may have changed.
        payMoney = Double.parseDouble(money);
        // Built from the text exactly as typed, so "12.5" becomes total_amount=12.5.
        final String orderInfo = "subject=账户充值&total_amount=" + money;
        // payV2 blocks until the payment flow returns, so it runs on its own thread. Its result
        // map reaches the main thread as msg.obj on mPayHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(RechargeActivity.this);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                Message message = new Message();
                message.what = 1;
                message.obj = result;
                mPayHandler.sendMessage(message);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            // Only resultStatus "9000" leads to saving a record on the server. Every other status
            // shows the not-completed toast, and nothing is saved.
            if ("9000".equals(result.get("resultStatus"))) {
                DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
                List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
                if (userList != null && userList.size() > 0) {
                    loadingDialog = WeiboDialogUtils.createLoadingDialog(RechargeActivity.this, "加载中...");
                    // Uses the first stored user. If there is none, the payment result is not
                    // recorded and no dialog is shown.
                    addRecharge(userList.get(0).getToken(), userList.get(0).getUserId());
                }
            } else {
                Toast.makeText(RechargeActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 保存充值记录
     */
    public void addRecharge(String token, String userId) {
        OkHttpClient client = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("createBy", userId);
        // Gson writes this double as a JSON number, e.g. 12.5 stays 12.5 and 100 becomes 100.0.
        params.put("rechargeAmount", payMoney);
        // The map is sent as a JSON body with an application/json type, unlike the history query,
        // which puts its values in the URL.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        Request request = new Request.Builder().url("http://203.0.113.10:8009/v1/nk/tmr0010/")
                .addHeader("token", token).post(requestBody).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mAddHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                UpdateSuccessBean bean = JsonUtil.fromJson(json, UpdateSuccessBean.class);
                // Only a parsed response with code 1 counts as saved; anything else goes to
                // mAddHandler as what 0.
                if (bean != null && bean.getCode() == 1) {
                    mAddHandler.sendEmptyMessage(1);
                } else {
                    mAddHandler.sendEmptyMessage(0);
                }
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
                    Toast.makeText(RechargeActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(RechargeActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                    rechargeMoney.setText("");
                    // Creates a new loading dialog and history request; mHandler closes that
                    // dialog when the list arrives.
                    initData();
                    break;
            }
        }
    };

    /**
     * 充值记录查询
     */
    public void getRechargeList(String token, String userId) {
        OkHttpClient client = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", -1);
        params.put("pageSize", -1);
        params.put("createBy", userId);
        // The query has the same shape as the task list's: pageNum and pageSize of -1 plus
        // createBy, joined by appendParams.
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmr0010/", params);
        Request request = new Request.Builder().url(url).addHeader("token", token).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reaches mHandler as what 0, which closes the dialog and shows
                // the failure toast.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Tmr0010ListBean listBean = JsonUtil.fromJson(json, Tmr0010ListBean.class);
                if (listBean != null && listBean.getCode() == 1) {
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
                    Toast.makeText(RechargeActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // data is passed to the adapter as received, with no null or empty check here.
                    adapterHome = new RechargeRecycleAdapter(data, RechargeActivity.this);
                    recyclerView.setAdapter(adapterHome);
                    break;
            }
        }
    };

    /**
     * 拼接参数，app中get请求添加数据
     */
    private String appendParams(String url, Map<String, Object> params) {
        // A null or empty map returns the url unchanged because the deleted character is then the
        // "?".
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
