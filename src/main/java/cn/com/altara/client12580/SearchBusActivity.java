/*
 * Runs a three-tab bus query screen. A ViewPager holds a transfer-route fragment and two
 * QueryStationFragment instances with search kinds 4 and 3. The header tabs switch pages, and
 * onPageSelected recolors the headers and slides an underline that is one third of the screen
 * wide. A city picked in ChangeCityActivity comes back with result code 200; it is saved to
 * preferences and pushed through changeCity to each attached fragment. Picked places arrive either
 * as a GET_CODE result or through onNewIntent and go to the transfer fragment's setPosition. A
 * receiver, registered in onCreate and unregistered in onDestroy, sends collection and history
 * refresh actions to the matching fragment, but only if that fragment is added.
 */
package cn.com.altara.client12580;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.fragment.QueryBusFragment;
import cn.com.altara.client12580.fragment.QueryStationFragment;
import cn.com.altara.client12580.task.ViewPagerSelectListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交查询
 *
 */
public class SearchBusActivity extends BaseActivity implements View.OnClickListener, ViewPagerSelectListener {

    private static final String LOG_TAG = "SearchBusActivity";
    private ViewPager vpSearchBus;// 页卡内容

    /**
     * onActivityResult treats this result code as a picked place for the transfer page, then
     * switches to PAGE1.
     */
    public static final int GET_CODE = 240;// 选站点的返回码
    private static final int BUS_CODE = 250;

    // 地图
    private ArrayList<PoiInfo> busList;
    /**
     * locCityName holds the stored city with 市 appended. onActivityResult compares it against the
     * chosen name plus 市.
     */
    private String locCityName, chooseCityName;
    private boolean terminalFlag;

    /**
     * Only onActivityResult writes terminalLatLng and nowLatLng. onNewIntent uses local variables
     * with the same names, so it leaves these fields unchanged.
     */
    private LatLng latLng, terminalLatLng, nowLatLng;// 地图传入地址点
    private String name, city;// 地图信息
    protected ImageView imgSelection;//选中线条移动图片
    private QueryStationFragment stationFragment, lineFragment;//公交站点查询，公交线路查询
    private QueryBusFragment changeFragment;//换乘路线
    private TextView tvChooseCity, tvChangeQuery, tvQueryStation, tvQueryLine;
    private ImageView imgChangeCity;// 选择城市

    /**
     * Holds the page that was shown before the latest selection. onPageSelected reads it to pick
     * the animation's start point before overwriting it.
     */
    private int currentIndex = 0;// 当前页卡编号
    /**
     * Stays 0 here, so each tab step in onPageSelected is exactly bmpW pixels.
     */
    private int offset = 0;// 动画图片偏移量
    protected int bmpW;// 选中线条的宽度

