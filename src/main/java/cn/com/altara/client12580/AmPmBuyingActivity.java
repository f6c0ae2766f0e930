/*
 * Shows timed sale goods for three days, one ViewPager page per day, with a strip of three day
 * tabs above the pager. onCreate binds the views, then initData registers two broadcast receivers,
 * prepares the countdown service intent and sends one JSON request. onSuccess parses the reply
 * into three day lists, gives each list to an AmPmFragment and starts the service. Tick broadcasts
 * from the service decrement a countdown on the item named by the setRefresh* setters. Alarm
 * broadcasts clear the alarm mark on goods whose sale start time matches. mCurDay holds the chosen
 * day and stays in step with both tab clicks and page swipes.
 */
package cn.com.altara.client12580;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.AmPmExpandAdapter;
import cn.com.altara.client12580.adapter.MyAmPmViewPagerAdapter;
import cn.com.altara.client12580.fragment.AmPmFragment;
import cn.com.altara.client12580.model.AmPmBuyingExpandModel;
import cn.com.altara.client12580.model.AmPmBuyingGoodsModel;
import cn.com.altara.client12580.service.SecCountDownService;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ScrollRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AmPmBuyingActivity extends BaseActivity implements
        HttpTaskListener {

    private final String LOG_TAG = "AmPmBuyingActivity";

    /**
     * Request id handed to HttpTask and matched again in onSuccess, where this is the only id
     * handled.
     */
    private final int TASK_GET_JSON = 1;
    /**
     * Day indexes that also serve as ViewPager page positions and as indexes into list, so they
     * must follow the fragment order 0, 1, 2.
     */
    private final int TODAY = 0;
    private final int TOMORROW = 1;
    private final int AFTER_TOMORROW = 2;
    /**
     * Header states held in currentStatus. requestJson also compares its argument with HIDE_HEAD,
     * and a value of 1 there skips the progress dialog.
     */
    private static final int HIDE_HEAD = 1;
    private static final int SHOW_HEAD = 2;

    /**
     * Header area whose measured height is passed to mBodyLayout when the header is hidden.
     */
    private LinearLayout mHeadLayout;
    // top title
    private ImageView mHeadImg;

    /**
     * Tab labels and icons: a blue icon with blue text marks the selected day, and grey with black
     * marks the others.
     */
    private TextView mFirstDayLbl;
    private TextView mSecondDayLbl;
    private TextView mThirdDayLbl;

    private ImageView mFirstDayImg;
    private ImageView mSecondDayImg;
    private ImageView mThirdDayImg;

    private ViewPager mViewPager;

    /**
     * Clickable tab cells whose background turns grey for the selected day and white for the
     * others.
     */
    private RelativeLayout mFirstDayView;
    private RelativeLayout mSecondDayView;
    private RelativeLayout mThirdDayView;

    /**
     * Empty-day notice, hidden at start and shown by setNothingView.
     */
    private RelativeLayout mAlartLayout;
    private TextView mAlertLbl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ampm_buying_list_layout);

        setHeadTitle(R.string.ampm_buying_title);

        initView();
        initData();
    }

    private void initView() {
        mHeadImg = (ImageView) findViewById(R.id.ampm_buying_list_first_img);
        mHeadImg.setOnClickListener(this);
        mFirstDayImg = (ImageView) findViewById(R.id.today_img);
        mFirstDayLbl = (TextView) findViewById(R.id.today_lbl);
        mSecondDayImg = (ImageView) findViewById(R.id.tomorrow_img);
        mSecondDayLbl = (TextView) findViewById(R.id.tomorrow_lbl);
        mThirdDayImg = (ImageView) findViewById(R.id.last_img);
        mThirdDayLbl = (TextView) findViewById(R.id.last_lbl);

        mHeadLayout = (LinearLayout) findViewById(R.id.head_layout);

        mAlertLbl = (TextView) findViewById(R.id.alert_lbl);
        mAlartLayout = (RelativeLayout) findViewById(R.id.ampm_buying_list_third_layout);
        mAlartLayout.setVisibility(View.GONE);

        mFirstDayView = (RelativeLayout) findViewById(R.id.first_day);
        mSecondDayView = (RelativeLayout) findViewById(R.id.second_day);
        mThirdDayView = (RelativeLayout) findViewById(R.id.third_day);

        mFirstDayView.setOnClickListener(this);
        mSecondDayView.setOnClickListener(this);
        mThirdDayView.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.ampm_viewpager);
        // Swipes keep mCurDay equal to the shown page, so a later tab click compares against the
        // right day.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                mCurDay = i;
                setSelected(i);
                judgeEmpty(i);
            }
        });

        // Body area resized through changeHeight by hideHeader and showHeader.
        mBodyLayout = (ScrollRelativeLayout) findViewById(R.id.body_layout);
    }

    /**
     * Shown day in the range 0..2; onClick checks it so that clicking the tab already selected
     * does nothing.
     */
    private int mCurDay;

    private void initData() {
        mCurDay = TODAY;
        // Both receivers are registered here and unregistered in onDestroy; this pairing must stay
        // balanced, because unregisterReceiver throws IllegalArgumentException for a receiver that
        // is not registered.
        broadcastReceiver = new MyBroadcastReceiver();
        registerReceiver(broadcastReceiver, new IntentFilter(
                "umsgsec.push"));
        mAlarmBroadcastReceiver = new MyAlarmBroadcastReceiver();
        registerReceiver(mAlarmBroadcastReceiver, new IntentFilter(
                "umsgalarm.broadcast"));
        // The intent is built now, started only after a successful load and stopped in onDestroy.
        serviceIntent = new Intent();
        serviceIntent.setClass(this, SecCountDownService.class);
        mJsonUtil = MainActivityJsonUtil.getInstance(this);

        // Outer list that holds the three day lists; onSuccess fills it and getList returns the
        // same instance.
        list = new ArrayList<List<AmPmBuyingExpandModel>>();

        // 0 is not HIDE_HEAD, so the first load shows the progress dialog.
        requestJson(0);
    }

    /**
     * Day lists rebuilt on each successful load and read by judgeEmpty when the page changes.
     */
    private List<AmPmBuyingExpandModel> mFirstList;

    private List<AmPmBuyingExpandModel> mSecondList;

    private List<AmPmBuyingExpandModel> mThirdList;

    /**
     * Resets the tabs so today is highlighted, which matches page 0, where a new adapter starts.
     */
    private void setUpViews() {
        mFirstDayLbl.setText(R.string.ampm_buying_list_today);
        mFirstDayImg.setImageResource(R.drawable.love_blue);
        mSecondDayLbl.setText(R.string.ampm_buying_list_second_today);
        mSecondDayImg.setImageResource(R.drawable.love_grey);
        mThirdDayLbl.setText(R.string.ampm_buying_list_third_today);
        mThirdDayImg.setImageResource(R.drawable.love_grey);
        setViewBg(TODAY);
    }

    /**
     * Greys all three icons before setViewBg turns the selected one blue.
     */
    private void setImg() {
        mFirstDayImg.setImageResource(R.drawable.love_grey);
        mSecondDayImg.setImageResource(R.drawable.love_grey);
        mThirdDayImg.setImageResource(R.drawable.love_grey);
    }

    /**
     * Sets every cell to white with black text, then highlights only curDay. For example, curDay 1
     * gives the second cell a grey background with blue text and a blue icon; a value outside 0..2
     * leaves no cell highlighted.
     */
    private void setViewBg(int curDay) {
        mFirstDayView.setBackgroundColor(getResources().getColor(R.color.white));
        mSecondDayView
                .setBackgroundColor(getResources().getColor(R.color.white));
        mThirdDayView.setBackgroundColor(getResources().getColor(R.color.white));

        mFirstDayLbl
                .setTextColor(getResources().getColor(R.color.main_black));
        mSecondDayLbl.setTextColor(getResources()
                .getColor(R.color.main_black));
        mThirdDayLbl.setTextColor(getResources().getColor(R.color.main_black));

        switch (curDay) {
            case TODAY:
                mFirstDayImg.setImageResource(R.drawable.love_blue);
                mFirstDayLbl.setTextColor(getResources().getColor(R.color.main_blue));
                mFirstDayView.setBackgroundColor(getResources().getColor(
                        R.color.grey_f4f4f4));
                break;
            case TOMORROW:
                mSecondDayImg.setImageResource(R.drawable.love_blue);
                mSecondDayLbl.setTextColor(getResources().getColor(
                        R.color.main_blue));
                mSecondDayView.setBackgroundColor(getResources().getColor(
                        R.color.grey_f4f4f4));
                break;
            case AFTER_TOMORROW:
                mThirdDayImg.setImageResource(R.drawable.love_blue);
                mThirdDayLbl.setTextColor(getResources()
                        .getColor(R.color.main_blue));
                mThirdDayView.setBackgroundColor(getResources().getColor(
                        R.color.grey_f4f4f4));
                break;
        }
    }

    public void setSelected(int curDay) {
        setImg();
        setViewBg(curDay);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ampm_buying_list_first_img:
                // The banner does nothing until onSuccess has filled mImgInfo with a non-empty
                // eventId; that id is parsed as an int.
                if (mImgInfo != null && !Util.isEmpty(mImgInfo.eventId))
                    HandlerEventActivity.handlerEvent(AmPmBuyingActivity.this,
                            Integer.parseInt(mImgInfo.eventId), mImgInfo.id);
                break;
            case R.id.first_day:
                // setCurrentItem fires onPageSelected, which updates the tab highlight, so the
                // click itself only needs to set mCurDay.
                if (mCurDay != TODAY) {
                    mCurDay = TODAY;
                    mViewPager.setCurrentItem(mCurDay);
                }
                break;
            case R.id.second_day:
                if (mCurDay != TOMORROW) {
                    mCurDay = TOMORROW;
                    mViewPager.setCurrentItem(mCurDay);
                }
                break;
            case R.id.third_day:
                if (mCurDay != AFTER_TOMORROW) {
                    mCurDay = AFTER_TOMORROW;
                    mViewPager.setCurrentItem(mCurDay);
                }
                break;
            default:
                // Any other view id is handed to BaseActivity.
                super.onClick(v);
                break;
        }
    }

    /**
     * Starts as SHOW_HEAD, so the first hideHeader call takes effect.
     */
    private int currentStatus = SHOW_HEAD;

    /**
     * Hides the notice first, so a day that has goods clears a notice left by an earlier day. The
     * notice then shows when the day list is null or empty, its first entry is null, or the goods
     * list of that first entry is null or empty. Only the first entry is checked: a first entry
     * with 0 goods followed by an entry with 3 goods still shows the notice.
     */
    private void judgeEmpty(int type) {
        mAlartLayout.setVisibility(View.GONE);
        List<AmPmBuyingExpandModel> list = null;
        switch (type) {
            case TODAY:
                // 今日
                list = mFirstList;
                break;
            case TOMORROW:
                // 明日
                list = mSecondList;
                break;
            case AFTER_TOMORROW:
                // 后日
                list = mThirdList;
                break;
        }
        if (list != null && list.size() > 0) {
            if (list.get(0) != null) {
                if (list.get(0).getList() == null) {
                    setNothingView();
                } else {
                    if (list.get(0).getList().size() == 0) {
                        setNothingView();
                    }
                }
            } else {
                setNothingView();
            }
        } else {
            setNothingView();
        }
    }

    private void requestJson(int i) {
        // Cancels the previous HttpTask before a new one is created.
        if (mJsonTask != null) {
            mJsonTask.cancel(true);
        }
        if (i != HIDE_HEAD) {
            // 提交请求显示提示
            showInfoProgressDialog();
        }
        mJsonTask = new HttpTask(TASK_GET_JSON, this);
        JSONObject json = new JSONObject();
        try {

            // Uses the stored mall area code, or a fixed default when none is stored.
            json.put("areaCode", setting.getString("areacodeMall", "320500"));
            // The verification string and the stored SID are passed to HttpTask after the URL and
            // the JSON body.
            String verifyStr = Util.getVerifyString();
            String userSID = PreferenceUtil.getValue(this,
                    "store_alliance", "SID", "");

            // Before Honeycomb, execute already runs tasks in parallel. From Honeycomb on, execute
            // runs tasks one after another, so the thread-pool executor keeps this request from
            // waiting behind other AsyncTasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mJsonTask
                        .execute("http://api.example:8080/client_new/v1/panicBuying/panicBuyingList",
                                json.toString(), verifyStr, userSID);
            } else {
                mJsonTask
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                "http://api.example:8080/client_new/v1/panicBuying/panicBuyingList",
                                json.toString(), verifyStr, userSID);
            }
        } catch (JSONException e) {
            // If a JSON put fails, the exception is only printed and the task is not started.
            e.printStackTrace();
        }
    }

    private MainActivityJsonUtil mJsonUtil;
    private List<List<AmPmBuyingExpandModel>> list;

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // A reply that arrives while the activity is finishing is dropped before any view is
        // touched.
        if (isFinishing())
            return;
        hideInfoProgressDialog();

        switch (id) {
            case TASK_GET_JSON:
                String flag = jsonObject.optString("flag", "");
                // Only flag "00-00" counts as success; any other flag shows the failure toast.
                if ("00-00".equals(flag)) {
                    // ImgInfo is created even when the reply has no imgInfo object, and its empty
                    // eventId then makes banner clicks do nothing.
                    mImgInfo = new ImgInfo();
                    JSONObject imgInfo = jsonObject.optJSONObject("imgInfo");
                    if (imgInfo != null) {
                        mImgInfo.eventId = imgInfo.optString("eventId", "");
                        mImgInfo.id = imgInfo.optString("id", "");
                        mImgInfo.imgUrl = imgInfo.optString("imgUrl", "");
                        ImageLoadUtil.loadImg(this, mImgInfo.imgUrl, mHeadImg,
                                R.drawable.defaultpic_big);
                    }

                    mFirstList = new ArrayList<AmPmBuyingExpandModel>();
                    mSecondList = new ArrayList<AmPmBuyingExpandModel>();
                    mThirdList = new ArrayList<AmPmBuyingExpandModel>();
                    // The empty lists go in at positions 0..2, and getAmPmList then fills them
                    // from the reply; these positions must match TODAY..AFTER_TOMORROW.
                    list.add(0, mFirstList);
                    list.add(1, mSecondList);
                    list.add(2, mThirdList);
                    mJsonUtil.getAmPmList(jsonObject, list);

                    setUpViews();

                    List<Fragment> fragmentList = new ArrayList<Fragment>();
                    AmPmFragment ampmOne = new AmPmFragment();
                    AmPmFragment ampmTwo = new AmPmFragment();
                    AmPmFragment ampmThree = new AmPmFragment();
                    Bundle bundle = new Bundle();
                    // Only the first fragment gets "position". The casts to Serializable succeed
                    // because every day list is an ArrayList.
                    bundle.putString("position", TODAY + "");
                    bundle.putSerializable("list", (Serializable) list.get(0));
                    ampmOne.setArguments(bundle);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("list", (Serializable) list.get(1));
                    ampmTwo.setArguments(bundle2);
                    Bundle bundle3 = new Bundle();
                    bundle3.putSerializable("list", (Serializable) list.get(2));
                    ampmThree.setArguments(bundle3);
                    fragmentList.add(ampmOne);
                    fragmentList.add(ampmTwo);
                    fragmentList.add(ampmThree);
                    // The adapter receives the fragments in day order, so page i shows
                    // list.get(i).
                    MyAmPmViewPagerAdapter adapter = new MyAmPmViewPagerAdapter(
                            getSupportFragmentManager(), fragmentList);
                    mViewPager.setAdapter(adapter);

                    // The countdown service starts only after the data is shown, so its ticks have
                    // items to update.
                    startService(serviceIntent);
                } else {
                    // 数据获取失败
                    hideInfoProgressDialog();
                    showToast("页面加载失败了,请返回重新获取");
                    LogUtil.e(LOG_TAG, "");
                }
                break;
        }
        // Logs the full reply at error level, whatever the id.
        LogUtil.e(LOG_TAG, jsonObject.toString());
    }

    @Override
    public void onException(int id) {
        // On a network failure the progress dialog is hidden and the same toast shown as for a
        // failure flag; the pager gets no adapter.
        hideInfoProgressDialog();
        showToast("页面加载失败了,请返回重新获取");
        LogUtil.e(LOG_TAG, "");
    }

    /**
     * Banner target read from the reply's imgInfo object. Its fields default to empty strings, so
     * they are never null.
     */
    class ImgInfo {
        String eventId = "";
        String id = "";
        String imgUrl = "";
    }

    private ImgInfo mImgInfo;
    private HttpTask mJsonTask;

    private Intent serviceIntent;

    private ScrollRelativeLayout mBodyLayout;

    /**
     * Undoes the setup of initData: stops the service and unregisters both receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        stopService(serviceIntent);
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(mAlarmBroadcastReceiver);
    }

    /**
     * Runs only once per state change, through currentStatus, and passes the header's measured
     * height to the body layout.
     */
    public void hideHeader() {
        if (currentStatus != HIDE_HEAD) {
            mBodyLayout.changeHeight(mHeadLayout.getMeasuredHeight());
            currentStatus = HIDE_HEAD;
        }
    }

    /**
     * Makes the header visible and passes 0 to the body layout.
     */
    public void showHeader() {
        if (currentStatus != SHOW_HEAD) {
            mHeadLayout.setVisibility(View.VISIBLE);
            mBodyLayout.changeHeight(0);
            currentStatus = SHOW_HEAD;
        }
    }

    /**
     * Shows the same fixed message for every day.
     */
    public void setNothingView() {
        mAlartLayout.setVisibility(View.VISIBLE);
        mAlertLbl.setVisibility(View.VISIBLE);
        mAlertLbl.setText("今日没有抢购,敬请期待下期的开始");
    }

    /**
     * Reverse of setNothingView: hides the notice and clears its text.
     */
    public void setHavingView() {
        mAlartLayout.setVisibility(View.GONE);
        mAlertLbl.setVisibility(View.GONE);
        mAlertLbl.setText("");
    }

    private MyBroadcastReceiver broadcastReceiver;

    public List<List<AmPmBuyingExpandModel>> getList() {
        return list;
    }

    /**
     * The refresh fields name the item that tick broadcasts update: its list, its index, the
     * adapter to notify, and a type string. Outside code sets them through the public setters.
     */
    private List<AmPmBuyingExpandModel> refreshList;

    public void setRefreshList(List<AmPmBuyingExpandModel> refreshList) {
        this.refreshList = refreshList;
    }

    private AmPmExpandAdapter refreshAdapter;

    public void setRefreshAdapter(AmPmExpandAdapter refreshAdapter) {
        this.refreshAdapter = refreshAdapter;
    }

    private int refreshPosition;

    public void setRefreshPosition(int refreshPosition) {
        this.refreshPosition = refreshPosition;
    }

    private String refreshType;

    public void setRefreshType(String refreshType) {
        this.refreshType = refreshType;
    }

    private MyAlarmBroadcastReceiver mAlarmBroadcastReceiver;

    /*
    来自service的广播,更新UI,秒杀倒计时
    */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        /**
         * On each tick, reads the countdown string of refreshList[refreshPosition], subtracts 1000
         * if it is positive, and writes it back. "5000" becomes "4000", "500" becomes "-500", and
         * "0" stays "0". When refreshType is not "buying", the panic time is updated instead of
         * the count time.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("umsgsec.push".equals(intent.getAction())) {

                AmPmBuyingExpandModel tempPanic = refreshList
                        .get(refreshPosition);

                if ("buying".equals(refreshType)) {
                    long temp = Long.parseLong(tempPanic.getCountTime());
                    if (temp > 0) {
                        temp = temp - 1000;
                    }
                    tempPanic.setCountTime(String.valueOf(temp));
                } else {
                    long temp = Long.parseLong(tempPanic.getPanicTime());
                    if (temp > 0) {
                        temp = temp - 1000;
                    }
                    tempPanic.setPanicTime(String.valueOf(temp));
                }

                // Notifies the adapter so the shown countdown is redrawn.
                refreshAdapter.notifyDataSetChanged();
            }
        }
    }

    public class MyAlarmBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Sets the alarm mark to "0" on every goods item, in every entry of refreshList, whose
            // sale start time equals the TIME extra. The match is exact string equality, so both
            // values must use the same format.
            if ("umsgalarm.broadcast".equals(intent.getAction())) {
                String time = intent.getStringExtra("TIME");
                for (int i = 0; i < refreshList.size(); i++) {
                    for (int j = 0; j < refreshList.get(i).getList().size(); j++) {
                        AmPmBuyingGoodsModel model = refreshList.get(i)
                                .getList().get(j);
                        if (time.equals(model.getSaleStartTime())) {
                            model.setSetAlarm("0");
                        }
                    }
                }
                refreshAdapter.notifyDataSetChanged();
            }
        }
    }
}
