/*
 * Shows one task's details and drives the worker's side of it: loading the steps, signing up,
 * cancelling, submitting proof screenshots and info, sharing, and saving QR images. Startup reads
 * the intent extras. It either builds rows from locally stored draft tables (preview) or fetches
 * the task from the server and then fetches the current user's own record for that task. Every
 * network call runs through OkHttp on a background thread and reports back to a Handler created on
 * the main thread, with what 0 for failure and 1 for success; only those handlers touch views.
 * Submission is chained: images are uploaded first, and the commit request is sent only after that
 * succeeds, reusing a URL and token stored in fields.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greenbean.ReleaseTaskBean;
import com.task.dalia.newknow.greenbean.TmbTaskBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.CommitTaskBean;
import com.task.dalia.newknow.model.DelFileBean;
import com.task.dalia.newknow.model.LoginUpdateBean;
import com.task.dalia.newknow.model.Tmb0010VListBean;
import com.task.dalia.newknow.model.Tmt0010ListBean;
import com.task.dalia.newknow.ui.adapter.TaskDetailsRecycleAdapter;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.imagebase.GlideImageLoader;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.util.CircleImageView;
import com.task.dalia.newknow.util.DialogUtil;
import com.task.dalia.newknow.util.ImageTool;
import com.task.dalia.newknow.util.JsonUtil;
import com.task.dalia.newknow.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 新知任务明细
 */
public class TaskDetailsActivity extends BaseActivity {
    private RelativeLayout singUp, cancelTask, examineManager,exStatusLayout;
    private LinearLayout callMe, followMe, signUped, signUping;
    private TextView shopId, hourEx, hourCommit, statusShow, titleName,
                     titleText, taskCreateBy, taskContest, taskType, rewardName, price,
            appName, personNum, surplusNum;
    private ImageView backButton;
    /**
     * Copied from row 0 in mHandlerTmb0020 before the personal record is requested, so
     * mTaskHandler always has it when deciding whether status "4" may sign up again.
     */
    private int surplusNumber;//剩余任务数
    private RelativeLayout toUserHome, commitTask;
    private RecyclerView recyclerView;
    /**
     * Rows of the task; row 0 also carries the header fields (title, price, creator and so on).
     * The server list in setGetRequest replaces it wholesale, or preview mode fills it from local
     * drafts. Readers check its size before touching row 0.
     */
    private List<Tmb0010VListBean.DataBean.DataListBean> data;
    private TaskDetailsRecycleAdapter adapterHome;
    /**
     * Shared by every request: created just before a request starts and closed by the matching
     * handler. A new request overwrites the reference, so only the latest dialog is tracked.
     */
    private Dialog loadingDialog;
    /**
     * Adapter position of the last add-image click; onActivityResult tags the picked file with it
     * so a later delete at that position can find it.
     */
    private int clickPosition;
    /**
     * Server id of the task, taken from row 0 once details arrive. It is used in the sign-up,
     * cancel and commit URLs, the upload folder and the personal-record query, and it stays null
     * until then and throughout preview mode.
     */
    private String taskId;
    /**
     * tmb0010Id and taskIdNumber come from the intent extras and decide which query setGetRequest
     * sends; taskNumber is row 0's task id, embedded in the share text.
     */
    private String tmb0010Id = "", taskNumber = "", taskIdNumber = "";
    private ImagePicker imagePicker;
    private LoginUpdateBean cancelBean = new LoginUpdateBean();
    private CommitTaskBean commitTaskBean = new CommitTaskBean();
    private CircleImageView me_login_iv_head;
    /**
     * Creator avatar URL; replaced by row 0's photo URL once details load and then handed to the
     * round head image.
     */
    String strURL = "https://static.images.example/wp-content/uploads/2018/03/ee267773-9557-4e74-bf84-7a9dc6bc2854.jpg";
    ArrayList<ImageItem> saveImages = null;//图片选中的list
    /**
     * Only element 0 is read: its status drives the sign-up and review views and gates the step
     * actions, which all need status "0".
     */
    private List<Tmt0010ListBean.DataBean.DataListBean> mineTaskList = new ArrayList<>();//个人任务列表
    /**
     * userId and token are cached from the first locally stored user when details are requested;
     * the commit click refreshes token before uploading. Both stay empty strings until then.
     */
    private String userId = "";
    private String token = "";
    /**
     * Picked proof images, each tagged with the adapter position it belongs to. Its size is
     * compared with the adapter's imgTotal before a commit is allowed, and uploadImages sends
     * every entry.
     */
    private List<DelFileBean> fileList = new ArrayList<>();
    private int fileNumber = 0;
    /**
     * Built by the commit click before uploading images, then read by mImgHandler once the upload
     * succeeds, because the upload callback receives no URL of its own.
     */
    private String commitTaskUrl = "";
    public static String writeInfo = "";
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN = 2;
    /**
     * Written by the download thread inside getBitmap and read after join; static because
     * getBitmap is static.
     */
    private static Bitmap bitmap;