    /**
     * These indices follow the order in which initFragment adds the fragments: transfer, kind 4,
     * kind 3.
     */
    private static final int PAGE1 = 0, PAGE2 = 1, PAGE3 = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bus);
        // Drops the chosen city and its code left over from an earlier visit. onActivityResult
        // writes both again once a city is picked.
        PreferenceUtil.removeValue(SearchBusActivity.this, "store_alliance", "traffic_choose_city");
        PreferenceUtil.removeValue(SearchBusActivity.this, "store_alliance", "traffic_choose_cityCode");
        // The transfer fragment receives this list unchanged as its "busList" argument. It is null
        // if the launching intent carried no such extra.
        busList = getIntent().getParcelableArrayListExtra("busList");
        // This is read before initView may overwrite traffic_city, so locCityName keeps the value
        // stored before this launch.
        locCityName = PreferenceUtil.getValue(SearchBusActivity.this, "store_alliance", "traffic_city", "");
        // initView must run first because initFragment needs vpSearchBus to build the adapter.
        initView();
        initFragment();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.altara.client12580.BusStationCollectAction");
        filter.addAction("cn.com.altara.client12580.QueryBusHistoryRefresh");
        filter.addAction("cn.com.altara.client12580.BusLineHistoryRefresh");
        // The receiver is registered only after initFragment, because onReceive dereferences all
        // three fragment fields.
        registerReceiver(mBroadcastReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        setHeadTitle("公交查询");
        vpSearchBus = (ViewPager) findViewById(R.id.vpSearchBus);
        imgSelection = (ImageView) findViewById(R.id.imgSelection);
        tvChangeQuery = (TextView) findViewById(R.id.tvHeaderOne);
        tvChangeQuery.setText("换乘路线");
        tvQueryStation = (TextView) findViewById(R.id.tvHeaderTwo);
        tvQueryStation.setText("线路查询");
        tvQueryLine = (TextView) findViewById(R.id.tvHeaderThree);
        tvQueryLine.setText("站点查询");

        tvChangeQuery.setOnClickListener(this);
        tvQueryStation.setOnClickListener(this);
        tvQueryLine.setOnClickListener(this);
        findViewById(R.id.llChooseCity).setOnClickListener(this);
        findViewById(R.id.llReturn).setOnClickListener(this);
        tvChooseCity = (TextView) findViewById(R.id.tvChooseCity);
        tvChooseCity.setOnClickListener(this);

        String locCity = PreferenceUtil.getValue(SearchBusActivity.this, "store_alliance", "main_locate_city", "");
        // When a located city is stored, the header shows the name from Util.getCityName. That
        // name is saved with 市 appended as traffic_city, the same form onActivityResult compares
        // against.
        if (Util.isNotEmpty(locCity)) {// 定位城市不为空时显示并保存
            String saveCity = Util.getCityName(locCity);
            tvChooseCity.setText(saveCity);
            PreferenceUtil.saveValue(SearchBusActivity.this, "store_alliance", "traffic_city", saveCity + "市");
        }

        // onActivityResult shows this icon only when the chosen city matches locCityName.
        imgChangeCity = (ImageView) findViewById(R.id.imgChangeCity);
        int screenW = Util.getWidth(this);
        // Each of the three tabs is one third of the screen; for example, 1080 px gives bmpW 360.
        bmpW = screenW / 3;
        offset = 0;

        // The cast requires imgSelection's parent to be a LinearLayout. Widening the view to bmpW
        // makes the underline span exactly one tab.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgSelection.getLayoutParams();
        params.width = bmpW;
        imgSelection.setLayoutParams(params);
    }

    /**
     * 初始化碎片
     */
    private void initFragment() {
        List<Fragment> rewardFragmentList = new ArrayList<Fragment>();

        changeFragment = new QueryBusFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("busList", busList);
        changeFragment.setArguments(bundle);

        stationFragment = new QueryStationFragment();
        stationFragment.setSearchKind(3);
        lineFragment = new QueryStationFragment();
        lineFragment.setSearchKind(4);

        // The order of these additions fixes the page indices: 0 is the transfer page, 1 is the
        // kind 4 fragment and 2 is the kind 3 fragment, matching the header tabs in onClick.
        rewardFragmentList.add(changeFragment);
        rewardFragmentList.add(lineFragment);
        rewardFragmentList.add(stationFragment);

        MyOrderViewPagerAdapter viewPagerAdapter =
                new MyOrderViewPagerAdapter(getSupportFragmentManager(), vpSearchBus, rewardFragmentList);
        vpSearchBus.setAdapter(viewPagerAdapter);
        vpSearchBus.setCurrentItem(0);
        // Registers this activity as the adapter's ViewPagerSelectListener. The tab underline and
        // color handling live in onPageSelected below.
        viewPagerAdapter.setListener(SearchBusActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        LogUtil.e(LOG_TAG, "SearchBusActivity " + "onNewIntent");
        // 1.读取传入的地点信息
        LatLng nowLatLng = intent.getParcelableExtra("LATLNG");
        LatLng terminalLatLng = intent.getParcelableExtra("ENDLATLNG");
        // Missing extras come through as null for the LatLng and name values and as false for the
        // flag.
        boolean terminalFlag = intent.getBooleanExtra("terminalFlag", false);
        String stationName = intent.getStringExtra("name");
        // 2.更新换乘页面显示的地点
        changeFragment.setPosition(stationName, terminalFlag, terminalLatLng, nowLatLng);

        // 3.展现换乘页面
        vpSearchBus.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llReturn:
                finish();
                break;
            case R.id.llChooseCity:
            // Both the container and its text open the city picker. The result is handled by
            // resultCode in onActivityResult; request code 0 is never checked.
            case R.id.tvChooseCity:
                Util.uMengLog(this, "选择城市", "公共交通首页");
                Intent intent = new Intent(SearchBusActivity.this, ChangeCityActivity.class);
                intent.putExtra("action", 10);
                startActivityForResult(intent, 0);
                break;
            case R.id.tvHeaderOne:
                vpSearchBus.setCurrentItem(PAGE1);
                break;
            case R.id.tvHeaderTwo:
                vpSearchBus.setCurrentItem(PAGE2);
                break;
            case R.id.tvHeaderThree:
                vpSearchBus.setCurrentItem(PAGE3);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 means a city was picked. data is dereferenced without a null check on
        // this path and on the GET_CODE path.
        if (resultCode == 200) {
            chooseCityName = data.getStringExtra("cityname");
            PreferenceUtil.saveValue(SearchBusActivity.this, "store_alliance", "traffic_choose_cityCode", data.getStringExtra("cityCode"));
            tvChooseCity.setText(chooseCityName);
            // Example: a chosen city of 杭州 is compared as 杭州市 with locCityName, and the icon stays
            // visible only on a match.
            if (!(chooseCityName + "市").equals(locCityName)) {
                imgChangeCity.setVisibility(View.INVISIBLE);
            } else {
                imgChangeCity.setVisibility(View.VISIBLE);
            }
            PreferenceUtil.saveValue(SearchBusActivity.this, "store_alliance", "traffic_choose_city", chooseCityName + "市");
            // Fragments the pager has not attached yet are skipped, so only added fragments get
            // changeCity.
            if (lineFragment.isAdded()) {
                lineFragment.changeCity();
            }
            if (changeFragment.isAdded()) {
                changeFragment.changeCity();
            }
            if (stationFragment.isAdded()) {
                stationFragment.changeCity();
            }
        } else if (resultCode == GET_CODE) {
            name = data.getStringExtra("name");
            terminalFlag = data.getBooleanExtra("terminalFlag", false);
            terminalLatLng = data.getParcelableExtra("ENDLATLNG");
            city = data.getStringExtra("CITY");
            nowLatLng = data.getParcelableExtra("LATLNG");
            changeFragment.setPosition(name, terminalFlag, terminalLatLng, nowLatLng);
            vpSearchBus.setCurrentItem(PAGE1);
        }
    }

    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        // one is the pixel distance between adjacent tabs. With offset 0 and bmpW 360 it is 360,
        // so the third tab's underline sits at 720.
        int one = offset * 2 + bmpW;
        switch (position) {
            case PAGE1:
                if (currentIndex == PAGE2) {
                    // TranslateAnimation x values are pixel offsets from the view's layout
                    // position, which never moves. Tab n therefore always ends at one * n.
                    animation = new TranslateAnimation(one, 0, 0, 0);
                } else if (currentIndex == PAGE3) {
                    animation = new TranslateAnimation(one * 2, 0, 0, 0);
                }
                tvChangeQuery.setTextColor(getResources().getColor(R.color.search_bus_header));
                tvQueryStation.setTextColor(getResources().getColor(R.color.tv_Black));
                tvQueryLine.setTextColor(getResources().getColor(R.color.tv_Black));
                break;
            case PAGE2:
                if (currentIndex == PAGE1) {
                    animation = new TranslateAnimation(0, one, 0, 0);
                } else if (currentIndex == PAGE3) {
                    animation = new TranslateAnimation(one * 2, one, 0, 0);
                }
                tvQueryStation.setTextColor(getResources().getColor(R.color.search_bus_header));
                tvChangeQuery.setTextColor(getResources().getColor(R.color.tv_Black));
                tvQueryLine.setTextColor(getResources().getColor(R.color.tv_Black));
                break;
            case PAGE3:
                if (currentIndex == PAGE1) {
                    animation = new TranslateAnimation(0, one * 2, 0, 0);
                } else if (currentIndex == PAGE2) {
                    animation = new TranslateAnimation(one, one * 2, 0, 0);
                }
                tvQueryLine.setTextColor(getResources().getColor(R.color.search_bus_header));
                tvChangeQuery.setTextColor(getResources().getColor(R.color.tv_Black));
                tvQueryStation.setTextColor(getResources().getColor(R.color.tv_Black));
                break;
            default:
                break;
        }
        // currentIndex is updated here so that the next selection animates from this page.
        currentIndex = position;
        // fillAfter keeps the underline at its end offset after the animation, because the view's
        // real layout position is still tab 0.
        animation.setFillAfter(true);
        animation.setDuration(300);
        imgSelection.startAnimation(animation);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Routes app broadcasts to fragments by action and kind, touching only fragments that are
     * already added.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.com.altara.client12580.BusStationCollectAction".equals(intent.getAction())) {
                int kind = intent.getIntExtra("kind", 0);
                // Kind 3 goes to stationFragment and kind 4 to lineFragment, matching the search
                // kinds set in initFragment. Any other kind, including the default 0, is ignored.
                if (kind == 3) {
                    if (stationFragment.isAdded()) {
                        stationFragment.updateCollections(kind);
                    }
                } else if (kind == 4){
                    if (lineFragment.isAdded()) {
                        lineFragment.updateCollections(kind);
                    }
                }
            } else if ("cn.com.altara.client12580.QueryBusHistoryRefresh".equals(intent.getAction())) {
                if (changeFragment.isAdded()) {
                    changeFragment.getHistory();
                }
            } else if ("cn.com.altara.client12580.BusLineHistoryRefresh".equals(intent.getAction())) {
                int kind = intent.getIntExtra("kind", 0);
                // Line history refreshes use kind 5 and reach only lineFragment, which receives 5
                // as its collection kind.
                if (kind == 5) {
                    if (lineFragment.isAdded()) {
                        lineFragment.updateCollections(kind);
                    }
                }
            }
        }
    };

}
