/*
 * Menu of task types that starts the release flow. Each entry view shares this activity as its
 * click listener. A tap opens ReleaseTaskTwoActivity with a Bundle whose "type" string tells the
 * next step which kind of task is being released. The title bar sets a heading and shows a rules
 * label, and its back button just finishes.
 */
package com.task.dalia.newknow.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.task.dalia.newknow.R;
import com.task.dalia.newknow.ui.base.BaseActivity;

/**
 * Implements the click listener itself so one switch on the view id handles every entry.
 */
public class ReleaseTaskOneActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleName;
    private TextView titleText;
    private ImageView backButton;

    private LinearLayout download_app;
    private LinearLayout account_register;
    private LinearLayout sm_card;
    private LinearLayout about_shopping;

    private LinearLayout simple_follow;
    private LinearLayout simple_forward;
    private LinearLayout simple_vote;
    private LinearLayout simple_collection;
    private LinearLayout other_task;

    private LinearLayout lookAdvertisement;

    private LinearLayout taskForward;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_release_task_one_activity);
        initView();
    }

    /**
     * Every entry must be registered here and also given a case in onClick; a view registered
     * without a case is silently ignored.
     */
    private void initView() {
        /* 返回按钮 */
        backButton = findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleName = findViewById(R.id.title_name);
        titleName.setText("选择发布任务类型");

        // The rules label is made visible and given text, but no click listener is attached to it
        // here.
        titleText = findViewById(R.id.title_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("发布规则");

        download_app = findViewById(R.id.download_app);
        download_app.setOnClickListener(this);

        account_register = findViewById(R.id.account_register);
        account_register.setOnClickListener(this);

        sm_card = findViewById(R.id.sm_card);
        sm_card.setOnClickListener(this);

        about_shopping = findViewById(R.id.about_shopping);
        about_shopping.setOnClickListener(this);

        simple_follow = findViewById(R.id.simple_follow);
        simple_follow.setOnClickListener(this);

        simple_forward = findViewById(R.id.simple_forward);
        simple_forward.setOnClickListener(this);

        simple_vote = findViewById(R.id.simple_vote);
        simple_vote.setOnClickListener(this);

        simple_collection = findViewById(R.id.simple_collection);
        simple_collection.setOnClickListener(this);

        other_task = findViewById(R.id.other_task);
        other_task.setOnClickListener(this);

        lookAdvertisement = findViewById(R.id.lookAdvertisement);
        lookAdvertisement.setOnClickListener(this);

        // This entry is registered directly without a field, because it is only needed for its id
        // in onClick.
        findViewById(R.id.guarantee_task).setOnClickListener(this);

        taskForward = findViewById(R.id.taskForward);
        taskForward.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case builds a fresh Bundle holding only "type", then opens the same next activity,
        // so the code string is the only thing that differs.
        switch (v.getId()) {
            case R.id.download_app:
                Bundle bundleApp = new Bundle();
                bundleApp.putString("type", "0");
                openActivity(ReleaseTaskTwoActivity.class, bundleApp);
                break;
            case R.id.account_register:
                Bundle bundleAcc = new Bundle();
                bundleAcc.putString("type", "1");
                openActivity(ReleaseTaskTwoActivity.class, bundleAcc);
                break;
            case R.id.sm_card:
                Bundle bundleCard = new Bundle();
                bundleCard.putString("type", "2");
                openActivity(ReleaseTaskTwoActivity.class, bundleCard);
                break;
            case R.id.about_shopping:
                Bundle bundleShop = new Bundle();
                bundleShop.putString("type", "3");
                openActivity(ReleaseTaskTwoActivity.class, bundleShop);
                break;

            case R.id.simple_follow:
                Bundle bundleFollow = new Bundle();
                bundleFollow.putString("type", "4");
                openActivity(ReleaseTaskTwoActivity.class, bundleFollow);
                break;
            case R.id.simple_forward:
                Bundle bundleForward = new Bundle();
                bundleForward.putString("type", "5");
                openActivity(ReleaseTaskTwoActivity.class, bundleForward);
                break;
            case R.id.simple_vote:
                Bundle bundleVote = new Bundle();
                bundleVote.putString("type", "6");
                openActivity(ReleaseTaskTwoActivity.class, bundleVote);
                break;
            case R.id.simple_collection:
                Bundle bundleCollect = new Bundle();
                bundleCollect.putString("type", "7");
                openActivity(ReleaseTaskTwoActivity.class, bundleCollect);
                break;
            // The codes are not in layout order: this entry sends "9" while guarantee_task sends
            // "8", so a new entry must pick an unused code rather than the next position.
            case R.id.other_task:
                Bundle bundleOther = new Bundle();
                bundleOther.putString("type", "9");
                openActivity(ReleaseTaskTwoActivity.class, bundleOther);
                break;

            case R.id.lookAdvertisement:
                Bundle bundleLook = new Bundle();
                bundleLook.putString("type", "10");
                openActivity(ReleaseTaskTwoActivity.class, bundleLook);
                break;
            // Handled by its id alone, since no field holds this view.
            case R.id.guarantee_task:
                Bundle bundleTask = new Bundle();
                bundleTask.putString("type", "8");
                openActivity(ReleaseTaskTwoActivity.class, bundleTask);
                break;
            // Sends "11", the highest code in this switch.
            case R.id.taskForward:
                Bundle bundleFor = new Bundle();
                bundleFor.putString("type", "11");
                openActivity(ReleaseTaskTwoActivity.class, bundleFor);
                break;
        }
    }
}
