/*
 * Shows a points and phone-fee shopping screen: a header with the user's account figures, a block
 * of recommended items, and a tabbed pager of list fragments inside a ScrollableLayout. onCreate
 * looks up the views, fills the header from the static AccountInfo fields, and starts up to two
 * HttpTask requests whose results come back through onSuccess or onException, told apart by
 * request id. The fare response rewrites the header and writes the same values back into
 * AccountInfo. The area response builds the recommended block, dividers and tabs. Returning from
 * login, auto-login or sign-in re-runs initData and, for a known number, the fare request.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.MyFragmentViewPagerAdapter;
import cn.com.altara.client12580.fragment.IntegralListFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.IntegralCenterModel;
import cn.com.altara.client12580.model.IntegralListTitle;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.IntegralMainActivityJsonUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AvatarImageView;
import cn.com.altara.client12580.widget.IntegralCenterLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralMainActivity extends BaseActivity implements HttpTaskListener, View.OnClickListener {
    private static final String LOG_TAG = "IntegralMainActivity";
    private final static int LOGIN_ID = 899;
    /**
     * Request ids passed to HttpTask and handed back to onSuccess and onException, which is how
     * the two responses are told apart.
     */
    private final static int FARE_REQUESTID = 0;
    private final static int INTEGRAL_REQUESTID = 1;
    private final static int REQUEST_CODE = 201;
    private final static int BACK_CODE = 201;
    private TextView fee;
    private TextView payFee;
    private TextView integralFee;
    private HttpTask task;
    private HttpTask taskMessage;
    private AvatarImageView userinfo_photo;
    private ProgressDialog mProgressDialog;

    private LinearLayout loginLayout;
    private LinearLayout logoutLayout;

    private LayoutInflater mInflater;

    public SharedPreferences setting;

    private String tempCode;
    private Button everySign;
    private LinearLayout linearAll;

    private View mFloorView;
    private RelativeLayout mFooterView;
    private LinearLayout headerView;

    private TextView userName;

    private ViewPager viewPager;


    /**
     * Holds only the placeholder fragment made in initView; the pager built in initFragmentPager
     * uses its own local list instead.
     */
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();

    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private IntegralMainActivityJsonUtil mJsonUtil;
    private List<IntegralListTitle> listTitle;

    private List<IntegralCenterModel> centerModels;
    private IntegralCenterModel mFloorModel;

    private View integralCenterLayout;

    private ScrollableLayout mScrollLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_activity_main);
        setHeadTitle("话费购物专区");

        // initView must run first because initData writes into the TextViews and layouts it looks
        // up.
        initView();
        initData();
        // Empties the container so it holds only the recommended block and dividers that the area
        // response appends later.
        linearAll.removeAllViews();
        // The fare query is sent only when a phone number is known, while the area query is always
        // sent.
        if (Util.isNotEmpty(AccountInfo.terminalId)) {
            requestFare();
        }
        requestFareByArea();
    }

    private void initView() {

        mInflater = LayoutInflater.from(this);
        findViewById(R.id.top_back).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);

        headerView = (LinearLayout) findViewById(R.id.head_view);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        userinfo_photo = (AvatarImageView) findViewById(R.id.userinfo_photo);
        linearAll = (LinearLayout) findViewById(R.id.linear_layout);

        findViewById(R.id.integral_rule).setOnClickListener(this);

        mScrollLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerStrip);

        everySign = (Button) findViewById(R.id.sign);
        userName = (TextView) findViewById(R.id.user_id);
        everySign.setOnClickListener(this);

        payFee = (TextView) findViewById(R.id.pay_fee);
        fee = (TextView) findViewById(R.id.fee);
        integralFee = (TextView) findViewById(R.id.integral_fee);
        loginLayout = (LinearLayout) findViewById(R.id.login_layout);
        logoutLayout = (LinearLayout) findViewById(R.id.logout_layout);
        logoutLayout.setOnClickListener(this);

        // tempCode is the region sent with the area request; when no stored value exists, a fixed
        // default code is used.
        setting = getSharedPreferences("store_alliance", MODE_PRIVATE);
        tempCode = setting.getString("areacodeMall", "320500");

        // A placeholder fragment is set as the scroll container before any tab titles arrive, so
        // the ScrollableLayout has a container from the start; it is not handed to a pager adapter
        // here.
        IntegralListFragment myOrderMallFragment = new IntegralListFragment();
        fragmentList.add(myOrderMallFragment);
        mScrollLayout.getHelper().setCurrentScrollableContainer(myOrderMallFragment);
    }

    /**
     * Builds one IntegralListFragment per entry of listTitle and a matching title list, then binds
     * them to the pager and tab strip. For example, with three titles, tabs 0 to 2 map to
     * fragments 0 to 2, and selecting tab 2 makes fragment 2 the ScrollableLayout's current
     * container. listTitle must be non-null; onSuccess checks this before calling.
     */
    public void initFragmentPager(ViewPager viewPager, PagerSlidingTabStrip pagerSlidingTabStrip, final ScrollableLayout mScrollLayout) {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < listTitle.size(); i++) {
            IntegralListFragment myOrderMallFragmentNew = new IntegralListFragment();
            myOrderMallFragmentNew.setIntegralModle(listTitle.get(i));
            fragmentList.add(myOrderMallFragmentNew);
        }

        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < listTitle.size(); i++) {
            titleList.add(listTitle.get(i).getTitle());
        }
        viewPager.setAdapter(new MyFragmentViewPagerAdapter(getSupportFragmentManager(), viewPager, fragmentList, titleList));
        // Guards the first-container assignment when the floor list is empty; otherwise get(0)
        // would throw.
        if (!fragmentList.isEmpty()) {
            mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragmentList.get(0));
        }
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "page:" + position);
                // The scrollable container has to follow the visible page, or the header would
                // track the scroll position of a page that is no longer shown.
                mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }


    /**
     * Switches between the logged-in and logged-out header. In AccountInfo, -9999 marks a score,
     * balance or pay fee that has no value, and each such field is shown as "0.00". An empty
     * terminalId shows a generic greeting instead of the number.
     */
    private void initData() {

        mJsonUtil = IntegralMainActivityJsonUtil.getInstance(this);
        if (AccountInfo.isLogon) {
            loginLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.GONE);
            if (Util.isEmpty(AccountInfo.terminalId)) {
                userName.setText("亲爱的客户");
            } else {
                userName.setText(AccountInfo.terminalId);
            }
            if (AccountInfo.integralScore == -9999) {
                integralFee.setText("0.00");
            } else {
                integralFee.setText(Util.showTwoNumAfterPoint(AccountInfo.integralScore));
            }

            if (AccountInfo.fee == -9999) {
                fee.setText("0.00");
            } else {
                fee.setText(String.valueOf(AccountInfo.fee));
            }

            if (AccountInfo.payFee == -9999) {
                payFee.setText("0.00");
            } else {
                payFee.setText(String.valueOf(AccountInfo.payFee));
            }
            userinfo_photo.onResume();
        } else {
            loginLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses a local HttpTask rather than the task field, so it never cancels, and is never
     * cancelled by, the area request. The request body carries the phone number and a fixed source
     * value. The verify string and stored SID travel as extra task arguments.
     */
    private void requestFare() {
        HttpTask task = new HttpTask(FARE_REQUESTID, this);
        JSONObject json = new JSONObject();
        String url = "https://hi.service.example:8080/client_new/v1/gprscard/query";
        try {
            //接口验证
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            json.put("mobile", AccountInfo.terminalId);
            json.put("source", "5");
            // Before Honeycomb, AsyncTask.execute already ran tasks in parallel. From Honeycomb on
            // it runs them one at a time, so the thread-pool executor is named explicitly to let
            // this request run alongside the area request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute(url, json.toString(), kw, sid);
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, json.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    private void requestJson() {


    }

    /**
     * Cancels any earlier area task kept in the field before starting a new one, so at most one
     * such task is tracked. The body asks for 10 items for the region held in tempCode.
     */
    private void requestFareByArea() {
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(INTEGRAL_REQUESTID, this);
        JSONObject json = new JSONObject();
        try {

            json.put("source", "client");
            json.put("pageSize", 10);
            json.put("region", tempCode);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute("https://hi.service.example:8080/client_new/v1/gprscard/fareArea", json.toString(), kw, sid);
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://hi.service.example:8080/client_new/v1/gprscard/fareArea", json.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    private void removeViews() {
    }

    /**
     * Thin wrapper that forwards an event id, its payload, a title and an error-view string to
     * HandlerEventActivity.
     */
    private void getIntentByEventId(int mEventId, String mEventObject, String title, String erroView) {
        HandlerEventActivity.handlerEvent(this, mEventId, mEventObject, title, erroView);
    }

    /**
     * After the base class finishes its automatic login, the header is refreshed and the fare data
     * reloaded so the screen shows the newly logged-in account.
     */
    @Override
    public void autoLoginBack() {
        super.autoLoginBack();
        initData();
        if (Util.isNotEmpty(AccountInfo.terminalId)) {
            requestFare();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Handles back, share, login, daily sign-in and the rules link; the shared content and
        // links are fixed strings.
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.share:
                String titles = "话费当钱花啦！话费购物专区全新开启，签到、游戏攒“话贝”，流量、手机兑不停！吃喝玩乐购，话费一键享。";
                String smsContent = titles;
                String imageUrl = WelcomeActivity.HUABEI_SHARE_IMAGE;
                String titleUrl = "http://hi.service.example/h5-market-activity/hf/index.html?l=3&h=0&r=2";
                String content = "12580和生活话费购物";
                String site = "";
                String siteUrl = "";
                // The site and site-URL arguments are empty strings, and several others are null.
                Util.showShare(0, false, null, smsContent, imageUrl, null, titleUrl, content, site, this, siteUrl);
                break;
            case R.id.logout_layout://登录
                doLogin();
                break;
            case R.id.sign:
                // Sign-in requires a logged-in user whose number is known and for whom
                // Util.isJSYD() is true; otherwise a toast explains the restriction. A user who is
                // not logged in is sent to doLogin instead.
                if (isLogon()) {
                    if (Util.isNotEmpty(AccountInfo.terminalId) && Util.isJSYD()) {
                        Intent intent = new Intent();
                        intent.setClass(this, KCalendarMainActivity.class);
                        // Started with BACK_CODE, whose value equals REQUEST_CODE, so the result
                        // arrives in the REQUEST_CODE branch of onActivityResult.
                        startActivityForResult(intent, BACK_CODE);
                    } else {
                        showToast("签到活动仅限江苏移动用户参与");
                    }
                } else {
                    doLogin();
                }
                break;
            case R.id.integral_rule:    //活动规则
                Intent intent = new Intent(this, ActionWebViewActivity.class);
                intent.putExtra("URL", "http://hi.service.example/h5-market-activity/hf/rule.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Click handler for items in the recommended block. A view's R.id.tag_first tag, when present,
     * is turned into a string and passed as the payload of event 28. Any exception is logged, so a
     * bad tag does not end the activity.
     */
    public View.OnClickListener integralCenterListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag(R.id.tag_first) != null) {
                try {
                    String url = v.getTag(R.id.tag_first).toString();
                    HandlerEventActivity.handlerEvent(IntegralMainActivity.this, 28, url);

                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onclick", e);
                }
            }
        }
    };

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case FARE_REQUESTID:
                try {
                    // The payFee and balance longs are each passed through Util.parseFenToYuan.
                    // The same converted value is shown and stored in AccountInfo, so a later
                    // initData shows what this response reported.
                    payFee.setText(String.valueOf(Util.parseFenToYuan(jsonObject.optLong("payFee"))));
                    AccountInfo.payFee = Util.parseFenToYuan(jsonObject.optLong("payFee"));
                    fee.setText(String.valueOf(Util.parseFenToYuan(jsonObject.optLong("balance"))));
                    AccountInfo.fee = Util.parseFenToYuan(jsonObject.optLong("balance"));
                    integralFee.setText(Util.showTwoNumAfterPoint(jsonObject.optInt("scores")));
                    // The score is stored as a double, matching the -9999 check in initData.
                    AccountInfo.integralScore = Double.valueOf(jsonObject.optInt("scores"));
                    // The sign button's label shows whether today's sign-in is done; a missing
                    // "signed" key reads as false.
                    if (jsonObject.optBoolean("signed")) {
                        everySign.setText("签到成功");
                    } else {
                        everySign.setText("每日签到");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case INTEGRAL_REQUESTID:
                // Only a flag of "00-00" is treated as success; any other flag shows the failure
                // toast and adds nothing to the screen.
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    JSONArray arrayCenter = jsonObject.optJSONArray("recommend");
                    JSONArray arrayType = jsonObject.optJSONArray("floor");
                    // If "recommend" is missing, centerModels keeps its earlier value, which is
                    // null on the first response.
                    if (arrayCenter != null) {
                        centerModels = mJsonUtil.getIntegralCenter(arrayCenter);
                    }

                    if (centerModels != null && centerModels.size() > 0) {
                        IntegralCenterLayout tempLocal = new IntegralCenterLayout(IntegralMainActivity.this, integralCenterListener, centerModels);
                        integralCenterLayout = tempLocal.getLocalView();
                        linearAll.addView(integralCenterLayout);

                    }


                    // Heights of 2 and 15 are raw pixels, because LayoutParams takes pixel sizes.
                    // The two dividers are appended on every successful response, even when no
                    // recommended block was added.
                    LinearLayout.LayoutParams viewLpSmall = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    LinearLayout.LayoutParams viewLpBig = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 15);

                    View viewOne = new View(this);
                    viewOne.setLayoutParams(viewLpSmall);
                    viewOne.setBackgroundColor(getResources().getColor(R.color.integral_divider_color));
                    View viewTwo = new View(this);
                    viewTwo.setLayoutParams(viewLpBig);
                    viewTwo.setBackgroundColor(getResources().getColor(R.color.divider_under_color));

                    linearAll.addView(viewOne);
                    linearAll.addView(viewTwo);

                    // If "floor" is missing, listTitle keeps its earlier value. On a first
                    // response that value is null, so no pager is built.
                    if (arrayType != null) {
                        listTitle = mJsonUtil.getIntegralListTitlt(arrayType);
                    }
                    if (listTitle != null) {
                        initFragmentPager(viewPager, pagerSlidingTabStrip, mScrollLayout);
                    }
                } else {
                    showToast("请求话贝首页数据失败");
                }
                break;
        }
    }

    @Override
    public void onException(int id) {
        switch (id) {
            case INTEGRAL_REQUESTID:
                showToast("请求话贝首页数据失败");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE://签到完成
                if (resultCode == BACK_CODE) {
                    initData();
                    if (Util.isNotEmpty(AccountInfo.terminalId)) {
                        requestFare();
                    }
                }
                break;
            // Request code 1111 pairs with RESULT_CODE from the base class. A match triggers the
            // same refresh as a finished sign-in.
            case 1111:
                if (resultCode == RESULT_CODE) {
                    initData();
                    if (Util.isNotEmpty(AccountInfo.terminalId)) {
                        requestFare();
                    }
                }
                break;
        }
    }

}
