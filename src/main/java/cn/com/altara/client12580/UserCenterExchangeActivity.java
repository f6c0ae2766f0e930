/*
 * Shows the user's phone balance, payable balance, score and coin figures above a ViewPager of
 * UserCenterExchangeFragment pages. It switches the header among a not-logged-in layout, a
 * number-not-bound layout and a bound layout. onCreate builds the views through initView, then
 * requsetData sends two provider requests. Their onSuccess and onException callbacks write into
 * the static AccountInfo fields and call updateAllData, which picks the layout and fills the text
 * views once both requests have finished; -9999 in those fields is read throughout as "no value
 * yet". A login or binding result, or the REFRESH_USER_ACTION broadcast, rebuilds the page list
 * and requests again, while a pull handle runs a bounce on a background task that posts height
 * steps to a main-thread Handler.
 */
package cn.com.altara.client12580;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.fragment.UserCenterExchangeFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.UserCenterExchangeProvider;
import cn.com.altara.client12580.task.ViewPagerSelectListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ScrollRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的
 */
public class UserCenterExchangeActivity extends BaseActivity implements View.OnClickListener,
        HttpTaskListener, ViewPagerSelectListener {

    private TextView mPhoneFareText, mFeeCanuseText, mPhoneNoText, mNoJSPhoneNoText, mScCoinText,
            mScoreText;

    private ImageView mUserBrandImage;

    private Animation scaleOutAnimation;

    private final static int TASK_GET_SC_COIN = 0;

    private final static int TASK_GET_PHONE_FARE = 1;

    private ImageButton mUserStatus;

    private CityDbAdapter cityDbAdapter;

    private Button mReloadingBtn;

    private RelativeLayout mHeaderLayout, mCommonUserInfoLayout, mNotLoginLayout;

    private ScrollRelativeLayout mBodyLayout;

    private Button mShowRechargeBtn, mRechargeBtn;

    private LinearLayout mUserInfoLayout, mTipsLayout, mRrechargeHeaderLayout;

    private int currentHeaderHeight; // header的布局高度

    /**
     * Captured on the header's first pre-draw and null until then, so the handler's HIDE_HEAD and
     * SHOW_HEAD cases rely on the header having been drawn once.
     */
    private android.widget.RelativeLayout.LayoutParams headeLayouParams;

    /**
     * HIDE_HEAD and SHOW_HEAD serve both as values of currentStatus and as Handler message codes;
     * MODIFY_PULL is used only as a message code.
     */
    private static final int HIDE_HEAD = 1;

    private static final int SHOW_HEAD = 2;

    private static final int MODIFY_PULL = 3;

    /**
     * Starts at SHOW_HEAD, so showHeader does nothing until hideHeader has run at least once.
     */
    private int currentStatus = SHOW_HEAD; // 当前的状态

    private boolean isMoving; // 手指是否在屏幕上移动标识

    private float mLastY; // 手指在屏幕的Y轴坐标

    private UserCenterExchangeProvider provider;

    private ViewPager mViewPager;

    /**
     * Shared by addFragmentList and the adapter; every rebuild clears it first so it never holds
     * more than the one or two pages added.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private MyOrderViewPagerAdapter viewPagerAdapter;

    private static final int USER_NOT_LOGIN = 100;

    private static final int USER_LOGIN = 101;

    private static final int USER_NOT_BIND = 102;

    /**
     * Holds USER_NOT_LOGIN, USER_LOGIN or USER_NOT_BIND as set by updateAllData; the user_status
     * click reads it to choose the login or binding screen.
     */
    private int mUserCurrentStatus;

    private Button mExchangeCoinBtn;

    private final static int REQUEST_LOGIN_CODE = 200;

    private final static int REQUEST_BINDING_CODE = 201;

    /**
     * Action of the broadcast that makes this screen rebuild its pages and reload; the receiver is
     * registered in onCreate and unregistered in onDestroy.
     */
    public final static String REFRESH_USER_ACTION = "cn.com.altara.client12580.UserCenterExchangeActivity.RefreshUserInfo";

    /**
     * Set true once all four AccountInfo figures differ from -9999; requsetData then keeps the
     * brand image visible instead of the spinner while it refreshes.
     */
    private boolean hasGetAllData;

    /**
     * These mark a request as finished, not as succeeded: requsetData clears them and both
     * onSuccess and onException set them. Their initial true lets the updateAllData call inside
     * initView, which runs before requsetData, write the figures at once.
     */
    private boolean requestScCoinSuccess = true, requestFeeSuccess = true;

    // 用户中心
    private Button mPullShowImage;

    private android.widget.RelativeLayout.LayoutParams mPullShowLayoutParams;

    /**
     * Resting height of the pull handle from its first pre-draw; every drag or bounce step sets
     * the height to this value plus an offset.
     */
    private int pullShowImageHeight;

    /**
     * Created in onCreate and replaced on each touch release, so the null checks in the touch
     * listener always pass.
     */
    private PullShowAsyncTask pullTask;

    /**
     * True when the stored VERSION_CODE is empty or differs from Util.getVersion(); dismissing the
     * popup stores the current version, so the next onCreate sets this false.
     */
    private boolean showPopUp;

    /**
     * Milliseconds slept before each height step in modifyHeight.
     */
    private static final long SLEEP_TIME = 2;

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Same rebuild as in onActivityResult: reset the coin text's visibility, recreate the
            // page list and adapter, jump to the last page, then request fresh data.
            if (REFRESH_USER_ACTION.equals(action)) {
                if (Util.isSuZhouWithOutInterface()) {
                    mScCoinText.setVisibility(View.GONE);
                } else {
                    mScCoinText.setVisibility(View.VISIBLE);
                }

                fragments.clear();
                addFragmentList();
                mViewPager.removeAllViews();
                viewPagerAdapter = new MyOrderViewPagerAdapter(getSupportFragmentManager(),
                        mViewPager, fragments);
                viewPagerAdapter.setListener(UserCenterExchangeActivity.this);
                // The adapter is the page-change listener; detaching it around setCurrentItem
                // keeps it from hearing about this programmatic jump, and it is attached again
                // right after.
                mViewPager.setOnPageChangeListener(null);
                // The last page is always the fee page, because addFragmentList appends it last.
                mViewPager.setCurrentItem(viewPagerAdapter.getCount() - 1);
                mViewPager.setOnPageChangeListener(viewPagerAdapter);

                requsetData();
            }
        }
    };

    /**
     * Measured header height from the first pre-draw; showPopupWindow uses it to place its overlay
     * and sees 0 before that draw.
     */
    private int headerHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenterexchange);
        provider = new UserCenterExchangeProvider(this);
        pullTask = new PullShowAsyncTask();
        // showPopUp ends up false only when a non-empty stored version equals the current one; a
        // first run with nothing stored gives true.
        String versionCode = setting.getString("VERSION_CODE", "");
        if (!Util.isEmpty(versionCode) && versionCode.equals(Util.getVersion())) {
            showPopUp = false;
        } else {
            showPopUp = true;
        }
        // initView must run before requsetData, which uses the views it looks up.
        initView();
        requsetData();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_USER_ACTION);
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }

    private void initView() {
        ((TextView) findViewById(R.id.head_title))
                .setText("话费购—" + setting.getString("city", "南京"));
        mUserInfoLayout = (LinearLayout) findViewById(R.id.tv_userinfo_lay);
        mTipsLayout = (LinearLayout) findViewById(R.id.tips_lay);
        mTipsText = (TextView) findViewById(R.id.tips_text);

        mNoJSPhoneNoText = (TextView) findViewById(R.id.tv_phoneno_notjs);
        mCommonUserInfoLayout = (RelativeLayout) findViewById(R.id.common_userinfo_lay);

        // 未登录
        mNotLoginLayout = (RelativeLayout) findViewById(R.id.not_login_lay);
        // The default icon in the not-logged-in layout opens LoginActivity through onClick.
        mNotLoginLayout.findViewById(R.id.default_user_icon).setOnClickListener(this);

        mUserBrandImage = (ImageView) findViewById(R.id.icon);
        mUserBrandImage.setOnClickListener(this);

        scaleOutAnimation = Util.getCommonScaleOut();
        scaleOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Tapping the brand image scales it out and makes it invisible; when that animation
            // ends it scales back in and becomes visible again.
            @Override
            public void onAnimationEnd(Animation animation) {

                mUserBrandImage.startAnimation(Util.getCommonScaleIn());
                mUserBrandImage.setVisibility(View.VISIBLE);
            }
        });

        mUserStatus = (ImageButton) findViewById(R.id.user_status);
        mUserStatus.setOnClickListener(this);

        mReloadingBtn = (Button) findViewById(R.id.reloading);
        mReloadingBtn.setOnClickListener(this);

        // 根据隐藏和显示 设置头部的高度是否改变
        mBodyLayout = (ScrollRelativeLayout) findViewById(R.id.body_layout);
        // 滑动的头部
        mHeaderLayout = (RelativeLayout) findViewById(R.id.ll_header);
        ViewTreeObserver vto = mHeaderLayout.getViewTreeObserver();
        // Reads the header's size once it has been measured, then removes itself so it runs only
        // on the first draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                headerHeight = mHeaderLayout.getMeasuredHeight();
                headeLayouParams = (RelativeLayout.LayoutParams) mHeaderLayout.getLayoutParams();
                mHeaderLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        mPhoneNoText = (TextView) findViewById(R.id.tv_phoneno);
        // AccountInfo.terminalId may still be empty here; updateAllData later decides which number
        // view is shown.
        mPhoneNoText.setText(Util.hidePhoneNo(AccountInfo.terminalId));

        mPhoneFareText = (TextView) findViewById(R.id.tv_fee);

        // 充值按钮 跳转到充值页面
        mRechargeBtn = (Button) findViewById(R.id.btn_recharge);
        mRechargeBtn.setVisibility(View.VISIBLE);
        mRechargeBtn.setOnClickListener(this);

        mFeeCanuseText = (TextView) findViewById(R.id.tv_fee_canuser);
        mScCoinText = (TextView) findViewById(R.id.tv_sccoin);
        mScoreText = (TextView) findViewById(R.id.tv_score);

        // 苏州没有接口 不显示商城信息
        if (Util.isSuZhouWithOutInterface()) {
            mScCoinText.setVisibility(View.GONE);
        }

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments.clear();
        addFragmentList();
        viewPagerAdapter = new MyOrderViewPagerAdapter(getSupportFragmentManager(), mViewPager,
                fragments);
        viewPagerAdapter.setListener(this);
        mViewPager.setOnPageChangeListener(null);
        mViewPager.setCurrentItem(viewPagerAdapter.getCount() - 1);
        mViewPager.setOnPageChangeListener(viewPagerAdapter);

        // 界面初始化加载页面
        updateAllData();

        // 用户中心设置
        mPullShowImage = (Button) findViewById(R.id.pull_show);

        // Same one-shot pre-draw capture as for the header, here for the handle's resting height
        // and the layout params that the touch listener and handler resize.
        ViewTreeObserver vto2 = mPullShowImage.getViewTreeObserver();
        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                pullShowImageHeight = mPullShowImage.getMeasuredHeight();
                mPullShowLayoutParams = (RelativeLayout.LayoutParams) mPullShowImage.getLayoutParams();
                mPullShowImage.getViewTreeObserver().removeOnPreDrawListener(this);

                if (showPopUp) {
                }

                return true;
            }
        });
        // Dragging stretches the handle and releasing it starts the bounce.
        mPullShowImage.setOnTouchListener(new PullShowOnTouchListener());

        mRrechargeHeaderLayout = (LinearLayout) findViewById(R.id.recharge_header_ll);
        // The recharge options stay hidden until the recharge_show button toggles them.
        mRrechargeHeaderLayout.setVisibility(View.GONE);
        mExchangeCoinBtn = (Button) findViewById(R.id.btn_exchangecoin);
        // 点击按钮显示充值方案
        mShowRechargeBtn = (Button) findViewById(R.id.recharge_show);

        mShowRechargeBtn.setOnClickListener(this);
        mExchangeCoinBtn.setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
    }

    // 请求数据
    private void requsetData() {
        // Both flags are cleared before the two requests go out, so updateAllData waits for both
        // callbacks before writing figures or showing the retry state.
        requestScCoinSuccess = false;
        requestFeeSuccess = false;
        // With data already loaded the brand image stays up; otherwise the reloading button shows
        // a spinning animation with no text, and any figure still at -9999 shows the loading
        // string.
        if (hasGetAllData) {
            mUserBrandImage.setVisibility(View.VISIBLE);
            mReloadingBtn.setVisibility(View.GONE);
        } else {
            mUserBrandImage.setVisibility(View.GONE);

            mReloadingBtn.setVisibility(View.VISIBLE);
            mReloadingBtn.setText("");
            mReloadingBtn.startAnimation(AnimationUtils.loadAnimation(
                    StoreAllianceApp.getInstance(), R.anim.progress_animation));

            if (AccountInfo.money == -9999 || AccountInfo.mScore == -9999) {
                mScCoinText.setText("商城币:" + getString(R.string.loading));
                mScoreText.setText("积分:" + getString(R.string.loading));
            }

            if (AccountInfo.fee == -9999 || AccountInfo.payFee == -9999) {
                mPhoneFareText.setText(getString(R.string.loading));
                mFeeCanuseText.setText("可支付余额:" + getString(R.string.loading));
            }
        }
        // Both requests use this activity as listener; the task ids come back in onSuccess or
        // onException to tell the two replies apart.
        provider.getScCoin(TASK_GET_SC_COIN, this);
        provider.getPhoneFare(TASK_GET_PHONE_FARE, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:
                // 头部图片动画
                mUserBrandImage.startAnimation(scaleOutAnimation);
                mUserBrandImage.setVisibility(View.INVISIBLE);
                break;

            case R.id.btn_return:
                onBackPressed();
                break;

            case R.id.reloading:
                // Whether the button shows the spinner or the retry text, a tap sends both
                // requests again.
                requsetData();
                break;

            case R.id.user_status:
                Intent intentStatus = new Intent();
                // USER_LOGIN falls to the default case, so the status button does nothing for a
                // bound user.
                switch (mUserCurrentStatus) {
                    case USER_NOT_LOGIN:
                        intentStatus.setClass(this, LoginActivity.class);
                        intentStatus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The result comes back to onActivityResult under REQUEST_LOGIN_CODE.
                        startActivityForResult(intentStatus, REQUEST_LOGIN_CODE);
                        break;

                    case USER_NOT_BIND:
                        intentStatus.setClass(this, BindingActivity.class);
                        intentStatus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentStatus.putExtra("COMEFROM", "USER_CENTER_EXCHANGE");
                        startActivityForResult(intentStatus, REQUEST_BINDING_CODE);
                        break;

                    default:
                        break;
                }
                break;

            case R.id.default_user_icon:
                Intent intentlogin = new Intent();
                intentlogin.setClass(this, LoginActivity.class);
                intentlogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intentlogin, REQUEST_LOGIN_CODE);
                break;
            case R.id.pull_show:
                showHeader();
            case R.id.btn_exchangecoin:
                Intent intent = new Intent(this, ScoreCoinActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            // 跳转到充值页面
            case R.id.btn_recharge:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("URL", "http://wap.js.10086.cn/ZFBQBCZ.thtml?ch=26");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            // 点击按钮显示 充值方案
            case R.id.recharge_show:
                // Each tap flips the recharge options between shown and gone.
                if (mRrechargeHeaderLayout.getVisibility() == View.GONE) {
                    mRrechargeHeaderLayout.setVisibility(View.VISIBLE);
                } else {
                    mRrechargeHeaderLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result equal to RESULT_CODE refreshes the screen; any other result leaves it
        // unchanged.
        if (resultCode == RESULT_CODE) {
            switch (requestCode) {
                // Login and binding both change which layout and pages apply, so both cases
                // rebuild the pager and reload.
                case REQUEST_LOGIN_CODE:
                case REQUEST_BINDING_CODE:
                    // 苏州没有接口 不显示商城信息
                    if (Util.isSuZhouWithOutInterface()) {
                        mScCoinText.setVisibility(View.GONE);
                    } else {
                        mScCoinText.setVisibility(View.VISIBLE);
                    }

                    fragments.clear();
                    addFragmentList();
                    mViewPager.removeAllViews();
                    viewPagerAdapter = new MyOrderViewPagerAdapter(getSupportFragmentManager(),
                            mViewPager, fragments);
                    viewPagerAdapter.setListener(this);
                    mViewPager.setOnPageChangeListener(null);
                    mViewPager.setCurrentItem(viewPagerAdapter.getCount() - 1);
                    mViewPager.setOnPageChangeListener(viewPagerAdapter);
                    requsetData();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 添加viewPager
     */
    private void addFragmentList() {
        // 苏州没有接口 不显示商城信息
        if (!Util.isSuZhouWithOutInterface()) {
            // When Util.isSuZhouWithOutInterface() is true, only the fee page is added, giving one
            // page. Otherwise the coin page (setCurrentFragment(1)) comes first and the fee page
            // (0) last, giving two.
            UserCenterExchangeFragment scCoinFragment = new UserCenterExchangeFragment();
            scCoinFragment.setCurrentFragment(1);
            fragments.add(scCoinFragment);
        }

        UserCenterExchangeFragment feeFragment = new UserCenterExchangeFragment();
        feeFragment.setCurrentFragment(0);
        fragments.add(feeFragment);
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case TASK_GET_SC_COIN:
                // Set before parsing, so the updateAllData call below counts this request as
                // finished.
                requestScCoinSuccess = true;
                // 获得 积分 商城币 类别
                AccountInfo.mScore = jsonObject.optInt("SCORE");
                // COIN_POINT arrives in hundredths, so 1250 becomes 12.5; a missing key gives 0.0,
                // so the coin then counts as loaded.
                AccountInfo.money = jsonObject.optDouble("COIN_POINT", 0.0) / 100;
                AccountInfo.type = jsonObject.optInt("TYPE");
                updateAllData();
                break;

            case TASK_GET_PHONE_FARE:
                // 请求话费成功
                requestFeeSuccess = true;
                // A missing CODE defaults to 4, so only an explicit 0 stores figures. Any other
                // code leaves the old values and skips updateAllData, though the request still
                // counts as finished.
                int code = jsonObject.optInt("CODE", 4);
                // BALANCE is divided by 100 (5025 gives 50.25) and FLOW by 1024*1024 (2097152
                // gives 2.0).
                if (code == 0) {
                    // 返回的回单位为分
                    // 话费
                    AccountInfo.fee = jsonObject.optDouble("BALANCE", 0.0) / 100;
                    // 流量
                    AccountInfo.ll_m = jsonObject.optDouble("FLOW", 0.0) / (1024 * 1024);
                    // 可用余额
                    if (jsonObject.has("payFee")) {
                        // payFee and LIMITFEE are overwritten only when their keys are present;
                        // otherwise they keep earlier values, which may still be -9999.
                        AccountInfo.payFee = jsonObject.optDouble("payFee") / 100;
                    }
                    if (jsonObject.has("LIMITFEE")) {
                        // 剩余充值额度
                        AccountInfo.limitFee = jsonObject.optDouble("LIMITFEE") / 100;
                    }

                    updateAllData();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 根据返回的数据更新界面上数据
     */
    private void updateAllData() {
        // Three states result: not logged in; logged in without terminalId (USER_NOT_BIND, with
        // the bind tip); or logged in with a number, which JudgeJsOrNot refines.
        if (isLogon()) {
            mUserCurrentStatus = USER_LOGIN;
            mCommonUserInfoLayout.setVisibility(View.VISIBLE);
            mNotLoginLayout.setVisibility(View.GONE);

            // 没有返回的手机号码
            if (AccountInfo.terminalId != null && AccountInfo.terminalId.length() != 0) {
                JudgeJsOrNot();
            } else {
                // With no number to show, the spinner, brand image and figures are hidden and the
                // status button becomes a binding prompt.
                mUserCurrentStatus = USER_NOT_BIND;
                mReloadingBtn.clearAnimation();
                mReloadingBtn.setVisibility(View.GONE);
                mUserBrandImage.setVisibility(View.GONE);
                mUserInfoLayout.setVisibility(View.GONE);
                mNoJSPhoneNoText.setVisibility(View.GONE);
                mUserStatus.setImageResource(R.drawable.binding_user_icon);
                mTipsText.setText("您暂时仅能使用现金购买下列商品，请绑定手机号后查看其他可用的支付方式");

                mUserStatus.setVisibility(View.VISIBLE);
                mTipsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mUserCurrentStatus = USER_NOT_LOGIN;
            mCommonUserInfoLayout.setVisibility(View.GONE);
            mNotLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    private TextView mTipsText;

    /**
     * 判断是否是JS用户 来判断界面显示那个布局
     */
    private void JudgeJsOrNot() {
        // supportNonCashPayment chooses between the full figures view and the cash-only tip view.
        if (AccountInfo.supportNonCashPayment) {
            // 隐藏不是是江苏用户信息
            mNoJSPhoneNoText.setVisibility(View.GONE);
            mUserStatus.setVisibility(View.GONE);
            mTipsLayout.setVisibility(View.GONE);
            // 显示余额 积分等
            mUserInfoLayout.setVisibility(View.VISIBLE);
            mPhoneNoText.setText(Util.hidePhoneNo(AccountInfo.terminalId));
            // 获得所有数据成功
            if ((AccountInfo.money != -9999) && (AccountInfo.mScore != -9999)
                    && (AccountInfo.fee != -9999) && (AccountInfo.payFee != -9999)) {
                // All four figures are loaded, so the spinner stops and the brand icon is picked
                // by AccountInfo.type: 1, 2 and 3 each have their own drawable, and any other
                // value gets the default.
                hasGetAllData = true;
                mUserBrandImage.setVisibility(View.VISIBLE);
                mReloadingBtn.clearAnimation();
                mReloadingBtn.setVisibility(View.GONE);
                // 如果数据请求成功 显示不同的图片
                if (AccountInfo.type == 1) {
                    mUserBrandImage.setImageResource(R.drawable.flow_nicon_gotone);
                } else if (AccountInfo.type == 2) {
                    mUserBrandImage.setImageResource(R.drawable.flow_nicon_mzone);
                } else if (AccountInfo.type == 3) {
                    mUserBrandImage.setImageResource(R.drawable.flow_nicon_easyown);
                } else {
                    mUserBrandImage.setImageResource(R.drawable.flow_nicon_default);
                }
            } else {
                // At least one figure is still -9999. The retry text replaces the spinner only
                // after both requests have finished; while one is pending the spinner keeps
                // running.
                hasGetAllData = false;
                if (requestScCoinSuccess && requestFeeSuccess) {
                    // 有一个没有成功
                    mUserBrandImage.setVisibility(View.GONE);
                    mReloadingBtn.setVisibility(View.VISIBLE);
                    mReloadingBtn.clearAnimation();
                    mReloadingBtn.setText("重试");
                }
            }

            // Figures are written only when both requests have finished, so the first reply cannot
            // replace the other figure's loading text with the failure string.
            if (requestScCoinSuccess && requestFeeSuccess) {
                // 更新积分 话费 等信息
                updateScoreCoin();
                updateFeeDatas();
            }

        } else {
            // 隐藏获得数据时候的 动画
            mReloadingBtn.clearAnimation();
            mReloadingBtn.setVisibility(View.GONE);
            // 隐藏 用户图片
            mUserBrandImage.setVisibility(View.GONE);
            // 隐藏余额 积分 商城币的布局
            mUserInfoLayout.setVisibility(View.GONE);
            mUserStatus.setImageResource(R.drawable.warning_user_icon);

            // The city database is opened on first use and kept in the field for later calls.
            if (cityDbAdapter == null) {
                cityDbAdapter = new CityDbAdapter(this);
                cityDbAdapter.open();
            }

            // An area code with no known city name gives the location-unknown tip. Otherwise
            // OPERATOR_CODE values ZGLT and ZGDX each pick their own tip, and any other code puts
            // the city name into the tip.
            String cityName = cityDbAdapter.getCityNameByCode(AccountInfo.AREA_CODE);
            if (Util.isNotEmpty(cityName)) {
                if ("ZGLT".equals(AccountInfo.OPERATOR_CODE)) {
                    // 联通用户
                    mTipsText.setText("您是联通用户，仅可使用现金购买下列商品");
                } else if ("ZGDX".equals(AccountInfo.OPERATOR_CODE)) {
                    // 电信用户
                    mTipsText.setText("您是电信用户，仅可使用现金购买下列商品");
                } else {
                    mTipsText.setText("您是" + cityName + "移动用户，仅可使用现金购买下列商品");
                }
            } else {
                // 根据自己的手机号获取不到城市归属地
                mTipsText.setText("暂未获取到您的归属地，仅可使用现金购买下列商品");
            }

            mNoJSPhoneNoText.setText(Util.hidePhoneNo(AccountInfo.terminalId));

            mNoJSPhoneNoText.setVisibility(View.VISIBLE);
            mUserStatus.setVisibility(View.VISIBLE);
            mTipsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新积分 商城汇
     */
    private void updateScoreCoin() {
        // -9999 shows the failure string; any other value is formatted by Util.getNumber.
        if (AccountInfo.money != -9999) {
            mScCoinText.setText("商城币:" + Util.getNumber(AccountInfo.money));
        } else {
            mScCoinText.setText("商城币:" + getString(R.string.faildata));
        }
        if (AccountInfo.mScore != -9999) {
            mScoreText.setText("积分:" + String.valueOf(AccountInfo.mScore));
        } else {
            mScoreText.setText("积分:" + getString(R.string.faildata));
        }
    }

    /**
     * 更新话费 可用余额
     */
    private void updateFeeDatas() {
        if (AccountInfo.fee != -9999) {
            mPhoneFareText.setText("¥" + Util.getNumber(AccountInfo.fee));
        } else {
            mPhoneFareText.setText(getString(R.string.faildata));
        }
        // A payable balance of zero or below shows ¥0 (for example -3.5 gives ¥0), while a
        // positive one such as 12.3 goes through Util.getNumber.
        if (AccountInfo.payFee != -9999) {
            mFeeCanuseText.setText("可支付余额:" + "¥"
                    + ((AccountInfo.payFee > 0) ? Util.getNumber(AccountInfo.payFee) : "0"));
        } else {
            mFeeCanuseText.setText("可支付余额:" + getString(R.string.faildata));
        }
    }

    @Override
    public void onException(int id) {
        // A failed request also counts as finished, so updateAllData can show failure strings and
        // the retry text for any value still at -9999.
        switch (id) {
            case TASK_GET_SC_COIN:
                requestScCoinSuccess = true;
                updateAllData();
                break;

            case TASK_GET_PHONE_FARE:
                requestFeeSuccess = true;
                updateAllData();
                break;

            default:
                break;
        }

    }

    public void hideHeader() {
        // The guard turns repeated calls into no-ops. Otherwise the header's measured height is
        // passed to mBodyLayout.changeHeight and the pull handle is hidden.
        if (currentStatus != HIDE_HEAD) {
            mBodyLayout.changeHeight(mHeaderLayout.getMeasuredHeight());
            findViewById(R.id.pull_show).setVisibility(View.GONE);
            currentStatus = HIDE_HEAD;
        }
    }

    public void showHeader() {
        // Reverses hideHeader with changeHeight(0) and plays the scale-in on the brand image; the
        // bounce task's final -1 message ends up here.
        if (currentStatus != SHOW_HEAD) {
            mHeaderLayout.setVisibility(View.VISIBLE);
            mBodyLayout.changeHeight(0);
            findViewById(R.id.pull_show).setVisibility(View.GONE);
            currentStatus = SHOW_HEAD;
            mUserBrandImage.startAnimation(Util.getCommonScaleIn());
        }
    }

    /**
     * Empty page callbacks; this activity takes no action on page changes.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Runs on the bounce task's background thread and sends one MODIFY_PULL message per step,
     * sleeping SLEEP_TIME ms before each. Going down (up false) sends offsets 0 to height-1, and
     * going up sends height down to 1. For height 100 that is 100 messages and at least 200 ms
     * each way.
     */
    private void modifyHeight(int height, boolean up) {
        if (up) {
            for (int i = height; i > 0; i--) {
                Message msg = handler.obtainMessage(MODIFY_PULL);
                msg.what = MODIFY_PULL;
                msg.arg1 = i;
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        } else {
            for (int i = 0; i < height; i++) {
                Message msg = handler.obtainMessage(MODIFY_PULL);
                msg.what = MODIFY_PULL;
                msg.arg1 = i;
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Stretches the handle by how far the finger has moved down since ACTION_DOWN; any other
     * action snaps it back to rest and restarts the bounce.
     */
    class PullShowOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LogUtil.i("msg", "pull-ACTION_DOWN");
                    mLastY = event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float currentY = event.getRawY();
                    // Example: a press at raw Y 300 that is now at 340 gives 40, so the handle
                    // becomes its resting height plus 40. Upward moves give a negative value and
                    // are ignored.
                    float childHeight = currentY - mLastY;
                    LogUtil.i("msg", "pull-" + childHeight);
                    if (childHeight > 0) {
                        mPullShowLayoutParams.height = (int) (pullShowImageHeight + childHeight);
                        mPullShowImage.setLayoutParams(mPullShowLayoutParams);
                    }
                    break;
                default:
                    // executeOnExecutor exists only from API 11 (HONEYCOMB), so older devices call
                    // execute(); newer ones name the thread pool explicitly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        mPullShowLayoutParams.height = pullShowImageHeight;
                        mPullShowImage.setLayoutParams(mPullShowLayoutParams);
                        // cancel(true) asks the running bounce to stop, and a new instance
                        // replaces it because an AsyncTask can be executed only once.
                        if (pullTask != null) {
                            pullTask.cancel(true);
                            pullTask = new PullShowAsyncTask();
                            pullTask.execute();
                        }
                    } else {
                        mPullShowLayoutParams.height = pullShowImageHeight;
                        mPullShowImage.setLayoutParams(mPullShowLayoutParams);
                        if (pullTask != null) {
                            pullTask.cancel(true);
                            pullTask = new PullShowAsyncTask();
                            pullTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            return false;
        }
    }

    /**
     * Bounces the handle in shrinking swings of 100, 60 and 30 pixels of offset, 380 steps in all.
     * It then sends arg1 -1 so the handler restores the resting height and shows the header.
     */
    class PullShowAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            modifyHeight(100, false);
            modifyHeight(100, true);
            modifyHeight(60, false);
            modifyHeight(60, true);
            modifyHeight(30, false);
            modifyHeight(30, true);

            Message msg = new Message();
            msg.what = MODIFY_PULL;
            msg.arg1 = -1;
            handler.sendMessage(msg);
            return null;
        }

    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages from the bounce task are handled on that thread, where views may be changed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HIDE_HEAD:
                    headeLayouParams.height = currentHeaderHeight;
                    mHeaderLayout.setLayoutParams(headeLayouParams);
                    break;
                case SHOW_HEAD:
                    headeLayouParams.height = currentHeaderHeight;
                    mHeaderLayout.setLayoutParams(headeLayouParams);
                    break;

                case MODIFY_PULL:
                    int height = msg.arg1;
                    // -1 is the end marker from PullShowAsyncTask; any other arg1 is an offset
                    // added to the resting height.
                    if (height == -1) {
                        mPullShowLayoutParams.height = pullShowImageHeight;
                        mPullShowImage.setLayoutParams(mPullShowLayoutParams);
                        showHeader();
                        return;
                    }
                    LogUtil.i("height", height + "");
                    mPullShowLayoutParams.height = pullShowImageHeight + height;
                    mPullShowImage.setLayoutParams(mPullShowLayoutParams);
                    break;

                default:
                    break;
            }
        };
    };

    View popView;

    /**
     * Overlays a popup on the FrameLayout that holds exchange_root_ll, placed headerHeight plus 70
     * dp down; if dip2px returns 140 for 70 dp, a 300-pixel header gives a 440-pixel top margin.
     * Nothing is added when that view is missing or its parent is not a FrameLayout.
     */
    private void showPopupWindow() {
        popView = LayoutInflater.from(this).inflate(R.layout.exchange_popup, null);
        RelativeLayout mPopLayout = (RelativeLayout) popView.findViewById(R.id.pop_rl);
        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mPopLayout
                .getLayoutParams();
        params.topMargin = headerHeight + Util.dip2px(this, 70);
        LogUtil.i("msg", "headerHeight:" + headerHeight + ",topMargin:" + params.topMargin);
        mPopLayout.setLayoutParams(params);

        View view = getWindow().getDecorView().findViewById(R.id.exchange_root_ll);
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof FrameLayout) {
                final FrameLayout frameLayout = (FrameLayout) viewParent;
                popView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the overlay removes it and saves the current version as
                        // VERSION_CODE, so onCreate won't show it again for this version.
                        frameLayout.removeView(popView);
                        SharedPreferences.Editor edit = setting.edit();
                        edit.putString("VERSION_CODE", Util.getVersion());
                        edit.commit();
                    }
                });
                frameLayout.addView(popView);
            }
        }
    }

    /**
     * Copies the three EditText values straight into AccountInfo; Double.valueOf and
     * Integer.valueOf throw NumberFormatException on empty or non-numeric text.
     */
    public void changeSc(View v) {
        String sc = ((EditText) findViewById(R.id.sc_et)).getText().toString();
        String fee = ((EditText) findViewById(R.id.fee_et)).getText().toString();
        String score = ((EditText) findViewById(R.id.score_et)).getText().toString();
        AccountInfo.money = Double.valueOf(sc);
        AccountInfo.mScore = Integer.valueOf(score);
        AccountInfo.payFee = Double.valueOf(fee);
    }

    /**
     * Index follows the order of the fragments list, where the fee page is always last.
     */
    public void changeViewPager(int index) {
        mViewPager.setCurrentItem(index);
    }
}
