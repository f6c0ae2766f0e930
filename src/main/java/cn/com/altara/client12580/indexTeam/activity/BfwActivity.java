/*
 * Shows the gold-coin screen: the gold balance, a two-section list built from a locally cached
 * JSON file, and a sign-in button whose state follows server replies. Calls go through
 * PersonCenterPresenter with request id 0 (person-center info), 1 (sign-in status) or 2 (sign-in),
 * and onSuccess and onException switch on that id. The sign-in button is disabled while an id 1 or
 * 2 request is pending, and only a reply that allows another try enables it again. A sign-in
 * reward is held in gold until the dialog's OnConfirm adds it to AccountInfo.goldNum.
 */
package cn.com.altara.client12580.indexTeam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WebViewActivity;
import cn.com.altara.client12580.dialog.SignUpDialog;
import cn.com.altara.client12580.home.activity.DetailGoldActivity;
import cn.com.altara.client12580.indexTeam.adapter.BfwRecycleViewAdapter;
import cn.com.altara.client12580.indexTeam.model.BfwRecyclerViewModel;
import cn.com.altara.client12580.indexTeam.model.OutputBfwData;
import cn.com.altara.client12580.indexTeam.model.vo.InputBaseVo;
import cn.com.altara.client12580.indexTeam.model.vo.InputCheckSignVo;
import cn.com.altara.client12580.indexTeam.model.vo.OutputCheckSignVo;
import cn.com.altara.client12580.indexTeam.model.vo.OutputSigninGoldVo;
import cn.com.altara.client12580.indexTeam.presenter.PersonCenterPresenter;
import cn.com.altara.client12580.indexTeam.presenter.impl.PersonCenterPresenterImpl;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.RiseNumberTextView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 变富翁
 */
