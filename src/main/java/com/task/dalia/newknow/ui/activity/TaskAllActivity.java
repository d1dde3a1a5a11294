/*
 * Shows the task hall: it reads the stored user's token, fetches the whole filtered and sorted
 * task list in one request, and then hands it to a RecyclerView ten items at a time. getTaskList
 * runs its reply on OkHttp's background thread, stores the parsed list and total in fields, and
 * posts message 1 or 0 to mHandler. mHandler then closes the loading dialog on the main thread and
 * rebuilds the list view through initRecyclerView. Paging is purely local: getDatas slices the
 * in-memory list, and scrolling to the end or pulling to refresh feeds the next or the first slice
 * to the adapter. The two spinners keep taskType and taskSort, so changing one refetches with the
 * other's current value.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.TaskListBean;
import com.task.dalia.newknow.ui.adapter.TaskAllAdapter;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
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

import org.angmarch.views.NiceSpinner;

/**
 * 任务大厅
 * */
public class TaskAllActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {



    private SwipeRefreshLayout refreshLayout;
    /**
     * Last visible adapter position, refreshed in onScrolled and compared with the item count when
     * scrolling stops to detect the bottom.
     */
    private int lastVisibleItem = 0;
    private LinearLayout noTaskLayout;
    private RecyclerView recyclerView;
    private TaskAllAdapter adapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Size of every slice handed to the adapter, both the first page and each later page.
     */
    private final int PAGE_COUNT = 10;
    /**
     * Main-looper handler used only for delayed posts (loading the next page, hiding the refresh
     * spinner), separate from mHandler's message handling.
     */
    private Handler loadHandler = new Handler(Looper.getMainLooper());
    // 头部
    private ImageView backButton;//返回按钮
    private TextView titleName;//标题
    private Dialog loadingDialog;
    /**
     * Full task list from the last successful response; replaced whole by getTaskList and sliced
     * by getDatas.
     */
    private List<TaskListBean.DataBean.DataListBean> list;
    private int listCount=0;
    /**
     * Current spinner positions, kept so that a change on one spinner can refetch with the other's
     * selection.
     */
    private int taskType=0;
    private int taskSort=0;



    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //加载效果结束
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // Rebuilds the adapter and scroll listener from scratch, so every successful
                    // fetch starts again at the first page.
                    initRecyclerView();
                    if (list.size() == 0) {
                        noTaskLayout.setVisibility(View.VISIBLE);
                    } else {
                        noTaskLayout.setVisibility(View.GONE);
                    }
                    break;
                case 0:
                    //加载效果结束
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(TaskAllActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_task);
        // initData only starts an asynchronous request; its reply goes through mHandler on the
        // main thread after onCreate returns, so findView has bound the views by then.
        initData();
        findView();
        initRefreshLayout();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Only the first stored PersonalBean is used; with no stored user no dialog is created and
        // nothing is requested, so the list stays empty.
        list = new ArrayList<>();
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
            // The first request uses type 0 and sort 0, matching the first entry of each spinner.
            getTaskList(userList.get(0).getToken(), "0", "0");
        }
    }

    private void findView() {
        noTaskLayout = (LinearLayout) findViewById(R.id.noTaskLayout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(view -> finish());
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("任务大厅");
        NiceSpinner niceSpinnerType = (NiceSpinner) findViewById(R.id.nice_spinner);
        NiceSpinner niceSpinnerSort = (NiceSpinner) findViewById(R.id.nice_spinner_sort);
        // A position in this list is sent as the type string; getTaskList sends nothing for
        // position 0 and taskType n-1 for position n, e.g. "账号注册" at 2 sends taskType 1.
        List<String> typeList = new ArrayList<>();
        typeList.add("全部类别");
        typeList.add("下载任务");
        typeList.add("账号注册");
        typeList.add("认证绑卡");
        typeList.add("电商相关");
        typeList.add("简单关注");
        typeList.add("简单转发");
        typeList.add("简单投票");
        typeList.add("简单采集");
        typeList.add("担保任务");
        typeList.add("其他任务");
        typeList.add("浏览广告");
        typeList.add("转发任务");
        // Positions 0, 1 and 2 map in getTaskList to sorting by surplusNum, createDate and
        // taskPrice, all descending.
        List<String> sortList = new ArrayList<>();
        sortList.add("综合排序");
        sortList.add("最新发布");
        sortList.add("佣金最高");
        niceSpinnerType.attachDataSource(typeList);
        // Each selection refetches with the stored sort; no new loading dialog is created on this
        // path.
        niceSpinnerType.addOnItemClickListener((adapterView, view, i, l) -> {
            taskType=i;
            DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
            List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
            if (userList != null && userList.size() > 0) {
                getTaskList(userList.get(0).getToken(), ""+i, ""+taskSort);
            }
        });
        niceSpinnerSort.attachDataSource(sortList);
        niceSpinnerSort.addOnItemClickListener((adapterView, view, i, l) -> {
            taskSort=i;
            DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
            List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
            if (userList != null && userList.size() > 0) {
                getTaskList(userList.get(0).getToken(), ""+taskType, ""+i);

            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        // The adapter starts with the first PAGE_COUNT items, and its third argument says whether
        // that first slice has any items.
        adapter = new TaskAllAdapter(getDatas(0, PAGE_COUNT), this, getDatas(0, PAGE_COUNT).size() > 0);
        mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.clearOnScrollListeners();//重新加载时换掉上次的监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The bottom test depends on adapter.isFadeTips(): normally the last position
                    // must equal getItemCount() - 1, otherwise getItemCount() - 2; e.g. with a
                    // count of 11 that is position 10 or position 9.
                    if (!adapter.isFadeTips() && lastVisibleItem + 1 == adapter.getItemCount()) {
                        //延时加载，防止连续上拉加载
                        loadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The next slice starts at adapter.getRealLastPosition() and spans
                                // PAGE_COUNT indexes, e.g. 10 requests indexes 10 to 19 of the
                                // local list.
                                updateRecyclerView(adapter.getRealLastPosition(), adapter.getRealLastPosition() + PAGE_COUNT);
                            }
                        }, 500);
                    }

                    if (adapter.isFadeTips() && lastVisibleItem + 2 == adapter.getItemCount()) {
                        //延时加载，防止连续上拉加载
                        loadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateRecyclerView(adapter.getRealLastPosition(), adapter.getRealLastPosition() + PAGE_COUNT);
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so that the idle check sees the final position.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        adapter.setOnItemClickListener((view, postion) -> {
            Bundle mBundle = new Bundle();
            // The clicked position indexes the full list, which matches while slices are appended
            // in list order from index 0.
            mBundle.putString("tmb0010Id", list.get(postion).getId());
            openActivity(TaskDetailsActivity.class, mBundle);
        });
    }

    /**
     * Returns list items in [firstIndex, lastIndex), skipping indexes past the end; e.g. with 23
     * items, (20, 30) yields 3 items and (30, 40) yields none.
     */
    private List<TaskListBean.DataBean.DataListBean> getDatas(int firstIndex, int lastIndex) {
        List<TaskListBean.DataBean.DataListBean> resList = new ArrayList<>();
        for (int i = firstIndex; i < lastIndex; i++) {
            if (i < list.size()) {
                resList.add(list.get(i));
            }
        }
        return resList;
    }

    private void updateRecyclerView(int firstIndex, int lastIndex) {
        List<TaskListBean.DataBean.DataListBean> newDatas = getDatas(firstIndex, lastIndex);
        // An empty slice is passed on as updateList(null, false) rather than as new items.
        if (newDatas.size() > 0) {
            adapter.updateList(newDatas, true);
        } else {
            adapter.updateList(null, false);
        }
    }

    @Override
    public void onRefresh() {
        if (adapter == null) {//列表还未加载成功，没有可刷新的
            refreshLayout.setRefreshing(false);
            return;
        }
        //设置顶部正在刷新
        refreshLayout.setRefreshing(true);
        // A refresh slices the list already in memory again instead of fetching; after
        // adapter.resetDatas() the first PAGE_COUNT items are handed back.
        adapter.resetDatas();
        updateRecyclerView(0, PAGE_COUNT);
        // The spinner is hidden after a fixed 1000 ms, however fast the new slice was applied.
        loadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 更新数据完成，隐藏顶部刷新栏
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }



    /**
     * 获取用户任务
     */
    public void getTaskList(String token, String type, String sort) {
        OkHttpClient okHttpClient = new OkHttpClient();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNum", 1);
        // One request fetches page 1 with pageSize 10000, so the whole result arrives at once and
        // is paged locally.
        params.put("pageSize", 10000);
        // sort is a spinner position string; any value other than 0, 1 or 2 adds no sort fields.
        if ("1".equals(sort)) {
            params.put("sortField", "createDate");
            params.put("sortOrder", "descend");
        } else if ("2".equals(sort)) {
            params.put("sortField", "taskPrice");
            params.put("sortOrder", "descend");
        } else if ("0".equals(sort)) {
            params.put("sortField", "surplusNum");
            params.put("sortOrder", "descend");
        }
        if (!"0".equals(type)) {
            // The position is shifted down by one, so type "3" sends taskType 2, while "0" sends
            // no taskType at all.
            params.put("taskType", Integer.parseInt(type) - 1 + "");
        }
        // Every request asks only for tasks with taskStatus 1.
        params.put("taskStatus", "1");

        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmb0010/", params);

        final Request.Builder builder = new Request.Builder();

        //发送请求获取响应
        Request request = builder.url(url).addHeader("token", token).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            //回调方法，请求失败时调用
            public void onFailure(Call call, IOException error) {
                // A network failure posts what 0, so the main thread closes the dialog and shows
                // the failure toast.
                mHandler.sendEmptyMessage(0);
            }

            //回调方法，请求成功时调用，参数中包含服务器返回的response对象
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's worker thread; list and listCount are assigned here, and the
                // main thread acts on them once the message posted below arrives.
                String json = response.body().string();
                TaskListBean taskListBean = JsonUtil.fromJson(json, TaskListBean.class);
                // Success needs a parsed bean with code 1 and non-null data; a null parse result,
                // any other code or missing data is reported as what 0.
                if (taskListBean != null && taskListBean.getCode() == 1 && taskListBean.getData() != null) {
                    list = taskListBean.getData().getDataList();
                    listCount = taskListBean.getData().getTotal();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = json;
                    mHandler.sendMessage(message);
                } else {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Builds url?k1=v1&k2=v2 in HashMap iteration order, e.g. "...?pageNum=1&pageSize=10000" in
     * some order; the final deleteCharAt drops the trailing & or, for an empty map, the ?.
     */
    private String appendParams(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        sb.deleteCharAt(sb.length() - 1);//删除最后一个&字符
        return sb.toString();

    }
}
