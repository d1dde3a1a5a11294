/*
 * Shows the user's two balances and opens the recharge, cash and record screens. On every resume
 * it reads the first stored PersonalBean, shows a loading dialog and sends a GET with a userId
 * query and a token header. The OkHttp callback thread parses the reply into the shared assetsBean
 * field and posts 1 or 0 to mMoneyHandler. On the main thread, the handler closes the dialog and
 * then either fills both TextViews from the first row or shows a toast. The cash button later
 * forwards whatever text those views hold.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.AssetsBean;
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

/**
 * 账户余额界面
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleName;
    //发布余额
    private TextView releaseMoney;
    //可提现余额
    private TextView userMoney;
    private TextView rechargeClick, cashClick, rudgetRecord;
    /**
     * Written on the OkHttp callback thread before the message is sent, so mMoneyHandler reads the
     * reply that triggered it.
     */
    private AssetsBean assetsBean;
    /**
     * Created only when a stored user exists; the handler closes whichever dialog this field holds
     * at that moment.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_account_activity);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so coming back from the recharge or cash
        // screen fetches the balances again.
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
        titleName.setText("账户余额");
        releaseMoney = findViewById(R.id.releaseMoney);
        userMoney = findViewById(R.id.userMoney);
        rechargeClick = findViewById(R.id.rechargeClick);
        cashClick = findViewById(R.id.cashClick);
        rudgetRecord = findViewById(R.id.rudgetRecord);
        rechargeClick.setOnClickListener(this);
        cashClick.setOnClickListener(this);
        rudgetRecord.setOnClickListener(this);
    }

    private void initData() {
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        // With no stored user nothing is requested, no dialog appears and the balance views keep
        // their current text.
        if (userList != null && userList.size() > 0) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
            getMyMoney(userList.get(0).getUserId(), userList.get(0).getToken());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rechargeClick://充值
                openActivity(RechargeActivity.class);
                break;
            case R.id.cashClick://提现
                Bundle bundle = new Bundle();
                // Passes the displayed text, not numbers, so the cash screen gets whatever the
                // views show at tap time, including their text before any reply has arrived.
                bundle.putString("moneyRecharge", releaseMoney.getText().toString());
                bundle.putString("moneyCash", userMoney.getText().toString());
                openActivity(CashActivity.class, bundle);
                break;
            case R.id.rudgetRecord://收支记录
                openActivity(RudgetRecordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 查询用户余额
     */
    public void getMyMoney(String userId, String token) {
        OkHttpClient client = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // appendParams turns the single entry into a query, e.g. userId u1 gives the base path
        // followed by ?userId=u1.
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmy0010/", params);
        Request request = new Request.Builder().url(url).addHeader("token", token).get().build();
        Call call = client.newCall(request);
        // enqueue runs the call off the main thread, so the callbacks only post messages and never
        // touch views directly.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMoneyHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                assetsBean = JsonUtil.fromJson(json, AssetsBean.class);
                // A null parse result or any code other than 1 counts as failure, the same as a
                // network error.
                if (assetsBean != null && assetsBean.getCode() == 1) {
                    mMoneyHandler.sendEmptyMessage(1);
                } else {
                    mMoneyHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mMoneyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 means assetsBean holds a successful reply; what 0 covers both network and
            // server failures.
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(AccountActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // Both balances come from the first row of dataList: rechargeMoney for the
                    // release balance and cashMoney for the withdrawable one.
                    releaseMoney.setText(String.valueOf(assetsBean.getData().getDataList().get(0).getRechargeMoney()));
                    userMoney.setText(String.valueOf(assetsBean.getData().getDataList().get(0).getCashMoney()));
                    break;
            }
        }
    };

    /**
     * 拼接参数，app中get请求添加数据
     */
    private String appendParams(String url, Map<String, Object> params) {
        // Always appends '?' and then key=value& for each entry in HashMap iteration order; the
        // final deleteCharAt drops the trailing '&', or the '?' itself when params is null or
        // empty. Values use their toString form, e.g. {userId=7} gives base?userId=7.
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
