/*
 * Hosts three bottom tabs. Tab 0 is the task list inside homeLayout, while tabs 1 and 2 are
 * MoreFragment and MeFragment, created on demand inside fragmentLayout. The task list pages
 * through tmb0010 tasks with taskStatus "1", PAGE_COUNT per page. onRefresh resets pageNum to 1,
 * onLoadingMore advances it while fewer than total rows are shown, and loadTaskList then
 * getTaskList fetch the page with the first stored user's token. Replies return through mHandler,
 * which replaces or extends mDatas, notifies the adapter and stops both the swipe and load-more
 * indicators.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.TaskListBean;
import com.task.dalia.newknow.ui.adapter.TaskHallAdapter;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.fragment.MeFragment;
import com.task.dalia.newknow.ui.fragment.MoreFragment;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.ui.widget.LoadMoreListView;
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

/**
 * 主页面：底部三个标签（首页、推广、我的），首页为任务大厅
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnRefreshListener {

    private LinearLayout homeLayout;
    private FrameLayout fragmentLayout;
    private TextView titleName;
    private TextView tabHome, tabMore, tabMe;
    private MoreFragment moreFragment;
    private MeFragment meFragment;
    private SwipeRefreshLayout mSwipeLayout;
    private LoadMoreListView loadMoreListView;
    private View header;
    private TaskHallAdapter taskHallAdapter;
    /**
     * Handed once to TaskHallAdapter and changed in place by clear and addAll, so the adapter
     * always sees the current rows.
     */
    private List<TaskListBean.DataBean.DataListBean> mDatas = new ArrayList<>();
    /**
     * The latest page from the server, written on the callback thread before message 1 and
     * appended by the handler.
     */
    private List<TaskListBean.DataBean.DataListBean> pageList;
    private final int PAGE_COUNT = 10;
    /**
     * 1-based number of the page last requested; it is rolled back on failure so the next load
     * asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Total row count reported by the server. It starts at 0, so onLoadingMore requests nothing
     * until a first reply has arrived.
     */
    private int total = 0;
    private Dialog loadingDialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // If page 3 fails, pageNum returns to 2, so the next load-more asks for page 3
                    // again. Page 1 is never lowered.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    mSwipeLayout.setRefreshing(false);
                    loadMoreListView.loadMoreComplete();
                    Toast.makeText(MainActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // A page-1 reply comes from onRefresh and replaces the rows; later pages are
                    // appended.
                    if (pageNum == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(pageList);
                    taskHallAdapter.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                    loadMoreListView.loadMoreComplete();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_activity);
        initView();
        showTab(0);
        // Only the first load shows the loading dialog; later refreshes rely on the swipe and
        // footer indicators.
        loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
        onRefresh();
    }

    private void initView() {
        homeLayout = findViewById(R.id.homeLayout);
        fragmentLayout = findViewById(R.id.fragmentLayout);
        titleName = findViewById(R.id.title_name);
        titleName.setText("首页");
        tabHome = findViewById(R.id.tabHome);
        tabMore = findViewById(R.id.tabMore);
        tabMe = findViewById(R.id.tabMe);
        tabHome.setOnClickListener(this);
        tabMore.setOnClickListener(this);
        tabMe.setOnClickListener(this);

        mSwipeLayout = findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        mSwipeLayout.setOnRefreshListener(this);
        // 头部：任务大厅、关注任务、新手任务、邀请好友入口
        header = LayoutInflater.from(this).inflate(R.layout.layout_main_header, null);
        header.findViewById(R.id.toTaskAll).setOnClickListener(this);
        header.findViewById(R.id.toFollowTask).setOnClickListener(this);
        header.findViewById(R.id.toNoviceTask).setOnClickListener(this);
        header.findViewById(R.id.toShareFriend).setOnClickListener(this);
        loadMoreListView = findViewById(R.id.id_listview);
        // The header takes the first list positions, which is why the item click listener
        // subtracts getHeaderViewsCount.
        loadMoreListView.addHeaderView(header);
        taskHallAdapter = new TaskHallAdapter(this, R.layout.follow_task_page_item, mDatas);
        loadMoreListView.setAdapter(taskHallAdapter);
        loadMoreListView.setOnRefreshListener(this);
        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 位置要减去头部的数量
                int position = i - loadMoreListView.getHeaderViewsCount();
                // Example: with one header, tapping position 3 opens mDatas index 2. The header
                // gives -1 and any position past the rows is ignored.
                if (position >= 0 && position < mDatas.size()) {
                    Bundle bundle = new Bundle();
                    // The task id is passed to TaskDetailsActivity under the key tmb0010Id.
                    bundle.putString("tmb0010Id", mDatas.get(position).getId());
                    openActivity(TaskDetailsActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabHome:
                showTab(0);
                break;
            case R.id.tabMore:
                showTab(1);
                break;
            case R.id.tabMe:
                showTab(2);
                break;
            case R.id.toTaskAll:
                openActivity(TaskAllActivity.class);
                break;
            case R.id.toFollowTask:
                openActivity(FollowTaskActivity.class);
                break;
            case R.id.toNoviceTask:
                openActivity(NoviceTaskActivity.class);
                break;
            case R.id.toShareFriend:
                openActivity(ShareFriendActivity.class);
                break;
        }
    }

    /**
     * 切换标签：0-首页，1-推广，2-我的
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both existing fragments are hidden first, so at most one is visible. Index 0 shows no
        // fragment and instead switches the layouts below.
        if (moreFragment != null) {
            transaction.hide(moreFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
        Fragment fragment = null;
        if (index == 1) {
            // Each fragment is created and added only on its first selection; afterwards it is
            // only shown or hidden, so it keeps its state.
            if (moreFragment == null) {
                moreFragment = new MoreFragment();
                transaction.add(R.id.fragmentLayout, moreFragment);
            }
            fragment = moreFragment;
        } else if (index == 2) {
            if (meFragment == null) {
                meFragment = new MeFragment();
                transaction.add(R.id.fragmentLayout, meFragment);
            }
            fragment = meFragment;
        }
        if (fragment != null) {
            transaction.show(fragment);
        }
        transaction.commit();
        // Tab 0 uses the task-list layout while tabs 1 and 2 use the fragment container, so
        // exactly one of the two is visible.
        homeLayout.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        fragmentLayout.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        // The selected tab takes R.color.title and the other two turn gray.
        int selected = ContextCompat.getColor(this, R.color.title);
        tabHome.setTextColor(index == 0 ? selected : Color.GRAY);
        tabMore.setTextColor(index == 1 ? selected : Color.GRAY);
        tabMe.setTextColor(index == 2 ? selected : Color.GRAY);
    }

    /**
     * 下拉刷新：重新加载第一页
     */
    @Override
    public void onRefresh() {
        // Setting pageNum to 1 makes the handler clear mDatas before adding the reply.
        pageNum = 1;
        loadTaskList();
    }

    /**
     * 上拉加载下一页
     */
    @Override
    public void onLoadingMore() {
        // Example: with total 25 and 20 rows shown, page 3 is requested; once 25 rows are shown,
        // the footer is closed without a request.
        if (mDatas.size() < total) {
            pageNum++;
            loadTaskList();
        } else {
            loadMoreListView.loadMoreComplete();
        }
    }

    private void loadTaskList() {
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        // Without a stored user, the dialog and both indicators are stopped directly so the list
        // does not stay in a loading state.
        if (userList != null && userList.size() > 0) {
            getTaskList(userList.get(0).getToken());
        } else {
            WeiboDialogUtils.closeDialog(loadingDialog);
            mSwipeLayout.setRefreshing(false);
            loadMoreListView.loadMoreComplete();
        }
    }

    /**
     * 获取进行中的任务（分页）
     */
    public void getTaskList(String token) {
        // The query carries pageNum, pageSize PAGE_COUNT and taskStatus "1". A reply with code 1
        // sets pageList and total and posts 1; anything else posts 0.
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_COUNT);
        params.put("taskStatus", "1");
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmb0010/", params);
        Request request = new Request.Builder().url(url).addHeader("token", token).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                TaskListBean taskListBean = JsonUtil.fromJson(json, TaskListBean.class);
                if (taskListBean != null && taskListBean.getCode() == 1) {
                    pageList = taskListBean.getData().getDataList();
                    // total is refreshed with every page, so onLoadingMore uses the count from the
                    // latest reply.
                    total = taskListBean.getData().getTotal();
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    private String appendParams(String url, Map<String, Object> params) {
        // Same URL building as the other screens: the query pairs are joined with '&' and the
        // final character, '&' or the lone '?', is removed.
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the initial dialog if the screen closes before the first reply arrives.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
