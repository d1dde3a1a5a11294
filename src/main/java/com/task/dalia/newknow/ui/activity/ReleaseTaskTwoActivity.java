/*
 * Collects the basic details of a task reward (name, title, content, unit price, quantity, time
 * limits, repeat flag), keeps a running total price, and blocks moving on until the total fits the
 * account's recharge balance. The form is restored from a single locally stored draft row in
 * initData and written back by saveInfo before leaving for the next step or the recharge page. The
 * balance is fetched over HTTP on a background thread by getMyMoney and handed to the main thread
 * through mHandler, which stores it in rechargeMoney. Price fields, quantity and the repeat choice
 * all recompute the shared money field, which the next-page check compares against rechargeMoney.
 */
package com.task.dalia.newknow.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.task.dalia.newknow.R;
import com.task.dalia.newknow.common.CoolApplication;
import com.task.dalia.newknow.greenbean.PersonalBean;
import com.task.dalia.newknow.greenbean.ReleaseTaskBean;
import com.task.dalia.newknow.greendb.DaoSession;
import com.task.dalia.newknow.model.AssetsBean;
import com.task.dalia.newknow.ui.base.BaseActivity;
import com.task.dalia.newknow.ui.loading.WeiboDialogUtils;
import com.task.dalia.newknow.util.CashierInputFilter;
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
 * 发布悬赏（基本信息）
 */

