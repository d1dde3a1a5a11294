/*
 * Backs the profile screen. On each resume it reads the first locally stored PersonalBean and uses
 * its ids and token for GET requests, then fills in the name, avatar, pending count and balances.
 * Requests go through OkHttp's enqueue, so results arrive on a background thread. Each callback
 * stores the parsed bean in a field and posts a message to one of three Handlers, which update the
 * views on the thread that created the fragment. Only a successful profile request starts the
 * balance request, while the pending-count request runs alongside it; onClick sends row and button
 * taps to other screens.
 */
package com.task.dalia.newknow.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.meng.refreshdemo.library.HaoKanRefreshLayout;
import com.meng.refreshdemo.library.listener.OnRefreshListener;
import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.AssetsBean;
import com.task.dalia.newknow.model.LoginBean;
import com.task.dalia.newknow.model.Tmb0030ListBean;
import com.task.dalia.newknow.ui.activity.AccountActivity;
import com.task.dalia.newknow.ui.activity.CartActivity;
import com.task.dalia.newknow.ui.activity.CashActivity;
import com.task.dalia.newknow.ui.activity.CollectDetailsActivity;
import com.task.dalia.newknow.ui.activity.ExamineTaskActivity;
import com.task.dalia.newknow.ui.activity.LotteryActivity;
import com.task.dalia.newknow.ui.activity.MineHomePageActivity;
import com.task.dalia.newknow.ui.activity.MineTaskActivity;
import com.task.dalia.newknow.ui.activity.RechargeActivity;
import com.task.dalia.newknow.ui.activity.ReleaseTaskActivity;
import com.task.dalia.newknow.ui.activity.ReleaseTaskOneActivity;
import com.task.dalia.newknow.ui.activity.ReportActivity;
import com.task.dalia.newknow.ui.activity.SendListActivity;
import com.task.dalia.newknow.ui.activity.UserInfoShowActivity;
import com.task.dalia.newknow.ui.base.BaseFragment;
import com.task.dalia.newknow.ui.imagebase.GlideImageLoader;
import com.task.dalia.newknow.util.CircleImageView;
import com.task.dalia.newknow.util.JsonUtil;
import com.task.dalia.newknow.util.StateColorUtil;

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

public class MeFragment extends BaseFragment implements View.OnClickListener {

    ArrayList<ImageItem> images = null;
    private ImagePicker imagePicker;
    //二维码
    private RelativeLayout me_item_qr_layout;
    //推荐
    private RelativeLayout me_item_recommend_layout;
    /**
     * Opens CollectDetailsActivity with a fixed id extra, unlike the other rows, which pass no
     * bundle or pass fields loaded at runtime.
     */
    private RelativeLayout me_item_recommend_layout_is;
    //彩票
    private RelativeLayout me_item_lottery_layout;
    //任务管理
    private RelativeLayout examineManagerLayout;
    //账户余额
    private LinearLayout myMoney;
    //我的任务
    private LinearLayout taskLayout;
    //我的邀请
    private LinearLayout invitationLayout;
    //我发布的任务
    private RelativeLayout me_item_unpaid_layout;
    /**
     * Badge on the released-tasks row. It is made visible with the list size only when the pending
     * list is non-empty, and hidden otherwise.
     */
    private TextView me_item_unpaid_tv_count;
    //系统信息
    private LinearLayout systemMessage;

    private RelativeLayout me_item_paid_order_layout;
    private RelativeLayout me_item_treasure_layout;
    private CircleImageView head_image;
    private ImageView me_login_iv_level;
    private TextView me_login_tv_username;
    private TextView me_login_tv_balance;
    /**
     * userMoney receives cashMoney and releaseMoney receives rechargeMoney. Their current text is
     * what cashFun forwards to CashActivity.
     */
    private TextView userMoney, releaseMoney, userMoneyClick, releaseMoneyClick,releaseMoneyCashClick;
    /**
     * Written on the OkHttp callback thread just before the success message is posted, so
     * mMoneyHandler reads the value parsed for that message.
     */
    private AssetsBean assetsBean;
    //刷新控件
    private HaoKanRefreshLayout haoKanRefreshLayout;

    /**
     * Avatar URL. It is replaced by the profile photo each time the profile request succeeds, then
     * passed to head_image.
     */
    String strURL = "https://static.images.example/wp-content/uploads/2018/03/ee267773-9557-4e74-bf84-7a9dc6bc2854.jpg";

