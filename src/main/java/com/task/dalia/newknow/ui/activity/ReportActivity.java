/*
 * Report-rights screen with two tabs built from the title array. Selecting a tab only shows a
 * toast with that tab's name. The title bar's rules label opens a dialog through DialogUtil, and
 * the back button finishes.
 */
package com.task.dalia.newknow.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.task.dalia.newknow.R;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.util.DialogUtil;

public class ReportActivity extends BaseActivity {

    private TextView titleName;
    private TextView titleText;
    private ImageView backButton;

    private TabLayout mTabLayout;
    /**
     * Tab order follows this array, and tab positions are used as indexes into it.
     */
    private String[] title = {"我被举报", "我的举报"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_list_activity);

        initView();

        initTab();
    }

    private void initView() {
        titleName = findViewById(R.id.title_name);
        titleName.setText("举报维权");

        backButton = findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleText = findViewById(R.id.title_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("规则");
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showAlterDialog(ReportActivity.this);
            }
        });
    }

    private void initTab() {
        mTabLayout = findViewById(R.id.tabLayout);

        // Tabs are added in array order, so position i always matches title[i].
        for (int i = 0; i < title.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(title[i]);

            mTabLayout.addTab(tab);
        }

        // Selection only toasts the tab name; unselect and reselect do nothing.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Indexing is in range because every tab was created from this array.
                Toast.makeText(getApplicationContext(), title[tab.getPosition()], Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
