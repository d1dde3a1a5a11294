/*
 * Shows a task publisher's home page: their avatar, nickname and id, the tasks they created, their
 * following and follower counts, and a button that follows or unfollows them for the signed-in
 * user. The signed-in user is always the first PersonalBean row in the local database. initData
 * starts two OkHttp requests in parallel, one for the task list and one for the profile. Each
 * callback runs off the main thread and passes its result to its own Handler, which updates the
 * views. The profile handler then calls getFollowFlag; its result sets the button label and starts
 * two count requests, and follow or unfollow results call getFollowFlag again.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.FtbListBean;
import com.task.dalia.newknow.model.LoginBean;
import com.task.dalia.newknow.model.TfbAddBean;
import com.task.dalia.newknow.model.TfbAddSuccessBean;
import com.task.dalia.newknow.model.TmbExaminaListBean;
import com.task.dalia.newknow.network.HttpListener;
import com.task.dalia.newknow.ui.adapter.MineHomeAdapter;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.ui.widget.AsyncImageLoader;
import com.task.dalia.newknow.ui.widget.LoadMoreListView;
import com.task.dalia.newknow.util.CircleImageView;
import com.task.dalia.newknow.util.DialogUtil;
import com.task.dalia.newknow.util.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * All requests here go through OkHttp with their own Handlers, so the HttpListener callbacks below
 * are empty. Item clicks are handled by a listener set in initEvent.
 */
