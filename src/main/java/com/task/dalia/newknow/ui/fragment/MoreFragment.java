/*
 * Shows the promotion screen for the first locally stored user. It builds that user's invite link
 * and starts two asynchronous HTTP queries: one counts users whose recommender is this user, the
 * other lists capital changes of type "6" for them. OkHttp callbacks run off the main thread, so
 * each one stores its parsed bean in a field and then posts what 1 (success) or 0 (failure) to its
 * own Handler. That Handler closes the shared loading dialog and fills in the count or the bonus
 * total. Clicks share the link through the share dialog, copy it, share a QR image of it, or open
 * the invitee and bonus record screens.
 */
package com.task.dalia.newknow.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.SysUserListBean;
import com.task.dalia.newknow.model.TcmListBean;
import com.task.dalia.newknow.ui.activity.BonusRecordActivity;
import com.task.dalia.newknow.ui.activity.ExtensionListActivity;
import com.task.dalia.newknow.ui.base.BaseFragment;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.util.GenerateQrCodeUtil;
import com.task.dalia.newknow.util.JsonUtil;
import com.task.dalia.newknow.util.ShareWhatUtil;
import com.task.dalia.newknow.util.StateColorUtil;
import com.task.dalia.newknow.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MoreFragment extends BaseFragment implements View.OnClickListener {

    private boolean isRequestSuccess = true;

    /**
     * Set only by initDate when a stored user exists; the copy and QR actions read it.
     */
    private String copyUrl = "";

    /**
     * Created only when a stored user exists; both Handlers close this one dialog, so whichever
     * reply arrives first closes it.
     */
    private Dialog loadingDialog;

    /**
     * Replaced by the user-count callback before it posts success, so the Handler reads the parsed
     * reply and not this initial instance.
     */
    private SysUserListBean sysUserListBean = new SysUserListBean();
    private TcmListBean tcmListBean = new TcmListBean();
    /**
     * Assigned on the network thread just before the success message is sent; the bonus Handler
     * sums it on the main thread.
     */
    private List<TcmListBean.DataBean.DataListBean> bonusRecords;
    private String userId = "";

    private TextView titleName;
    private Button loginBtn;
    private LinearLayout weChatLayout;//微信
    private LinearLayout shareToFriends;//朋友圈
    private LinearLayout share_to_qq;//qq
    private LinearLayout copyUrlLayout;//复制链接
    private LinearLayout generateQrCode;//二维码
    private LinearLayout invitationPerson;//邀请人列表
    private LinearLayout bonusRecord;//推广奖励纪录

    private TextView numberExtension;//邀请人数
    private TextView moneyExtension;//奖励金额

    /**
     * Receives the outcome of getAllUserId on the main thread, where the views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mUserHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // The total field of the reply is the invitee count, since the query filters
                    // by recommender and requests no paging.
                    numberExtension.setText("" + sysUserListBean.getData().getTotal());
                    break;

                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // The reply can arrive after the fragment is detached, when getActivity would
                    // give no context for the Toast.
                    if (!isAdded()) {
                        break;
                    }
                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mExtensionHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // Adds each record's change amount, then rounds to two decimals: 12.345
                    // becomes 1234.5, rounds to 1235, and divides back to 12.35. The rounding also
                    // hides float noise such as 0.1 + 0.2 giving 0.30000000000000004.
                    Double moneySum = 0.0;
                    for (TcmListBean.DataBean.DataListBean record : bonusRecords) {
                        moneySum += record.getChangeAmount();
                    }
                    moneySum = (double) Math.round(moneySum*100)/100;
                    moneyExtension.setText("" + moneySum);
                    break;

                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    if (!isAdded()) {
                        break;
                    }
                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before initDate so the count and amount views exist before any reply tries
        // to fill them.
        View view = inflater.inflate(R.layout.fragment_more, null);
        initView(view);
        initDate();
        StateColorUtil.setWindowStatusBarColor(getActivity(), R.color.title);
        return view;
    }

    private void initView(View view) {
        titleName = view.findViewById(R.id.title_name);
        titleName.setText("推广");

        loginBtn = view.findViewById(R.id.loginBtn);
        loginBtn.setText("推广");
        loginBtn.setOnClickListener(this);

        weChatLayout = view.findViewById(R.id.weChatLayout);
        weChatLayout.setOnClickListener(this);

        shareToFriends = view.findViewById(R.id.shareToFriends);
        shareToFriends.setOnClickListener(this);

        share_to_qq = view.findViewById(R.id.share_to_qq);
        share_to_qq.setOnClickListener(this);

        copyUrlLayout = view.findViewById(R.id.copyUrlLayout);
        copyUrlLayout.setOnClickListener(this);

        generateQrCode = view.findViewById(R.id.generateQrCode);
        generateQrCode.setOnClickListener(this);

        invitationPerson = view.findViewById(R.id.invitationPerson);
        invitationPerson.setOnClickListener(this);

        bonusRecord = view.findViewById(R.id.bonusRecord);
        bonusRecord.setOnClickListener(this);

        numberExtension = view.findViewById(R.id.numberExtension);
        moneyExtension = view.findViewById(R.id.moneyExtension);
    }

    /**
     * Takes the first stored PersonalBean as the current user. With no stored user, no dialog is
     * created and no request is sent, so both figures keep their layout text.
     */
    private void initDate() {
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "加载中...");
            userId = userList.get(0).getUserId();
            copyUrl = "http://www.invite.example/#/?code=" + userId;
            // Both requests use the same token and user id and run in parallel; their results land
            // in separate views, so their order does not matter.
            getAllUserId(userList.get(0).getToken(), userList.get(0).getUserId());
            getPromotionBonuses(userList.get(0).getToken(), userList.get(0).getUserId());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginBtn: //推广
                showShare();
                break;

            case R.id.weChatLayout: //微信
                ShareWhatUtil.showShare(getActivity(), Wechat.NAME);
                break;

            case R.id.shareToFriends://朋友圈
                ShareWhatUtil.showShare(getActivity(), WechatMoments.NAME);
                break;

            case R.id.share_to_qq://qq
                ShareWhatUtil.showShare(getActivity(),QQ.NAME);
                break;

            case R.id.copyUrlLayout://复制链接
                // Puts the invite link on the system clipboard as plain text.
                ClipboardManager copy = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText(copyUrl);
                ToastUtil.show(getActivity(), "复制成功");
                break;

            case R.id.generateQrCode://二维码
                showShareImg();
                break;

            case R.id.invitationPerson://邀请人列表
                openActivity(ExtensionListActivity.class);
                break;

            case R.id.bonusRecord://推广奖励纪录
                openActivity(BonusRecordActivity.class);
                break;
        }
    }

    private void showShareImg() {
        // Encodes the invite link as a 400 by 400 pixel QR bitmap, which is then shared as image
        // data instead of a link.
        Bitmap bitmap = GenerateQrCodeUtil.createQRImage(copyUrl, 400, 400);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setImageData(bitmap);
        // 启动分享GUI
        oks.show(getActivity());
    }

    /**
     * Builds a full link share: title, text, image and site fields all point at the same invite
     * link, built here from userId.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("十七喊你一起赚钱啦！");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.invite.example/#/?code=" + userId);
        // text是分享文本
        oks.setText("我正在新知帮做任务赚钱，邀请你也来参加，提现即时到账，靠谱！");
        // imageUrl是图片的网络路径
        oks.setImageUrl("https://images.example/share/invite.png");
        // url是分享链接
        oks.setUrl("http://www.invite.example/#/?code=" + userId);
        // comment是对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.invite.example/#/?code=" + userId);
        // 启动分享GUI
        oks.show(getActivity());

    }

    /**
     * Queries the users whose recommender is the given user; the token goes in a header rather
     * than in the query string.
     */
    public void getAllUserId(String token, String userId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", -1);
        params.put("pageSize", -1);
        params.put("recommenderId", userId);
        String url = appendParams("http://203.0.113.10:8801/v1/nk/sysUserInfo/", params);
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).addHeader("token", token).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mUserHandler.sendEmptyMessage(0);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the OkHttp thread; only a non-null bean with code
                // 1 counts as success.
                String json = response.body().string();
                sysUserListBean = JsonUtil.fromJson(json, SysUserListBean.class);
                if (sysUserListBean != null && sysUserListBean.getCode() == 1) {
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
     * Builds a GET query string by appending key=value& for each entry, then drops the final
     * character. With {a=1, b=2} it gives "base/?a=1&b=2", in HashMap order. With an empty or null
     * map, the dropped character is the "?" itself, giving "base/".
     */
    private String appendParams(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        //使sb删除最后的“&”符号
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    /**
     * Queries the user's capital changes of type "6", which the bonus Handler sums into the reward
     * amount.
     */
    public void getPromotionBonuses(String token, String userId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", -1);
        params.put("pageSize", -1);
        params.put("capitalChanger", userId);
        params.put("capitalType", "6");
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tcm0010/", params);
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).addHeader("token", token).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mExtensionHandler.sendEmptyMessage(0);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                tcmListBean = JsonUtil.fromJson(json, TcmListBean.class);
                if (tcmListBean != null && tcmListBean.getCode() == 1) {
                    // The list is stored before the message is sent, so the Handler never sums a
                    // list from an earlier reply.
                    bonusRecords = tcmListBean.getData().getDataList();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = json;
                    mExtensionHandler.sendMessage(message);
                } else {
                    mExtensionHandler.sendEmptyMessage(0);
                }

            }
        });
    }

}