public class BfwActivity extends BaseActivity implements HttpTaskListener, SignUpDialog.OnConfirmListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "BfwActivity";
    @Bind(R.id.head_title)
    TextView headTitle;
    private MainActivityJsonUtil mJsonUtil;
    private GridLayoutManager mLayoutManager;
    /**
     * Stays null unless the cached file exists and parses; in that case initData adds no list
     * sections.
     */
    private OutputBfwData outputLifeData;

    private PersonCenterPresenter presenter;

    @Bind(R.id.tv_jbdh)
    TextView tv_jbdh;
    @Bind(R.id.tv_jbmx)
    TextView tv_jbmx;
    @Bind(R.id.tv_right_text)
    TextView tv_right_text;
    @Bind(R.id.tv_gold_number)
    RiseNumberTextView tv_gold_number;
    @Bind(R.id.tv_gold_sign_in)
    TextView tv_gold_sign_in;

    @Bind(R.id.recyclerview)
    protected RecyclerView recyclerview;
    @Bind(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    private GridSpanSizeLookUp spanSizeLookup;

    /**
     * Backing list passed to the adapter in initData; it holds the top and bottom sections when
     * the cache loaded, and stays empty otherwise.
     */
    private List<BaseRecyclerModel> list = new ArrayList<>();

    /**
     * Reward from the latest successful sign-in, kept until OnConfirm adds it to the balance and
     * resets it to 0.
     */
    private int gold = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bfw);
        ButterKnife.bind(this);

        headTitle.setText("变富翁");
        tv_gold_number.setText(AccountInfo.goldNum);
        tv_right_text.setText("攻略");
        tv_right_text.setOnClickListener(this);
        tv_right_text.setVisibility(View.VISIBLE);
        tv_jbdh.setOnClickListener(this);
        tv_jbmx.setOnClickListener(this);
        tv_gold_sign_in.setOnClickListener(this);

        // Assigned before initData because analyzeJson reads the cached file through it.
        mJsonUtil = MainActivityJsonUtil.getInstance(this);
        presenter = new PersonCenterPresenterImpl();

        // Registered here and unregistered in onDestroy, so share-success broadcasts refresh the
        // balance from creation until destruction.
        IntentFilter filterShareGold = new IntentFilter();
        filterShareGold.addAction("share_gold_success");
        registerReceiver(shareGoldBroadcastReceiver, filterShareGold);

        // Starts the sign-in status check (id 1); the balance refresh (id 0) comes from onResume,
        // which runs after onCreate.
        initData();
        checkSigninInfo();

    }

    /**
     * Wraps the cached data in two list sections, both with view type 0 and tagged "top" and
     * "bottom", then sets up the one-column grid, the adapter and pull-to-refresh.
     */
    public void initData() {
        analyzeJson();

        if (outputLifeData != null) {//初始化数据
            BfwRecyclerViewModel bfwRecyclerViewModel1 = new BfwRecyclerViewModel();
            bfwRecyclerViewModel1.setList(outputLifeData.getTop());
            bfwRecyclerViewModel1.viewType = 0;
            bfwRecyclerViewModel1.setPosition("top");


            BfwRecyclerViewModel bfwRecyclerViewModel2 = new BfwRecyclerViewModel();
            bfwRecyclerViewModel2.setList(outputLifeData.getBottom());
            bfwRecyclerViewModel2.setTitle("金币法宝");
            bfwRecyclerViewModel2.setTitleDesc("开通移动业务,加速金币生成!");
            bfwRecyclerViewModel2.viewType = 0;
            bfwRecyclerViewModel2.setPosition("bottom");


            list.add(bfwRecyclerViewModel1);
            list.add(bfwRecyclerViewModel2);

        }

        final BfwRecycleViewAdapter adapter = new BfwRecycleViewAdapter(BfwActivity.this, list);
        mLayoutManager = new GridLayoutManager(this, 1);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp<>(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

    }


    /**
     * Loads outputLifeData from the file bfw_data_json in the app's internal files directory; a
     * missing file leaves it unchanged, and any read or parse exception is only logged.
     */
    private void analyzeJson() {
        try {
            String path = this.getFilesDir().getPath();
            File jsonFile = new File(path
                    + File.separator + "bfw_data_json");
            if (jsonFile.exists()) {
                outputLifeData = new Gson().fromJson(mJsonUtil.getJsonFromFile("bfw_data_json"), OutputBfwData.class);

            }
        } catch (Exception e) {
            LogUtil.e(TAG, "analyzeJson", e);
        }
    }


    /**
     * Handles the header and action views; after the switch, every click, matched or not, is
     * passed on to BaseActivity.onClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gold_sign_in:
                // Disabled first so repeated taps cannot send a second sign-in before the reply;
                // onSuccess or onException for id 2 decides whether it is enabled again.
                tv_gold_sign_in.setClickable(false);
                InputCheckSignVo inputSigninGoldVo = new InputCheckSignVo();
                inputSigninGoldVo.setMallUserId(AccountInfo.mallUserId);
                presenter.signinGold(2, inputSigninGoldVo, this);
                break;
            case R.id.tv_jbdh:
                startActivity(new Intent(this, GoldExchangeActivity.class));
                break;
            case R.id.tv_jbmx:
                // Gold details open only when Util.isJSYD() returns true; otherwise a toast is
                // shown.
                if (Util.isJSYD()) {
                    Intent openActivity = new Intent(BfwActivity.this, DetailGoldActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing DetailGoldActivity in the task
                    // and closes the activities above it, instead of stacking a new copy.
                    openActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openActivity);
                } else {
                    showToast("该活动仅限江苏移动用户");
                }

                break;
            case R.id.tv_right_text:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("URL", "http://portal.example/h5-market-activity/aboutDetail/aboutGongL.html");
                startActivity(intent);
                break;
        }
        super.onClick(v);
    }

    /**
     * Requests person-center info as id 0 with a verify string and the stored SID, which is empty
     * when none is saved; its success reply only redraws the balance.
     */
    private void requestData() {
        String CHECK_KW = Util.getVerifyString();
        String ordercode = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        InputBaseVo inputBaseVo = new InputBaseVo();
        inputBaseVo.setCHECK_KW(CHECK_KW);
        inputBaseVo.setCHECK_SID(ordercode);
        presenter.persionCenterInfo(0, inputBaseVo, this);
    }

    /**
     * Asks whether the user has already signed in (id 1), keeping the button disabled until the
     * reply says signing in is allowed.
     */
    private void checkSigninInfo() {
        tv_gold_sign_in.setClickable(false);
        InputCheckSignVo inputCheckSignVo = new InputCheckSignVo();
        inputCheckSignVo.setMallUserId(AccountInfo.mallUserId);
        presenter.checkSigninInfo(1, inputCheckSignVo, this);
    }

    /**
     * Every reply stops the refresh spinner and hides the progress dialog before the id-specific
     * handling.
     */
    @Override
    public void onSuccess(int requestId, Object object) {
        swipeRefreshLayout.setRefreshing(false);
        hideInfoProgressDialog();
        switch (requestId) {
            case 0:
                // Shows AccountInfo.goldNum; object itself is not read.
                tv_gold_number.setText(AccountInfo.goldNum);
                break;
            case 1:
                if (object instanceof OutputCheckSignVo) {
                    OutputCheckSignVo outputCheckSignVo = (OutputCheckSignVo) object;
                    int signin = outputCheckSignVo.getSignIn();
                    // Status 0 enables the button, 1 marks it as signed in, and any other value
                    // leaves it disabled.
                    if (signin == 0) {
                        tv_gold_sign_in.setClickable(true);
                    } else if (signin == 1) {
                        setYqd();

                    }
                }
                break;
            case 2:
                if (object instanceof OutputSigninGoldVo) {
                    OutputSigninGoldVo outputSigninGoldVo = (OutputSigninGoldVo) object;
                    // Only a flag equal to the SUCCESS code counts; any other flag shows the
                    // server message and enables the button for another try.
                    if (ErrorCode.SUCCESS.getCode().equals(outputSigninGoldVo.getFlag())) {
                        gold = outputSigninGoldVo.getGold();
                        setYqd();
                        // The button is already marked as signed in here. A zero reward only shows
                        // the server message; a positive one opens a dialog that cannot be
                        // cancelled, whose confirm callback animates the balance, and the dialog
                        // is skipped while the activity is finishing.
                        if (gold == 0) {
                            showToast(outputSigninGoldVo.getMsg());
                        } else if (!isFinishing()) {
                            SignUpDialog dialog = new SignUpDialog(this, "0", gold + "", "");
                            dialog.setGoldText();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.setOnConfirmListener(BfwActivity.this);
                            dialog.show();
                        }
                    } else {
                        showToast(outputSigninGoldVo.getMsg());
                        tv_gold_sign_in.setClickable(true);
                    }
                }
                break;
        }

    }

    /**
     * Marks the button as signed in: fixed label, not clickable, grey text and a left padding of
     * 10 pixels.
     */
    public void setYqd() {
        tv_gold_sign_in.setText("已签到");
        tv_gold_sign_in.setClickable(false);
        tv_gold_sign_in.setTextColor(getResources().getColor(R.color.color_999999));
        tv_gold_sign_in.setPadding(10, 0, 0, 0);
    }

    /**
     * Does nothing once the activity is finishing; otherwise it stops the spinner, picks the toast
     * by whether a network is available, and enables the sign-in button after a failed id 1 or id
     * 2 request.
     */
    @Override
    public void onException(int requestId) {
        if (!isFinishing()) {
            swipeRefreshLayout.setRefreshing(false);
            hideInfoProgressDialog();
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast("无网络连接，请检查网络");
            } else {
                showToast("服务器忙，请稍后再来");
            }
            switch (requestId) {
                case 1:
                    tv_gold_sign_in.setClickable(true);
                    break;
                case 2:
                    tv_gold_sign_in.setClickable(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds the pending reward to the balance and animates the counter; for example goldNum "120"
     * and gold 5 count from 120 to 125 and store "125". AccountInfo.goldNum must hold a decimal
     * integer string, or Integer.valueOf throws NumberFormatException.
     */
    @Override
    public void OnConfirm() {
        int goldnum = Integer.valueOf(AccountInfo.goldNum) + gold;
        tv_gold_number.withNumber(Integer.valueOf(AccountInfo.goldNum), goldnum).start();
        AccountInfo.goldNum = goldnum + "";
        // Reset so the same reward is not added a second time.
        gold = 0;
    }


    /**
     * Refreshes the balance when a broadcast with action share_gold_success arrives.
     */
    BroadcastReceiver shareGoldBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("share_gold_success".equals(intent.getAction())) {
                requestData();
            }
        }
    };

    /**
     * Pull-to-refresh reloads only the balance; the spinner stops in onSuccess or onException.
     */
    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * Refreshes the balance each time the screen comes back to the foreground, including the first
     * time after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareGoldBroadcastReceiver != null) {
            unregisterReceiver(shareGoldBroadcastReceiver);
        }
    }

}