    /**
     * Replaced by the parsed response in getMyinfo's callback. The handler reads it only after a
     * code-1 result.
     */
    LoginBean userInfo = new LoginBean();

    private Tmb0030ListBean tmb0030ListBean;

    /**
     * Pending list from the tmb0030 request. Only its size is used, for the badge.
     */
    private List<Tmb0030ListBean.DataBean.DataListBean> data;
    /**
     * Empty until initData finds a stored user. Like infoId, it is forwarded to
     * MineHomePageActivity, so a tap before then passes empty strings.
     */
    String releaserUserId =  "";
    String infoId = "";
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so UI
     * work runs there rather than on the network thread. It handles profile results: what 0 means
     * failure and what 1 means success. Both stop the refresh spinner.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    haoKanRefreshLayout.setRefreshing(false);
                    // A detached fragment has no activity for the toast, so the message is
                    // dropped. The spinner was already stopped above.
                    if (!isAdded()) {
                        break;
                    }
                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    haoKanRefreshLayout.setRefreshing(false);
                    // The balance fetch is chained here, so it happens only after a successful
                    // profile load, on first resume and on every pull-to-refresh.
                    getMoneyDate();
                    strURL = userInfo.getData().getPhoto();
                    me_login_tv_username.setText(userInfo.getData().getNickName());
                    // The TextView named for the balance is given the user id.
                    me_login_tv_balance.setText(userInfo.getData().getUserId());
                    // The level icon is only ever made visible here; nothing in this class hides
                    // it again.
                    if ("1".equals(userInfo.getData().getUserType())) {
                        me_login_iv_level.setVisibility(View.VISIBLE);
                    }
                    head_image.setImageURL(strURL);
                    break;
            }
        }
    };
    /**
     * Handles the pending-count result. Unlike mHandler, it leaves the refresh spinner alone,
     * because mHandler already controls it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerTmb0030 = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (!isAdded()) {
                        break;
                    }
                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:

                    // If data holds 3 entries, the badge shows "3". A null list, an empty list or
                    // a failed parse leaves the badge hidden, or hides it again.
                    if (data!=null && data.size() >0){
                        me_item_unpaid_tv_count.setVisibility(View.VISIBLE);
                        me_item_unpaid_tv_count.setText(data.size()+"");
                    }else{
                        me_item_unpaid_tv_count.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    /**
     * Handles the balance result for getMyMoney. Failure only shows a toast, so the old amounts
     * stay on screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler mMoneyHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (!isAdded()) {
                        break;
                    }
                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // An empty list keeps the previous texts. Otherwise only the first entry
                    // supplies both amounts.
                    if (assetsBean.getData().getDataList().isEmpty()) {
                        break;
                    }
                    releaseMoney.setText(String.valueOf(assetsBean.getData().getDataList().get(0).getRechargeMoney()));
                    userMoney.setText(String.valueOf(assetsBean.getData().getDataList().get(0).getCashMoney()));
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, null);
        // Recolours the host activity's status bar each time this view is created.
        StateColorUtil.setWindowStatusBarColor(getActivity(), R.color.title);
        initView(view);
        return view;
    }

    /**
     * Loads every PersonalBean row but uses only the first. It starts the profile and
     * pending-count requests together and saves the ids that onClick later forwards. With no
     * stored user no request starts, so the spinner is stopped here; no callback would ever stop
     * it.
     */
    private void initData() {
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            getMyinfo("http://203.0.113.10:8801/v1/nk/sysUserInfo/" + userList.get(0).getInfoId(), userList.get(0).getToken());
            releaserUserId = userList.get(0).getUserId();
            infoId = userList.get(0).getInfoId();
            setGetRequest(userList.get(0).getUserId(), userList.get(0).getToken());
        } else {
            haoKanRefreshLayout.setRefreshing(false);
        }
    }

    private void refresh(){
        // A pull gesture runs the same loading path as onResume.
        haoKanRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        haoKanRefreshLayout.setWaveBackgroundColor(Color.parseColor("#ff7f27"));
    }

    /**
     * The caller builds the full URL. The token goes in a "token" header. A null parse or any code
     * other than 1 posts what 0, and code 1 posts what 1.
     */
    public void getMyinfo(String url, String token) {
        // 创建http client
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url).addHeader("token", token);
        // 创建一个请求
        Request request = builder.get().build();
        // 发送请求并且添加到回调中
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as one string. An OkHttp body can be consumed only once.
                String json = response.body().string();
                // Assigned before posting, so the handler sees this response's bean.
                userInfo = JsonUtil.fromJson(json, LoginBean.class);
                if (userInfo != null) {
                    if (userInfo.getCode() == 1) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = json;
                        mHandler.sendMessage(message);

                    } else {
                        mHandler.sendEmptyMessage(0);
                    }

                } else {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Binds every view, points each clickable one at this fragment's onClick, and installs the
     * image loader on the shared ImagePicker instance.
     */
    private void initView(View view) {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());

        me_item_qr_layout = view.findViewById(R.id.me_item_qr_layout);
        me_item_qr_layout.setOnClickListener(this);

        me_item_recommend_layout = view.findViewById(R.id.me_item_recommend_layout);
        me_item_recommend_layout.setOnClickListener(this);

        examineManagerLayout = view.findViewById(R.id.examineManagerLayout);
        examineManagerLayout.setOnClickListener(this);

        me_item_lottery_layout = view.findViewById(R.id.me_item_lottery_layout);
        me_item_lottery_layout.setOnClickListener(this);

        myMoney = view.findViewById(R.id.my_money);
        myMoney.setOnClickListener(this);

        taskLayout = view.findViewById(R.id.taskLayout);
        taskLayout.setOnClickListener(this);

        invitationLayout = view.findViewById(R.id.invitationLayout);
        invitationLayout.setOnClickListener(this);

        me_item_unpaid_layout = view.findViewById(R.id.me_item_unpaid_layout);
        me_item_unpaid_layout.setOnClickListener(this);

        systemMessage = view.findViewById(R.id.systemMessage);
        systemMessage.setOnClickListener(this);

        me_item_paid_order_layout = view.findViewById(R.id.me_item_paid_order_layout);
        me_item_paid_order_layout.setOnClickListener(this);

        me_item_treasure_layout = view.findViewById(R.id.me_item_treasure_layout);
        me_item_treasure_layout.setOnClickListener(this);

        me_item_recommend_layout_is = view.findViewById(R.id.me_item_recommend_layout_is);
        me_item_recommend_layout_is.setOnClickListener(this);

        head_image = view.findViewById(R.id.head_image);
        head_image.setOnClickListener(this);

        me_login_iv_level = view.findViewById(R.id.me_login_iv_level);
        me_login_tv_username = view.findViewById(R.id.me_login_tv_username);
        me_login_tv_balance = view.findViewById(R.id.me_login_tv_balance);
        userMoney = view.findViewById(R.id.userMoney);
        releaseMoney = view.findViewById(R.id.releaseMoney);
        userMoneyClick = view.findViewById(R.id.userMoneyClick);
        releaseMoneyClick = view.findViewById(R.id.releaseMoneyClick);
        releaseMoneyCashClick = view.findViewById(R.id.releaseMoneyCashClick);
        userMoneyClick.setOnClickListener(this);
        releaseMoneyClick.setOnClickListener(this);
        releaseMoneyCashClick.setOnClickListener(this);
        me_item_unpaid_tv_count = view.findViewById(R.id.me_item_unpaid_tv_count);


        /**
         *
         * 显示首次加载提示
         */
        haoKanRefreshLayout = view.findViewById(R.id.haokan_refresh);
        // Stays on until mHandler handles a profile result, or until initData finds no stored
        // user.
        haoKanRefreshLayout.setRefreshing(true);

    }

    /**
     * Reloads on every resume, so balances and counts are fetched again after returning from
     * screens such as CashActivity or RechargeActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
        refresh();
    }

    @Override
    public void onClick(View v) {
        // Taps are dispatched by view id. Both withdraw buttons take the same cashFun path, and
        // the avatar and recommend rows open the same activity.
        switch (v.getId()) {
            case R.id.me_item_qr_layout://二维码
                openActivity(CartActivity.class);
                break;
            case R.id.me_item_recommend_layout://推荐
                openActivity(UserInfoShowActivity.class);
                break;
            case R.id.me_item_recommend_layout_is://收藏
                Bundle bundleIs = new Bundle();
                bundleIs.putString("tch0010Id", "dfdad68cffb8afe619e0b5811571eddd");
                openActivity(CollectDetailsActivity.class,bundleIs);
                break;
            case R.id.me_item_lottery_layout://彩票
                openActivity(LotteryActivity.class);
                break;
            case R.id.me_item_paid_order_layout://已支付
                openActivity(ReportActivity.class);
                break;
            case R.id.examineManagerLayout://任务管理
                openActivity(ExamineTaskActivity.class);
                break;
            case R.id.me_item_unpaid_layout://发布的任务
                openActivity(ReleaseTaskActivity.class);
                break;
            case R.id.me_item_treasure_layout://我的任务
                openActivity(MineTaskActivity.class);
                break;
            case R.id.head_image://用户头像
                openActivity(UserInfoShowActivity.class);
                break;
            case R.id.my_money://用户余额
                openActivity(AccountActivity.class);
                break;
            case R.id.taskLayout://我的任务
                Bundle bundle = new Bundle();
                // Ids captured by the last initData that found a stored user.
                bundle.putString("releaserUserId", releaserUserId);
                bundle.putString("infoId", infoId);
                openActivity(MineHomePageActivity.class,bundle);
                break;
            case R.id.invitationLayout://我的邀请
                openActivity(ReleaseTaskOneActivity.class);
                break;
            case R.id.systemMessage://系统消息
                openActivity(SendListActivity.class);
                break;
            case R.id.userMoneyClick://提现
                cashFun();
                break;
            case R.id.releaseMoneyClick://提现
                cashFun();
                break;
            case R.id.releaseMoneyCashClick://充值
                openActivity(RechargeActivity.class);
                break;
            default:
                break;
        }

    }


    /**
     * Forwards the amounts as currently displayed, not fresh values. Before any balance has
     * loaded, this is whatever text the layout starts with.
     */
    private void cashFun() {
        Bundle bundleRelease = new Bundle();
        bundleRelease.putString("moneyRecharge", releaseMoney.getText().toString());
        bundleRelease.putString("moneyCash", userMoney.getText().toString());
        openActivity(CashActivity.class, bundleRelease);
    }

    /**
     * Asks for entries where this user is the examiner and examineStatus is "1". The pending count
     * is the size of the returned list.
     */
    public void setGetRequest(String userId, String token) {
        OkHttpClient client = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("examinerId", userId);
        params.put("examineStatus", "1");
        // With userId "u1" the URL becomes the base plus "?examinerId=u1&examineStatus=1". The
        // pair order follows HashMap iteration, so it may differ.
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmb0030/", params);
        Request.Builder builder = new Request.Builder();
        builder.url(url).addHeader("token", token);
        // 创建一个请求
        Request request = builder.get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandlerTmb0030.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                tmb0030ListBean = JsonUtil.fromJson(json, Tmb0030ListBean.class);
                // The null test comes first so getCode is never called on a failed parse. data is
                // set before the message so the handler counts this response's list.
                if (tmb0030ListBean != null && tmb0030ListBean.getCode() == 1) {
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
     * Joins each key and value as key=value followed by "&", after a "?". Values are appended
     * through their string form as they stand.
     */
    private String appendParams(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        // Drops the last character. With params {userId=u1} the string "base?userId=u1&" becomes
        // "base?userId=u1". With null or empty params it removes the "?" and returns the bare base
        // URL.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }


    /**
     * Re-reads the stored user instead of using fields set by initData. If no row exists it does
     * nothing, and the balances keep their current text.
     */
    private void getMoneyDate() {
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            getMyMoney(userList.get(0).getUserId(), userList.get(0).getToken());
        }
    }

    /**
     * Follows the same pattern as getMyinfo: the token goes in a header, and the result is posted
     * to mMoneyHandler as what 1 only for a parsed body with code 1.
     */
    public void getMyMoney(String userId, String token) {
        // 创建http client
        OkHttpClient client = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmy0010/", params);
        Request.Builder builder = new Request.Builder();
        builder.url(url).addHeader("token", token);
        // 创建一个请求
        Request request = builder.get().build();
        // 发送请求并且添加到回调中
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMoneyHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // Set before posting, so mMoneyHandler reads the bean from this response.
                assetsBean = JsonUtil.fromJson(json, AssetsBean.class);
                if (assetsBean != null) {
                    if (assetsBean.getCode() == 1) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = json;
                        mMoneyHandler.sendMessage(message);

                    } else {
                        mMoneyHandler.sendEmptyMessage(0);
                    }

                } else {
                    mMoneyHandler.sendEmptyMessage(0);
                }
            }
        });
    }
}
