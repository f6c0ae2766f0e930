/*
 * Runs the bus and subway query screen: a pager holding station, line and transfer fragments, plus
 * a subway fragment that is present only for Suzhou and not for some of its districts. City
 * context comes from shared preferences at start, from TrafficChangeCityActivity results and from
 * a broadcast. Each of those paths edits the fragment list, calls notifyDataSetChanged and then
 * setImgWidth, so the indicator width follows the tab count. Tab clicks and page changes keep the
 * static currentPos, and onPageSelected slides the indicator image from the old page to the new
 * one.
 */
package cn.com.altara.client12580.traffic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.ViewPagerSelectListener;
import cn.com.altara.client12580.traffic.fragment.ChangeQueryFragment;
import cn.com.altara.client12580.traffic.fragment.SearchBusLineFragment;
import cn.com.altara.client12580.traffic.fragment.SubwayFragment;
import cn.com.altara.client12580.traffic.fragment.TrafficHomeFragment;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NoScrollViewPage;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the page listener the adapter calls back once initFragment passes it to setListener.
 * Only onPageSelected does any work.
 */
public class TrafficHomeActivity extends BaseActivity implements ViewPagerSelectListener {
    @Bind(R.id.tvLocCity)
    TextView tvLocCity;
    @Bind(R.id.tvBusStation)
    TextView tvBusStation;
    @Bind(R.id.tvBusLine)
    TextView tvBusLine;
    @Bind(R.id.tvChangeSearch)
    TextView tvChangeSearch;
    @Bind(R.id.tvSubway)
    TextView tvSubway;
    @Bind(R.id.imgSelection)
    ImageView imgSelection;
    @Bind(R.id.vpTrafficHome)
    NoScrollViewPage vpTrafficHome;
    /**
     * All four fragments are created in initFragment, but subway is in the pager only while it
     * sits in fragments.
     */
    private TrafficHomeFragment station;
    private SearchBusLineFragment line;
    private ChangeQueryFragment change;
    private SubwayFragment subway;
    /**
     * The list is shared with viewPagerAdapter. The first three entries never change, and subway
     * is only appended after them or removed, so when present it is at index 3, matching PAGE4.
     * The list never drops below three entries.
     */
    private List<Fragment> fragments;
    private MyOrderViewPagerAdapter viewPagerAdapter;
    private final static int PAGE1 = 0;//站点查询
    private final static int PAGE2 = 1;//线路查询
    private final static int PAGE3 = 2;//换乘查询
    private final static int PAGE4 = 3;//地铁
    /**
     * This is the page the indicator currently sits on, and the start point of the next indicator
     * animation.
     */
    private int currentIndex = 0;
    /**
     * This is static, so it is shared by every instance and survives the activity. It is read
     * through getCurrentIndex.
     */
    private static int currentPos = 0;
    private String locCity;
    private String district;
    /**
     * Set true once the city chooser returns a city and reset by onNewIntent. The transfer tab
     * click re-applies the city only while it is true.
     */
    private boolean isChoose = false;
    private String chooseCityName;
    /**
     * Width in pixels of one tab slot, and so of the indicator image. It is recomputed by
     * setImgWidth whenever the tab count may change.
     */
    private int bmw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_home);
        ButterKnife.bind(this);
        // Clears the chosen city, city code and district from earlier visits before initView runs,
        // because initView may write traffic_loc_district again.
        PreferenceUtil.removeValue(TrafficHomeActivity.this, "store_alliance", "traffic_choose_city");
        PreferenceUtil.removeValue(TrafficHomeActivity.this, "store_alliance", "traffic_choose_cityCode");
        PreferenceUtil.removeValue(TrafficHomeActivity.this, "store_alliance", "traffic_loc_district");

        initView();
        // The receiver is registered here and unregistered in onDestroy. Without that pairing it
        // would outlive the activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.altara.client12580.QueryBusHistoryRefresh");
        intentFilter.addAction("cn.com.altara.client12580.BusLineHistoryRefresh");
        intentFilter.addAction("cn.com.altara.client12580.TrafficCityRefresh");
        this.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void initView() {
        tvBusStation.setText("站台");
        tvBusLine.setText("线路");
        tvChangeSearch.setText("换乘");
        tvSubway.setText("地铁");
        // Both reads default to a single space. locCity falls back to the city name derived from
        // traffic_city only when Util.isEmpty reports main_locate_city as empty.
        district = PreferenceUtil.getValue(TrafficHomeActivity.this, "store_alliance", "DISTRICT", " ");
        locCity = PreferenceUtil.getValue(TrafficHomeActivity.this, "store_alliance", "main_locate_city"
                , " ");
        if (Util.isEmpty(locCity)) {
            locCity = Util.getCityName(PreferenceUtil.getValue(this, "store_alliance", "traffic_city",
                    " "));
        }
        String regionCode = PreferenceUtil.getValue(TrafficHomeActivity.this, "store_alliance",
                "areacodeMall", " ");
        // When a stored region code does not start with "32", the city chooser opens at once with
        // request code 0, and its answer arrives in onActivityResult.
        if (Util.isNotEmpty(regionCode))
            if (!regionCode.startsWith("32")) {
                Intent changeCity = new Intent(this, TrafficChangeCityActivity.class);
                startActivityForResult(changeCity, 0);
            }

        if ("苏州".equals(locCity)) {
            // For Suzhou, the district is converted by Util.SuZhouCode and stored under
            // traffic_loc_district for other screens to read.
            String dis = Util.SuZhouCode(district);
            PreferenceUtil.saveValue(TrafficHomeActivity.this, "store_alliance", "traffic_loc_district",
                    dis);
            if (Util.specialArea(district)) {
                // Special areas show the district without its last character, so an n-character
                // name shows its first n-1 characters.
                tvLocCity.setText(district.substring(0, district.length() - 1));
            } else tvLocCity.setText(locCity);
        } else {
            tvLocCity.setText(locCity);
        }
        // This call must come before the subway check below, because initFragment creates the
        // fragments list and the subway instance.
        initFragment();
        if ("苏州".equals(locCity) && !"昆山市".equals(district)) {
            // Appended after the three base pages, so the subway fragment lands at index 3
            // (PAGE4).
            fragments.add(subway);
            tvSubway.setVisibility(View.VISIBLE);
            setHeadTitle("公交地铁");
        } else {
            setHeadTitle("公交查询");
        }
        // setImgWidth runs after the list is final, because bmw divides by fragments.size().
        viewPagerAdapter.notifyDataSetChanged();
        setImgWidth();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        station = new TrafficHomeFragment();
        line = new SearchBusLineFragment();
        change = new ChangeQueryFragment();
        subway = new SubwayFragment();
        fragments.add(station);
        fragments.add(line);
        fragments.add(change);
        // The adapter receives the list itself, so later adds and removes show up after
        // notifyDataSetChanged.
        viewPagerAdapter = new MyOrderViewPagerAdapter(getSupportFragmentManager(), vpTrafficHome,
                fragments);
        vpTrafficHome.setAdapter(viewPagerAdapter);
        // Starting on page 0 matches currentIndex's initial value, so the first animation starts
        // from the right place.
        vpTrafficHome.setCurrentItem(0);
        viewPagerAdapter.setListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The indicator moves from currentIndex*bmw to position*bmw on the x axis. With bmw 240,
        // going from page 1 to page 3 translates from 240 to 720. No branch matches when position
        // equals currentIndex, so animation stays null.
        int bowl = bmw;
        currentPos = position;
        Animation animation = null;
        switch (position) {
            case PAGE1:
                if (currentIndex == 1) {
                    animation = new TranslateAnimation(bowl, 0, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(2 * bowl, 0, 0, 0);
                } else if (currentIndex == 3) {
                    animation = new TranslateAnimation(3 * bowl, 0, 0, 0);
                }
                // Only the selected tab gets the select colour; the other three are reset to
                // unselect each time.
                tvBusStation.setTextColor(getResources().getColor(R.color.traffic_tv_select));
                tvBusLine.setTextColor(getResources().getColor(R.color.traffic_tv_unselect));
                tvChangeSearch.setTextColor(getResources().getColor(R.color.traffic_tv_unselect));
                tvSubway.setTextColor(getResources().getColor(R.color.traffic_tv_unselect));
                break;
            case PAGE2:
                if (currentIndex == 0) {
                    animation = new TranslateAnimation(0, bowl, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(2 * bowl, bowl, 0, 0);
                } else if (currentIndex == 3) {
                    animation = new TranslateAnimation(3 * bowl, bowl, 0, 0);
                }
                tvBusLine.setTextColor(getResources().getColor(R.color.traffic_tv_select));
                tvBusStation.setTextColor(getResources().getColor(R.color.traffic_tv_unselect));
                tvChangeSearch.setTextColor(getResources().getColor(R.color.traffic_tv_unselect));
                tvSubway.setTextColor(getResources().getColor(R.color.traffic_tv_unselect));
                break;
            case PAGE3:
                if (currentIndex == 0) {
                    animation = new TranslateAnimation(0, 2 * bowl, 0, 0);
                } else if (currentIndex == 1) {
                    animation = new TranslateAnimation(bowl, 2 * bowl, 0, 0);
                } else if (currentIndex == 3) {
                    animation = new TranslateAnimation(3 * bowl, 2 * bowl, 0, 0);
                }
                tvChangeSearch.setTextColor(getResources().getColor(R.color.traffic_tv_select));
                tvBusStation.setTextColor(getResources().getColor(R.color.traffic_tv_unselect));
                tvBusLine.setTextColor(getResources().getColor(R.color.traffic_tv_unselect));
                tvSubway.setTextColor(getResources().getColor(R.color.traffic_tv_unselect));
                break;
            case PAGE4:
                if (currentIndex == 0) {
                    animation = new TranslateAnimation(0, 3 * bowl, 0, 0);
                } else if (currentIndex == 1) {
                    animation = new TranslateAnimation(bowl, 3 * bowl, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(2 * bowl, 3 * bowl, 0, 0);
                }
                tvSubway.setTextColor(getResources().getColor(R.color.traffic_tv_select));
                tvBusStation.setTextColor(getResources().getColor(R.color.traffic_tv_unselect));
                tvBusLine.setTextColor(getResources().getColor(R.color.traffic_tv_unselect));
                tvChangeSearch.setTextColor(getResources().getColor(R.color.traffic_tv_unselect));
                break;
            default:
                break;
        }
        // currentIndex is updated only after the switch, so the branches above read the page being
        // left.
        currentIndex = position;
        if (animation != null) {
            // setFillAfter keeps the image at the end offset. Without it the indicator would snap
            // back to its layout position after 300 ms.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imgSelection.startAnimation(animation);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN anywhere in the window, the soft keyboard is hidden for the focused
        // view. The event is still passed to super, so the touch reaches its target either way.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setImgWidth() {
        // The indicator width is the screen width less 20 dp on each side, divided by the tab
        // count using integer division. On a 1080 px screen where 20 dp is 60 px, w is 960, giving
        // 320 for three tabs and 240 for four.
        int w = Util.getWidth(this) - (Util.dip2px(this, 20) * 2);
        int size = fragments.size();
        bmw = w / size;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                imgSelection.getLayoutParams();
        params.width = bmw;
        imgSelection.setLayoutParams(params);
    }

    @OnClick({R.id.llReturn, R.id.tvLocCity, R.id.llCollects, R.id.tvBusStation, R.id.tvBusLine, R.id
            .tvChangeSearch, R.id.tvSubway})
    @Override
    public void onClick(View v) {
        // Every click is logged through Util.uMengLog before its action. Tab clicks move the
        // pager, and onPageSelected then handles colours and the indicator.
        switch (v.getId()) {
            case R.id.llReturn:
                Util.uMengLog(TrafficHomeActivity.this, "返回", "新版公共交通首页");
                finish();
                break;
            case R.id.tvLocCity:
                Util.uMengLog(TrafficHomeActivity.this, "选择城市", "新版公共交通首页");
                Intent changeCity = new Intent(this, TrafficChangeCityActivity.class);
                // Request code 0 matches the automatic launch in initView. onActivityResult does
                // not check the request code.
                startActivityForResult(changeCity, 0);
                break;
            case R.id.llCollects: //压栈收藏
                Util.uMengLog(TrafficHomeActivity.this, "站点和线路收藏", "新版公共交通首页");
                // Users who are not logged in go to LoginActivity instead, and the favourites
                // screen is not opened afterwards.
                if (!AccountInfo.isLogon) {
                    Intent iLogin = new Intent(this, LoginActivity.class);
                    startActivity(iLogin);
                } else {
                    Intent stationAndLine = new Intent(this, CollectStationAndLineActivity.class);
                    startActivity(stationAndLine);
                }
                break;
            case R.id.tvBusStation:
                Util.uMengLog(TrafficHomeActivity.this, "站点查询", "新版公共交通首页");
                vpTrafficHome.setCurrentItem(PAGE1);
                // currentPos is also set here, although onPageSelected sets it when the page
                // actually changes.
                currentPos = PAGE1;
                break;
            case R.id.tvBusLine:
                Util.uMengLog(TrafficHomeActivity.this, "线路查询", "新版公共交通首页");
                vpTrafficHome.setCurrentItem(PAGE2);
                currentPos = PAGE2;
                break;
            case R.id.tvChangeSearch:
                Util.uMengLog(TrafficHomeActivity.this, "换乘查询", "新版公共交通首页");
                vpTrafficHome.setCurrentItem(PAGE3);
                // Re-applies the chosen city to the transfer fragment only after a city came back
                // from the chooser and only if the fragment is attached.
                if (change.isAdded() && isChoose) change.changeCity();
                currentPos = PAGE3;
                break;
            case R.id.tvSubway:
                Util.uMengLog(TrafficHomeActivity.this, "地铁查询", "新版公共交通首页");
                vpTrafficHome.setCurrentItem(PAGE4);
                currentPos = PAGE4;
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent clears isChoose, so a later transfer tab click no longer re-applies the
        // chosen city.
        isChoose = false;
        LatLng latLng = intent.getParcelableExtra("LATLNG");
        LatLng endLatLng = intent.getParcelableExtra("ENDLATLNG");
        boolean terminalFlag = intent.getBooleanExtra("terminalFlag", false);
        final String name = intent.getStringExtra("name");
        // Jumps to the transfer page and hands it the start and end coordinates, the name and the
        // terminal flag. If the fragment is not attached yet, these extras are dropped.
        vpTrafficHome.setCurrentItem(PAGE3);
        if (change.isAdded()) change.setPosition(name, terminalFlag, endLatLng, latLng);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 200 is handled, whatever the request code. Any other result leaves the
        // screen as it was.
        if (resultCode == 200) {
            isChoose = true;
            // The pager moves to the first page before the subway tab may be removed below.
            vpTrafficHome.setCurrentItem(PAGE1);
            chooseCityName = data.getStringExtra("cityname");
            PreferenceUtil.saveValue(TrafficHomeActivity.this, "store_alliance", "traffic_choose_cityCode",
                    data.getStringExtra("cityCode"));
            String district = data.getStringExtra("district");
            if (Util.isNotEmpty(district)) {
                // A two-character district is shown as is. Longer names lose their last character,
                // so "昆山市" is shown as "昆山".
                if (district.length() == 2) {
                    tvLocCity.setText(district);
                } else tvLocCity.setText(district.substring(0, district.length() - 1));
                PreferenceUtil.saveValue(TrafficHomeActivity.this, "store_alliance",
                        "traffic_loc_district", Util.SuZhouCode(district));
            } else {
                tvLocCity.setText(chooseCityName);
            }
            if ("苏州".equals(chooseCityName)) {
                // This is a substring test on the joined text, so "昆山市", "张家港市" or any shorter
                // piece of that text takes the no-subway branch.
                if (!"昆山市,张家港市".contains(district)) {
                    // The contains checks keep subway from being added twice or removed when
                    // absent, so the index-3 position holds.
                    if (!fragments.contains(subway)) {
                        fragments.add(subway);
                        tvSubway.setVisibility(View.VISIBLE);
                        setHeadTitle("公交地铁");
                    }
                } else {
                    if (fragments.contains(subway)) {
                        fragments.remove(subway);
                        tvSubway.setVisibility(View.GONE);
                    }
                    setHeadTitle("公交查询");
                }
            } else {
                if (fragments.contains(subway)) {
                    fragments.remove(subway);
                    tvSubway.setVisibility(View.GONE);
                }
                setHeadTitle("公交查询");
                // Outside Suzhou the stored district is cleared, so other readers see no district.
                PreferenceUtil.removeValue(TrafficHomeActivity.this, "store_alliance",
                        "traffic_loc_district");
            }
            // The adapter is refreshed before setImgWidth so the pager and the indicator agree on
            // the new tab count.
            viewPagerAdapter.notifyDataSetChanged();
            setImgWidth();
            // The chosen name is stored with "市" appended, so "苏州" becomes "苏州市".
            PreferenceUtil.saveValue(TrafficHomeActivity.this, "store_alliance", "traffic_choose_city",
                    chooseCityName + "市");
            // The line and transfer fragments reload their city only if attached. Ones not yet
            // attached are not told here.
            if (line.isAdded()) line.changeCity();
            if (change.isAdded()) change.changeCity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the receiver registered in onCreate.
        this.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Returns the static currentPos, the last selected page, which stays at 0 until a page is
     * chosen.
     */
    public static int getCurrentIndex() {
        return currentPos;
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the three actions registered in onCreate. Each fragment call is
            // guarded by isAdded so a detached fragment is skipped.
            switch (intent.getAction()) {
                case "cn.com.altara.client12580.QueryBusHistoryRefresh":
                    if (change.isAdded()) change.getHistory();
                    break;
                case "cn.com.altara.client12580.BusLineHistoryRefresh":
                    int refreshType = intent.getIntExtra("kind", 0);
                    // Line history reloads only when the kind extra is 5. A missing extra defaults
                    // to 0 and is ignored.
                    if (refreshType == 5)
                        if (line.isAdded()) line.getHistory();
                    break;
                case "cn.com.altara.client12580.TrafficCityRefresh":
                    // The city label is rebuilt from traffic_city rather than from the intent.
                    String tempCity = PreferenceUtil.getValue(TrafficHomeActivity.this, "store_alliance",
                            "traffic_city", " ");
                    String getLocCity = Util.getCityName(tempCity);
                    tvLocCity.setText(getLocCity);
                    String cv = PreferenceUtil.getValue(TrafficHomeActivity.this, "store_alliance",
                            "traffic_loc_district", " ");
                    if ("苏州市".equals(tempCity)) {
                        // In Suzhou this path only adds the subway tab and never removes it. It is
                        // skipped when the stored district code is "K".
                        if (!fragments.contains(subway) && !"K".equals(cv)) {
                            fragments.add(subway);
                            tvSubway.setVisibility(View.VISIBLE);
                        }
                        setHeadTitle("公交地铁");
                    } else {
                        if (fragments.contains(subway)) {
                            fragments.remove(subway);
                            tvSubway.setVisibility(View.GONE);
                        }
                        setHeadTitle("公交查询");
                    }
                    // The same order as the other paths applies: refresh the adapter, let the line
                    // fragment reload its city, then resize the indicator.
                    viewPagerAdapter.notifyDataSetChanged();
                    if (line.isAdded())
                        line.changeCity();
                    setImgWidth();
                    // Closes the progress dialog once the city change is applied.
                    hideInfoProgressDialog();
                    break;
            }
        }
    };

}