public class ReleaseTaskTwoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created once in onCreate and replaced each time the matching picker opens, so each field
     * always holds the latest dialog, which that picker's buttons dismiss in onClick.
     */
    Dialog mCommitTimeDialog = null;
    Dialog mLimitDialog = null;
    Dialog mRepeatDialog = null;
    private ImageView backButton;


    private RelativeLayout commit_time, limit_time, yesorno_repeat, next_page;
    private TextView commit_time_text, limit_time_text, repeat_text, sumMoney;
    private TextView titleName, titleText;
    private LinearLayout cleanData;
    private EditText taskName, taskTitle, taskContest, ex_price, taskNumber;
    /**
     * Task type string read from the launching intent; it picks the minimum unit price hint in
     * initHint and is stored with the draft.
     */
    private String releaseType;

    private Dialog loadingDialog;
    private AlertDialog.Builder alterDiaglog;
    /**
     * Written by the OkHttp callback thread before message 1 is sent; mHandler reads it on the
     * main thread after that message arrives.
     */
    private AssetsBean assetsBean;
    /**
     * Latest computed total: unit price times quantity, plus 5 when repeat is "是". For example,
     * 0.5 × 10 with repeat on gives 10.0.
     */
    private Double money = 0.0;
    /**
     * Recharge balance from the server. It stays 0.0 until a request succeeds, and on failure it
     * keeps its previous value.
     */
    private Double rechargeMoney = 0.0;


    /**
     * Views and listeners must exist before initData restores the draft, because restoring sets
     * field text and that fires the price watchers.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_release_task_two_activity);

        mCommitTimeDialog = new Dialog(this, R.style.BottomDialog);
        mLimitDialog = new Dialog(this, R.style.BottomDialog);
        mRepeatDialog = new Dialog(this, R.style.BottomDialog);
        initView();
        initData();
        initMoneyDate();
    }

    /**
     * Returning from the recharge page reaches onRestart rather than onCreate, so the balance is
     * fetched again here to see the new amount.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //从充值等页面返回时重新获取充值金额
        initMoneyDate();
    }

    /**
     * Binds the views and listeners, and installs text watchers on price and quantity that keep
     * money and the total label in step.
     */
    private void initView() {

        // The intent must carry extras with "type", or getExtras() returns null and this line
        // throws.
        releaseType = getIntent().getExtras().getString("type");

        backButton = findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleName = findViewById(R.id.title_name);
        titleName.setText("发布悬赏(基本信息)");

        titleText = findViewById(R.id.title_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("发布规则");

        commit_time_text = findViewById(R.id.commit_time_text);
        limit_time_text = findViewById(R.id.limit_time_text);
        repeat_text = findViewById(R.id.repeat_text);
        sumMoney = findViewById(R.id.sumMoney);

        next_page = findViewById(R.id.next_page);

        commit_time = findViewById(R.id.commit_time);
        commit_time.setOnClickListener(this);

        limit_time = findViewById(R.id.limit_time);
        limit_time.setOnClickListener(this);

        yesorno_repeat = findViewById(R.id.yesorno_repeat);
        yesorno_repeat.setOnClickListener(this);

        taskName = findViewById(R.id.taskName);
        taskTitle = findViewById(R.id.taskTitle);
        taskContest = findViewById(R.id.taskContest);
        cleanData = findViewById(R.id.cleanData);
        cleanData.setOnClickListener(this);


        // The listener only runs later, on a click, so ex_price and taskNumber are assigned
        // further down before it can ever read them.
        next_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All five text fields must be non-empty. The time and repeat labels are not
                // checked here.
                if ("".equals(taskName.getText().toString()) || "".equals(taskTitle.getText().toString()) ||
                        "".equals(taskContest.getText().toString()) || "".equals(ex_price.getText().toString()) ||
                        "".equals(taskNumber.getText().toString())) {
                    Toast.makeText(ReleaseTaskTwoActivity.this, "所有项均不可以为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // Quantity must be at least 10; 9 or less shows the quantity toast and goes no
                    // further.
                    Integer taskNumberWrite = Integer.parseInt(taskNumber.getText().toString());
                    if (taskNumberWrite> 9) {
                        Double writePrice = Double.parseDouble(ex_price.getText().toString());
                        // The minimum price is the first three characters of the hint set by
                        // initHint. For example, hint "0.5元/人" gives "0.5", so 0.4 is rejected and
                        // 0.5 passes.
                        Double fixedPrice = Double.parseDouble(ex_price.getHint().toString().substring(0, 3));
                        if (writePrice < fixedPrice) {
                            Toast.makeText(ReleaseTaskTwoActivity.this, "单价不得小于" + ex_price.getHint().toString().substring(0, 3), Toast.LENGTH_SHORT).show();
                        } else {
                            // Compares the balance with the total last stored in money by a
                            // watcher or the repeat picker, not with the label text.
                            if (rechargeMoney >= money) {
                                saveInfo();
                                openActivity(ReleaseTaskThreeActivity.class);
                            } else {
                                alterDiaglog = new AlertDialog.Builder(ReleaseTaskTwoActivity.this);
                                alterDiaglog.setIcon(R.mipmap.logo);
                                alterDiaglog.setTitle("新知帮提示");
                                alterDiaglog.setMessage("余额不足，请及时充值！");
                                alterDiaglog.setPositiveButton("充值", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The draft is saved before opening the recharge page, so
                                        // the form can be restored from it afterwards.
                                        saveInfo();
                                        openActivity(AccountActivity.class);
                                    }
                                });
                                alterDiaglog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alterDiaglog.show();
                            }
                        }
                    } else {
                        Toast.makeText(ReleaseTaskTwoActivity.this, "任务数量不得小于10！！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // Bound here, after the next-page listener is set. The watchers and filter below need
        // these references.
        taskNumber = findViewById(R.id.taskNumber);
        ex_price = findViewById(R.id.ex_price);
        //设置价钱格式
        InputFilter[] filters = {new CashierInputFilter()};
        ex_price.setFilters(filters);
        // Recomputes the total on every price edit, reading the quantity as 0 while it is empty.
        ex_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                //书写时监听单价
                Double price = "".equals(ex_price.getText().toString()) ? 0.0 :
                        Double.parseDouble(ex_price.getText().toString());

                int total = "".equals(taskNumber.getText().toString()) ? 0 :
                        Integer.parseInt(taskNumber.getText().toString());
                //是否是重复悬赏重新计算价格
                if ("是".equals(repeat_text.getText().toString())) {
                    money = price * total + 5;
                } else {
                    money = price * total;
                }
                // The label only refreshes when a quantity is present, so a price typed first
                // updates money but leaves the label as it was.
                if (!"".equals(taskNumber.getText().toString())) {
                    sumMoney.setText(money.toString());
                }
            }
        });
        // Mirror of the price watcher. Here the label is refreshed only when a price is present.
        taskNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                //书写时监听数量
                Double price = "".equals(ex_price.getText().toString()) ? 0.0 :
                        Double.parseDouble(ex_price.getText().toString());

                int total = "".equals(taskNumber.getText().toString()) ? 0 :
                        Integer.parseInt(taskNumber.getText().toString());

                if ("是".equals(repeat_text.getText().toString())) {
                    money = price * total + 5;
                } else {
                    money = price * total;
                }

                // With quantity "10" and price empty, money becomes 0.0 (or 5.0 with repeat on)
                // but the label is not changed.
                if (!"".equals(ex_price.getText().toString())) {
                    sumMoney.setText(money.toString());
                }
            }
        });
        //不同发布类型设置价格提示
        initHint(releaseType);
    }

    /**
     * Stores the current form as the one draft row that initData reads back.
     */
    private void saveInfo() {

        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        // Clearing every row first means at most one draft exists, so loadAll(...).get(0) in
        // initData is always this one.
        daoSession.deleteAll(ReleaseTaskBean.class);
        ReleaseTaskBean releaseTaskBean = new ReleaseTaskBean();
        releaseTaskBean.setTaskName(taskName.getText().toString());
        releaseTaskBean.setTaskTitle(taskTitle.getText().toString());
        releaseTaskBean.setTaskContest(taskContest.getText().toString());
        releaseTaskBean.setCommitTimeText(commit_time_text.getText().toString());
        releaseTaskBean.setLimitTimeText(limit_time_text.getText().toString());
        releaseTaskBean.setRepeatText(repeat_text.getText().toString());
        releaseTaskBean.setExPrice(ex_price.getText().toString());
        releaseTaskBean.setTaskNumber(taskNumber.getText().toString());
        releaseTaskBean.setTaskType(releaseType);
        releaseTaskBean.setSumMoney(sumMoney.getText().toString());

        // The total is saved as the label text, not from money, so it matches what the user saw.
        daoSession.insertOrReplace(releaseTaskBean);
    }

    /**
     * Restores the first stored draft into the form. Setting ex_price and taskNumber fires their
     * watchers, which also sets money from the restored price and quantity.
     */
    private void initData() {
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<ReleaseTaskBean> releaseTaskBeanList = daoSession.loadAll(ReleaseTaskBean.class);
        if (releaseTaskBeanList != null && releaseTaskBeanList.size() > 0) {
            taskName.setText(releaseTaskBeanList.get(0).getTaskName());
            taskTitle.setText(releaseTaskBeanList.get(0).getTaskTitle());
            taskContest.setText(releaseTaskBeanList.get(0).getTaskContest());
            commit_time_text.setText(releaseTaskBeanList.get(0).getCommitTimeText());
            limit_time_text.setText(releaseTaskBeanList.get(0).getLimitTimeText());
            repeat_text.setText(releaseTaskBeanList.get(0).getRepeatText());
            ex_price.setText(releaseTaskBeanList.get(0).getExPrice());
            // The total is computed again from the stored strings, treating null or empty as 0.
            // Example: price "1.0", quantity "20", repeat "是" gives 25.0.
            taskNumber.setText(releaseTaskBeanList.get(0).getTaskNumber());
            //计算价格
            Double price = "".equals(releaseTaskBeanList.get(0).getExPrice()) || releaseTaskBeanList.get(0).getExPrice() == null ? 0.0
                    : Double.parseDouble(releaseTaskBeanList.get(0).getExPrice());

            Integer number = "".equals(releaseTaskBeanList.get(0).getTaskNumber()) || releaseTaskBeanList.get(0).getTaskNumber() == null ? 0
                    : Integer.parseInt(releaseTaskBeanList.get(0).getTaskNumber());

            Double sum = "是".equals(releaseTaskBeanList.get(0).getRepeatText()) ? price * number + 5 : price * number;
            sumMoney.setText(String.valueOf(sum));
        }
    }

    /**
     * Only runs the balance request when a user row is stored locally. Without one, rechargeMoney
     * stays at its last value, initially 0.0.
     */
    private void initMoneyDate() {
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        List<PersonalBean> userList = daoSession.loadAll(PersonalBean.class);
        if (userList != null && userList.size() > 0) {
            // The dialog created here is the one mHandler closes when the request finishes,
            // whether it succeeds or fails.
            loadingDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
            //获取充值金额
            getMyMoney(userList.get(0).getUserId(), userList.get(0).getToken());
        }
    }

    /**
     * 清空数据
     */
    private void cleanData() {
        DaoSession daoSession = CoolApplication.getCoolApplication().getDaoSession();
        daoSession.deleteAll(ReleaseTaskBean.class);
    }


    /**
     * Opens a full-width bottom sheet of time choices. Its buttons are wired to this activity's
     * onClick, which writes the hours value and dismisses this dialog.
     */
    private void setCommitTimeDialog() {
        mCommitTimeDialog = new Dialog(this, R.style.BottomDialog);

        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bottom_commit_dialog, null);
        //初始化视图
        root.findViewById(R.id.one_hour).setOnClickListener(this);
        root.findViewById(R.id.six_hour).setOnClickListener(this);
        root.findViewById(R.id.one_day).setOnClickListener(this);
        root.findViewById(R.id.three_day).setOnClickListener(this);
        root.findViewById(R.id.fifth_day).setOnClickListener(this);
        root.findViewById(R.id.cancel).setOnClickListener(this);
        mCommitTimeDialog.setContentView(root);
        Window dialogWindow = mCommitTimeDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // Measuring with unspecified specs (0, 0) gives the layout's natural height, which is used
        // as the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCommitTimeDialog.show();
    }

    /**
     * Same bottom-sheet setup as the time picker, with the limit choices 3, 24, 48, 72 and 120.
     */
    private void setLimitDialog() {
        mLimitDialog = new Dialog(this, R.style.BottomDialog);

        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bottom_limit_dialog, null);
        //初始化视图
        root.findViewById(R.id.limit_three_hour).setOnClickListener(this);
        root.findViewById(R.id.limit_one_day).setOnClickListener(this);
        root.findViewById(R.id.limit_two_day).setOnClickListener(this);
        root.findViewById(R.id.limit_three_day).setOnClickListener(this);
        root.findViewById(R.id.limit_fifth_day).setOnClickListener(this);
        root.findViewById(R.id.limit_cancel).setOnClickListener(this);
        mLimitDialog.setContentView(root);
        Window dialogWindow = mLimitDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mLimitDialog.show();
    }

    /**
     * Bottom sheet with yes, no and cancel. Choosing yes or no also recomputes the total in
     * onClick.
     */
    private void setRepeatDialog() {
        mRepeatDialog = new Dialog(this, R.style.BottomDialog);

        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bottom_repeat_dialog, null);
        //初始化视图
        root.findViewById(R.id.repeat_yes).setOnClickListener(this);
        root.findViewById(R.id.repeat_no).setOnClickListener(this);
        root.findViewById(R.id.repeat_cancel).setOnClickListener(this);
        mRepeatDialog.setContentView(root);
        Window dialogWindow = mRepeatDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mRepeatDialog.show();
    }


    /**
     * Handles clicks from the main form and from the three bottom-sheet dialogs, because each
     * dialog registers this activity as the listener for its buttons.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Deletes the stored draft and resets every field. Clearing the price and quantity
            // fires the watchers, and money is then forced back to 0.0.
            case R.id.cleanData:
                cleanData();
                taskName.setText("");
                taskTitle.setText("");
                taskContest.setText("");
                ex_price.setText("");
                taskNumber.setText("");
                // Reset values match the first choice of each picker: 1 for the time, 3 for the
                // limit, and "否" for repeat.
                commit_time_text.setText("1");
                limit_time_text.setText("3");
                repeat_text.setText("否");
                money = 0.0;
                sumMoney.setText(money.toString());
                break;
            case R.id.commit_time:
                setCommitTimeDialog();
                break;
            // Each choice writes its value in hours (1, 6, 24, 72, 120) as the label text.
            // saveInfo stores that text as is.
            case R.id.one_hour:
                commit_time_text.setText("1");
                mCommitTimeDialog.dismiss();
                break;
            case R.id.six_hour:
                commit_time_text.setText("6");
                mCommitTimeDialog.dismiss();
                break;
            case R.id.one_day:
                commit_time_text.setText("24");
                mCommitTimeDialog.dismiss();
                break;
            case R.id.three_day:
                commit_time_text.setText("72");
                mCommitTimeDialog.dismiss();
                break;
            case R.id.fifth_day:
                commit_time_text.setText("120");
                mCommitTimeDialog.dismiss();
                break;
            case R.id.cancel:
                mCommitTimeDialog.dismiss();
                break;
            case R.id.limit_time:
                setLimitDialog();
                break;
            case R.id.limit_three_hour:
                limit_time_text.setText("3");
                mLimitDialog.dismiss();
                break;
            case R.id.limit_one_day:
                limit_time_text.setText("24");
                mLimitDialog.dismiss();
                break;
            case R.id.limit_two_day:
                limit_time_text.setText("48");
                mLimitDialog.dismiss();
                break;
            case R.id.limit_three_day:
                limit_time_text.setText("72");
                mLimitDialog.dismiss();
                break;
            case R.id.limit_fifth_day:
                limit_time_text.setText("120");
                mLimitDialog.dismiss();
                break;
            case R.id.limit_cancel:
                mLimitDialog.dismiss();
                break;
            case R.id.yesorno_repeat:
                setRepeatDialog();
                break;
            // Sets repeat on and adds the fixed 5 to the total. Example: price 2.0 and quantity 10
            // give 25.0. Empty fields count as 0.
            case R.id.repeat_yes:
                repeat_text.setText("是");
                // The int 0 in the other branch is widened to double, so the result boxes as a
                // Double.
                Double price = !"".equals(ex_price.getText().toString()) ? Double.parseDouble(ex_price.getText().toString())
                        : 0;
                int total = !"".equals(taskNumber.getText().toString()) ? Integer.parseInt(taskNumber.getText().toString())
                        : 0;
                money = price * total + 5;
                if (!"".equals(taskNumber.getText().toString())) {
                    sumMoney.setText(money.toString());
                }
                mRepeatDialog.dismiss();
                break;
            // Sets repeat off and recomputes without the extra 5. As with yes, the label changes
            // only when a quantity is entered.
            case R.id.repeat_no:
                repeat_text.setText("否");
                Double priceNo = !"".equals(ex_price.getText().toString()) ? Double.parseDouble(ex_price.getText().toString())
                        : 0;
                int totalNo = "".equals(taskNumber.getText().toString()) ? 0
                        : Integer.parseInt(taskNumber.getText().toString());
                money = priceNo * totalNo;
                if (!"".equals(taskNumber.getText().toString())) {
                    sumMoney.setText(money.toString());
                }
                mRepeatDialog.dismiss();
                break;
            case R.id.repeat_cancel:
                mRepeatDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Maps task types "0" to "11" to a hint whose first three characters are the minimum unit
     * price that the next-page check parses.
     */
    private void initHint(String releaseType) {
        switch (releaseType) {
            case "0":
                ex_price.setHint("1.0元/人");
                break;
            case "1":
                ex_price.setHint("0.5元/人");
                break;
            case "2":
                ex_price.setHint("2.0元/人");
                break;
            case "3":
                ex_price.setHint("0.5元/人");
                break;
            case "4":
                ex_price.setHint("0.2元/人");
                break;
            case "5":
                ex_price.setHint("0.2元/人");
                break;
            case "6":
                ex_price.setHint("0.2元/人");
                break;
            case "7":
                ex_price.setHint("0.2元/人");
                break;
            case "8":
                ex_price.setHint("2.0元/人");
                break;
            case "9":
                ex_price.setHint("1.0元/人");
                break;
            case "10":
                ex_price.setHint("1.0元/人");
                break;
            case "11":
                ex_price.setHint("1.0元/人");
                break;
            default:

                break;
        }
    }


    /**
     * Created on the main thread while the activity is built, so its messages run there and can
     * touch views. what 0 means failure and what 1 means success.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    Toast.makeText(ReleaseTaskTwoActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    // Reads the first list entry's recharge amount from the object parsed on the
                    // network thread. msg.obj holds the raw JSON but is not used.
                    rechargeMoney = assetsBean.getData().getDataList().get(0).getRechargeMoney();
                    break;
            }
        }
    };


    /**
     * 获取充值金额
     */
    public void getMyMoney(String userId, String token) {
        // Sends an asynchronous GET with userId as a query parameter and the token as a header.
        // The result only reaches the UI through mHandler messages.
        OkHttpClient okHttpClient = new OkHttpClient();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        String url = appendParams("http://203.0.113.10:8009/v1/nk/tmy0010/", params);
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url)
                .addHeader("token", token)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's worker thread. The body is read once here and parsed, and every
                // failure case ends in message 0.
                String json = response.body().string();
                assetsBean = JsonUtil.fromJson(json, AssetsBean.class);
                if (assetsBean != null) {
                    // Only code 1 counts as success. Any other code, or a body that does not
                    // parse, is reported as "请求失败".
                    if (assetsBean.getCode() == 1) {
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
     * Builds "url?k1=v1&k2=v2" without encoding the values. Keys come in HashMap iteration order,
     * which is unspecified when there is more than one.
     */
    private String appendParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        // Drops the last character: the trailing "&" after the last pair, or the lone "?" when
        // params is null or empty. Example: one entry userId=7 gives url?userId=7.
        sb = sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

}
