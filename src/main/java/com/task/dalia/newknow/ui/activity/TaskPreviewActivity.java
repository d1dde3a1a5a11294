/*
 * Shows a read-only preview of a task being published, built entirely from the local DaoSession
 * tables instead of the network. initView binds the header and detail views, hides the submit row
 * and calls initDate. initDate combines the first ReleaseTaskBean (task-wide fields) with every
 * TmbTaskBean (one per step) into rows for TaskDetailsRecycleAdapter. The detail TextViews are
 * filled from the same ReleaseTaskBean, and nothing is filled in unless at least one release
 * record exists.
 */
package com.task.dalia.newknow.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.ReleaseTaskBean;
import com.task.dalia.newknow.greenbean.TmbTaskBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.Tmb0010VListBean;
import com.task.dalia.newknow.ui.adapter.TaskDetailsRecycleAdapter;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.imagebase.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务预览，从发布任务过来的
 */
public class TaskPreviewActivity extends BaseActivity {


    // 头部部分
    private ImageView backButton;//返回按钮
    private TextView titleName;//标题

    private TextView rewardName;//标题
    private TextView price;//赏金
    private TextView taskType;//任务类型
    private TextView appName;//应用名称
    private TextView personNum;//总数
    private TextView surplusNum;//剩余
    private TextView hourEx;//审核时间
    private TextView taskContest;//限制
    private TextView hourCommit;//提交
    private TextView taskCreateBy;//发布者
    private TextView shopId;//店铺

    private TextView numberName;//数量名称
    private LinearLayout doTaskNumberLayout;//已做任务布局
    private LinearLayout signUping;//提交任务

    private TaskDetailsRecycleAdapter adapterHome;

    //添加图片选择器
    private ImagePicker imagePicker;

    private RecyclerView recyclerView;

    /**
     * Step rows for the adapter, filled once in initDate and handed to the adapter as this same
     * list.
     */
    private List<Tmb0010VListBean.DataBean.DataListBean> data = new ArrayList<>();


    /**
     * Carries the API 24 annotation to match initView, which it calls.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_task_preview_activity);
        initView();

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initView() {
        // Gives the shared ImagePicker instance a Glide-based loader before the step rows are
        // built.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("任务预览");

        rewardName = (TextView) findViewById(R.id.rewardName);//标题
        price = (TextView) findViewById(R.id.price);//赏金
        taskType = (TextView) findViewById(R.id.taskType);//任务类型
        appName = (TextView) findViewById(R.id.appName);//应用名称
        personNum = (TextView) findViewById(R.id.personNum);//总数
        surplusNum = (TextView) findViewById(R.id.surplusNum);//剩余
        hourEx = (TextView) findViewById(R.id.hourEx);//审核时间
        taskContest = (TextView) findViewById(R.id.taskContest);//限制
        hourCommit = (TextView) findViewById(R.id.hourCommit);//提交
        taskCreateBy = (TextView) findViewById(R.id.taskCreateBy);//发布者
        shopId = (TextView) findViewById(R.id.shopId);//店铺
        numberName = (TextView) findViewById(R.id.numberName);//数量名称
        doTaskNumberLayout = (LinearLayout) findViewById(R.id.doTaskNumberLayout);//已做任务布局
        signUping = (LinearLayout) findViewById(R.id.signUping);//提交任务
        // Hidden so that the preview offers no task submission.
        signUping.setVisibility(View.GONE);

        initDate();
    }

    private void initDate() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        // Vertical scrolling is switched off on the layout manager, so the step list does not
        // scroll by itself inside the screen.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<TmbTaskBean> tmbTaskBeans = daoSession.loadAll(TmbTaskBean.class);
        List<ReleaseTaskBean> releaseTaskBeanList = daoSession.loadAll(ReleaseTaskBean.class);
        // Needs at least one release record; an empty step table still fills the header but yields
        // no rows.
        if (releaseTaskBeanList != null && releaseTaskBeanList.size() > 0 && tmbTaskBeans != null) {
            for (int i = 0; i < tmbTaskBeans.size(); i++) {
                // Each row copies the same task-wide fields from the first release record plus
                // that step's own fields; e.g. three stored steps give three rows with identical
                // title and price.
                Tmb0010VListBean.DataBean.DataListBean dataListBean = new Tmb0010VListBean.DataBean.DataListBean();
                dataListBean.setAppName(releaseTaskBeanList.get(0).getTaskName());
                dataListBean.setTaskTitle(releaseTaskBeanList.get(0).getTaskTitle());
                dataListBean.setTaskContest(releaseTaskBeanList.get(0).getTaskContest());
                dataListBean.setCommitTime(releaseTaskBeanList.get(0).getCommitTimeText());
                dataListBean.setExamineHour(releaseTaskBeanList.get(0).getLimitTimeText());
                dataListBean.setRepeatFlag(releaseTaskBeanList.get(0).getRepeatText());
                // exPrice and taskNumber are stored as strings and parsed here, inside the loop,
                // so non-numeric text throws only when at least one step exists.
                dataListBean.setTaskPrice(Double.parseDouble(releaseTaskBeanList.get(0).getExPrice()));
                dataListBean.setTaskTotal(Integer.parseInt(releaseTaskBeanList.get(0).getTaskNumber()));
                dataListBean.setStepExplain(tmbTaskBeans.get(i).getStepExplain());
                dataListBean.setStepType(tmbTaskBeans.get(i).getStepType());
                dataListBean.setTaskUrl(tmbTaskBeans.get(i).getTaskUrl());
                dataListBean.setRemarks(tmbTaskBeans.get(i).getRemarks());
                dataListBean.setExplainImgUrl(tmbTaskBeans.get(i).getExplainImgUrl());
                dataListBean.setSaveImgUrl(tmbTaskBeans.get(i).getSaveImgUrl());
                dataListBean.setQrCodeUrl(tmbTaskBeans.get(i).getQrCodeUrl());
                dataListBean.setSaveInfo(tmbTaskBeans.get(i).getSaveInfo());
                data.add(dataListBean);
            }

            // Header fields come from the same first release record whether or not any steps
            // exist.
            rewardName.setText(releaseTaskBeanList.get(0).getTaskTitle());
            price.setText(releaseTaskBeanList.get(0).getExPrice());
            appName.setText(releaseTaskBeanList.get(0).getTaskName());
            surplusNum.setText(releaseTaskBeanList.get(0).getTaskNumber());
            // The done-count block is hidden and the label renamed, so surplusNum shows the total
            // task number rather than a remaining count.
            doTaskNumberLayout.setVisibility(View.GONE);
            numberName.setText("任务总数");
            hourEx.setText(releaseTaskBeanList.get(0).getCommitTimeText());
            hourCommit.setText(releaseTaskBeanList.get(0).getLimitTimeText());
            taskContest.setText(releaseTaskBeanList.get(0).getTaskContest());
            adapterHome = new TaskDetailsRecycleAdapter(data, this);
            recyclerView.setAdapter(adapterHome);
            adapterHome.notifyDataSetChanged();
        }
    }
}