    @SuppressLint("HandlerLeak")
    private Handler mSaveImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_SUCCESS:
                    ToastUtil.show(TaskDetailsActivity.this,
                        "图片保存成功,请到相册查找");
                    break;
                case SAVE_FAILURE:
                    ToastUtil.show(TaskDetailsActivity.this,
                        "图片保存失败,请稍后再试...");
                    break;
                case SAVE_BEGIN:
                    ToastUtil.show(TaskDetailsActivity.this, "开始保存图片...");
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandlerTmb0020 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(TaskDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
                break;
                case 1: {
                    // The header is filled only when a first row exists; the adapter is still
                    // attached and the personal record still requested otherwise, with taskId
                    // unchanged.
                    if (data.size() > 0 && data.get(0) != null) {
                        taskId = data.get(0).getId();
                        rewardName.setText(data.get(0).getTaskTitle());
                        price.setText(String.valueOf(data.get(0).getTaskPrice()));
                        // Task type codes "0" to "11" map to fixed labels; any other code leaves
                        // the label's previous text in place.
                        switch (data.get(0).getTaskType()) {
                            case "0":
                                taskType.setText("下载任务");
                                break;
                            case "1":
                                taskType.setText("账号注册");
                                break;
                            case "2":
                                taskType.setText("认证绑卡");
                                break;
                            case "3":
                                taskType.setText("电商相关");
                                break;
                            case "4":
                                taskType.setText("简单关注");
                                break;
                            case "5":
                                taskType.setText("简单转发");
                                break;
                            case "6":
                                taskType.setText("简单投票");
                                break;
                            case "7":
                                taskType.setText("简单采集");
                                break;
                            case "8":
                                taskType.setText("担保任务");
                                break;
                            case "9":
                                taskType.setText("其他任务");
                                break;
                            case "10":
                                taskType.setText("浏览广告");
                                break;
                            case "11":
                                taskType.setText("转发任务");
                                break;
                        }
                        appName.setText(data.get(0).getAppName());
                        personNum.setText(String.valueOf(data.get(0).getEndNum()));
                        // Saved here, before getMineTaskList runs, so the status "4" branch of
                        // mTaskHandler can compare against it.
                        surplusNumber = data.get(0).getSurplusNum();
                        surplusNum.setText(String.valueOf(data.get(0).getSurplusNum()));
                        hourEx.setText(data.get(0).getExamineHour());
                        taskContest.setText(data.get(0).getTaskContest());
                        hourCommit.setText(data.get(0).getLimitHour());
                        taskCreateBy.setText(data.get(0).getCreateByName());
                        shopId.setText(data.get(0).getCreateBy());
                        strURL = data.get(0).getCreateByPhoto();
                        taskNumber = data.get(0).getTaskId();
                        me_login_iv_head.setImageURL(strURL);
                        // The creator viewing their own task gets neither sign-up state; the
                        // review button opens the management page for this task's id instead.
                        if(userId.equals(data.get(0).getCreateBy())){
                            singUp.setVisibility(View.GONE);
                            signUped.setVisibility(View.GONE);
                            examineManager.setVisibility(View.VISIBLE);
                            examineManager.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tmb0010Id", taskId);
                                    openActivity(ExamineTaskActivity.class, bundle);

                                }
                            });
                        }
                    }
                    // These adapter counters are static, so values left by a previously shown task
                    // would otherwise remain when this adapter is attached.
                    TaskDetailsRecycleAdapter.imgTotal = 0;
                    TaskDetailsRecycleAdapter.infoPosition = 0;
                    recyclerView.setAdapter(adapterHome);
                    adapterHome.notifyDataSetChanged();
                    // The personal record is requested only after taskId is set above, because the
                    // query filters by it.
                    getMineTaskList(token,taskId,userId);
                }
                break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(TaskDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
                break;
                case 1: {
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    singUp.setVisibility(View.GONE);
                    signUped.setVisibility(View.VISIBLE);
                    initView();
                }
                break;
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler mCommitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(TaskDetailsActivity.this, "请求失败，请重新提交！", Toast.LENGTH_SHORT).show();
                }
                break;
                case 1: {
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(TaskDetailsActivity.this, "提交成功，等待审核！", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mCloseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(TaskDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
                break;
                case 1: {
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    singUp.setVisibility(View.VISIBLE);
                    signUped.setVisibility(View.GONE);
                    finish();
                }
                break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mTaskHandler = new Handler() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(TaskDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
                break;
                case 1: {
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    if(data.size() > 0 && !userId.equals(data.get(0).getCreateBy())){
                        if (mineTaskList.size() > 0) {
                            // Status codes: "0" (signed up, working) shows the signed-up bar; "1",
                            // "2" and "3" show a coloured label (under review, passed, not passed)
                            // and hide both bars. "4" offers sign-up again only while
                            // surplusNumber > 0: with 3 left the button shows, with 0 both bars
                            // hide. Any other code changes nothing.
                            switch (mineTaskList.get(0).getTaskStatus()) {
                                case "0":
                                    exStatusLayout.setVisibility(View.GONE);
                                    singUp.setVisibility(View.GONE);
                                    signUped.setVisibility(View.VISIBLE);
                                    break;
                                case "1":
                                    exStatusLayout.setVisibility(View.VISIBLE);
                                    statusShow.setText("审核中");
                                    statusShow.setTextColor(getResources().getColor(R.color.app_yellow));
                                    singUp.setVisibility(View.GONE);
                                    signUped.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    exStatusLayout.setVisibility(View.VISIBLE);
                                    statusShow.setText("已通过");
                                    statusShow.setTextColor(getResources().getColor(R.color.app_green));
                                    singUp.setVisibility(View.GONE);
                                    signUped.setVisibility(View.GONE);
                                    break;
                                case "3":
                                    exStatusLayout.setVisibility(View.VISIBLE);
                                    statusShow.setText("未通过");
                                    statusShow.setTextColor(getResources().getColor(R.color.red));
                                    singUp.setVisibility(View.GONE);
                                    signUped.setVisibility(View.GONE);
                                    break;
                                case "4":
                                    if(surplusNumber > 0) {
                                        exStatusLayout.setVisibility(View.GONE);
                                        singUp.setVisibility(View.VISIBLE);
                                        signUped.setVisibility(View.GONE);
                                    }else{
                                        singUp.setVisibility(View.GONE);
                                        signUped.setVisibility(View.GONE);
                                    }
                                    break;
                            }
                        }
                    }
                }
                break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(TaskDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
                break;
                case 1: {
                    commitTaskResult(commitTaskUrl, token);
                }
                break;
            }
        }
    };

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_task_details_activity);
        initView();
    }

    @Override
    public void onDestroy() {
        // Dismisses a loading dialog left open by an unanswered request, so it does not outlive
        // the finished activity's window.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /*初始化View*/
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initView() {

        /*
         * 设置图片加载器
         */
        imagePicker = ImagePicker.getInstance();
        // Binds every view and listener, then loads data. It runs from onCreate and again after a
        // successful sign-up, so running twice must be harmless: listeners are replaced and data
        // is reset to an empty list before reloading.
        imagePicker.setImageLoader(new GlideImageLoader());

        rewardName = (TextView) findViewById(R.id.rewardName);
        price = (TextView) findViewById(R.id.price);
        taskType = (TextView) findViewById(R.id.taskType);
        appName = (TextView) findViewById(R.id.appName);
        personNum = (TextView) findViewById(R.id.personNum);
        surplusNum = (TextView) findViewById(R.id.surplusNum);
        hourEx = (TextView) findViewById(R.id.hourEx);
        taskContest = (TextView) findViewById(R.id.taskContest);
        hourCommit = (TextView) findViewById(R.id.hourCommit);
        taskCreateBy = (TextView) findViewById(R.id.taskCreateBy);
        shopId = (TextView) findViewById(R.id.shopId);
        me_login_iv_head = (CircleImageView) findViewById(R.id.me_login_iv_head);

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("任务详情");
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("分享任务");
        // The share action reads taskNumber and userId at click time, so before details load the
        // task number part is still empty.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTask(0);
            }
        });
        statusShow = (TextView) findViewById(R.id.statusShow);
        singUp = (RelativeLayout) findViewById(R.id.singUp);
        // Looks up the locally stored user on each click; with no stored user the click does
        // nothing. The sign-up URL carries taskId, which is null until details have loaded, and
        // the user id.
        singUp.setOnClickListener(view -> {
            DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
            List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
            if (userList != null && userList.size() > 0) {
                loadingDialog = WeiboDialogUtils.createLoadingDialog(TaskDetailsActivity.this, "加载中...");
                String getTaskUrl = "http://203.0.113.10:8009/v1/nk/tmb0010/getTask?taskId=" + taskId + "&userId=" + userList.get(0).getUserId();
                setGetTaskRequest(getTaskUrl, userList.get(0).getToken());
            }
        });
        cancelTask = (RelativeLayout) findViewById(R.id.cancelTask);
        exStatusLayout = (RelativeLayout) findViewById(R.id.exStatusLayout);
        examineManager = (RelativeLayout) findViewById(R.id.examineManager);
        // Same local-user check as sign-up; the close request carries only taskId in the URL, and
        // identity travels in the token header.
        cancelTask.setOnClickListener(view -> {
            DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
            List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
            if (userList != null && userList.size() > 0) {
                loadingDialog = WeiboDialogUtils.createLoadingDialog(TaskDetailsActivity.this, "加载中...");
                String closeTaskUrl = "http://203.0.113.10:8009/v1/nk/tmb0010/closeTask?taskId=" + taskId;
                setCancelTaskRequest(closeTaskUrl, userList.get(0).getToken());
            }
        });
        commitTask = (RelativeLayout) findViewById(R.id.commitTask);
        commitTask.setOnClickListener(view -> {
            // The info input is found in the list child at the adapter's infoPosition index;
            // getChildAt counts only children currently attached to the list.
            View infoItemView = recyclerView.getChildAt(TaskDetailsRecycleAdapter.infoPosition);
            EditText infoEditText = (EditText) infoItemView.findViewById(R.id.write_edittext);
            LinearLayout write_info_layout = (LinearLayout) infoItemView.findViewById(R.id.write_info_layout);

            // Every required screenshot must be picked: the number of picked files has to equal
            // the adapter's imgTotal. For example, 2 required and 1 picked stops here with a
            // toast.
            if (fileList.size() == TaskDetailsRecycleAdapter.imgTotal) {
                // When the info section is visible its text must be non-empty; when it is hidden
                // the commit proceeds and sends whatever the field holds.
                if (write_info_layout.getVisibility() == View.VISIBLE) {
                    if (!"".equals(infoEditText.getText().toString())) {
                        /*判断本地是否存在登录用户*/
                        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
                        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
                        if (userList != null && userList.size() > 0) {
                            loadingDialog = WeiboDialogUtils.createLoadingDialog(TaskDetailsActivity.this, "加载中...");
                            // URL and token are kept in fields because the commit request is sent
                            // later from mImgHandler, after the upload succeeds; the info text is
                            // URL-encoded with Uri.encode.
                            commitTaskUrl = "http://203.0.113.10:8009/v1/nk/tmb0010/commitTask?taskId=" + taskId + "&userId=" + userList.get(0).getUserId() + "&info=" + Uri.encode(infoEditText.getText().toString());
                            token = userList.get(0).getToken();
                            uploadImages(userList.get(0).getToken(), userList.get(0).getUserId());
                        }
                    } else {
                        Toast.makeText(TaskDetailsActivity.this, "收集信息不可以为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    /*判断本地是否存在登录用户*/
                    DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
                    List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
                    if (userList != null && userList.size() > 0) {
                        loadingDialog = WeiboDialogUtils.createLoadingDialog(TaskDetailsActivity.this, "加载中...");
                        commitTaskUrl = "http://203.0.113.10:8009/v1/nk/tmb0010/commitTask?taskId=" + taskId + "&userId=" + userList.get(0).getUserId() + "&info=" + Uri.encode(infoEditText.getText().toString());
                        token = userList.get(0).getToken();
                        uploadImages(userList.get(0).getToken(), userList.get(0).getUserId());
                    }
                }
            } else {
                Toast.makeText(TaskDetailsActivity.this, "收集截图不可以为空！", Toast.LENGTH_SHORT).show();
            }
        });
        signUped = (LinearLayout) findViewById(R.id.signUped);
        signUping = (LinearLayout) findViewById(R.id.signUping);
        toUserHome = (RelativeLayout) findViewById(R.id.toUserHome);
        toUserHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // data is empty before details arrive or when the server returned no rows; the
                // profile page needs row 0's creator and user ids.
                if (data.isEmpty()) return;
                Bundle bundle = new Bundle();
                bundle.putString("releaserUserId", data.get(0).getCreateBy());
                bundle.putString("infoId", data.get(0).getUserId());
                openActivity(MineHomePageActivity.class, bundle);
            }
        });
        followMe = (LinearLayout) findViewById(R.id.followMe);
        followMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isEmpty()) return;
                Bundle bundle = new Bundle();
                bundle.putString("releaserUserId", data.get(0).getCreateBy());
                bundle.putString("infoId", data.get(0).getUserId());
                openActivity(MineHomePageActivity.class, bundle);
            }
        });
        callMe = (LinearLayout) findViewById(R.id.callMe);
        // Opens a contact dialog; it does not depend on loaded data.
        callMe.setOnClickListener(view -> DialogUtil.showAlterDialog(TaskDetailsActivity.this));
        // initDate must run before the preview branch below, which attaches an adapter to
        // recyclerView.
        initDate();
        Bundle bundle = getIntent().getExtras();
        // Reset on every run of initView so rows from an earlier load are not kept.
        data = new ArrayList<>();
        // Missing extras are treated as an empty bundle, so the ids read below become null and
        // setGetRequest falls back to the taskId query.
        if (bundle == null) {
            bundle = new Bundle();
        }
        tmb0010Id = bundle.getString("tmb0010Id");
        taskIdNumber = bundle.getString("taskIdNumber");
        String preview = bundle.getString("type");
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        // Preview mode builds rows from locally saved draft tables instead of the server. Each
        // step record becomes one row, with the shared fields copied from the first release
        // record; parseDouble and parseInt throw NumberFormatException if the stored price or
        // count is not numeric. No click callback is installed and the header stays unfilled.
        if ("preview".equals(preview)) {
            List<TmbTaskBean> tmbTaskBeans = daoSession.loadAll(TmbTaskBean.class);
            List<ReleaseTaskBean> releaseTaskBeanList = daoSession.loadAll(ReleaseTaskBean.class);
            if (releaseTaskBeanList != null && releaseTaskBeanList.size() > 0) {
                if (tmbTaskBeans != null) {
                    for (int i = 0; i < tmbTaskBeans.size(); i++) {
                        Tmb0010VListBean.DataBean.DataListBean dataListBean =
                                new Tmb0010VListBean.DataBean.DataListBean();
                        dataListBean.setAppName(releaseTaskBeanList.get(0).getTaskName());
                        dataListBean.setTaskTitle(releaseTaskBeanList.get(0).getTaskTitle());
                        dataListBean.setTaskContest(releaseTaskBeanList.get(0).getTaskContest());
                        dataListBean.setCommitTime(releaseTaskBeanList.get(0).getCommitTimeText());
                        dataListBean.setExamineHour(releaseTaskBeanList.get(0).getLimitTimeText());
                        dataListBean.setRepeatFlag(releaseTaskBeanList.get(0).getRepeatText());
                        dataListBean.setTaskPrice(Double.parseDouble(releaseTaskBeanList.get(0).getExPrice()));
                        dataListBean.setTaskTotal(Integer.parseInt(releaseTaskBeanList.get(0).getTaskNumber()));
                        dataListBean.setStepExplain(tmbTaskBeans.get(i).getStepExplain());
                        dataListBean.setStepType(tmbTaskBeans.get(i).getStepType());
                        dataListBean.setTaskUrl(tmbTaskBeans.get(i).getTaskUrl());
                        dataListBean.setRemarks(tmbTaskBeans.get(i).getRemarks());
                        data.add(dataListBean);
                    }
                    adapterHome = new TaskDetailsRecycleAdapter(data, TaskDetailsActivity.this);

                    recyclerView.setAdapter(adapterHome);
                    adapterHome.notifyDataSetChanged();
                }
            }
        } else {
            /*判断本地是否存在登录用户*/
            List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
            if (userList != null && userList.size() > 0) {
                loadingDialog = WeiboDialogUtils.createLoadingDialog(TaskDetailsActivity.this, "加载中...");
                userId = userList.get(0).getUserId();
                token = userList.get(0).getToken();
                setGetRequest(taskIdNumber,tmb0010Id, userList.get(0).getToken());
            }
        }

    }
    //分享
    private void shareTask(int request) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Share text: taskNumber wrapped in "$" marks, then a fixed message ending in a download
        // address whose code parameter is the current userId.
        sendIntent.putExtra(Intent.EXTRA_TEXT,new StringBuilder().append("$").append(taskNumber).
                append("$\u9ede\uffe1\u64ca\u2606\u93c8\u30d0\u63a5\uff0c\u518d\u9009\u62e9\u700f\u89bd\u2192\u5650\u5491\u959e\u30fd\uff1b\u6216\u5fa9\u305a\u25a0\u6ddb\u8fd9\u53e5\u8bdd\u540e\u6253\u5f00\u65b0\u77e5\u2121\u5e6b\u3002\u65b0\u77e5\u5e2e\u4e0b\u8f7d\u5730\u5740\uff1ahttp://app.example/#/?code=").append(userId).toString());
        sendIntent.setType("text/*");//分享出去的类型
        // The chooser lists every installed app that accepts a text share.
        startActivity(Intent.createChooser(sendIntent, "分享到"));
    }


    /*获取图片列表*/
    private void getImage() {
        imagePicker.setImageLoader(new GlideImageLoader());
        // Each add-image click picks exactly one screenshot for one step; request code 100 is
        // matched in onActivityResult.
        imagePicker.setMultiMode(false);//设置为单图模式
        Intent intent = new Intent(TaskDetailsActivity.this, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, saveImages);
        startActivityForResult(intent, 100);
    }

    /*图片选择*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's own result code is handled. For request 100 the first picked image is
        // decoded as a preview for the step at clickPosition and its file is recorded under that
        // position. Picking twice for one step adds a second entry, and a delete removes all
        // entries for that position.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                saveImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                Bitmap bm = BitmapFactory.decodeFile(saveImages.get(0).path);
                adapterHome.setImages(bm, clickPosition);
                if (saveImages != null && saveImages.size() > 0) {
                    Uri uri = Uri.parse(saveImages.get(0).path);
                    fileNumber++;
                    // The file is resolved from the picked path and tagged with clickPosition so
                    // delImgOnClick can remove it by position.
                    fileList.add(new DelFileBean(clickPosition, ImageTool.uriToFile(uri, TaskDetailsActivity.this)));
                }
            } else {
                Toast.makeText(TaskDetailsActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*初始化数据*/
    private void initDate() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        //禁止滑动
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Fetches the task rows sorted by tmb0020Sort ascending. A non-empty tmb0010Id wins: id "a1"
     * sends id=a1, while a null or empty value sends taskId=taskIdNumber instead.
     */
    public void setGetRequest(String taskIdNumber, String tmb0010Id, String token) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, String> params = new HashMap<>();
        if (!"".equals(tmb0010Id) && tmb0010Id != null) {
            params.put("id", tmb0010Id);
        } else {
            params.put("taskId", taskIdNumber);
        }
        params.put("sortField", "tmb0020Sort");
        params.put("sortOrder", "ascend");

        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmb0010V/", params);
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).addHeader("token", token).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandlerTmb0020.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This callback runs on an OkHttp thread. data and adapterHome are replaced here,
                // but installing the click callback is posted to the list and the header update
                // goes to mHandlerTmb0020, both on the main thread. A response whose code is not
                // 1, or that does not parse, counts as failure.
                String json = response.body().string();
                Tmb0010VListBean tmb0010VListBean = JsonUtil.fromJson(json, Tmb0010VListBean.class);
                if (tmb0010VListBean != null && tmb0010VListBean.getCode() == 1) {
                    data = tmb0010VListBean.getData().getDataList();
                    adapterHome = new TaskDetailsRecycleAdapter(data, TaskDetailsActivity.this);

                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Step callbacks: all except logo viewing and image deletion require
                            // the user's record to have status "0", the signed-up state in
                            // mTaskHandler.
                            adapterHome.setOnclick(new TaskDetailsRecycleAdapter.ClickInterface() {
                                @Override
                                public void onButtonClick(View v, int pos) {//点击跳转链接
                                    if(mineTaskList.size() > 0 && "0".equals(mineTaskList.get(0).getTaskStatus())){
                                        // Step link: an empty value shows a hint to use the QR
                                        // code. Only values starting with "http" (so https too)
                                        // open in a viewer; anything else gets the same hint.
                                        if ("".equals(data.get(pos).getTaskUrl())) {
                                            Toast.makeText(TaskDetailsActivity.this, "任务链接为空，请根据二维码进行跳转！", Toast.LENGTH_SHORT).show();
                                        }else {
                                            if(data.get(pos).getTaskUrl().startsWith("http")) {
                                                Uri uri = Uri.parse(data.get(pos).getTaskUrl());
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(intent);
                                            }else {
                                                Toast.makeText(TaskDetailsActivity.this, "任务链接不正确，请根据二维码进行跳转！", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }else{
                                        Toast.makeText(TaskDetailsActivity.this, "领取任务后才可以做任务！", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void addImgOnClick(View v, int pos) {
                                    if(mineTaskList.size() > 0 && "0".equals(mineTaskList.get(0).getTaskStatus())){
                                        clickPosition = pos;
                                        getImage();
                                    }else{
                                        Toast.makeText(TaskDetailsActivity.this, "领取任务后才可以做任务！", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void delImgOnClick(View v, int pos) {
                                    // Removes every picked file tagged with this position, then
                                    // clears the preview in the adapter; removeIf needs API level
                                    // 24.
                                    fileList.removeIf(f -> f.getFileOpistion() == pos);
                                    fileNumber = fileNumber - 1;
                                    adapterHome.delImages(pos);

                                }

                                @Override
                                public void logoImgOnClick(View v, int pos,String url) {
                                    Intent intent = new Intent(TaskDetailsActivity.this, SpaceImageDetailActivity.class);
                                    intent.putExtra("imgUrl",url);
                                    startActivity(intent);
                                }

                                @Override
                                public void qrCodeImgOnClick(View v, int pos,String url) {
                                    if(mineTaskList.size() > 0 && "0".equals(mineTaskList.get(0).getTaskStatus())) {
                                        Intent intent = new Intent(TaskDetailsActivity.this, SpaceImageDetailActivity.class);
                                        intent.putExtra("imgUrl", url);
                                        startActivity(intent);
                                    }else{
                                        Toast.makeText(TaskDetailsActivity.this, "领取任务后才可以做任务！", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void qrCodeImgSaveOnClick(View v, int pos,String url) {
                                    if(mineTaskList.size() > 0 && "0".equals(mineTaskList.get(0).getTaskStatus())) {
                                        // The download and save run off the main thread;
                                        // url2bitmap itself blocks on getBitmap's join.
                                        new Thread(() -> url2bitmap(url)).start();
                                    }else{
                                        Toast.makeText(TaskDetailsActivity.this, "领取任务后才可以做任务！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                    Message message = new Message();
                    message.what = 1;
                    message.obj = json;
                    mHandlerTmb0020.sendMessage(message);
                } else {
                    mHandlerTmb0020.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Builds url + "?" + key=value pairs each followed by "&", then drops the last character: the
     * trailing "&", or the "?" when params is empty. {createBy=u1, taskId=t9} yields
     * "...?createBy=u1&taskId=t9" in HashMap order, which is unspecified. Values are not
     * URL-encoded.
     */
    private String appendParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Sign-up call: code 1 in the JSON means success, while any other code or an unparseable body
     * means failure. The parsed result lands in cancelBean, which the cancel call also writes.
     */
    public void setGetTaskRequest(String url, String token) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).addHeader("token", token).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                cancelBean = JsonUtil.fromJson(json, LoginUpdateBean.class);
                if (cancelBean != null) {
                    if (cancelBean.getCode() == 1) {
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
     * Close-task call with the same success rule as sign-up; it reports to mCloseHandler.
     */
    public void setCancelTaskRequest(String url, String token) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).addHeader("token", token).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mCloseHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                cancelBean = JsonUtil.fromJson(json, LoginUpdateBean.class);
                if (cancelBean != null) {
                    if (cancelBean.getCode() == 1) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = json;
                        mCloseHandler.sendMessage(message);
                    } else {
                        mCloseHandler.sendEmptyMessage(0);
                    }
                } else {
                    mCloseHandler.sendEmptyMessage(0);
                }
            }
        });
    }
    /*
    获取个人任务列表
     */
    public void getMineTaskList(String token,String taskId,String userId) {
        // Asks for this user's record for this task. On success mineTaskList is replaced on the
        // OkHttp thread before mTaskHandler is messaged, so the handler reads the new list.
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, String> params = new HashMap<>();
        params.put("createBy", userId);
        params.put("taskId", taskId);
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmt0010/", params);
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).addHeader("token", token).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mTaskHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Tmt0010ListBean taskListBean = JsonUtil.fromJson(json, Tmt0010ListBean.class);
                if (taskListBean != null && taskListBean.getCode() == 1) {
                    mineTaskList = taskListBean.getData().getDataList();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = json;
                    mTaskHandler.sendMessage(message);
                } else {
                    mTaskHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Final submission, sent only after uploadImages succeeds; only taskId, userId and info travel
     * in the URL.
     */
    public void commitTaskResult(String url, String token) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).addHeader("token", token).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mCommitHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                commitTaskBean = JsonUtil.fromJson(json, CommitTaskBean.class);
                if (commitTaskBean != null) {
                    if (commitTaskBean.getCode() == 1) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = json;
                        mCommitHandler.sendMessage(message);
                    } else {
                        mCommitHandler.sendEmptyMessage(0);
                    }
                } else {
                    mCommitHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /*
        提交任务图片
         */
    public void uploadImages(String token, String userId) {
        // Sends one multipart POST with a folder field "commit/<taskId>/<userId>" (taskId "t9" and
        // userId "u1" give "commit/t9/u1"), an allowed-format field, and every picked file as a
        // "files" part. Each file is declared image/png whatever its real format. With no picked
        // files only the two fields are sent. A code-1 answer triggers commitTaskResult through
        // mImgHandler.
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<String, String> params = new HashMap<>();
        params.put("folder", "commit/" + taskId + "/" + userId);
        params.put("autFormat", ".png,.jpg");
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //上传图片
        if (fileList != null) {
            for (DelFileBean f : fileList) {
                bodyBuilder.addFormDataPart("files", f.getFile().getName(),
                        RequestBody.create(MediaType.parse("image/png"), f.getFile()));
            }

        }
        Request request = new Request.Builder()
                .url("http://203.0.113.10:8804/v1/oss/filerecord/notRouteOfFiles")
                .addHeader("token", token)
                .post(bodyBuilder.build())
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mImgHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                LoginUpdateBean uploadBean = JsonUtil.fromJson(json, LoginUpdateBean.class);
                if (uploadBean != null && uploadBean.getCode() == 1) {
                    mImgHandler.sendEmptyMessage(1);
                } else {
                    mImgHandler.sendEmptyMessage(0);
                }


            }
        });
    }
    /**
     * 保存二维码
     */
    public void url2bitmap(String url) {
        // Runs on a worker thread. A null bitmap from a bad URL or failed download ends silently,
        // while exceptions, including an interrupted join in getBitmap, show a failure toast on
        // the UI thread.
        try {
            Bitmap bm = getBitmap(url);
            if (bm != null) {
                save2Album(bm, url);
            }
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(TaskDetailsActivity.this,
                            "保存失败,请点击图片放大进行截图！");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Downloads and decodes on a new thread and joins it, so the caller blocks until the download
     * finishes. The result passes through the static bitmap field, cleared first so a failed
     * download returns null instead of an earlier image.
     */
    public static Bitmap getBitmap(String url) throws InterruptedException {
        bitmap = null;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageurl = null;
                try {
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();

                    // decodeStream returns null when the bytes are not a decodable image, which
                    // url2bitmap treats as nothing to save.
                    bitmap = BitmapFactory.decodeStream(is);

                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
        thread.join();
        return bitmap;
    }


    /**
     * Writes the bitmap as JPEG at quality 100 into a new folder under external storage, named
     * from the current time in milliseconds.
     */
    private void save2Album(Bitmap bitmap, String picUrl) {
        final File appDir = new File(Environment
                .getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        //获取url最后一个"/"后面的字符串
        String[] temp = picUrl.split("/");
        // split drops trailing empty strings, so a URL ending in ".../qr/" yields "qr", while
        // ".../qr/abc.jpg" yields "abc.jpg".
        String fileName = temp[temp.length - 1];
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Success is announced only after the stream has been flushed and closed.
            onSaveSuccess(file);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(TaskDetailsActivity.this,
                            "保存失败,请点击图片放大进行截图！");
                }
            });
            e.printStackTrace();
        }
    }


    private void onSaveSuccess(final File file) {
        // Called from the worker thread, so it hops to the UI thread; the media-scanner broadcast
        // asks the system to index the new file so gallery apps can list it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(file)));
                ToastUtil.show(TaskDetailsActivity.this,
                        "保存成功");
            }
        });

    }
}
