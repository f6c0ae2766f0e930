/*
 * Shows a paged list of nearby group-buy deals with three drop-down filters (distance range,
 * two-level category and sort order), and falls back to a recommended list when a search comes
 * back empty. A choice in a popup updates fields such as distance, cateCode or sortOrder and then
 * calls reSearch, which resets list state and calls doSearch to post a JSON request through an
 * HttpTask. Replies arrive in onSuccess or onException, keyed by the task id. Pull-down refresh,
 * load-more and retry use the same doSearch path: touchType tells onSuccess whether to replace or
 * append rows, and pageNo tracks the next page. initView must run initPopupWindow before
 * setSpaceRange, because setSpaceRange reads the popup views and starts the first search.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.altara.client12580.GroupPurchaseDetailsActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.FilterItemAdapter2;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.TeamBuyListNewAdapter;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.FilterItem;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.PullDownListOnScrollListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.PullDownListView;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyTeambuyListFragment extends BaseFragment implements AdapterView.OnItemClickListener, HttpTaskListener,
        RetryCallback, View.OnTouchListener, PullDownListView.OnRefreshListioner {
    /**
     * Tag passed to every LogUtil call in this class.
     */
    private static final String LOG_TAG = "NearbyTeambuyFragment";

    /**
     * Task id given to HttpTask for the main list request; onSuccess and onException compare the
     * id they receive against it to pick the handler.
     */
    private static final int TASK_TUAN = 101;
    /**
     * Task id for the recommendation request that queryRecommendList starts when a replace-type
     * search returns no rows.
     */
    private static final int TASK_TUAN_RECOMMEND = 102;
    /**
     * Root view inflated in onCreateView; every findViewById for the filter bar and the list goes
     * through it, so it must be set before initView runs.
     */
    public View view;
    /**
     * Popups built in initPopupWindow, each full-screen and focusable; opening one greys out the
     * other two filter buttons, and its dismiss listener restores them.
     */
    private PopupWindow spaceFilter, categoryFilter, sortFilter;
    /**
     * Adapters for the main category list, the second-level list and the sort list; clickMainCate
     * reassigns cateSecAdapter.items to cateSecItem after refilling it.
     */
    private FilterItemAdapter2 cateMainAdapter,
            cateSecAdapter, sortAdapter;
    /**
     * Lists inside the popups; onItemClick tells them apart by comparing the clicked parent
     * against each one.
     */
    private ListView  cateMainList, cateSecList,
            sortList;
    /**
     * Backing rows for the popup lists, rebuilt by fillItem; the selection is kept as a flag on
     * each FilterItem rather than as a list position.
     */
    private List<FilterItem> sortItem, cateMainItem, cateSecItem;
    private int cateMainIndex;
    private String cateCode;
    private String regionId;
    private String sortCategory;
    /**
     * sortOrder is the SORT_CODE sent with each search, sortLastIndex holds the last applied code
     * so clickSortItem can skip a re-search when nothing changed, and sortIndex is the row shown
     * selected at start; clickSortItem maps row 5 to 5 + 3 = 8, which matches the initial
     * sortOrder.
     */
    private int sortOrder = 8, sortLastIndex = sortOrder, sortIndex = 5;
    /**
     * Distance code chosen in the range popup; doSearch sends "5" when it is empty, the same code
     * the whole-city button sets.
     */
    private String distance = "";
    /**
     * Selected row in the range popup, 0 to 4, used as the index into range and dot; initView
     * starts it at 4, the whole-city row.
     */
    private int spaceIndex;
    /**
     * Current requests; the previous one of each kind is cancelled before a new one replaces it.
     */
    private HttpTask tuanTask, recommendTask;
    /**
     * Page to request on load-more; reset to 1 when a replace-type load succeeds, and advanced
     * after every non-empty page.
     */
    private int pageNo = 1;
    /**
     * Strings used by clickMainCate to narrow the second-level entries; setAllShow(true) clears
     * it.
     */
    private ArrayList<String> category = new ArrayList<String>();
    /**
     * This class fills and clears the adapter's public list directly and sets its networkError,
     * noMore and empty flags before calling notifyDataSetChanged.
     */
    private TeamBuyListNewAdapter adapter;
    /**
     * Dim overlay shown behind the range and sort popups; their dismiss listeners or a tap on the
     * overlay hide it again.
     */
    private View dialogBg;
    /**
     * firstListPosition and secondListPosition hold the main and second-level pair last committed
     * by a second-level tap; tempPosition holds a main tap until that commit, and -1 means no main
     * tap yet.
     */
    private int firstListPosition = 0, secondListPosition = 0, tempPosition = -1;
    /**
     * Pull-to-refresh wrapper; its mListView is the ListView that carries the adapter, item clicks
     * and scrolling.
     */
    private PullDownListView mFlayout;
    /**
     * Banner shown above the recommended rows when the search itself found nothing.
     */
    private View emptyInfoView;
    /**
     * Back-to-top button, faded in and out by MyOnScrollListener and hidden again by its own
     * click.
     */
    private Button mToTopBtn;
    //切换类型
    private static final int FIRST_LOAD = 1;
    /**
     * Kinds of load stored in touchType: FIRST_LOAD, DOWN_UPDATA and RECHANGE_LOAD replace the
     * list on success, while UP_LOAD appends a page.
     */
    private static final int DOWN_UPDATA = 2;
    private static final int RECHANGE_LOAD = 3;
    private static final int UP_LOAD = 4;
    /**
     * Kind of the load in flight, set just before doSearch by reSearch, onRefresh or onLoadMore,
     * and read in onSuccess and onException.
     */
    private int touchType = FIRST_LOAD;

    /**
     * Parallel arrays of the five range buttons and their dot indicators, both indexed by
     * spaceIndex; setSpaceRange walks them to highlight one entry.
     */
    private int[] range = { R.id.range_500, R.id.range_1000, R.id.range_2000, R.id.range_3000, R.id.range_all };
    private int[] dot = { R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5 };

    /**
     * Area code of the latest request, also passed to the details screen; doSearch and
     * queryRecommendList reload it from settings and may override it from the located city.
     */
    private String areaCode = "";

    /**
     * Region code, resolved the same way as areaCode and passed to the details screen as
     * areacodeMall.
     */
    private String regionCode = "";
    /**
     * True while a main list request is outstanding; refresh, load-more and retry do nothing while
     * it is set.
     */
    private boolean isLoading = false;
    /**
     * True once recommendations have replaced an empty search result; reSearch, onRefresh and
     * onTouch use it to reset or hide the banner, and onRetry uses it to choose which request to
     * repeat.
     */
    private boolean isTjYc = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first, because initView and every later findViewById depend on this view.
        view = inflater.inflate(R.layout.fragment_nearby_teambuy, container, false);
        initView();
        return view;
    }

    /**
     * Wires the filter buttons, the back-to-top button and the overlay to onClick, and attaches
     * the adapter and listeners to the list. It then builds the popups and calls setSpaceRange
     * with needSearch true, which marks the whole-city row and starts the first search through
     * reSearch, so that call has to come after initPopupWindow.
     */
    private void initView() {

        emptyInfoView = view.findViewById(R.id.layoutEmptyInfo);
        dialogBg = view.findViewById(R.id.dialogBg);
        mToTopBtn = (Button) view.findViewById(R.id.top_blue);
        mToTopBtn.setOnClickListener(this);
        dialogBg.setOnClickListener(this);
        view.findViewById(R.id.btn_space).setOnClickListener(this);
        view.findViewById(R.id.btn_category).setOnClickListener(this);
        view.findViewById(R.id.btn_sort).setOnClickListener(this);
        mFlayout = (PullDownListView) view.findViewById(R.id.fl_layout);
        // The adapter receives this fragment as its RetryCallback, so a retry tap in the list
        // reaches onRetry.
        adapter = new TeamBuyListNewAdapter(activity, mFlayout.mListView, R.layout.teambuy_list_itemnew, NearbyTeambuyListFragment.this);
        mFlayout.setListener(new MyOnScrollListener());
        mFlayout.mListView.setAdapter(adapter);
        adapter.setEmptyString(R.string.empty_search);
        mFlayout.mListView.setOnItemClickListener(NearbyTeambuyListFragment.this);
        mFlayout.setRefreshListioner(this);
        initPopupWindow();
        spaceIndex = 4;
        setSpaceRange(true, spaceIndex);
    }

    /**
     * Inflates and configures the range, category and sort popups, fills their lists, and installs
     * dismiss listeners that restore the filter bar colours.
     */
    private void initPopupWindow() {
        LayoutInflater inflater = activity.getLayoutInflater();
        LinearLayout.LayoutParams lp;

        View filter = inflater.inflate(R.layout.range_selecter, null);
        filter.findViewById(R.id.range_selecter).setOnClickListener(this);
        filter.findViewById(R.id.range_500).setOnClickListener(this);
        filter.findViewById(R.id.range_1000).setOnClickListener(this);
        filter.findViewById(R.id.range_2000).setOnClickListener(this);
        filter.findViewById(R.id.range_3000).setOnClickListener(this);
        filter.findViewById(R.id.range_all).setOnClickListener(this);
        // Width and height of -1 are MATCH_PARENT, and the focusable flag lets the popup take
        // touches; the non-null background drawable is what lets setOutsideTouchable dismiss it on
        // an outside tap.
        spaceFilter = new PopupWindow(filter, -1, -1, true);
        spaceFilter.setBackgroundDrawable(new BitmapDrawable(this.getResources()));
        spaceFilter.setOutsideTouchable(true);
        spaceFilter.setAnimationStyle(R.style.popupwindow_anim_left_style);

        filter = inflater.inflate(R.layout.pop_filter2, null);
        cateMainList = (ListView) filter.findViewById(R.id.list1);
        filter.findViewById(R.id.pop_filter).setOnClickListener(this);
        // Transparent selector, so a row's highlight comes only from its FilterItem selected flag.
        cateMainList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        cateMainItem = new ArrayList<FilterItem>();
        // Main categories start with row 0 selected; the same four colour ids are passed to each
        // FilterItem.
        fillItem(cateMainItem, true, 0, getResources().getStringArray(R.array.team_filter_top), new int[] {
                R.color.filter_title_selected, R.color.filter_title_selected, R.color.filter_title_selected,
                R.color.filter_title_selected });
        cateMainAdapter = new FilterItemAdapter2(cateMainItem,activity);
        cateMainList.setAdapter(cateMainAdapter);
        cateMainList.setOnItemClickListener(this);
        cateSecList = (ListView) filter.findViewById(R.id.list2);
        cateSecItem = new ArrayList<FilterItem>();
        // The second-level list starts with a single all-categories entry and is rebuilt by
        // clickMainCate when a main category is tapped.
        fillItem(cateSecItem, false, 0, new String[] { "全部分类" }, new int[] {
                R.color.filter_title_selected, R.color.filter_title_selected, R.color.filter_title_selected,
                R.color.filter_title_selected });
        cateSecAdapter = new FilterItemAdapter2(cateSecItem,activity);
        cateSecList.setAdapter(cateSecAdapter);
        cateSecList.setOnItemClickListener(this);
        categoryFilter = new PopupWindow(filter, -1, -1, true);
        categoryFilter.setBackgroundDrawable(new BitmapDrawable(this.getResources()));
        categoryFilter.setOutsideTouchable(true);
        categoryFilter.setAnimationStyle(R.style.popupwindow_anim_middle_style);

        filter = inflater.inflate(R.layout.pop_filter_simple, null);
        filter.findViewById(R.id.pop_filter).setOnClickListener(this);
        sortList = (ListView) filter.findViewById(R.id.list2);
        // Wraps the content height so the sort list is only as tall as its rows.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sortList.setLayoutParams(lp);
        sortItem = new ArrayList<FilterItem>();
        // The sort list is pre-selected at sortIndex, which must be a valid index into the
        // team_sort array.
        fillItem(sortItem, false, sortIndex, getResources().getStringArray(R.array.team_sort), new int[] {
                R.color.filter_title_selected, R.color.filter_title_selected, R.color.filter_title_selected,
                R.color.filter_title_selected });
        sortAdapter = new FilterItemAdapter2(sortItem,activity);
        sortList.setAdapter(sortAdapter);
        sortList.setOnItemClickListener(this);
        sortFilter = new PopupWindow(filter, -1, -1, true);
        sortFilter.setBackgroundDrawable(new BitmapDrawable(this.getResources()));
        sortFilter.setOutsideTouchable(true);
        sortFilter.setAnimationStyle(R.style.popupwindow_anim_right_style);

        

        // When the range popup closes, hides the overlay and restores the category and sort
        // buttons that onClick greyed out.
        spaceFilter.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dialogBg.setVisibility(View.GONE);
                ((ImageView) view.findViewById(R.id.img_right_near_teambuy_three))
                        .setImageResource(R.drawable.right_bottom_select);
                ((TextView) view.findViewById(R.id.btn_sort)).setTextColor(getResources().getColor(
                        R.color.filter_title_selected));
                ((ImageView) view.findViewById(R.id.img_right_near_teambuy_two))
                        .setImageResource(R.drawable.right_bottom_select);
                ((TextView) view.findViewById(R.id.btn_category)).setTextColor(getResources().getColor(
                        R.color.filter_title_selected));
            }
        });
        // The category popup never shows the overlay, so only the space and sort buttons are
        // restored here.
        categoryFilter.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((ImageView) view.findViewById(R.id.img_right_near_teambuy_three))
                        .setImageResource(R.drawable.right_bottom_select);
                ((TextView) view.findViewById(R.id.btn_sort)).setTextColor(getResources().getColor(
                        R.color.filter_title_selected));
                ((ImageView) view.findViewById(R.id.img_right_near_teambuy_one))
                        .setImageResource(R.drawable.right_bottom_select);
                ((TextView) view.findViewById(R.id.btn_space)).setTextColor(getResources().getColor(
                        R.color.filter_title_selected));
            }
        });
        // When the sort popup closes, hides the overlay and restores the space and category
        // buttons.
        sortFilter.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dialogBg.setVisibility(View.GONE);
                ((ImageView) view.findViewById(R.id.img_right_near_teambuy_one))
                        .setImageResource(R.drawable.right_bottom_select);
                ((TextView) view.findViewById(R.id.btn_space)).setTextColor(getResources().getColor(
                        R.color.filter_title_selected));
                ((ImageView) view.findViewById(R.id.img_right_near_teambuy_two))
                        .setImageResource(R.drawable.right_bottom_select);
                ((TextView) view.findViewById(R.id.btn_category)).setTextColor(getResources().getColor(
                        R.color.filter_title_selected));

            }
        });

        // Row 0 gets a fixed label and other rows use the sort item's own text; with the initial
        // sortIndex of 5 it reads item 5, so team_sort needs at least six entries.
        if (sortIndex == 0)
            ((TextView) view.findViewById(R.id.btn_sort)).setText("推荐排序");
        else
            ((TextView) view.findViewById(R.id.btn_sort)).setText(sortItem.get(sortIndex).filter);
    }

    /**
     * Rebuilds item in place with one FilterItem per string and marks only the entry whose index
     * equals location as selected; passing -1 leaves every entry unselected.
     */
    private void fillItem(List<FilterItem> item, boolean isMain, int location, String[] array, int[] colors) {
        item.clear();
        for (int i = 0; i < array.length; i++) {
            FilterItem filterItem = new FilterItem(isMain, i == location, 0, array[i], colors, true);
            item.add(filterItem);
        }
    }

    /**
     * Handles clicks for the filter bar, the popups and the back-to-top button; any other view id
     * is forwarded to the hosting activity's onClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_blue:
                // Jumps the list to its first row and hides the button at once, instead of waiting
                // for the scroll listener.
                mToTopBtn.startAnimation(Util.getFadeOutAnimation());
                mToTopBtn.setVisibility(View.GONE);
                mFlayout.mListView.setSelection(0);
                break;
            case R.id.dialogBg:
                v.setVisibility(View.GONE);
                break;
            // Toggles the range popup; on opening it shows the overlay and greys the other two
            // buttons, so only the active filter looks selected.
            case R.id.btn_space:
                if (spaceFilter != null) {
                    if (spaceFilter.isShowing())
                        spaceFilter.dismiss();
                    else {
                        dialogBg.setVisibility(View.VISIBLE);
                        spaceFilter.showAsDropDown(view.findViewById(R.id.shop_filter));
                        ((ImageView) view.findViewById(R.id.img_right_near_teambuy_two))
                                .setImageResource(R.drawable.right_bottom_unselect);
                        ((TextView) view.findViewById(R.id.btn_category)).setTextColor(getResources().getColor(
                                R.color.filter_title_unselect));
                        ((ImageView) view.findViewById(R.id.img_right_near_teambuy_three))
                                .setImageResource(R.drawable.right_bottom_unselect);
                        ((TextView) view.findViewById(R.id.btn_sort)).setTextColor(getResources().getColor(
                                R.color.filter_title_unselect));
                    }
                }
                break;
            case R.id.btn_category:
                // FilterItem.filter_id is static and shared by every FilterItem, so it is switched
                // before the category or sort list is shown; the range popup does not set it.
                FilterItem.filter_id = 2;
                if (categoryFilter != null) {
                    if (categoryFilter.isShowing())
                        categoryFilter.dismiss();
                    else {
                        categoryFilter.showAsDropDown(view.findViewById(R.id.shop_filter));
                        ((ImageView) view.findViewById(R.id.img_right_near_teambuy_one))
                        .setImageResource(R.drawable.right_bottom_unselect);
                        ((TextView) view.findViewById(R.id.btn_space)).setTextColor(getResources().getColor(
                                R.color.filter_title_unselect));
                        ((ImageView) view.findViewById(R.id.img_right_near_teambuy_three))
                                .setImageResource(R.drawable.right_bottom_unselect);
                        ((TextView) view.findViewById(R.id.btn_sort)).setTextColor(getResources().getColor(
                                R.color.filter_title_unselect));
                    }
                }
                break;
            case R.id.btn_sort:
                FilterItem.filter_id = 3;
                if (sortFilter != null) {
                    if (sortFilter.isShowing())
                        sortFilter.dismiss();
                    else {
                        dialogBg.setVisibility(View.VISIBLE);
                        sortFilter.showAsDropDown(view.findViewById(R.id.shop_filter));
                        ((ImageView) view.findViewById(R.id.img_right_near_teambuy_one))
                        .setImageResource(R.drawable.right_bottom_unselect);
                        ((TextView) view.findViewById(R.id.btn_space)).setTextColor(getResources().getColor(
                                R.color.filter_title_unselect));
                        ((ImageView) view.findViewById(R.id.img_right_near_teambuy_two))
                                .setImageResource(R.drawable.right_bottom_unselect);
                        ((TextView) view.findViewById(R.id.btn_category)).setTextColor(getResources().getColor(
                                R.color.filter_title_unselect));
                    }
                }
                break;
            // A tap on the outer area of any popup closes whichever popup is open.
            case R.id.pop_filter:
            case R.id.range_selecter:
                if (spaceFilter.isShowing())
                    spaceFilter.dismiss();
                if (categoryFilter.isShowing())
                    categoryFilter.dismiss();
                if (sortFilter.isShowing())
                    sortFilter.dismiss();
                break;
            // Each range button applies its distance code only when it differs from the current
            // spaceIndex, so tapping the active range just closes the popup. For example,
            // range_1000 sets spaceIndex 1 and distance "1", then setSpaceRange highlights row 1
            // and re-searches.
            case R.id.range_500:
                if (spaceIndex != 0) {
                    spaceIndex = 0;
                    distance = "0";
                    setSpaceRange(true, spaceIndex);
                    ((TextView) view.findViewById(R.id.btn_space)).setText("500m");
                }
                if (spaceFilter != null && spaceFilter.isShowing())
                    spaceFilter.dismiss();
                break;
            case R.id.range_1000:
                if (spaceIndex != 1) {
                    spaceIndex = 1;
                    distance = "1";
                    setSpaceRange(true, spaceIndex);
                    ((TextView) view.findViewById(R.id.btn_space)).setText("1000m");
                }
                if (spaceFilter != null && spaceFilter.isShowing())
                    spaceFilter.dismiss();
                break;
            case R.id.range_2000:
                if (spaceIndex != 2) {
                    spaceIndex = 2;
                    distance = "2";
                    setSpaceRange(true, spaceIndex);
                    ((TextView) view.findViewById(R.id.btn_space)).setText("2000m");
                }
                if (spaceFilter != null && spaceFilter.isShowing())
                    spaceFilter.dismiss();
                break;
            case R.id.range_3000:
                if (spaceIndex != 3) {
                    spaceIndex = 3;
                    distance = "3";
                    setSpaceRange(true, spaceIndex);
                    ((TextView) view.findViewById(R.id.btn_space)).setText("3000m");
                }
                if (spaceFilter != null && spaceFilter.isShowing())
                    spaceFilter.dismiss();
                break;
            // The whole-city choice sends distance "5", the same code doSearch uses for an empty
            // distance, and setSpaceRange also restores the full main category list for it.
            case R.id.range_all:
                if (spaceIndex != 4) {
                    spaceIndex = 4;
                    distance = "5";
                    setSpaceRange(true, spaceIndex);
                    ((TextView) view.findViewById(R.id.btn_space)).setText("全城");
                }
                if (spaceFilter != null && spaceFilter.isShowing())
                    spaceFilter.dismiss();
                break;
            default:
                activity.onClick(v);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list rows each time the fragment resumes.
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts a fresh search from page 1 after a filter changes. It first leaves recommendation
     * mode and hides the banner, clears the adapter's network error and shows the top progress
     * bar. It then marks the load RECHANGE_LOAD so onSuccess replaces the rows. Unlike onRefresh
     * it does not check isLoading; doSearch cancels the running request instead.
     */
    public final void reSearch() {
        if (isTjYc) {
            isTjYc = false;
            setTeamListView();
        }
        adapter.networkError = false;
        adapter.notifyDataSetChanged();
        showTopProgressBar();
        touchType = RECHANGE_LOAD;
        doSearch(1);
    }

    /**
     * Shows the empty-info banner exactly when recommendation mode is on.
     */
    private void setTeamListView() {
        if (isTjYc) {
            emptyInfoView.setVisibility(View.VISIBLE);
        } else {
            emptyInfoView.setVisibility(View.GONE);
        }
    }

    private void showTopProgressBar() {
        mFlayout.showTopProgressBar();
    }

    /**
     * Builds and sends the main list request for the given page. Area and region codes start from
     * saved settings, which have fixed defaults. When there is a location fix and a matching city
     * row, the codes of the located city replace them. Optional filters are added only when set,
     * and an exception while building is logged with no request sent.
     */
    public void doSearch(int nowPageNo) {
        isLoading = true;
        if (touchType == FIRST_LOAD || touchType == RECHANGE_LOAD) {
        }
        emptyInfoView.setVisibility(View.GONE);
        // Cancels the previous list request before replacing it.
        if (tuanTask != null)
            tuanTask.cancel(true);
        tuanTask = new HttpTask(TASK_TUAN, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("PAGE_NO", nowPageNo);
            areaCode = setting.getString("areacode", "025");
            regionCode = setting.getString("areacodeMall", "320100");
            BDLocation bdLocation = BaiduLocationService.bdLocation;

            // Coordinates are sent only with a successful fix; otherwise no MAP_ fields are sent
            // and the codes stay as read from settings.
            if (Util.isLocationSuccess(bdLocation)) {
                json.put("MAP_TYPE", "0");
                json.put("MAP_DIM", bdLocation.getLatitude());
                json.put("MAP_LONG", bdLocation.getLongitude());
                String nowCity = bdLocation.getCity();

                if (Util.isNotEmpty(nowCity)) {
                    CityDbAdapter cityDbAdapter = new CityDbAdapter(activity);
                    // The city name from the fix is mapped to a parent region row, and each code
                    // is taken from it only if non-empty, so a partial row keeps the other code
                    // from settings.
                    CityModel model = cityDbAdapter.getParentRegionCode(Util.getCityName(nowCity));

                    if (model != null) {
                        if (Util.isNotEmpty(model.getAreaCode())) {
                            areaCode = model.getAreaCode();
                        }
                        if (Util.isNotEmpty(model.getRegionCode())) {
                            regionCode = model.getRegionCode();
                        }
                    }
                }
            }

            json.put("AREA_CODE", areaCode);
            json.put("REGION_CODE", regionCode);
            // A page size of 10 matches the length check in onSuccess that decides whether more
            // pages exist.
            json.put("PAGE_SIZE", 10);
            json.put("SORT_CODE", sortOrder);
            if (cateCode != null && cateCode.length() > 0)
                json.put("SORT_ID", cateCode);
            if (regionId != null && regionId.length() > 0)
                json.put("REGION_ID", regionId);
            if (Util.isNotEmpty(sortCategory))
                json.put("SORT_CATEGORY", sortCategory);
            // An empty distance falls back to "5", the whole-city code.
            json.put("DISTANCE", Util.isEmpty(distance) ? "5" : distance);

            // The task receives the endpoint, the JSON body, the verify string from Util and the
            // stored SID, in that order.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            // From Honeycomb on, plain execute runs tasks one at a time, so the thread pool
            // executor is used to let this request run alongside other tasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                tuanTask.execute("https://api.example:8080/client_new/v1/groupbuy/groupbuyList", json.toString(), kw, sid);
            else
                tuanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://api.example:8080/client_new/v1/groupbuy/groupbuyList", json.toString(), kw, sid);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "doSearch()", e);
        }
    }

    /**
     * Requests the first page of recommendations for the area. Codes are resolved the same way as
     * in doSearch, but SORT_CODE is fixed at 1 and no REGION_CODE, category, region or distance
     * filter is sent. It runs when a replace-type search returns nothing, and again from onRetry
     * in recommendation mode.
     */
    public void queryRecommendList() {
        if (recommendTask != null)
            recommendTask.cancel(true);
        recommendTask = new HttpTask(TASK_TUAN_RECOMMEND, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("PAGE_NO", 1);

            areaCode = setting.getString("areacode", "025");
            regionCode = setting.getString("areacodeMall", "320100");
            BDLocation bdLocation = BaiduLocationService.bdLocation;

            if (Util.isLocationSuccess(bdLocation)) {
                json.put("MAP_TYPE", "0");
                json.put("MAP_DIM", bdLocation.getLatitude());
                json.put("MAP_LONG", bdLocation.getLongitude());
                String nowCity = bdLocation.getCity();

                if (Util.isNotEmpty(nowCity)) {
                    CityDbAdapter cityDbAdapter = new CityDbAdapter(activity);
                    CityModel model = cityDbAdapter.getParentRegionCode(Util.getCityName(nowCity));

                    if (model != null) {
                        if (Util.isNotEmpty(model.getAreaCode())) {
                            areaCode = model.getAreaCode();
                        }
                        if (Util.isNotEmpty(model.getRegionCode())) {
                            regionCode = model.getRegionCode();
                        }
                    }
                }
            }

            json.put("AREA_CODE", areaCode);
            json.put("PAGE_SIZE", 10);
            json.put("SORT_CODE", 1);

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            recommendTask.execute("https://api.example:8080/client_new/v1/groupbuy/groupbuyList", json.toString(), kw, sid);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "queryRecommendList()", e);
        }
    }

    /**
     * Replies are ignored once the activity is finishing. A TASK_TUAN reply either fills the list
     * or, when it is empty on a replace-type load, chains into queryRecommendList. A
     * TASK_TUAN_RECOMMEND reply switches the screen into recommendation mode.
     */
    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        if (!activity.isFinishing()) {
            if (id == TASK_TUAN) {
                try {
                    isLoading = false;
                    JSONArray array = jsonObject.optJSONArray("DATA");
                    if (array != null && array.length() > 0) {

                        // Replace-type loads clear old rows and reset pageNo before the new page
                        // is appended. Example: after three pages pageNo is 4; a pull-down refresh
                        // returns 10 rows, so pageNo drops to 1, the rows are added, the list
                        // scrolls to the top and pageNo becomes 2.
                        if (touchType == FIRST_LOAD || touchType == DOWN_UPDATA || touchType == RECHANGE_LOAD) {
                            adapter.list.clear();
                            adapter.notifyDataSetChanged();
                            pageNo = 1;
                        }

                        paresJSON(array);
                        // A page shorter than 10 turns load-more off. A page of exactly 10 keeps
                        // it on even when the next page turns out empty, and that reply then takes
                        // the else branch below.
                        if (array.length() < 10) {
                            adapter.noMore = true;
                            mFlayout.setHasMore(false);
                        } else {
                            adapter.noMore = false;
                            mFlayout.setHasMore(true);
                        }
                        adapter.notifyDataSetChanged();
                        mFlayout.onRefreshComplete();
                        if (pageNo == 1)
                            mFlayout.mListView.setSelection(0);
                        pageNo++;

                    } else {
                        adapter.noMore = true;
                        mFlayout.setHasMore(false);
                        // Only an empty refresh or filter change brings in recommendations; an
                        // empty load-more just ends the refresh animation and keeps the rows
                        // already shown.
                        if (touchType == FIRST_LOAD || touchType == DOWN_UPDATA || touchType == RECHANGE_LOAD) {
                            queryRecommendList();
                        } else {
                            mFlayout.onRefreshComplete();
                        }

                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    onException(id);
                }
            } else if (id == TASK_TUAN_RECOMMEND) {
                // Recommendation mode starts here whether or not rows came back; the banner is
                // shown, and the touch listener lets a drag hide it.
                isTjYc = true;
                mFlayout.onRefreshComplete();
                try {
                    emptyInfoView.setVisibility(View.VISIBLE);

                    JSONArray array = jsonObject.optJSONArray("DATA");
                    if (array != null && array.length() > 0) {
                        adapter.list.clear();
                        adapter.noMore = true;
                        mFlayout.mListView.setOnTouchListener(NearbyTeambuyListFragment.this);
                        paresJSON(array);
                        adapter.notifyDataSetChanged();
                        mFlayout.mListView.setSelection(0);
                    } else {
                        // With no recommendations either, the adapter shows its empty state and
                        // the banner is hidden again.
                        adapter.list.clear();
                        adapter.empty = true;
                        adapter.noMore = true;
                        emptyInfoView.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    onException(id);
                }
            }
        }
    }

    /**
     * Clears isLoading. For a list request it shows the adapter's network error only on FIRST_LOAD
     * or UP_LOAD, so a failed refresh or filter change keeps the rows already listed. A failed
     * recommendation request always shows the error.
     */
    @Override
    public void onException(int id) {

        isLoading = false;
        if (!activity.isFinishing()) {
            if (id == TASK_TUAN) {
                if (touchType == FIRST_LOAD || touchType == UP_LOAD) {
                    adapter.networkError = true;
                }
                adapter.notifyDataSetChanged();
                mFlayout.onRefreshComplete();
            } else if (id == TASK_TUAN_RECOMMEND) {
                adapter.networkError = true;
                mFlayout.onRefreshComplete();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Converts each array entry to a TeamBuyNew through ModelUtil, passing the current longitude
     * and latitude as strings (both empty without a fix), and appends it to the adapter list. It
     * neither clears the list nor notifies the adapter; callers do that. An exception stops the
     * loop and is logged, keeping the rows already appended.
     */
    private void paresJSON(JSONArray array) {
        try {
            String mapLong = "";
            String mapDim = "";

            BDLocation bdLocation = BaiduLocationService.bdLocation;
            if (Util.isLocationSuccess(bdLocation)) {
                mapLong = String.valueOf(bdLocation.getLongitude());
                mapDim = String.valueOf(bdLocation.getLatitude());
            }

            int len = array.length();
            JSONObject json;
            TeamBuyNew teamBuy;
            for (int i = 0; i < len; i++) {
                json = array.optJSONObject(i);
                teamBuy = ModelUtil.readTeamBuyNew(json, activity, new String[] { mapLong, mapDim });
                adapter.list.add(teamBuy);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "paresJSON()", e);
        }
    }

    /**
     * Repeats the recommendation request in recommendation mode. Otherwise it asks again for the
     * current pageNo with the existing touchType, unless a list request is still running.
     */
    @Override
    public void onRetry() {
        if (isTjYc) {
            queryRecommendList();
        } else if (!isLoading)
            doSearch(pageNo);
    }

    /**
     * With true, refills the main category adapter from cateMainItem and clears the category
     * strings. With false, removes every entry but the first, walking backwards so removals do not
     * shift indexes still to visit. Example: with four items it removes 3, 2 and 1 and keeps 0.
     */
    private void setAllShow(boolean show) {
        if (show) {
            cateMainAdapter.items.clear();
            category.clear();
            for (FilterItem item : cateMainItem) {
                cateMainAdapter.items.add(item);
            }
        } else {
            int size = cateMainAdapter.items.size();
            for (int i = size - 1; i > 0; i--)
                cateMainAdapter.items.remove(i);
        }
    }

    /**
     * Routes taps by list. A deal opens the details screen with its id and the current codes, a
     * main category rebuilds the second list, a second-level item applies that category, and a
     * sort row applies the order. Any exception, such as an index outside the rows, is logged and
     * the tap is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        try {
            if (parent.equals(mFlayout.mListView)) {
                Intent intent = new Intent(activity, GroupPurchaseDetailsActivity.class);
                intent.putExtra("ID", adapter.list.get(pos).tuanId);
                intent.putExtra("AREA_CODE", areaCode);
                intent.putExtra("areacodeMall", regionCode);
                startActivity(intent);
            } else if (parent.equals(cateMainList)) {
                clickMainCate(pos);
                // The main position is only held here and becomes firstListPosition when a
                // second-level item is picked, so browsing main categories without choosing one
                // leaves the remembered pair unchanged.
                tempPosition = pos;
            } else if (parent.equals(cateSecList)) {
                clickSecCate(pos);
                if (tempPosition != -1)
                    firstListPosition = tempPosition;
                secondListPosition = pos;
            } else if (parent.equals(sortList)) {
                clickSortItem(pos);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "onItemClick()", e);
        }
    }

    /**
     * Clears every flag and then selects the item at id; an id outside the list throws after the
     * flags are already cleared.
     */
    private void selectOne(List<FilterItem> list, int id) {
        for (FilterItem item : list) {
            item.isSelected = false;
        }
        list.get(id).isSelected = true;
    }

    /**
     * Marks the tapped main category and rebuilds the second-level list for it. Row 0 gets a
     * single all-categories entry. Other rows read their strings from FilterItem.TEAMCATESEC at
     * index id - 1, which is narrowed when category holds strings. The previously chosen
     * second-level row is reselected only when this main row is the one last committed.
     */
    private void clickMainCate(int id) {
        selectOne(cateMainAdapter.items, id);
        cateMainIndex = id;
        cateMainAdapter.notifyDataSetChanged();
        String[] strs = null;
        int main = 0, sec = -1;

        if (id == 0) {
            strs = new String[] { "全部分类" };
            try {
                main = Integer.parseInt(cateCode);
                main %= 100;
                main = main == 0 ? main : main - 9;
                sec = 0;
            } catch (Exception ex) {
                LogUtil.w(LOG_TAG, ex);
            }
        } else {
            String[] sec1 = getResources().getStringArray(FilterItem.TEAMCATESEC[id - 1]);
            // An entry is kept if it contains any category string. Example: two matching entries
            // give a three-element array, with the all-categories label at index 0.
            if (category.size() > 0) {
                ArrayList<String> tmp = new ArrayList<String>();
                for (String string : sec1) {
                    for (String s : category) {
                        if (string.contains(s)) {
                            tmp.add(string);
                            break;
                        }
                    }
                }
                strs = new String[tmp.size() + 1];
                strs[0] = "全部分类";
                for (int i = 0; i < tmp.size(); i++)
                    strs[i + 1] = tmp.get(i);
            } else {
                strs = getResources().getStringArray(FilterItem.TEAMCATESEC[id - 1]);
                if (cateCode != null) {
                    try {
                        main = Integer.parseInt(cateCode);
                        if (main < 100 && main != 0)
                            main = main * 100 + 9;

                        sec = main % 100 - 9;
                        sec = 0;
                    } catch (Exception e) {
                        LogUtil.w(LOG_TAG, e.toString());
                    }
                }
            }
        }
        if (cateCode != null) {
            try {
                main = Integer.parseInt(cateCode);
                if (main < 100 && main != 0)
                    main = main * 100 + 9;

                sec = main % 100 - 9;
                sec = 0;
            } catch (Exception e) {
                LogUtil.w(LOG_TAG, e.toString());
            }
        }

        // keep the previous second-level selection only for the same main category
        sec = -1;
        // Example: with the committed pair main 2 and second 3, tapping main 2 again reselects row
        // 3, while tapping main 1 passes -1 and fillItem selects nothing.
        if (firstListPosition == id)
            sec = secondListPosition;
        fillItem(cateSecItem, false, sec, strs, new int[] { R.color.filter_sec_bg, R.color.filter_sec_text,
                R.color.filter_sec_bg_selected, R.color.filter_sec_text_selected });
        // Points the adapter at cateSecItem again after the refill.
        cateSecAdapter.items = cateSecItem;
        cateSecAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a second-level category: its filter id becomes cateCode for the next request, the
     * popup closes, the category button shows the label, and reSearch reloads from page 1.
     */
    private void clickSecCate(int id) {
        cateCode = cateSecItem.get(id).getFilterId();
        selectOne(cateSecAdapter.items, id);
        cateSecAdapter.notifyDataSetChanged();

        categoryFilter.dismiss();

        String filter = cateSecItem.get(id).filter;
        // A label of the form 全部X is shortened to X by dropping the two-character prefix; the
        // plain all-categories label is kept whole.
        if (filter.startsWith("全部") && !"全部分类".equals(filter)) {
            filter = filter.substring(2);
        }
        ((TextView) view.findViewById(R.id.btn_category)).setText(filter);
        reSearch();
    }

    /**
     * Maps the sort row to the server SORT_CODE: row 0 gives 1 and row n gives n + 3, so row 1 is
     * 4 and row 5 is 8. The list selection, button label and search change only when the code
     * differs from the last one applied. The popup always closes, and the code is stored for the
     * next comparison.
     */
    private void clickSortItem(int id) {
        if (id == 0) {
            sortOrder = id + 1;
        } else if (id >= 1) {
            sortOrder = id+ 3;
        }
        if (sortOrder != sortLastIndex) {
            selectOne(sortAdapter.items, id);
            sortAdapter.notifyDataSetChanged();
            if (id == 0)
                ((TextView) view.findViewById(R.id.btn_sort)).setText("推荐排序");
            else
                ((TextView) view.findViewById(R.id.btn_sort)).setText(sortItem.get(id).filter);
            reSearch();
        }
        sortFilter.dismiss();
        sortLastIndex = sortOrder;
    }

    /**
     * Highlights the range row at id and its dot, greys the other four, and re-searches when
     * asked. It reads spaceFilter's content view, so initPopupWindow must have run first. The
     * whole-city check tests the spaceIndex field, which every caller sets to id beforehand.
     */
    private void setSpaceRange(boolean needSearch, int id) {
        View view = spaceFilter.getContentView();
        for (int i = 0; i < range.length; i++) {
            if (i == id) {
                ((TextView) view.findViewById(range[i]))
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rbtn_selected, 0, 0);
                ((TextView) view.findViewById(range[i])).setTextColor(this.getResources().getColor(
                        R.color.filter_title_select));
                ((TextView) view.findViewById(dot[i])).setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.dot_selected, 0, 0);
            } else {
                ((TextView) view.findViewById(range[i])).setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.rbtn_unselected, 0, 0);
                ((TextView) view.findViewById(range[i])).setTextColor(this.getResources().getColor(
                        R.color.filter_title_unselect));
                ((TextView) view.findViewById(dot[i])).setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.dot_unselected, 0, 0);
            }
        }
        if (needSearch)
            reSearch();

        // Whole city restores the full main category list.
        if (spaceIndex == 4) {
            setAllShow(true);
            cateMainAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In recommendation mode, a drag over the list hides the banner. The method returns false, so
     * the list still handles the touch and scrolls.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (isTjYc) {
                    emptyInfoView.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Pull-down handler, skipped while a list request is in flight; otherwise it leaves
     * recommendation mode, hides the banner and reloads page 1 as DOWN_UPDATA.
     */
    @Override
    public final void onRefresh() {
        if (!isLoading) {
            adapter.networkError = false;
            adapter.notifyDataSetChanged();
            isTjYc = false;
            setTeamListView();
            touchType = DOWN_UPDATA;
            doSearch(1);
        }
    }

    /**
     * Loads pageNo as UP_LOAD so onSuccess appends the rows; skipped while a list request is in
     * flight.
     */
    @Override
    public final void onLoadMore() {
        if (!isLoading) {
            adapter.networkError = false;
            adapter.notifyDataSetChanged();
            touchType = UP_LOAD;
            doSearch(pageNo);
        }
    }

    /**
     * Shows the back-to-top button when the first visible row index equals 2 while the button is
     * hidden, and hides it once the list is back at row 0; other positions leave it as it is. The
     * visibility checks keep the fade animations from replaying on every scroll callback.
     */
    class MyOnScrollListener implements PullDownListOnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem == 2 && mToTopBtn.getVisibility() == View.GONE) {
                mToTopBtn.startAnimation(Util.getFadeInAnimation());
                mToTopBtn.setVisibility(View.VISIBLE);
            } else if (firstVisibleItem == 0 && mToTopBtn.getVisibility() == View.VISIBLE) {
                mToTopBtn.startAnimation(Util.getFadeOutAnimation());
                mToTopBtn.setVisibility(View.GONE);
            }
        }
    }
}
