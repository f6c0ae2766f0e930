package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.CityListAdapter;
import cn.com.altara.client12580.adapter.PopSearchListAdapter;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.FilterSortInfo;
import cn.com.altara.client12580.model.SortModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.AZComparator;
import cn.com.altara.client12580.utils.CharacterParser;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;
import cn.com.altara.client12580.widget.ClearEditText;
import cn.com.altara.client12580.widget.SideBar;

import com.baidu.location.BDLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity registers itself as the listener for group and child clicks, expansion changes,
 * scrolling, taps, search results, location results and HTTP results, so the callbacks below all
 * work on the fields declared here.
 */
public class ChangeCityActivity extends BaseActivity implements
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnChildClickListener, AbsListView.OnScrollListener, View.OnClickListener,
        ExpandableListView.OnGroupCollapseListener, AdapterView.OnItemClickListener,
        BaiduLocationBackListener, HttpTaskListener {

    private final String LOG_TAG = "ChangeCityActivity";
    /**
     * Run in array order by setUpMenu: the delete comes first, so the five inserts that follow
     * leave Menu_Item_Table holding these rows instead of adding to an older set.
     */
    private static final String[] sqlMenuStr = {
            "delete from Menu_Item_Table",
            "insert into Menu_Item_Table(menu_id,menu_icon,menu_name,menu_position,menu_event_id)values('','menu_home_icon','首页','0','25')",
            "insert into Menu_Item_Table(menu_id,menu_icon,menu_name,menu_position,menu_event_id)values('','menu_shop_icon','商户','1','2')",
            "insert into Menu_Item_Table(menu_id,menu_icon,menu_name,menu_position,menu_event_id)values('','menu_team_icon','团购','2','1')",
            "insert into Menu_Item_Table(menu_id,menu_icon,menu_name,menu_position,menu_event_id)values('','menu_shopping_icon','购物','3','7')",
            "insert into Menu_Item_Table(menu_id,menu_icon,menu_name,menu_position,menu_event_id)values('','menu_more_icon','更多','4','26')" };

    private RelativeLayout rlShuiGps;// 水电煤
    private TextView tvShuiCityName;
    private ImageView imgRight;
    private TextView tvShuiGps;

    private TextView tvCityName;
    private TextView tvGps;
    private RelativeLayout rlSearch;
    private LinearLayout llGps;
    private LinearLayout llHistoryCity;
    private LinearLayout llHistory;
    private LinearLayout llOther;
    private LinearLayout llOtherCity;

    private LinearLayout llShuiOtherCity;
    private LinearLayout llShui;
    private TextView tvShui;

    /**
     * Sent as "type" in the company request; read from the "kind" extra, with 1 when the extra is
     * absent.
     */
    private int kind;
    /**
     * Starts as the caller's "cityCode" extra; in mode 12 selectCity overwrites it with the chosen
     * region code, which getCompany sends and onSuccess returns as "regioncode".
     */
    private String companyCode;
    /**
     * The caller's "cityName" extra with one trailing 市 removed in initData, so it can be compared
     * with the stripped located name and database names to place the check mark.
     */
    private String companyName;
    /**
     * City name from the location callback; CityHandler stores it raw, then strips a trailing 市
     * before display and lookups, and the province grids leave out the entry equal to it.
     */
    private String nowCity;
    private String nowProvince;
    /**
     * Mode from the "action" extra, 0 when absent; 11 and 12 hide the search bar and letter list
     * in favour of the rlShuiGps row and province grid, and selectCity branches on 10, 11 and 12.
     */
    private int action;
    private HttpTask companyTask;

    private TextView dialog;
    private TextView tvCity;

    private AnimatedExpandableListView mCityListView;

    private ClearEditText searchInput; // 搜索輸入框
    private PopSearchListAdapter mPopAdapter;
    private ListView mSearcherListView;

    /**
     * Set once the filter screen has returned a code, so filterBtn passes that filtered code
     * (mCurCity) instead of the saved "parentcode".
     */
    private boolean mPauseFlag;
    private CityListAdapter mAdapter;

    private String mCurCity;

    private Handler mHandler;

    /**
     * Flat list of the loaded cities, sorted by azComparator in getCities; filterData scans it and
     * depends on that order to stop early, while mCities holds the same cities grouped by sort
     * letters for the expandable list.
     */
    private List<CityModel> mCityModelList;
    // 搜索响应列表
    private List<CityModel> mSearchList; // 搜索结果List
    /**
     * One sort-letter string per group of mCities, in group order, rebuilt by getSortList and
     * handed to both side bars.
     */
    private List<String> mSortList;
    private CharacterParser characterParser;// 汉字转换成拼音的类
    private FrameLayout mDataShowView;// 数据显示区域
    private FrameLayout frameLayout;// 覆盖搜索框的布局

    private TextView mSearchBtn; // 搜索框

    // 根据a-z进行排序
    private AZComparator azComparator;
    // 显示汉字的数据
    private List<SortModel> mCities;
    // 右边a-z区域滚动条
    private SideBar sideBar;
    // 显示控件的layout
    private View view;

    // 快速搜索布局
    private View guideView;
    private TextView mNothingView; // 无查询结果提示
    private TextView mCancelBtn; // cancel btn
    private TextView mSearchResultItemView;

    // 定位
    private boolean getCityFlag;
    // Set when a located city arrives before the list load has finished.
    private boolean mLocatePending;
    /**
     * Name picked in mode 12, held until the company request succeeds and onSuccess returns it.
     */
    private String cityName;
    private String mLocateCity;
    private List<CityModel> mHotCity; // 热门城市
    private List<CityModel> mSelectHistory; // 选择历史
    private List<CityModel> mHotCities; // 热门城市
    /**
     * Parent code used by setHotCities; setLocateCity takes it from the located city's record, or
     * sets "320000" when the lookup fails.
     */
    private String mParentRegionCode;
    // 顶部TextView（悬浮切换）
    private TextView mTopItem; // 悬浮item
    private FrameLayout view_flotage; // 悬浮设置

    private TextView mNoDataView;// 无城市抓取到的提示

    private SideBar sideBarHot;

    // 水电煤结账
    private View shuiView;

    // 数据库
    private CityDbAdapter cityDbAdapter = null;

    /**
     * 显示group展开的个数
     */
    private int count_expand = 0;

    /**
     * -1 until a group is expanded; onGroupExpand stores the raw group position, while onScroll
     * stores the top visible group plus 2, which is why its readers subtract 2 before indexing
     * mCities.
     */
    private int the_group_expand_position = -1; // 展开项的位置
    /**
     * Pixel height of a group row, measured in onScroll; while it is 0 no group row has been
     * measured and the floating header logic returns early.
     */
    private int indicatorGroupHeight; // item高度
    /**
     * Keys are the expanded group positions; because the position is the key, expanding the same
     * group twice still counts once in count_expand.
     */
    private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
    /**
     * Insertion index for the leading special groups; each insert bumps it, so the next special
     * group lands after the previous one and ahead of the letter groups.
     */
    private int mCityPos = 0;

    /**
     * Request id handed to HttpTask and matched again in onSuccess and onException.
     */
    private final int GET_COMPANY = 90;

    /**
     * 初始化
     * 
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        // Views are set up before the handler and location service start, because location results
        // post to mHandler, whose messages update these views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_city);

        initViews();
        mHandler = new CityHandler();
        getIntent();
        startLocationService(this);

        // Read before the database check so the failure branch below can keep the no-data text
        // hidden in modes 11 and 12.
        action = getIntent().getIntExtra("action", 0);

        // The list is loaded only when the database file is in place; otherwise the list and
        // filter button are hidden.
        if (setUpCitiesDb()) {
            initData(0);
        } else {
            mDataShowView.setVisibility(View.GONE);
            if (action == 11 || action == 12) {
                mNoDataView.setVisibility(View.GONE);
            } else {
                mNoDataView.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.filter_btn).setVisibility(View.GONE);
        }

        // 没有网络
        if (!Util.isNetworkAvailable(this)) {
            // Without a network the location is shown as failed at once and the hot-city grid with
            // its side bar replaces the letter side bar, the same state message 100 produces.
            tvCityName.setText("定位失败，请点击重试");
            tvGps.setVisibility(View.GONE);
            sideBarHot.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.GONE);
            getHotCity();
        }

    }

    /**
     * 每次Activity显示时调用
     */
    protected void onResume() {
        // Location is requested again on each resume, so coming back to the screen refreshes the
        // located city.
        super.onResume();
        startLocationService(this);
    }

    /*
     * 注释2 ：安装城市数据库
     */
    private boolean setUpCitiesDb() {
        // Installs the bundled City.db from assets into the app's databases directory. The copy is
        // redone when the version code stored under "copydb" does not match the current one, and
        // then the saved "city", "areacode" and "cityuptime" preferences are removed first because
        // they came from the old database. Returns false when the copy fails; the version is
        // recorded only after a successful copy, so a failed install is tried again on the next
        // launch.
        String path = "data/data/" + getApplicationInfo().packageName
                + "/databases/";
        boolean result;
        FileCache fileCache = FileCache.newInstance(this);
        String fileName = "City.db";
        String curVersion = String.valueOf(Util.getVersionCode(this));
        SharedPreferences sp = getSharedPreferences("store_alliance",
                MODE_PRIVATE);
        String lastVersion = sp.getString("copydb", "");

        // Same version: copy again only if the database file has gone missing.
        if (lastVersion.equals(curVersion)) {
            File file = new File(path, fileName);
            if (!file.exists()) {
                result = fileCache.copyAssetsToDatabases("db/City.db", path,
                        fileName);
            } else {
                result = true;
            }
        } else {
            // New version: clear the saved city before replacing the database it was taken from.
            SharedPreferences.Editor edit = getSharedPreferences(
                    "store_alliance", MODE_PRIVATE).edit();
            edit.remove("city");
            edit.remove("areacode");
            edit.remove("cityuptime");
            edit.commit();

            File file = new File(path, fileName);
            if (file.exists()) {
                file.delete();
            }

            result = fileCache.copyAssetsToDatabases("db/City.db", path,
                    fileName);
        }
        // Stored under the same "copydb" key the check above reads.
        if (result) {
            PreferenceUtil.saveValue(this, "store_alliance", "copydb",
                    String.valueOf(Util.getVersionCode(this)));
        }
        return result;
    }

    /*
     * 注释3 ：加载数据
     */
    private void initData(int flag) {

        // 水电煤 水电煤主页面传
        String curCity = getIntent().getStringExtra("city");
        // Reads the caller's mode data, then either answers at once for a known "city" extra or
        // builds the city list off the UI thread.
        kind = getIntent().getIntExtra("kind", 1);
        companyCode = getIntent().getStringExtra("cityCode");
        companyName = getIntent().getStringExtra("cityName");
        // Removes one trailing 市 so the name lines up with names compared elsewhere, such as the
        // grid check mark.
        if (Util.isNotEmpty(companyName) && companyName.endsWith("市")) {
            companyName = companyName
                    .substring(0, companyName.length() - 1);
        }

        boolean goBackFlag = false;
        // A city the database knows (after Util.getCityName) is returned with result 200 and four
        // extras, and the list is not built; an unknown one only shows a toast and the screen
        // carries on.
        if (Util.isNotEmpty(curCity)) {
            if (cityDbAdapter == null) {
                cityDbAdapter = new CityDbAdapter(this);
                cityDbAdapter.open();
            }

            CityModel model = cityDbAdapter.getParentRegionCode(Util
                    .getCityName(curCity));
            if (model != null && !Util.isEmpty(model.getAreaCode())) {
                goBackFlag = true;
                String cityCode = model.getAreaCode();
                Intent intent = new Intent();
                intent.putExtra("cityname", curCity);
                intent.putExtra("citycode", cityCode);
                intent.putExtra("parentcode", model.getParentRegionCode());
                intent.putExtra("regioncode", model.getRegionCode());
                // Filter indexes in FilterSortInfo are cleared only when the area code differs
                // from the saved "areacode" (default "025"), so choosing the current city again
                // keeps them.
                if (!cityCode.equals(setting.getString("areacode", "025"))) {
                    FilterSortInfo.getInstance(this).cleanIndex();
                }
                setResult(200, intent);
                finish();
            } else {
                showToast("未找到该城市，请从列表中手动选择");
            }
        }

        if (!goBackFlag) {
            mPauseFlag = false;
            mCityModelList = new ArrayList<CityModel>();
            mSearchList = new ArrayList<CityModel>();
            mSortList = new ArrayList<String>();
            mPopAdapter = new PopSearchListAdapter(this, mSearchList);
            characterParser = CharacterParser.getInstance();
            azComparator = new AZComparator();
            mCities = new ArrayList<SortModel>();
            mAdapter = new CityListAdapter(this, mCities);

            getCityFlag = false;
            // Database reads and grouping run in doInBackground, view updates in onPostExecute on
            // the UI thread; getCityFlag stays false until getCities completes, and CityHandler
            // checks it before touching the list.
            AsyncTask<Void, Void, Void> getLocalTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showInfoProgressDialog();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    // getCities must come before getSortList, which takes one letter entry per
                    // group from the mCities that getCities fills.
                    getCities("");
                    getSortList();
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    hideInfoProgressDialog();
                    sideBar.setSortList(mSortList);
                    sideBarHot.setSortList(mSortList);
                    sideBar.invalidate();
                    sideBarHot.invalidate();
                    // The adapter is attached only here, after mCities is complete; CityHandler
                    // treats a missing adapter as a list that is still loading.
                    setSelectHistoryCity();
                    mCityListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    expandAll();

                    // Modes 11 and 12 keep the letter list hidden even with data; other modes show
                    // the no-data text when the database returned no cities.
                    if (mCities.size() > 0) {
                        if (action == 11 || action == 12) {
                            mDataShowView.setVisibility(View.GONE);
                        } else {
                            mDataShowView.setVisibility(View.VISIBLE);
                        }
                        mNoDataView.setVisibility(View.GONE);
                    } else {
                        mDataShowView.setVisibility(View.GONE);
                        if (action == 11 || action == 12) {
                            mNoDataView.setVisibility(View.GONE);
                        } else {
                            mNoDataView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Replays a location result that CityHandler put off while loading, now that
                    // getCityFlag is true and the adapter is attached.
                    if (mLocatePending) {
                        mLocatePending = false;
                        mHandler.sendEmptyMessage(200);
                    }
                }

            };

            // From Honeycomb on, plain execute() runs tasks one at a time, so the thread pool
            // executor is asked for to let this load run beside other AsyncTasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                getLocalTask.execute();
            } else {
                getLocalTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        new Void[0]);
            }
        }

        // 水电煤判断
        if (action == 11 || action == 12) {
            // Modes 11 and 12 replace the searchable letter list with the rlShuiGps row and a grid
            // of cities under code "320000".
            rlSearch.setVisibility(View.GONE);
            mDataShowView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.GONE);
            getShuiOtherCities();
            rlShuiGps.setVisibility(View.VISIBLE);
        } else {
            rlSearch.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 注释4 ：加载数据
     */
    private void initData() {
        // Loads the list on the calling thread instead of a task: it builds mCities and the
        // adapter, applies the same "city" extra shortcut as initData(int), then starts location.
        mPauseFlag = false;
        mCurCity = "";
        mCityModelList = new ArrayList<CityModel>();
        mSearchList = new ArrayList<CityModel>();
        mSortList = new ArrayList<String>();
        mPopAdapter = new PopSearchListAdapter(this, mSearchList);
        characterParser = CharacterParser.getInstance();
        azComparator = new AZComparator();
        mCities = new ArrayList<SortModel>();
        getCities("");
        getSortList();
        sideBar.setSortList(mSortList);
        sideBar.invalidate();
        mAdapter = new CityListAdapter(this, mCities);
        mCityListView.setAdapter(mAdapter);
        expandAll();

        String curCity = getIntent().getStringExtra("city");
        if (curCity != null) {
            if (cityDbAdapter == null) {
                cityDbAdapter = new CityDbAdapter(this);
                cityDbAdapter.open();
            }

            CityModel model = cityDbAdapter.getParentRegionCode(Util
                    .getCityName(curCity));
            if (model == null || Util.isEmpty(model.getAreaCode())) {
                showToast("未找到该城市，请从列表中手动选择");
            } else {
                String cityCode = model.getAreaCode();
                Intent intent = new Intent();
                intent.putExtra("cityname", curCity);
                intent.putExtra("citycode", cityCode);
                intent.putExtra("parentcode", model.getParentRegionCode());
                intent.putExtra("regioncode", model.getRegionCode());
                if (!cityCode.equals(setting.getString("areacode", "025"))) {
                    FilterSortInfo.getInstance(this).cleanIndex();
                }
                setResult(200, intent);
                finish();
            }
        }

        startLocationService(this);
    }

    /*
     * 注释5 : 设置定位城市
     */
    private void setLocateCity(String city) {
        // Builds a "定位城市" group holding the located city's record and inserts it at mCityPos. When
        // the name, minus a trailing 市, is not in the database, no group is added and
        // mParentRegionCode becomes "320000".
        mLocateCity = city;
        if (!Util.isEmpty(mLocateCity)) {
            if (mLocateCity.endsWith("市")) {
                mLocateCity = mLocateCity
                        .substring(0, mLocateCity.length() - 1);
            }

            SortModel locateModel = new SortModel();
            locateModel.setName("定位城市");
            locateModel.setSortLetters("定位");
            List<CityModel> child = new ArrayList<CityModel>();
            if (cityDbAdapter == null) {
                cityDbAdapter = new CityDbAdapter(this);
                cityDbAdapter.open();
            }
            CityModel model = cityDbAdapter.getParentRegionCode(mLocateCity);
            if (model == null || Util.isEmpty(model.getAreaCode())) {
                mParentRegionCode = "320000";
            } else {
                model.setName(mLocateCity);
                child.add(model);
                locateModel.setmChild(child);
                // Inserting at mCityPos keeps special groups ahead of the letter groups, and
                // advancing it places a later hot-city group after this one.
                mCities.add(mCityPos, locateModel);
                mCityPos++;
                mParentRegionCode = model.getParentRegionCode();
            }
        }
    }

    /*
     * 注释6 ：设置热门城市
     */
    private void setHotCities() {
        // Loads hot cities for mParentRegionCode, removes those named like the located city, and
        // inserts the rest as a "热门城市" group at mCityPos; nothing is inserted when none are left.
        if (cityDbAdapter == null) {
            cityDbAdapter = new CityDbAdapter(this);
            cityDbAdapter.open();
        }
        mHotCities = cityDbAdapter.getHotCities(mParentRegionCode);
        List<CityModel> removeList = new ArrayList<CityModel>();
        if (mHotCities.size() > 0) {
            SortModel hotModel = new SortModel();
            hotModel.setName("热门城市");
            hotModel.setSortLetters("热门");
            for (CityModel model : mHotCities) {
                if (model.getName().equals(mLocateCity)) {
                    removeList.add(model);
                }
            }
            mHotCities.removeAll(removeList);
            if (mHotCities.size() > 0) {
                hotModel.setmChild(mHotCities);
                mCities.add(mCityPos, hotModel);
                mCityPos++;
            }
        }
    }

    /*
     * 注释7 ：设置最近历史
     */
    private void setSelectHistoryCity() {
        // Fills the header's recent-history row: entries that also appear in mHotCities or are
        // named like the located city are removed, the list is cut to its first three, and each
        // remaining entry becomes a tap target that calls selectCity.
        if (cityDbAdapter == null) {
            cityDbAdapter = new CityDbAdapter(this);
            cityDbAdapter.open();
        }
        List<CityModel> removeList = new ArrayList<CityModel>();
        mSelectHistory = cityDbAdapter.getSelectHistory();

        // mHotCities is set only by setHotCities, so until then the hot-city comparison is
        // skipped.
        if (mHotCities != null) {
            for (int i = 0; i < mSelectHistory.size(); ++i) {
                for (int j = 0; j < mHotCities.size(); ++j) {
                    if (mSelectHistory.get(i).getName()
                            .equals(mHotCities.get(j).getName())) {
                        removeList.add(mSelectHistory.get(i));
                        break;
                    }
                }
            }
        }

        mSelectHistory.removeAll(removeList);
        for (int m = 0; m < mSelectHistory.size(); ++m) {
            if (mSelectHistory.get(m).getName().equals(mLocateCity)) {
                mSelectHistory.remove(m);
            }
        }

        // Trims from the end, keeping the first three entries in the order the database returned
        // them.
        while (mSelectHistory.size() > 3) {
            mSelectHistory.remove(mSelectHistory.size() - 1);
        }

        if (mSelectHistory.size() > 0) {

            int size;
            if (mSelectHistory.size() < 3) {
                size = mSelectHistory.size();
            } else {
                size = 3;
            }
            // Each cell gets width 0, weight 1 and a 38 dp height, so up to three cells share the
            // row width equally, each with 6 dp margins.
            for (int i = 0; i < size; i++) {
                TextView textView = new TextView(ChangeCityActivity.this);
                new LinearLayout(ChangeCityActivity.this);
                LinearLayout.LayoutParams ll_LayoutParams = new LinearLayout.LayoutParams(
                        0, Util.dip2px(ChangeCityActivity.this, 38), 1);
                ll_LayoutParams.setMargins(Util.dip2px(ChangeCityActivity.this,
                        6), Util.dip2px(ChangeCityActivity.this, 6), Util
                        .dip2px(ChangeCityActivity.this, 6), Util.dip2px(
                        ChangeCityActivity.this, 6));

                textView.setLayoutParams(ll_LayoutParams);
                textView.setTextSize(15);

                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setBackgroundResource(R.drawable.shape_gray_line);

                textView.setText(mSelectHistory.get(i).getName());
                final CityModel model = mSelectHistory.get(i);

                // The listener captures this entry's model, so a tap selects the city shown on
                // that same cell.
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String cityTemp = model.getName();
                        String areaCode = model.getAreaCode();
                        String parentCode = model.getParentRegionCode();
                        String regionCode = model.getRegionCode();

                        selectCity(cityTemp, areaCode, parentCode, regionCode);
                    }

                });
                llHistoryCity.addView(textView);
            }
            llHistory.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Same filtering as setSelectHistoryCity, but the result goes into mCities as a "最近访问" group
     * at mCityPos rather than into header views, and mCityPos is not advanced afterwards.
     */
    private void setSelectHistory() {
        if (cityDbAdapter == null) {
            cityDbAdapter = new CityDbAdapter(this);
            cityDbAdapter.open();
        }
        List<CityModel> removeList = new ArrayList<CityModel>();
        mSelectHistory = cityDbAdapter.getSelectHistory();

        if (mHotCities != null) {
            for (int i = 0; i < mSelectHistory.size(); ++i) {
                for (int j = 0; j < mHotCities.size(); ++j) {
                    if (mSelectHistory.get(i).getName()
                            .equals(mHotCities.get(j).getName())) {
                        removeList.add(mSelectHistory.get(i));
                        break;
                    }
                }
            }
        }

        mSelectHistory.removeAll(removeList);
        for (int m = 0; m < mSelectHistory.size(); ++m) {
            if (mSelectHistory.get(m).getName().equals(mLocateCity)) {
                mSelectHistory.remove(m);
            }
        }

        while (mSelectHistory.size() > 3) {
            mSelectHistory.remove(mSelectHistory.size() - 1);
        }
        if (mSelectHistory.size() > 0) {
            SortModel historyModel = new SortModel();
            historyModel.setName("最近访问");
            historyModel.setSortLetters("最近");
            historyModel.setmChild(mSelectHistory);
            mCities.add(mCityPos, historyModel);
        }
    }

    /*
     * 注释8 ：获取SortList
     */
    private void getSortList() {
        // Rebuilds the letter list from scratch so entry i holds the sort letters of group i; it
        // has to run again whenever mCities changes.
        mSortList.clear();
        for (int i = 0; i < mCities.size(); i++) {
            String sort = mCities.get(i).getSortLetters();
            mSortList.add(sort);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        rlShuiGps = (RelativeLayout) findViewById(R.id.rlShuiGps);
        rlShuiGps.setOnClickListener(this);
        tvShuiCityName = (TextView) findViewById(R.id.tvShuiCityName);
        imgRight = (ImageView) findViewById(R.id.imgRight);
        tvShuiGps = (TextView) findViewById(R.id.tvShuiGps);
        rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);
        llShuiOtherCity = (LinearLayout) findViewById(R.id.llShuiOtherCity);
        llShui = (LinearLayout) findViewById(R.id.llShui);
        tvShui = (TextView) findViewById(R.id.tvShui);

        mCityListView = (AnimatedExpandableListView) findViewById(R.id.elvTheatre);

        // The header holds the location row, recent history and the hot or same-province grid; it
        // is added to the list so it scrolls with the groups.
        view = LayoutInflater.from(this).inflate(R.layout.header_change_city,
                null);

        llGps = (LinearLayout) view.findViewById(R.id.llGps);
        tvCityName = (TextView) view.findViewById(R.id.tvCityName);

        tvGps = (TextView) view.findViewById(R.id.tvGps);

        llGps.setOnClickListener(this);
        llHistoryCity = (LinearLayout) view.findViewById(R.id.llHistoryCity);
        llHistory = (LinearLayout) view.findViewById(R.id.llHistory);
        llOther = (LinearLayout) view.findViewById(R.id.llOther);
        llOtherCity = (LinearLayout) view.findViewById(R.id.llOtherCity);

        tvCity = (TextView) view.findViewById(R.id.tvCity);
        mCityListView.addHeaderView(view);

        view_flotage = (FrameLayout) findViewById(R.id.topGroup);
        mTopItem = (TextView) findViewById(R.id.tvFilmitemTitle);

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBarHot = (SideBar) findViewById(R.id.sidrbarHot);
        dialog = (TextView) findViewById(R.id.dialog);
        // Both side bars show the touched letter in the same dialog view.
        sideBar.setTextView(dialog);
        sideBarHot.setTextView(dialog);

        mSearchBtn = (TextView) findViewById(R.id.search_hint);
        mDataShowView = (FrameLayout) findViewById(R.id.flElvTheatre);
        mNoDataView = (TextView) findViewById(R.id.no_data);

        findViewById(R.id.back_btn).setOnClickListener(this);
        view_flotage.setOnClickListener(this);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                LogUtil.d("citydebug", "position:" + position + ",s:" + s.charAt(0));

                // The adapter maps the first character of the touched letter to a group position,
                // and the list jumps to that group.
                mCityListView.setSelectedGroup(position);

            }
        });

        // The hot-mode side bar works the same way; the code switches between the two, showing one
        // and hiding the other depending on the located province.
        sideBarHot
                .setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // 该字母首次出现的位置
                        int position = mAdapter.getPositionForSection(s
                                .charAt(0));
                        LogUtil.d("citydebug", "position:" + position + ",s:"
                                + s.charAt(0));

                        mCityListView.setSelectedGroup(position);

                    }
                });

        mSearchBtn.setOnClickListener(this);

        View headerView = new View(this);
        // Null removes the default expand arrow; the activity then gets expand, click, child,
        // scroll and collapse events.
        mCityListView.setGroupIndicator(null);
        mCityListView.setOnGroupExpandListener(this);
        mCityListView.setOnGroupClickListener(this);
        mCityListView.setOnChildClickListener(this);
        mCityListView.setOnScrollListener(this);
        mCityListView.setOnGroupCollapseListener(this);
        view_flotage.setOnClickListener(this);

    }

    /**
     * 每次页面隐藏时调用的
     */
    protected void onPause() {
        super.onPause();
    }

    /*
     * 注释9 ：监听
     */
    public void onClick(View v) {
        // Routes taps by view id; the retry text written on location failure also tells the
        // location rows that a tap should restart location instead of selecting a city.
        switch (v.getId()) {

            case R.id.topGroup:
                // After onScroll, the_group_expand_position holds the top group plus 2, so
                // subtracting 2 gives the group shown in the floating header, which is collapsed
                // and scrolled to.
                view_flotage.setVisibility(View.GONE);
                mCityListView
                        .collapseGroupWithAnimation(the_group_expand_position - 2);
                mCityListView.setSelectedGroup(the_group_expand_position - 2);
                break;

            case R.id.back_btn:
                // Leaving is refused while no city has been saved, in step with the back-key
                // handling in onKeyDown.
                String curCityName = Util
                        .getCityName(setting.getString("city", ""));
                if (Util.isEmpty(curCityName)) {
                    showToast("请选择一个城市");
                } else {
                    finish();
                }
                break;

            case R.id.search_hint:
                // The overlay has to be added first, because searchInput exists only once
                // addSearchView has inflated it.
                addSearchView();
                InputMethodManager imm = (InputMethodManager) searchInput
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.search_pop_cancel:
                // 判断是否存在;
                if (frameLayout != null && guideView != null) {
                    // Both references are set only by addSearchView; before it has run there is
                    // nothing to remove.
                    frameLayout.removeView(guideView);
                    hindeSoftInput();
                }
                break;

            case R.id.rlShuiGps:// 定位
                // While the label shows the failure text, a tap retries location and skips the
                // lookup.
                if ("定位失败，请点击重试"
                        .equals(tvShuiCityName.getText().toString())) {
                    startLocationService(ChangeCityActivity.this);
                    return;
                }

                String cityPosition = tvShuiCityName.getText().toString();
                // This label is shown as the name plus 市, so the suffix comes off before the
                // database lookup.
                if (cityPosition.endsWith("市")) {
                    cityPosition = cityPosition.substring(0,
                            cityPosition.length() - 1);
                }
                LogUtil.d("citydebug", "cityPosition:" + cityPosition);

                CityModel model = cityDbAdapter
                        .getParentRegionCode(cityPosition);
                if (model == null) {
                    showToast("未找到该城市，请从列表中手动选择");
                    break;
                }
                String cityTemp = model.getName();
                String areaCode = model.getAreaCode();
                String parentCode = model.getParentRegionCode();
                String regionCode = model.getRegionCode();
                selectCity(cityTemp, areaCode, parentCode, regionCode);

                break;

            case R.id.llGps:// 定位

                // Same retry check for the main location row, whose label already holds the
                // stripped name.
                if ("定位失败，请点击重试".equals(tvCityName.getText().toString())) {
                    startLocationService(ChangeCityActivity.this);
                    return;
                }

                // A lookup miss shows a toast and leaves the screen open.
                model = cityDbAdapter.getParentRegionCode(tvCityName.getText()
                        .toString());
                if (model == null) {
                    showToast("未找到该城市，请从列表中手动选择");
                    break;
                }
                cityTemp = model.getName();
                areaCode = model.getAreaCode();
                parentCode = model.getParentRegionCode();
                regionCode = model.getRegionCode();
                selectCity(cityTemp, areaCode, parentCode, regionCode);

                break;

            default:
                break;
        }
    }

    private void addSearchView() {
        // Inflates search_popup and adds it over the list inside the FrameLayout that holds
        // list_root; if that parent is not a FrameLayout nothing is shown. Each call inflates a
        // new overlay and replaces guideView and frameLayout.
        View view = getWindow().getDecorView().findViewById(R.id.list_root);
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof FrameLayout) {
                frameLayout = ((FrameLayout) viewParent);
                guideView = LayoutInflater.from(this).inflate(
                        R.layout.search_popup, null);
                searchInput = (ClearEditText) guideView
                        .findViewById(R.id.pop_edit);
                searchInput.requestFocus();
                searchInput.addTextChangedListener(tvWatcher);
                mSearcherListView = (ListView) guideView
                        .findViewById(R.id.pop_list);
                mNothingView = (TextView) guideView.findViewById(R.id.nothing);
                mCancelBtn = (TextView) guideView
                        .findViewById(R.id.search_pop_cancel);
                mSearchResultItemView = (TextView) guideView
                        .findViewById(R.id.search_pop_result_item);
                mCancelBtn.setOnClickListener(this);
                mSearcherListView.setAdapter(mPopAdapter);
                mSearcherListView.setOnItemClickListener(this);
                // A tap on the overlay background hides the keyboard, and the overlay closes only
                // while the result list is hidden, which filterData does for an empty query.
                guideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hindeSoftInput();
                        if (!mSearcherListView.isShown()) {
                            frameLayout.removeView(guideView);
                        }
                    }
                });
                // Added after its listeners are wired, on top of the list.
                frameLayout.addView(guideView);
            }
        }
    }

    private void hindeSoftInput() {
        // Needs a focused view for its window token; with nothing focused the keyboard is left as
        // it is.
        InputMethodManager imm = (InputMethodManager) ChangeCityActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Filters again on every edit, so the results follow each typed character.
     */
    private TextWatcher tvWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            filterData(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /*
     * 注释10 ：搜索筛选
     */
    private void filterData(String filterStr) {
        // Searches mCityModelList for cities whose name, bigStr or smallStr starts with the
        // uppercased query, or whose firstLetters start with the converted query, and shows them
        // sorted in the overlay. An empty query clears and hides the results and restores the
        // guide background. Only cities whose sort letters are a prefix of the converted query are
        // compared at all.
        if (!TextUtils.isEmpty(filterStr)) {
            mSearchList.clear();
            boolean compareFlg = false;

            for (CityModel cityModel : mCityModelList) {
                String uFilterStr = filterStr.toUpperCase();
                // The second element of characterParser.getSelling, uppercased, is used both to
                // pick candidate sort letters and to match first letters.
                String fStr = characterParser.getSelling(filterStr)[1]
                        .toUpperCase();
                // As mCityModelList is sorted, cities that share sort letters sit together; after
                // the first match, the first city whose letters no longer prefix the query ends
                // the scan.
                if (fStr.startsWith(cityModel.getSortLetters())) {
                    if (cityModel.getName().startsWith(uFilterStr)
                            || cityModel.getBigStr().toUpperCase()
                            .startsWith(uFilterStr)
                            || cityModel.getSmallStr().toUpperCase()
                            .startsWith(uFilterStr)
                            || cityModel.getFirstLetters().toUpperCase()
                            .startsWith(fStr)) {
                        mSearchList.add(cityModel);
                        compareFlg = true;
                    }
                } else {
                    // Before any match, non-matching cities are only skipped, so groups that come
                    // ahead of the right letters do not end the scan.
                    if (compareFlg) {
                        break;
                    }
                }
            }
            mSearcherListView.setVisibility(View.VISIBLE);
            guideView.setBackgroundColor(getResources().getColor(
                    R.color.search_bg));
            if (mSearchList.size() > 0) {
                Collections.sort(mSearchList, azComparator);
                mNothingView.setVisibility(View.GONE);
            } else {
                // With no matches the single-result label is hidden and the nothing-found text is
                // shown.
                mSearchResultItemView.setVisibility(View.GONE);
                mNothingView.setVisibility(View.VISIBLE);
            }
            mPopAdapter.notifyDataSetChanged();
        } else {
            // An empty query clears the results so the adapter shows nothing.
            mSearchList.clear();
            mSearcherListView.setVisibility(View.GONE);
            mNothingView.setVisibility(View.GONE);
            mPopAdapter.notifyDataSetChanged();

            mSearchResultItemView.setVisibility(View.GONE);
            guideView.setBackgroundColor(getResources().getColor(
                    R.color.guide_image_view_color));
        }
    }

    /*
     * 展开全部Group
     */
    private void expandAll() {
        // Expands each group using the id the adapter reports for its position, working from the
        // last group down to the first.
        for (int i = mAdapter.getGroupCount() - 1; i >= 0; i--) {
            mCityListView.expandGroup((int) mAdapter.getGroupId(i));
        }
    }

    /*
     * 注释12 ：获取城市数据库
     */
    private void getCities(String code) {

        // Reads all cities, or those under code when it is non-empty, sorts them, keeps the flat
        // list in mCityModelList and appends one SortModel group per run of equal sort letters to
        // mCities. It appends without clearing, so a rebuild has to clear mCities first;
        // getCityFlag is set at the end to mark the list as ready.
        if (cityDbAdapter == null) {
            cityDbAdapter = new CityDbAdapter(this);
        }
        cityDbAdapter.open();
        List<CityModel> listCities;
        if (Util.isEmpty(code)) {
            listCities = cityDbAdapter.getAllCities();
        } else {
            listCities = cityDbAdapter.getAllCities(code);
        }
        // Sorting makes equal sort letters sit together, which both the grouping below and
        // filterData depend on.
        Collections.sort(listCities, azComparator);
        mCityModelList = listCities;

        List<Integer> positionList = new ArrayList<Integer>();
        // Records where each run of sort letters begins, comparing case-insensitively. Example:
        // letters A, A, B, C, C give starts [0, 2, 3].
        for (int i = 0; i < listCities.size(); i++) {
            String sortString = listCities.get(i).getSortLetters();
            if (i == 0) {
                positionList.add(i);
            } else {
                String sortString2 = listCities.get(i - 1).getSortLetters();
                if (!sortString.equalsIgnoreCase(sortString2)) {
                    positionList.add(i);
                }
            }
        }

        for (int j = 0; j < positionList.size(); ++j) {
            int tempInt = positionList.get(j);

            SortModel sortModel = new SortModel();
            List<CityModel> listStr = new ArrayList<CityModel>();

            String sortString = listCities.get(positionList.get(j))
                    .getSortLetters().toUpperCase();
            sortModel.setName(sortString);
            sortModel.setSortLetters(sortString);

            // Copies from this run's start up to the next run's start; with starts [0, 2, 3],
            // group 0 gets indices 0-1 and group 1 gets index 2.
            for (int m = tempInt; j + 1 < positionList.size()
                    && m < positionList.get(j + 1); m++) {
                listStr.add(listCities.get(m));
            }
            // The last run has no next start, so it takes everything to the end of the list: with
            // starts [0, 2, 3], group 2 gets indices 3-4.
            if (tempInt == positionList
                    .get(positionList.size() - 1)) {
                for (int n = tempInt; n < listCities.size(); n++) {
                    listStr.add(listCities.get(n));
                }
            }

            sortModel.setmChild(listStr);
            mCities.add(sortModel);
        }
        // Checked by CityHandler before it uses the list or the database adapter.
        getCityFlag = true;
    }

    private void getHotCity() {
        // Rebuilds the hot-city grid in the header: views from an earlier call are removed first,
        // then cities are laid out three per row, each cell calling selectCity. With no hot cities
        // the section is hidden.
        llOtherCity.removeAllViews();

        if (cityDbAdapter == null) {
            cityDbAdapter = new CityDbAdapter(this);
        }
        cityDbAdapter.open();
        List<CityModel> listCities;
        listCities = cityDbAdapter.getHotCity();
        if (listCities.size() > 0) {
            int zu;
            // Rows are the city count divided by 3, rounded up: 7 cities give 7 / 3 = 2 plus 1 = 3
            // rows, holding indices 0-2, 3-5 and 6.
            if (listCities.size() % 3 == 0) {
                zu = listCities.size() / 3;
            } else {
                zu = listCities.size() / 3 + 1;
            }

            int h;
            for (int i = 0; i < zu; i++) {
                LinearLayout linearLayout = new LinearLayout(
                        ChangeCityActivity.this);
                LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(llLayoutParams);

                // A weight sum of 3 with weight-1 cells keeps each cell a third of the row, so a
                // short last row does not stretch its cells.
                linearLayout.setWeightSum(3);
                for (h = i * 3; h < (i + 1) * 3; h++) {
                    if (h < listCities.size()) {
                        TextView textView = new TextView(ChangeCityActivity.this);
                        LinearLayout.LayoutParams ll_LayoutParams = new LinearLayout.LayoutParams(
                                0, Util.dip2px(ChangeCityActivity.this, 38), 1);
                        ll_LayoutParams.setMargins(Util.dip2px(
                                ChangeCityActivity.this, 6), Util.dip2px(
                                ChangeCityActivity.this, 6), Util.dip2px(
                                ChangeCityActivity.this, 6), Util.dip2px(
                                ChangeCityActivity.this, 6));

                        textView.setLayoutParams(ll_LayoutParams);
                        textView.setTextSize(15);

                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(getResources().getColor(R.color.black));
                        textView.setBackgroundResource(R.drawable.shape_gray_line);

                        textView.setText(listCities.get(h).getName());
                        final CityModel model = listCities.get(h);

                        textView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String cityTemp = model.getName();
                                String areaCode = model.getAreaCode();
                                String parentCode = model.getParentRegionCode();
                                String regionCode = model.getRegionCode();

                                selectCity(cityTemp, areaCode, parentCode,
                                        regionCode);
                            }

                        });

                        linearLayout.addView(textView);
                    }

                }
                llOtherCity.addView(linearLayout);

            }

            tvCity.setText("热门推荐城市");
            llOther.setVisibility(View.VISIBLE);
        } else {
            llOther.setVisibility(View.GONE);
        }

    }

    // 省内其他城市
    private void getOtherCities(String code, LinearLayout ll,
                                LinearLayout other, TextView tv) {
        // Same three-per-row grid as getHotCity, but for cities under code (all cities when code
        // is empty) minus the located city nowCity, written into the container, label and section
        // views passed in.
        other.removeAllViews();

        if (cityDbAdapter == null) {
            cityDbAdapter = new CityDbAdapter(this);
        }
        cityDbAdapter.open();
        List<CityModel> listCities;
        if (Util.isEmpty(code)) {
            listCities = cityDbAdapter.getAllCities();
        } else {
            listCities = cityDbAdapter.getAllCities(code);
        }
        // Removes the located city by index so it is not offered twice.
        for (int m = 0; m < listCities.size(); ++m) {
            if (listCities.get(m).getName().equals(nowCity)) {
                listCities.remove(m);
            }
        }
        if (listCities.size() > 0) {
            int zu;
            if (listCities.size() % 3 == 0) {
                zu = listCities.size() / 3;
            } else {
                zu = listCities.size() / 3 + 1;
            }

            int h;
            for (int i = 0; i < zu; i++) {
                LinearLayout linearLayout = new LinearLayout(
                        ChangeCityActivity.this);
                LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(llLayoutParams);

                linearLayout.setWeightSum(3);
                for (h = i * 3; h < (i + 1) * 3; h++) {
                    if (h < listCities.size()) {
                        TextView textView = new TextView(ChangeCityActivity.this);
                        LinearLayout.LayoutParams ll_LayoutParams = new LinearLayout.LayoutParams(
                                0, Util.dip2px(ChangeCityActivity.this, 38), 1);
                        ll_LayoutParams.setMargins(Util.dip2px(
                                ChangeCityActivity.this, 6), Util.dip2px(
                                ChangeCityActivity.this, 6), Util.dip2px(
                                ChangeCityActivity.this, 6), Util.dip2px(
                                ChangeCityActivity.this, 6));

                        textView.setLayoutParams(ll_LayoutParams);
                        textView.setTextSize(15);

                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(getResources().getColor(R.color.black));
                        textView.setBackgroundResource(R.drawable.shape_gray_line);

                        textView.setText(listCities.get(h).getName());
                        final CityModel model = listCities.get(h);

                        textView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String cityTemp = model.getName();
                                String areaCode = model.getAreaCode();
                                String parentCode = model.getParentRegionCode();
                                String regionCode = model.getRegionCode();

                                selectCity(cityTemp, areaCode, parentCode,
                                        regionCode);
                            }

                        });

                        linearLayout.addView(textView);
                    }

                }
                other.addView(linearLayout);

            }

            tv.setText("省内其他城市");
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
    }

    // 水电煤结账省内其他城市
    private void getShuiOtherCities() {
        LogUtil.d("citydebug", "4");
        // Builds the mode 11 and 12 grid of cities under "320000" minus the located city,
        // inflating shui_city for each cell and showing its check mark on the city named
        // companyName.
        llShuiOtherCity.removeAllViews();

        if (cityDbAdapter == null) {
            LogUtil.d("citydebug", "5");
            cityDbAdapter = new CityDbAdapter(this);
        }
        cityDbAdapter.open();
        List<CityModel> listCities;
        listCities = cityDbAdapter.getAllCities("320000");

        LogUtil.d("citydebug", "66:nowCity:" + nowCity);
        for (int m = 0; m < listCities.size(); ++m) {
            LogUtil.d("citydebug", "66:name:" + listCities.get(m).getName());
            if (listCities.get(m).getName().equals(nowCity)) {
                LogUtil.d("citydebug", "6:" + listCities.get(m).getName());
                listCities.remove(m);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        if (listCities.size() > 0) {
            LogUtil.d("citydebug", "listCities.size() :" + listCities.size());
            int zu;
            if (listCities.size() % 3 == 0) {
                zu = listCities.size() / 3;
            } else {
                zu = listCities.size() / 3 + 1;
            }

            int h;
            for (int i = 0; i < zu; i++) {
                LinearLayout linearLayout = new LinearLayout(
                        ChangeCityActivity.this);
                LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(llLayoutParams);

                linearLayout.setWeightSum(3);

                for (h = i * 3; h < (i + 1) * 3; h++) {
                    if (h < listCities.size()) {
                        LinearLayout.LayoutParams ll_LayoutParams = new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        ll_LayoutParams.gravity = Gravity.CENTER;
                        ll_LayoutParams.setMargins(
                                Util.dip2px(ChangeCityActivity.this, 3),
                                Util.dip2px(ChangeCityActivity.this, 3),
                                Util.dip2px(ChangeCityActivity.this, 3),
                                Util.dip2px(ChangeCityActivity.this, 3));

                        // shuiView is reassigned for each cell, so after the loop the field holds
                        // the last inflated cell.
                        shuiView = inflater.inflate(R.layout.shui_city, null);
                        TextView tv = (TextView) shuiView
                                .findViewById(R.id.tvCityName);
                        ImageView img = (ImageView) shuiView
                                .findViewById(R.id.imgRight);
                        tv.setText(listCities.get(h).getName());
                        final CityModel model = listCities.get(h);

                        // companyName lost its trailing 市 in initData, so it is compared in the
                        // short form.
                        if (model.getName().equals(companyName)) {
                            img.setVisibility(View.VISIBLE);
                        } else {
                            img.setVisibility(View.GONE);
                        }
                        // Only the name text reacts to taps, not the whole cell.
                        tv.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String cityTemp = model.getName();
                                String areaCode = model.getAreaCode();
                                String parentCode = model.getParentRegionCode();
                                String regionCode = model.getRegionCode();

                                selectCity(cityTemp, areaCode, parentCode,
                                        regionCode);
                            }

                        });
                        shuiView.setLayoutParams(ll_LayoutParams);
                        linearLayout.addView(shuiView);

                    }

                }
                llShuiOtherCity.addView(linearLayout);

            }

            tvShui.setText("省内其他城市");
            llShui.setVisibility(View.VISIBLE);
        } else {
            llShui.setVisibility(View.GONE);
        }
    }

    /*
     * 注释13 ：更新Group位置
     */
    private int getHeight() {

        // Works out how much of the floating header should show. It looks at the list row under
        // the header's bottom edge; if that row belongs to a different group than the one shown,
        // the height is cut to that row's top, so the next group pushes the header up. Example:
        // header height 40 and the next group's top at 25 return 25.
        int showHeight = indicatorGroupHeight;
        int nEndPos = mCityListView.pointToPosition(0, indicatorGroupHeight);
        if (nEndPos != AdapterView.INVALID_POSITION) {
            long pos = mCityListView.getExpandableListPosition(nEndPos);
            int groupPos = ExpandableListView.getPackedPositionGroup(pos) + 2;
            // Uses the same plus-2 offset as onScroll, so the packed group is compared on
            // the_group_expand_position's scale.
            if (groupPos != the_group_expand_position) {
                View viewNext = mCityListView.getChildAt(nEndPos
                        - mCityListView.getFirstVisiblePosition());
                // The flat position is turned into a child index relative to the first visible
                // row, since getChildAt counts only on-screen rows.
                showHeight = viewNext.getTop();
            }
        }
        return showHeight;
    }

    /*
     * 注释14 ：触发监听
     */
    public void onGroupCollapse(int groupPosition) {

        // Keeps count_expand equal to the number of expanded groups held in ids.
        ids.remove(groupPosition);
        count_expand = ids.size();

    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Keeps the floating group header in step with the list: hidden at the top, titled with
        // the top visible group, shown while that group is expanded, and shifted up through
        // getHeight as the next group approaches.
        if (view.equals(mCityListView)) {
            if (0 == firstVisibleItem) {
                view_flotage.setVisibility(View.GONE);
            }

            int npos = view.pointToPosition(0, 0);
            if (npos != AdapterView.INVALID_POSITION) {
                long pos = mCityListView.getExpandableListPosition(npos);
                int childPos = ExpandableListView.getPackedPositionChild(pos);
                // Packed group plus 1, and the header position becomes this plus 1 again. Example:
                // top row in group 3 gives groupPos 4, the_group_expand_position 5, the title from
                // mCities.get(3) and the expanded check on group 3.
                int groupPos = ExpandableListView.getPackedPositionGroup(pos) + 1;// 0开始

                // The height is measured only when the top row is a group row, because child rows
                // can differ in height.
                if (childPos == AdapterView.INVALID_POSITION) {
                    View groupView = mCityListView.getChildAt(npos
                            - mCityListView.getFirstVisiblePosition());
                    indicatorGroupHeight = groupView.getHeight();
                }

                // Nothing is positioned until a group row has been measured.
                if (indicatorGroupHeight == 0)
                    return;

                // Title and visibility change only while some group is open and a group position
                // has been resolved.
                if (count_expand > 0 && groupPos >= 1) {
                    the_group_expand_position = groupPos + 1;
                    mTopItem.setText(mCities
                            .get(the_group_expand_position - 2).getName());
                    if (the_group_expand_position == groupPos + 1
                            && mCityListView.isGroupExpanded(groupPos - 1)) {
                        view_flotage.setVisibility(View.VISIBLE);
                    } else {
                        view_flotage.setVisibility(View.GONE);
                    }
                }
                // With no expanded group there is no group content for the header to float over.
                if (count_expand == 0) {
                    view_flotage.setVisibility(View.GONE);
                }
            }
            if (the_group_expand_position != -1) {

                int showHeight = getHeight();

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view_flotage
                        .getLayoutParams();

                // A negative top margin slides the header up: height 40 and a getHeight of 25 give
                // a margin of -15, hiding 15 pixels.
                layoutParams.topMargin = -(indicatorGroupHeight - showHeight);

                view_flotage.setLayoutParams(layoutParams);
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Do nothing

    }

    public void onGroupExpand(int groupPosition) {
        /*
         * 「重要」
         *
         * 考虑到有可能出现展开一个group，然后展开其之后的group，这样之前展开的group就会被收缩。
         * 在onScroll方法里，需要一个group的position，以便更新浮动显示
         */
        the_group_expand_position = groupPosition; // 获取展开项的位置
        // ids and count_expand track how many groups are open, which onScroll uses to decide
        // whether the floating header may show.
        ids.put(groupPosition, groupPosition);
        count_expand = ids.size();// 获取展开项的个数

    }

    public void elvSelected(int groupPosition) {
        // Do nothing

    }

    /**
     * GroupItem点击监听
     */
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // The toggle uses the list's animated expand and collapse; returning true consumes the
        // click, so the default non-animated toggle does not run as well.
        if (mCityListView.isGroupExpanded(groupPosition)) {
            mCityListView.collapseGroupWithAnimation(groupPosition);
        } else {
            mCityListView.expandGroupWithAnimation(groupPosition);
        }
        return true;
    }

    /**
     * ChildItem点击监听
     */
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // groupPosition indexes mCities directly, so the adapter's group order has to match
        // mCities.
        CityModel model = (CityModel) mCities.get(groupPosition).getmChild()
                .get(childPosition);
        String cityTemp = model.getName();
        String areaCode = model.getAreaCode();
        String parentCode = model.getParentRegionCode();
        String regionCode = model.getRegionCode();

        selectCity(cityTemp, areaCode, parentCode, regionCode);
        // Returning false leaves the child click unconsumed; selectCity has already set the result
        // and called finish.
        return false;
    }

    /*
     * 注释15 ：搜索监听
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only clicks from the search overlay list are handled; position indexes mSearchList, the
        // list behind mPopAdapter.
        if (parent.equals(mSearcherListView)) {
            hindeSoftInput();
            CityModel model = mSearchList.get(position);
            String cityTemp = model.getName();
            String areaCode = model.getAreaCode();
            String regionCode = model.getRegionCode();
            String parentCode = model.getParentRegionCode();
            selectCity(cityTemp, areaCode, parentCode, regionCode);
        }
    }

    /*
     * 注释16 ：城市点击处理
     */
    private void selectCity(String cityTemp, String areaCode,
                            String parentCode, String regionCode) {

        // Decides what a chosen city does in each mode. Mode 10 returns only "cityname" and
        // "cityCode"; mode 11 turns away cities whose parent code is not "320000"; mode 12 hands
        // off to getCompany and returns later from onSuccess; other modes save the city to
        // history. Modes other than 10 and 12 return all four extras with result 200.
        if (action == 10) {// 水电煤
            Intent data = new Intent();
            data.putExtra("cityname", cityTemp);
            data.putExtra("cityCode", areaCode);
            setResult(200, data);
            finish();
        } else {
            if (action == 11) {// 电力单位
                if (!parentCode.equals("320000")) {
                    showToast("水电煤缴费仅限江苏省城市");
                    return;
                }
            } else if (action == 12) {// 水电煤结账

                // The region code, not the area code, is what the company request sends.
                companyCode = regionCode;
                cityName = cityTemp;
                getCompany();
                return;
            } else {
                saveCity(cityTemp, areaCode, parentCode, regionCode);

                // The static filter positions are reset only when the chosen area differs from the
                // saved "areacode" (default "025").
                if (!areaCode.equals(setting.getString("areacode", "025"))) {
                    FilterSortInfo.mainCatePos = 0;
                    FilterSortInfo.slaveCatePos = 0;
                    FilterSortInfo.regionPos = 0;
                    FilterSortInfo.slaveRegPos = 0;
                }
            }

            Intent data = new Intent();
            data.putExtra("cityname", cityTemp);
            data.putExtra("citycode", areaCode);
            data.putExtra("parentcode", parentCode);
            data.putExtra("regioncode", regionCode);
            setResult(200, data);
            finish();
        }
    }

    /*
     * 注释17 ：保存城市
     */
    private void saveCity(String cityName, String code, String parentCode,
                          String regionCode) {
        // Records the choice through the database adapter, opening it first if no earlier step
        // created it.
        if (cityDbAdapter == null) {
            cityDbAdapter = new CityDbAdapter(this);
            cityDbAdapter.open();
        }
        cityDbAdapter.updataCitySelectHistory(cityName, code, parentCode,
                regionCode);
    }

    /*
     * 注释18 ：定位监听
     */
    @Override
    public void baiduLocationBack(BDLocation bdLocation) {
        LogUtil.e(LOG_TAG, "baiduLocationBack");
        // A missing result or a finishing activity reports failure with message 100; a city name
        // of at least two characters reports success with 200, and an empty or one-character name
        // posts nothing.
        if ((bdLocation == null) || (isFinishing())) {
            mHandler.sendEmptyMessage(100);
            return;
        } else {
            if ((bdLocation != null)
                    && (!TextUtils.isEmpty(bdLocation.getCity()))) {
                nowCity = bdLocation.getCity();
                if (nowCity.length() >= 2) {
                    mHandler.sendEmptyMessage(200);
                }
            }
        }

    }

    /**
     * 按下返回键触发
     */
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // The back key is swallowed with a toast while no city has been saved, so the screen
        // cannot be left without a choice.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            String tempCity = setting.getString("city", "");
            if (Util.isEmpty(tempCity))
            {
                showToast("请选择一个城市");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 设置主页菜单
     */
    private void setUpMenu() {
        // Reseeds the menu table from sqlMenuStr, in array order, only when no city has been saved
        // yet.
        String city = setting.getString("city", "");
        if (Util.isEmpty(city)) {
            if (cityDbAdapter == null) {
                cityDbAdapter = new CityDbAdapter(this);
            }
            cityDbAdapter.open();
            for (int i = 0; i < sqlMenuStr.length; i++) {
                cityDbAdapter.execSQL(sqlMenuStr[i]);
            }
        }

    }

    private void filterBtn() {
        Intent intent = new Intent();
        intent.setClass(this, ChangeCityFilterActivity.class);
        // After a filter result the filtered code is passed on; otherwise the saved "parentcode"
        // preference, with an empty default.
        if (mPauseFlag) {
            intent.putExtra("cityT", mCurCity);
        } else {
            String pCode = setting.getString("parentcode", "");
            intent.putExtra("cityT", pCode);
        }
        startActivityForResult(intent, 900);
    }

    // 用于刷新筛选后的city列表
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the filter screen's answer (request 900, result 901): the list is rebuilt from
        // the returned "code", and expansion tracking is reset because the old group positions no
        // longer apply.
        if (requestCode == 900 && resultCode == 901) {

            mPauseFlag = true;
            String code = data.getExtras().getString("code");
            mCurCity = code;
            // getCities appends, so both lists are emptied before it runs.
            mCities.clear();
            mCityModelList.clear();
            getCities(code);
            count_expand = 0;
            the_group_expand_position = -1;
            ids.clear();
            mAdapter.notifyDataSetChanged();
            expandAll();
            if (mCities.size() > 0) {
                // Gives the floating header the first group's name so it does not keep a title
                // from the old list.
                mTopItem.setText(mCities.get(0).getName());
            }
            getSortList();
            sideBar.setSortList(mSortList);
            sideBarHot.setSortList(mSortList);
            sideBar.invalidate();
            sideBarHot.invalidate();
        }
    }

    private void getCompany() {
        // The dialog is shown before the request; onSuccess and onException hide it.
        showInfoProgressDialog();
        try {
            // Body fields are "type" from kind and "areaCode" from companyCode, which selectCity
            // has just set to the region code.
            JSONObject json = new JSONObject();
            json.put("type", kind);
            json.put("areaCode", companyCode);
            // HttpTask reports back to this activity under GET_COMPANY; the extra arguments are
            // Util's verify string and the saved "SID" preference.
            companyTask = new HttpTask(GET_COMPANY, ChangeCityActivity.this);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(ChangeCityActivity.this,
                    "store_alliance", "SID", "");
            companyTask
                    .execute("http://hi.service.example:8080/client-utility/v1/account/companynew",
                            json.toString(), kw, sid);
        } catch (Exception e) {
            // A failure while building the request takes the same path as a failed response.
            onException(GET_COMPANY);
        }
    }

    @Override
    public void onSuccess(int id, final JSONObject jsonObject) {
        // Only GET_COMPANY is handled. Flag "00-00" returns the held name and region code with
        // result 200; any other flag shows the server's "msg" and keeps the screen open.
        switch (id) {
            case GET_COMPANY:
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    Intent data = new Intent();
                    data.putExtra("cityname", cityName);
                    data.putExtra("regioncode", companyCode);
                    setResult(200, data);
                    finish();
                } else {
                    Util.showToast(ChangeCityActivity.this, jsonObject.optString("msg"));
                }

                hideInfoProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int id) {
        // Only hides the dialog; the user stays on the screen and can pick again.
        hideInfoProgressDialog();
    }

    /**
     * Handles location results on the main thread: message 100 switches to the failure state, and
     * message 200 shows the located city and chooses which city grid and side bar appear.
     */
    private class CityHandler extends Handler {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Failure state: hot-city grid and its side bar, retry text on both location rows,
                // and the GPS labels hidden.
                case 100:
                    hideInfoProgressDialog();
                    sideBarHot.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.GONE);
                    getHotCity();
                    tvCityName.setText("定位失败，请点击重试");
                    tvShuiCityName.setText("定位失败，请点击重试");
                    tvShuiGps.setVisibility(View.GONE);
                    tvGps.setVisibility(View.GONE);
                    break;
                case 200:
                    // If the list is still loading (getCityFlag false or no adapter yet), the
                    // result is parked in mLocatePending and onPostExecute posts 200 again once
                    // loading ends.
                    LogUtil.d("citydebug", "0");

                    // 等待城市列表加载完成
                    if (!getCityFlag
                            || mCityListView.getExpandableListAdapter() == null) {
                        mLocatePending = true;
                        break;
                    }
                    hideInfoProgressDialog();

                    // The name is stored as "locatecity" before the 市 suffix is removed.
                    PreferenceUtil.saveValue(ChangeCityActivity.this,
                            "store_alliance", "locatecity", nowCity);

                    // The field itself is shortened, so later comparisons such as the grid
                    // filtering see the short form, while the mode 11 and 12 label adds 市 back.
                    if (nowCity.endsWith("市")) {
                        nowCity = nowCity.substring(0, nowCity.length() - 1);
                    }

                    if (nowCity.equals(companyName)) {
                        imgRight.setVisibility(View.VISIBLE);
                    } else {
                        imgRight.setVisibility(View.GONE);
                    }
                    tvCityName.setText(nowCity);
                    tvShuiCityName.setText(nowCity + "市");
                    tvShuiGps.setVisibility(View.VISIBLE);
                    tvGps.setVisibility(View.VISIBLE);

                    // cityDbAdapter exists here, because getCities, which the guard above waits
                    // for, creates it.
                    CityModel model = cityDbAdapter
                            .getParentRegionCode(Util.getCityName(nowCity));

                    if (model != null && !Util.isEmpty(model.getAreaCode())) {
                        nowProvince = model.getParentRegionCode();
                        // A located city under "320000" gets the same-province grid and the letter
                        // side bar; any other province gets the hot-city grid and its side bar,
                        // and an unknown city changes neither.
                        if ("320000".equals(nowProvince)) {
                            sideBarHot.setVisibility(View.GONE);
                            sideBar.setVisibility(View.VISIBLE);
                            getOtherCities(nowProvince, llOther, llOtherCity, tvCity);
                        } else {
                            sideBarHot.setVisibility(View.VISIBLE);
                            sideBar.setVisibility(View.GONE);
                            getHotCity();
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    expandAll();

                    // Same visibility rule as onPostExecute, plus rebuilding the mode 11 and 12
                    // grid now that nowCity is known, so the located city is left out.
                    if (mCities.size() > 0) {
                        LogUtil.d("citydebug", "1");
                        if (action == 11 || action == 12) {
                            LogUtil.d("citydebug", "2:" + action);
                            mDataShowView.setVisibility(View.GONE);
                            getShuiOtherCities();
                        } else {
                            LogUtil.d("citydebug", "13");
                            mDataShowView.setVisibility(View.VISIBLE);
                        }
                        mNoDataView.setVisibility(View.GONE);
                    } else {
                        mDataShowView.setVisibility(View.GONE);
                        if (action == 11 || action == 12) {
                            mNoDataView.setVisibility(View.GONE);
                        } else {
                            mNoDataView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Recomputed so both side bars match the current groups.
                    getSortList();
                    sideBar.setSortList(mSortList);
                    sideBarHot.setSortList(mSortList);
                    sideBar.invalidate();
                    sideBarHot.invalidate();

                    break;
                default:
                    break;
            }
        }
    }
}