public class MineHomePageActivity extends BaseActivity implements HttpListener<String>, AdapterView
        .OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnRefreshListener {

    private SwipeRefreshLayout mSwipeLayout;
    private MineHomeAdapter mineHomeAdapter;
    private LoadMoreListView loadMoreListView;
    private View header;
    /**
     * Starts empty and is replaced as a whole when the task list arrives, so the bounds check in
     * the item click listener rejects taps made before loading ends.
     */
    private List<TmbExaminaListBean.DataBean> mDatas = new ArrayList<>();
    /**
     * Written from the OkHttp callback thread; only its data list is passed on to the main thread.
     */
    private TmbExaminaListBean taskListBean;
    /**
     * One reference shared by every request: each new request overwrites it, and whichever handler
     * receives a result closes it. onDestroy also dismisses it.
     */
    private Dialog loadingDialog;
    private ImageView backButton;
    private TextView titleName;
    /**
     * Replaced in the profile callback before message 1 is sent; mUserInfoHandler reads the fields
     * from here, not from msg.obj.
     */
    LoginBean userInfo = new LoginBean();
    private CircleImageView me_login_iv_head;
    /**
     * Default avatar URL, overwritten by the profile photo and used by getHeadImage.
     */
    String strURL = "https://images.example/uploads/default-avatar.jpg";
    private TextView releaseByName, releaseById, fansText, followNumber, fansNumber;
    private LinearLayout followLayout, callMe, fansLayout;
    /**
     * The publisher's user id from the intent; it is the createBy filter for tasks and the
     * followee in every follow query.
     */
    private String releaserUserId;
    /**
     * Follow records linking the signed-in user to the publisher. A non-empty list means already
     * followed, and the id of its first record is what an unfollow deletes.
     */
    private List<FtbListBean.DataBean.DataListBean> ftbList = new ArrayList<>();
    /**
     * Following and follower counts as text; each stays empty until its count request succeeds.
     */
    private String ftbFollowNumber = "", ftbBeFollowNumber = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(MineHomePageActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // This cast is unchecked; getTaskList puts taskListBean.getData() into obj.
                    mDatas = (List<TmbExaminaListBean.DataBean>) msg.obj;
                    // A new adapter is built on every load, so a refresh replaces the whole list
                    // instead of adding to it.
                    mineHomeAdapter = new MineHomeAdapter(MineHomePageActivity.this,
                            R.layout.follow_task_page_item, mDatas);
                    initAdapter();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mUserInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(MineHomePageActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // userInfo was assigned in the callback just before this message was sent. The
                    // loading dialog is not closed here; the task list or count handlers close it.
                    strURL = userInfo.getData().getPhoto();
                    releaseByName.setText(userInfo.getData().getNickName());
                    releaseById.setText(userInfo.getData().getUserId());
                    me_login_iv_head.setImageURL(strURL);
                    // Follow state is only queried after the profile succeeds, so a failed profile
                    // request also leaves the label and counts unset.
                    getFollowFlag();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mTfbHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(MineHomePageActivity.this, "请求失败,请联系管理员！", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    //其实是 关注之后，会变成“取消关注”
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // The label flips at once for feedback. The getFollowFlag call below then
                    // reloads ftbList, so that a later unfollow has a record id to delete.
                    fansText.setText("取关我");
                    followLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_radius_gary));
                    // Without this query ftbList would still be empty after a follow, and the
                    // unfollow branch of the click listener would do nothing, since it needs a
                    // non-empty list.
                    getFollowFlag();
                    break;
                case 2:
                    //取消关注之后，会变回“关注我”
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    fansText.setText("关注我");
                    followLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_radius_gz));
                    getFollowFlag();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mTfbListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(MineHomePageActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    //其实是 关注之后，会变成“取消关注”
                    if (ftbList.size() > 0) {
                        fansText.setText("取关我");
                        followLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_radius_gary));
                    }
                    // Both count requests are sent at the same time once the follow state is
                    // known: type "0" counts whom the publisher follows, and type "1" counts who
                    // follows the publisher.
                    DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
                    List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
                    if (userList != null && userList.size() > 0) {
                        // 关注者/被关注者数量
                        getTfbNumberList(userList.get(0).getToken(), releaserUserId, "0");
                        getTfbNumberList(userList.get(0).getToken(), releaserUserId, "1");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mTfbNumberHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(MineHomePageActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    followNumber.setText(ftbFollowNumber);
                    fansNumber.setText(ftbBeFollowNumber);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initData, which hides fansLayout. initAdapter sets
        // mineHomeAdapter while it is still null; the real adapter is set when mHandler receives
        // the tasks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home_page_activity);
        initView();
        initData();
        initEvent();
        initAdapter();
    }

    /**
     * Downloads strURL and caches the file in the app's cache directory. A null bitmap in the
     * callback counts as a failed load and shows the bundled dz_avatar instead.
     */
    private void getHeadImage() {// AsyncImageLoader实现图片的异步加载
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader(this);
        // 开启图片文件缓存，缓存到应用的cache目录
        asyncImageLoader.setCache2File(true);
        asyncImageLoader.setCachedDir(this.getCacheDir().getAbsolutePath());
        // 下载图片并显示图片
        asyncImageLoader.downloadImage(
                strURL, true,
                new AsyncImageLoader.ImageCallback() {

                    @Override
                    public void onImageLoaded(final Bitmap bitmap,
                                              final String imageUrl) {
                        if (bitmap != null) {
                            me_login_iv_head.setImageBitmap(bitmap);
                        } else {
                            // 加载失败时显示默认头像
                            Bitmap bitmapImage = BitmapFactory.decodeResource(
                                    getResources(),
                                    R.mipmap.dz_avatar, null);
                            me_login_iv_head.setImageBitmap(bitmapImage);
                        }
                    }

                });
    }


    private void initView() {
        fansText = (TextView) findViewById(R.id.fansText);
        followLayout = (LinearLayout) findViewById(R.id.followLayout);
        callMe = (LinearLayout) findViewById(R.id.callMe);
        // Picks the action from the current label text. The follow text means not followed yet, so
        // it sends a POST; any other text sends a DELETE for the first follow record.
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("关注我".equals(fansText.getText().toString())) {
                    DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
                    List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
                    if (userList != null && userList.size() > 0) {
                        TfbAddBean tfbAddBean = new TfbAddBean();
                        // The signed-in user fills both currentUserId and followPonper, and the
                        // publisher is beFollowPonper.
                        tfbAddBean.setCurrentUserId(userList.get(0).getUserId());
                        tfbAddBean.setFollowPonper(userList.get(0).getUserId());
                        tfbAddBean.setBeFollowPonper(releaserUserId);
                        loadingDialog = WeiboDialogUtils.createLoadingDialog(MineHomePageActivity.this, "加载中...");
                        setPostRequest(tfbAddBean);
                    }
                } else {
                    DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
                    List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
                    // A DELETE needs a record id, so while the follow query has not returned, or
                    // has returned empty, the click does nothing.
                    if (userList != null && userList.size() > 0 && ftbList != null && ftbList.size() > 0) {
                        loadingDialog = WeiboDialogUtils.createLoadingDialog(MineHomePageActivity.this, "加载中...");
                        setDeleteRequest(userList.get(0).getToken(), ftbList.get(0).getId());
                    }
                }
            }
        });
        // Opens the contact dialog; this does not depend on the follow state.
        callMe.setOnClickListener(view -> {
            DialogUtil.showAlterDialog(MineHomePageActivity.this);
        });
        fansLayout = (LinearLayout) findViewById(R.id.fansLayout);
        releaseByName = (TextView) findViewById(R.id.releaseByName);
        releaseById = (TextView) findViewById(R.id.releaseById);
        followNumber = (TextView) findViewById(R.id.followNumber);
        fansNumber = (TextView) findViewById(R.id.fansNumber);
        me_login_iv_head = (CircleImageView) findViewById(R.id.me_login_iv_head);
        //头部标题控件
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("悬赏人的主页");

        mSwipeLayout = findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        // 初始化头部View
        header = LayoutInflater.from(this).inflate(R.layout.viewpage_layout, null);
        loadMoreListView = findViewById(R.id.id_listview);
        // The header is added before any adapter is set, as ListView requires on older platforms.
        // It shifts every row position by one, which the item click listener corrects.
        loadMoreListView.addHeaderView(header);
        // Sets the first background from the label text that comes from the layout, before any
        // follow state is loaded.
        if ("关注我".equals(fansText.getText().toString())) {
            followLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_radius_gz));
        } else {
            followLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_radius_gary));
        }
    }

    private void initEvent() {
        // The activity serves as the listener for both pull-to-refresh and load-more.
        mSwipeLayout.setOnRefreshListener(this);
        loadMoreListView.setOnRefreshListener(this);
        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 位置要减去头部的数量
                int position = i - loadMoreListView.getHeaderViewsCount();
                // Example: with one header, tapping the first task gives i = 1 and position 0,
                // while tapping the header gives -1 and returns early.
                if (position < 0 || position >= mDatas.size()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // TaskDetailsActivity receives the task's id under the key "tmb0010Id".
                bundle.putString("tmb0010Id", mDatas.get(position).getId());
                openActivity(TaskDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * Loads the publisher's profile with the signed-in token. Only the handler touches views; this
     * callback only parses and sends messages.
     */
    public void getReleaserInfo(String url, String token) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mUserInfoHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body on the OkHttp thread.
                String json = response.body().string();
                userInfo = JsonUtil.fromJson(json, LoginBean.class);
                // A null parse result and a code other than 1 are both reported as failure 0.
                if (userInfo != null) {
                    if (userInfo.getCode() == 1) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = json;
                        mUserInfoHandler.sendMessage(message);
                    } else {
                        mUserInfoHandler.sendEmptyMessage(0);
                    }
                } else {
                    mUserInfoHandler.sendEmptyMessage(0);
                }
            }
        });
    }


    /**
     * Asks for every task whose createBy equals the publisher's id, sending the signed-in user's
     * token.
     */
    public void getTaskList(String token, String userId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();//存放参数的
        params.put("createBy", userId);
        // Example: a userId of 42 gives the base URL followed by ?createBy=42.
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmb0010/listAll", params);
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                taskListBean = JsonUtil.fromJson(json, TmbExaminaListBean.class);
                if (taskListBean != null && taskListBean.getCode() == 1) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = taskListBean.getData();
                    mHandler.sendMessage(message);
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }
    // 把参数拼接到url后面
    private String appendParams(String url, Map<String, Object> params) {
        // Always adds "?" and then "key=value&" for each entry. The final deleteCharAt removes the
        // trailing "&", or removes the lone "?" when params is null or empty, so the base URL
        // comes back as it was. Entries follow HashMap order, so {followPonper=7,
        // beFollowPonper=9} may come out in either order.
        StringBuilder sb = new StringBuilder();
        sb.append(url+"?");
        if(params!=null && !params.isEmpty()){
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        return sb.deleteCharAt(sb.length()-1).toString();
    }

    private void initAdapter() {
        // Called from onCreate with a null adapter, and again from mHandler with the newly built
        // one.
        loadMoreListView.setAdapter(mineHomeAdapter);
    }

    /**
     * Also run by onRefresh, so a refresh requests everything again and opens a new loading
     * dialog.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        // Missing extras become an empty bundle, which leaves releaserUserId and infoId null.
        if (extras == null) {
            extras = new Bundle();
        }
        // 悬赏人的用户id，发布者
        releaserUserId = extras.getString("releaserUserId");
        // The profile is fetched by infoId, while tasks and follow records use releaserUserId.
        String infoId = extras.getString("infoId");
        // 数据库中token和个人信息（取用户id），登录者的
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            // 登录者就是发布者时隐藏关注区域
            if (userList.get(0).getUserId().equals(releaserUserId)) {
                fansLayout.setVisibility(View.GONE);
            }
            // No request is made and no dialog appears unless a local user row exists, so without
            // one the page stays empty.
            loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
            //发布者的用户id也传进来，传接口进行获取
            getTaskList(userList.get(0).getToken(), releaserUserId);
            // 获取发布者信息（头像，昵称，会员ID）
            getReleaserInfo("http://203.0.113.10:8801/v1/nk/sysUserInfo/" + infoId,
                    userList.get(0).getToken());
        }
    }

    // 查询是否已关注发布者
    private void getFollowFlag() {
        // Uses the stored token and user id with releaserUserId; the result reaches
        // mTfbListHandler.
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            getTfbList(userList.get(0).getToken(), userList.get(0).getUserId(), releaserUserId);
        }
    }

    /**
     * This listener is never registered; initEvent installs an anonymous one instead.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    /**
     * Left empty; no NoHttp request is made from this class.
     */
    @Override
    public void onSucceed(int what, com.yolanda.nohttp.rest.Response<String> response) {

    }

    @Override
    public void onFailed(int what, com.yolanda.nohttp.rest.Response<String> response) {
    }

    /**
     * Fetches no further page: it only redraws the current adapter and ends the footer's loading
     * state.
     */
    @Override
    public void onLoadingMore() {
        if (mineHomeAdapter != null) {
            mineHomeAdapter.notifyDataSetChanged();
        }
        loadMoreListView.loadMoreComplete();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The requests start again here, but the adapter notify and the end of the spinner happen
        // at once, before any reply, because the new data arrives later through mHandler.
        initData();
        if (mineHomeAdapter != null) {
            mineHomeAdapter.notifyDataSetChanged();
        }
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the activity's window.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // 关注功能开始
    private void setPostRequest(TfbAddBean bean) {
        // Turns the bean into JSON with Gson and POSTs it as application/json; this request
        // carries no token header.
        OkHttpClient okHttpClient = new OkHttpClient();
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        final Request request = new Request.Builder()
                .url("http://203.0.113.10:8009/v1/nk/tfb0010/").post(body)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mTfbHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Gson gson = new GsonBuilder().serializeNulls().create();
                // Any exception while parsing the reply, as well as a null result or a code other
                // than 1, ends as failure 0.
                try {
                    TfbAddSuccessBean result = gson.fromJson(json, TfbAddSuccessBean.class);
                    if (result != null) {
                        if (result.getCode() == 1) {
                            // 返回主线程更新数据
                            mTfbHandler.sendEmptyMessage(1);
                        } else {
                            mTfbHandler.sendEmptyMessage(0);
                        }
                    } else {
                        mTfbHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    mTfbHandler.sendEmptyMessage(0);
                }
            }
        });
    }
    // 关注功能结束

    // 取消关注
    private void setDeleteRequest(String token, String tfb0010Id) {
        // Deletes one follow record by putting its id in the path; success sends what 2 so the
        // label goes back to the follow text.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("http://203.0.113.10:8009/v1/nk/tfb0010/" + tfb0010Id)
                .addHeader("token", token)
                .delete()
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mTfbHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                TfbAddSuccessBean result = JsonUtil.fromJson(json, TfbAddSuccessBean.class);
                if (result != null && result.getCode() == 1) {
                    mTfbHandler.sendEmptyMessage(2);
                } else {
                    mTfbHandler.sendEmptyMessage(0);
                }
            }
        });
    }


    // 拿取关注列表，判定是否已关注
    public void getTfbList(String token, String userId, String releaserUserId) {
        // Asks for records where the signed-in user follows the publisher. Normally zero or one
        // record comes back, and the first one drives unfollow.
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();//存放参数的
        params.put("followPonper", userId);
        params.put("beFollowPonper", releaserUserId);
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tfb0010/", params);
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mTfbListHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                FtbListBean ftbListBean = JsonUtil.fromJson(json, FtbListBean.class);
                if (ftbListBean != null && ftbListBean.getCode() == 1) {
                    // Assigned on the callback thread before the message is sent, so the handler
                    // and the click listener see the new list.
                    ftbList = ftbListBean.getData().getDataList();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = json;
                    mTfbListHandler.sendMessage(message);
                } else {
                    mTfbListHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    // 拿取关注与被关注数量
    public void getTfbNumberList(String token, String releaserUserId, String type) {
        // Type "0" filters by follower (whom the publisher follows), and any other value filters
        // by followee (the publisher's fans).
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<>();//存放参数的
        // 0-关注列表，1-被关注列表
        if ("0".equals(type)) {
            params.put("followPonper", releaserUserId);
        } else {
            params.put("beFollowPonper", releaserUserId);
        }
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tfb0010/", params);
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mTfbNumberHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                FtbListBean ftbListBean = JsonUtil.fromJson(json, FtbListBean.class);
                if (ftbListBean != null && ftbListBean.getCode() == 1) {
                    if ("0".equals(type)) {
                        // The count comes from the reply's total, not the list size; for example,
                        // a total of 3 becomes the text "3".
                        ftbFollowNumber = "" + ftbListBean.getData().getTotal();
                    } else {
                        ftbBeFollowNumber = "" + ftbListBean.getData().getTotal();
                    }
                    Message message = new Message();
                    message.what = 1;
                    message.obj = json;
                    mTfbNumberHandler.sendMessage(message);
                } else {
                    mTfbNumberHandler.sendEmptyMessage(0);
                }
            }
        });
    }


}
