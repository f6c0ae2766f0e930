/*
 * Shows a paged list of coupons for the current city, fetched through HttpTask and narrowed by
 * area, category and sort popups. Filter changes, pull-to-refresh and a city change go through
 * reSearch, which resets paging and adapter flags before calling doSearch. A new intent resets the
 * same state inline and calls doSearch directly. onLoadMore raises pageNo and repeats whichever
 * query is active. Responses come back to onSuccess keyed by task id: 0 is the filtered search,
 * and TASK_SEARCH_E is the recommended-list fallback issued when the first search page is empty.
 * pageNo, isUseRecommend, totalResult and the cached coordinates are shared between these calls,
 * and each new request cancels the previous task first.
 */
package cn.com.altara.client12580;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.CouponListAdapter;
import cn.com.altara.client12580.adapter.FilterItemAdapter2;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.Coupon;
import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.FilterItem;
import cn.com.altara.client12580.model.FilterSortInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.ListFilterOnItemClickListener;
import cn.com.altara.client12580.task.PullDownListOnScrollListener;
import cn.com.altara.client12580.task.TowListFilterOnItemClickListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ListFilterPopupWindow;
import cn.com.altara.client12580.widget.PullDownListView;
import cn.com.altara.client12580.widget.TowListFilterPopupWindow;

import com.baidu.location.BDLocation;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click, refresh, retry, HTTP-result and item-click listener, so every
 * callback below reads and writes the same activity fields.
 */
public class CouponListActivity extends BaseActivity implements View.OnClickListener, PullDownListView.OnRefreshListioner, RetryCallback,
        HttpTaskListener, AdapterView.OnItemClickListener {
    private static final String LOG_TAG = "CouponListActivity";

    /**
     * One of the two result codes, with 202, that onActivityResult treats as a city having been
     * picked.
     */
    public static final int RESULT = 200;

    private MaterialButton homeLbl, couponLbl;

    private TowListFilterPopupWindow cityFilter, categoryFilter;

    private ListFilterPopupWindow sortFilter;

    private CouponListAdapter mAdapter;

    private ListView cityMainList;

    private FilterItemAdapter2 cityMainAdapter, citySecAdapter;

    private PullDownListView mFlayout;

    /**
     * Sent as SEARCH_TYPE; it starts at "1" and is replaced by the id of the item chosen in the
     * sort popup.
     */
    private String sort = "1";

    private View viewEmptyInfo;

    private ArrayList<String> category = new ArrayList<String>();

    /**
     * One-based page to request; page 1 replaces the adapter's rows, while later pages are
     * appended to them.
     */
    private int pageNo = 1;

    /**
     * Shared filter state whose saved indexes are cleared both on create and on destroy, so each
     * visit starts with no remembered selection.
     */
    private FilterSortInfo instance;

    private Button mToTopBtn;

    /**
     * The single current request; doSearch and queryRecommendList cancel it before replacing it.
     */
    private HttpTask task;

    /**
     * Starts from the "areacode" setting (default "025") and is replaced by "citycode" from a
     * city-picker result.
     */
    private String areaCode = null;

    private TextView tvArea;

    /**
     * Compared with the tapped region position in onItemClick to decide whether the saved
     * sub-region should stay highlighted.
     */
    private int mRemumber;

    /**
     * Task id that routes a response to the recommended-list branch of onSuccess instead of the
     * search branch (id 0).
     */
    private static final int TASK_SEARCH_E = 2;

    /**
     * TOTAL_NUM from the latest response; paging stops once the list holds at least this many
     * rows.
     */
    private int totalResult = 0;

    private String keyword;

    private String tradeCode;
    private String cateCode;

    /**
     * When non-null, the search also carries DISTANCE, a map type and any cached coordinates.
     */
    private String distance;

    /**
     * Latitude string cached from the last valid location fix; it is reused when no newer fix is
     * available.
     */
    private String mapDim;

    /**
     * Longitude string paired with mapDim; both are passed to ModelUtil.readCoupon for every
     * parsed coupon.
     */
    private String mapLong;

    private Dialog dialog;

    /**
     * Area filter selection: regionId is the first-level id, and blockId is the second-level id or
     * null when the whole region is chosen.
     */
    private String regionId;
    private String blockId;

    /**
     * True while the recommended list is being paged, so onLoadMore keeps requesting it rather
     * than the filtered search.
     */
    private boolean isUseRecommend = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_list);
        instance = FilterSortInfo.getInstance(this);
        // Clears any selection left in the shared filter state before the popups read it in
        // initPopupWindow.
        instance.cleanIndex();
        viewEmptyInfo = findViewById(R.id.layoutEmptyInfo);

        // The empty-result banner stays hidden until recommended rows are shown in place of an
        // empty search.
        viewEmptyInfo.setVisibility(View.GONE);

        TextView textEmptyTitle = (TextView) findViewById(R.id.emptyTitle);
        TextView textEmptyInfo = (TextView) findViewById(R.id.emptyInfo);
        textEmptyTitle.setText("没有找到符合条件的商户");
        textEmptyInfo.setText("你可以查看我们为你推荐的商户");
        // 初始化标题栏
        findViewById(R.id.btn_showMenu).setOnClickListener(this);
        homeLbl = (MaterialButton) findViewById(R.id.shop_foot_home);
        couponLbl = (MaterialButton) findViewById(R.id.shop_foot_sign);
        couponLbl.setOnClickListener(this);

        mFlayout = (PullDownListView) findViewById(R.id.fl_layout);
        areaCode = setting.getString("areacode", "025");
        tvArea = (TextView) findViewById(R.id.tv_city_title);
        tvArea.setText("优惠券-" + Util.getCityName(setting.getString("city", "南京市")));
        tvArea.setOnClickListener(this);
        findViewById(R.id.change_city).setOnClickListener(this);
        findViewById(R.id.search_key).setOnClickListener(this);

        // Passing this activity as the RetryCallback means a retry triggered from the list lands
        // in onRetry.
        mAdapter = new CouponListAdapter(this, mFlayout.mListView, R.layout.coupon_list_item, this);
        mAdapter.setEmptyString(R.string.empty_search);

        mFlayout.mListView.setAdapter(mAdapter);
        mFlayout.mListView.setOnItemClickListener(this);

        mFlayout.setRefreshListioner(this);
        mToTopBtn = (Button) findViewById(R.id.top_blue);
        mToTopBtn.setOnClickListener(this);
        // Scroll events drive the fade-in and fade-out of the back-to-top button.
        mFlayout.setListener(new MyOnScrollListener());

        // The popups are built before the first search, and doSearch shows the progress dialog
        // because pageNo is 1.
        initPopupWindow();
        doSearch();
    }

    /**
     * Cancels the in-flight request if one exists; with no task yet, nothing happens.
     */
    @Override
    protected void cancelTask() {
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * Wires the area, category and sort popups to FilterSortInfo data, and each selection ends in
     * reSearch. It runs again after a city change so the area popup is rebuilt.
     */
    private void initPopupWindow() {
        FilterSortInfo filterSortInfo = FilterSortInfo.getInstance(CouponListActivity.this);
        cityFilter = (TowListFilterPopupWindow) findViewById(R.id.coupon_listfilter1);
        cityFilter.setAnimationStyle(R.style.popupwindow_anim_left_style);
        cityFilter.setData(filterSortInfo.getSecAreaFilters(CouponListActivity.this));
        cityFilter.setTowListFilterOnItemClickListener(new TowListFilterOnItemClickListener() {
            @Override
            public void onItemClick(FilterBean lastBean, FilterBean secbean) {
                LogUtil.e(LOG_TAG, "parentBean.getId() = " + lastBean.getId() + ",childBean.getId() =" + secbean.getId());
                // An empty second-level id means the whole region was picked. For example, region
                // "R1" with sub id "" gives regionId R1 and blockId null, so only REGION_ID is
                // sent.
                if (Util.isEmpty(secbean.getId())) {
                    regionId = lastBean.getId();
                    blockId = null;
                } else {
                    regionId = lastBean.getId();
                    blockId = secbean.getId();
                }
                reSearch();

            }
        });

        categoryFilter = (TowListFilterPopupWindow) findViewById(R.id.coupon_listfilter2);
        categoryFilter.setAnimationStyle(R.style.popupwindow_anim_middle_style);
        categoryFilter.setData(filterSortInfo.getFiltersByArray(getResources().getStringArray(R.array.filter_top), FilterItem.CATESEC,
                CouponListActivity.this, "全部分类"));

        categoryFilter.setTowListFilterOnItemClickListener(new TowListFilterOnItemClickListener() {
            @Override
            public void onItemClick(FilterBean lastBean, FilterBean secbean) {
                // Only the second-level id is used, and it is sent as SEARCH_REL.
                cateCode = secbean.getId();
                reSearch();
            }
        });

        sortFilter = (ListFilterPopupWindow) findViewById(R.id.coupon_listfilter3);
        sortFilter.setData(filterSortInfo.getFiltersByArray(
                getResources().getStringArray(R.array.coupon_sort),
                null, this, null));
        sortFilter.setAnimationStyle(R.style.popupwindow_anim_right_style);
        sortFilter.setonItemClickListener(new ListFilterOnItemClickListener() {
            @Override
            public void onItemClick(FilterBean bean) {
                // Picking the sort that is already active does not start a new request.
                if (!TextUtils.equals(sort, bean.getId())) {
                    sort = bean.getId();
                    reSearch();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requstCode, int resultCode, Intent data) {
        // Accepts result code 200 or 202. A trailing 市 is stripped from the city name, so "南京市"
        // shows as "南京". Region and block are cleared because they were chosen under the previous
        // city.
        if (RESULT == resultCode || resultCode == 202) {
            String citytext = data.getExtras().getString("cityname");
            areaCode = data.getExtras().getString("citycode");
            data.getExtras().getString("parentcode");
            if (citytext.endsWith("市")) {
                citytext = citytext.substring(0, citytext.length() - 1);
            }
            tvArea.setText("优惠券-" + citytext);
            regionId = null;
            blockId = null;
            initPopupWindow();
            reSearch();
        }
    }

    @Override
    public void onClick(View v) {
        // The view's left and top are captured for the footer button animation's start point.
        int x = v.getLeft();
        int y = v.getTop();
        switch (v.getId()) {
            // After jumping to the first row, control falls into the default case, so the base
            // class also receives this click.
            case R.id.top_blue:
                mToTopBtn.startAnimation(Util.getFadeOutAnimation());
                mToTopBtn.setVisibility(View.GONE);
                mFlayout.mListView.setSelection(0);
                // falls through to the default handling
            default:
                super.onClick(v);
                break;
            // These overlay views hide themselves when tapped.
            case R.id.back_trans:
            case R.id.foot_trans:
                v.setVisibility(View.GONE);
                break;
            // Taps on the city title and change-city control are consumed with no action.
            case R.id.tv_city_title:
            case R.id.change_city:
                break;
            case R.id.btn_search:
                UMengUtil.onEvent(this, "couponListSearch");
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                searchIntent.putExtra("SHOP_FILTER", false);
                startActivity(searchIntent);
                break;
            case R.id.search_key:
                Intent intent = new Intent(this, SearchActivity.class);
                // 保证唯一实例
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("SEARCH_TYPE", "COUPON");
                startActivity(intent);

                break;
            case R.id.btn_showMenu:
                UMengUtil.onEvent(this, "couponListHome");
                this.finish();
                break;
            // Plays the button's move animation from a point derived from its position. Only when
            // the animation ends does it open the user's coupons, or start login when not logged
            // on.
            case R.id.shop_foot_sign:
                MaterialButton btnButton = (MaterialButton) v;
                btnButton.setAutoDo(false);
                btnButton.setPaintXY(x - v.getWidth() / 2, v.getHeight() / 2 + y);
                btnButton.startMoveRoundAnimatorNew(300);
                btnButton.set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isLogon()) {
                            Intent intent = new Intent(CouponListActivity.this, UserCouponActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            doLogin();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                btnButton.set.start();
                break;
        }
    }

    /**
     * Opens the user's coupon screen with CLEAR_TOP, the same target as a logged-on footer tap.
     */
    @Override
    public void changeActivity() {
        Intent intent = new Intent(CouponListActivity.this, UserCouponActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Shows the back-to-top button once the first visible row index reaches 2 and hides it at 0.
     * At index 1 the state is left unchanged, so small scrolls near the top do not flicker it. The
     * visibility checks keep the fade from replaying on every scroll event.
     */
    class MyOnScrollListener implements PullDownListOnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem >= 2 && mToTopBtn.getVisibility() == View.GONE) {
                mToTopBtn.startAnimation(Util.getFadeInAnimation());
                mToTopBtn.setVisibility(View.VISIBLE);
            } else if (firstVisibleItem == 0 && mToTopBtn.getVisibility() == View.VISIBLE) {
                mToTopBtn.startAnimation(Util.getFadeOutAnimation());
                mToTopBtn.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reruns the search from page 1 with the current filters, after clearing the rows and the
     * error and end flags.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.e(LOG_TAG, "called onNewIntent");
        pageNo = 1;
        mAdapter.list.removeAll(mAdapter.list);
        mAdapter.networkError = false;
        mAdapter.noMore = false;
        mFlayout.setHasMore(true);
        doSearch();
    }

    /**
     * Must reset pageNo to 1 before doSearch so the response replaces the rows instead of
     * appending. The flags are reset so the list footer does not keep a stale empty, error or end
     * state.
     */
    private void reSearch() {
        pageNo = 1;
        mAdapter.empty = false;
        mAdapter.networkError = false;
        mAdapter.noMore = false;
        mFlayout.setHasMore(true);
        mAdapter.list.clear();
        mAdapter.list.removeAll(mAdapter.list);
        // Drops the old rows from the screen at once, before the new request returns.
        mAdapter.notifyDataSetInvalidated();
        doSearch();
    }

    /**
     * Asks for recommended coupons using only version, area code and page, with none of the
     * filters. It sets isUseRecommend so that load-more keeps paging this list.
     */
    private void queryRecommendList() {
        isUseRecommend = true;
        if (task != null) {
            task.cancel(true);
        }
        // The TASK_SEARCH_E id sends this response to the recommended branch of onSuccess.
        task = new HttpTask(TASK_SEARCH_E, this);
        JSONObject object = new JSONObject();
        try {
            object.put("VERSION", Util.getVersionName(CouponListActivity.this));
            object.put("AREA_CODE", areaCode);
            object.put("PAGE_NO", pageNo);
            String params = Util.getVerifyString();
            String cookie = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            // Passes the URL, JSON body, verify string and stored SID cookie in the same order as
            // doSearch.
            task.execute(new String[] { "http://api.coupon.example:8080/client/selectmms", object.toString(), params, cookie });
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, "Exception");
        }
    }

    /**
     * Builds the request body from the current filter fields, leaving out optional keys that are
     * null or, for region and block, empty. It then starts a task with id 0.
     */
    private void doSearch() {
        viewEmptyInfo.setVisibility(View.GONE);
        isUseRecommend = false;
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(0, this);
        JSONObject object = new JSONObject();
        try {
            object.put("VERSION", Util.getVersionName(CouponListActivity.this));
            object.put("AREA_CODE", areaCode);
            object.put("PAGE_NO", String.valueOf(pageNo));
            if (keyword != null) {
                object.put("KW", keyword);
            }
            if (cateCode != null) {
                object.put("SEARCH_REL", cateCode);
            }
            if (regionId != null && regionId.length() > 0) {
                object.put("REGION_ID", regionId);
            }
            if (blockId != null && blockId.length() > 0) {
                object.put("SHOP_BLOCK_ID", blockId);
            }
            object.put("SEARCH_TYPE", sort);
            if (distance != null) {
                object.put("DISTANCE", distance);
                object.put("MAP_TYPE", "google");
                BDLocation location = BaiduLocationService.bdLocation;
                // Double.MIN_VALUE in either coordinate is treated as no fix, so the cached
                // coordinates are only overwritten by a usable location.
                if (location != null && (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE)) {
                    mapDim = String.valueOf(location.getLatitude());
                    mapLong = String.valueOf(location.getLongitude());
                }
                // Coordinates are sent only if some valid fix has been cached, now or on an
                // earlier call.
                if (mapLong != null && mapDim != null) {
                    object.put("MAP_LONG", mapLong);
                    object.put("MAP_DIM", mapDim);
                }
            }
            String params = Util.getVerifyString();
            String cookie = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            task.execute(new String[] { "http://api.coupon.example:8080/client/selectmms", object.toString(), params, cookie });
            // The blocking dialog is shown only for the first page; later pages rely on the list
            // footer.
            if (pageNo == 1) {
                showInfoProgressDialog();
            }
        } catch (JSONException e) {
            LogUtil.w(LOG_TAG, "Exception");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initFoot();
        UMengUtil.onEvent(this, "couponList");
    }

    /**
     * Highlights the coupon tab and greys the my-privilege tab. It runs on every resume, so the
     * footer is restored after returning from another screen.
     */
    private void initFoot() {
        homeLbl.setText(R.string.coupon);
        homeLbl.setTextColor(getResources().getColor(R.color.foot_selected));
        homeLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.foot_coupon_pressed, 0, 0);

        couponLbl.setText(R.string.my_privilege);
        couponLbl.setTextColor(getResources().getColor(R.color.gray));
        couponLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_my_ticket, 0, 0);
    }

    /**
     * Clears the error flag and requests the current pageNo again without resetting it, so the
     * failed page is retried.
     */
    @Override
    public void onRetry() {
        mAdapter.networkError = false;
        mAdapter.notifyDataSetChanged();
        doSearch();
    }

    @Override
    public void onDestroy() {
        // Clears the shared filter indexes so the next visit starts unselected.
        instance.cleanIndex();
        super.onDestroy();
    }

    /**
     * The isFinishing guard avoids updating views of a closing activity. The error flag lets the
     * adapter show its retry state.
     */
    @Override
    public void onException(int taskId) {
        if (!isFinishing()) {
            hideInfoProgressDialog();
            mAdapter.networkError = true;
            mAdapter.notifyDataSetChanged();
            mFlayout.onRefreshComplete();
        }
    }

    /**
     * Task 0 fills or extends the search list, and TASK_SEARCH_E fills the recommended list. Both
     * compare the row count with TOTAL_NUM to decide whether more pages exist.
     */
    @Override
    public void onSuccess(int taskId, JSONObject json) {
        if (!isFinishing()) {
            mFlayout.onRefreshComplete();
            if (taskId == 0) {
                try {
                    JSONArray jsonArray = json.getJSONArray("DATA");
                    // optInt yields 0 when TOTAL_NUM is absent, so any rows received would then
                    // end paging at once.
                    totalResult = json.optInt("TOTAL_NUM");
                    // 清空数据
                    if (pageNo == 1) {
                        mAdapter.list.clear();
                        mAdapter.list.removeAll(mAdapter.list);
                    }
                    int length = jsonArray.length();
                    // An empty first page switches to the recommended list and returns with the
                    // progress dialog still up; the recommended response hides it. An empty later
                    // page just marks the end of the list.
                    if (length == 0) {
                        if (pageNo == 1) {
                            queryRecommendList();
                        } else {
                            mAdapter.noMore = true;
                            mFlayout.setHasMore(false);
                            mAdapter.notifyDataSetChanged();
                        }
                        return;
                    } else {
                        hideInfoProgressDialog();
                        // Coupons are appended straight into the adapter's backing list, which
                        // this cast expects to be an ArrayList of Coupon.
                        ArrayList<Coupon> list = (ArrayList<Coupon>) mAdapter.list;
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // The location is only re-read while no longitude has been cached.
                            if (TextUtils.isEmpty(mapLong)) {
                                BDLocation location = BaiduLocationService.bdLocation;
                                if (location != null && (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE)) {
                                    mapDim = String.valueOf(location.getLatitude());
                                    mapLong = String.valueOf(location.getLongitude());
                                }
                            }
                            LogUtil.e(LOG_TAG, "mapLong: " + mapLong + " mapDim: " + mapDim);
                            // A null from readCoupon skips that entry, so the list can grow by
                            // fewer than length.
                            Coupon info = ModelUtil.readCoupon(obj, mapLong, mapDim);
                            if (info != null) {
                                list.add(info);
                            }
                        }
                        // For example, with TOTAL_NUM 25, holding 20 rows keeps paging on (20 <
                        // 25), while reaching 25 rows sets noMore and disables load-more.
                        if (list.size() >= totalResult) {
                            mAdapter.noMore = true;
                            mFlayout.setHasMore(false);
                        } else {
                            mAdapter.noMore = false;
                            mFlayout.setHasMore(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        if (pageNo == 1 && mFlayout.mListView.getCount() > 1) {
                            mFlayout.onRefreshComplete();
                        }
                    }
                } catch (JSONException e) {
                    hideInfoProgressDialog();
                    // A parse failure on page 1 marks the list empty; on any page it stops further
                    // paging.
                    if (pageNo == 1) {
                        mAdapter.empty = true;
                    }
                    mAdapter.noMore = true;
                    mAdapter.notifyDataSetChanged();

                    mFlayout.setHasMore(false);
                    mFlayout.onRefreshComplete();
                    LogUtil.w(LOG_TAG, "Exception");
                }
            } else if (taskId == TASK_SEARCH_E) {
                hideInfoProgressDialog();
                try {
                    totalResult = json.getInt("TOTAL_NUM");
                    JSONArray jsonArray = json.getJSONArray("DATA");
                    if (pageNo == 1) {
                        mAdapter.list.clear();
                        mAdapter.list.removeAll(mAdapter.list);
                    }
                    int length = jsonArray.length();
                    if (length == 0) {
                        // With no rows at all, the adapter shows its empty state and the banner
                        // stays hidden.
                        if (mAdapter.list.size() == 0) {
                            mAdapter.empty = true;
                            viewEmptyInfo.setVisibility(View.GONE);
                        }
                        mAdapter.noMore = true;
                        mFlayout.setHasMore(false);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // The banner is shown above the recommended rows to explain that they
                        // replace an empty search.
                        viewEmptyInfo.setVisibility(View.VISIBLE);
                        ArrayList<Coupon> list = (ArrayList<Coupon>) mAdapter.list;
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            if (TextUtils.isEmpty(mapLong)) {
                                BDLocation location = BaiduLocationService.bdLocation;
                                if (location != null && (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE)) {
                                    mapDim = String.valueOf(location.getLatitude());
                                    mapLong = String.valueOf(location.getLongitude());
                                }
                            }
                            LogUtil.e(LOG_TAG, "mapLong: " + mapLong + " mapDim: " + mapDim);
                            Coupon info = ModelUtil.readCoupon(obj, mapLong, mapDim);
                            if (info != null) {
                                list.add(info);
                            }
                        }
                        if (list.size() >= totalResult) {
                            mAdapter.noMore = true;
                            mFlayout.setHasMore(false);
                        } else {
                            mAdapter.noMore = false;
                            mFlayout.setHasMore(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        if (pageNo == 1 && mFlayout.mListView.getCount() > 1) {
                            mFlayout.onRefreshComplete();
                        }
                    }
                } catch (JSONException e) {
                    mAdapter.empty = true;

                    mAdapter.noMore = true;
                    mAdapter.notifyDataSetChanged();

                    mFlayout.setHasMore(false);
                    mFlayout.onRefreshComplete();
                    LogUtil.w(LOG_TAG, "Exception");
                }
            }
        }
    }

    /**
     * A tap on a coupon opens its detail screen with key fields plus the whole Coupon object,
     * indexed by position in the adapter list. Exceptions from either branch are caught and
     * dropped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (parent.equals(mFlayout.mListView)) {
                UMengUtil.onEvent(this, "couponListItem");

                Coupon c = mAdapter.list.get(position);
                Intent intent = new Intent(CouponListActivity.this, CouponDetailtActivity.class);
                intent.putExtra("id", c.id);
                intent.putExtra("name", c.name);
                intent.putExtra("enddate", c.endTime);
                intent.putExtra("downcnt", c.downCnt);
                intent.putExtra("img", c.img);
                intent.putExtra("COUPON_DETAIL", c);
                startActivity(intent);
            } else if (parent.equals(cityMainList)) {
                FilterSortInfo.regionPos = position;
                selectOne(cityMainAdapter.items, position);
                String[] small = instance.getTradeArray(position, areaCode);
                int citySelect = -1;
                if (tradeCode != null && position == mRemumber) {
                    citySelect = FilterSortInfo.slaveRegPos;
                }
                instance.fillItem(FilterSortInfo.citySecItem, false, citySelect, small, new int[] { R.color.filter_sec_bg,
                        R.color.filter_sec_text, R.color.filter_sec_bg_selected, R.color.filter_sec_text_selected });
                citySecAdapter.items = FilterSortInfo.citySecItem;
                citySecAdapter.notifyDataSetChanged();
                cityMainAdapter.notifyDataSetInvalidated();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps exactly one item selected: all items are cleared, then the one at position is set. The
     * position must lie within the list.
     */
    private void selectOne(List<FilterItem> list, int position) {
        for (FilterItem i : list) {
            i.isSelected = false;
        }
        list.get(position).isSelected = true;
    }

    /**
     * Pull-to-refresh always returns to the filtered search, even while recommended rows are
     * shown.
     */
    @Override
    public void onRefresh() {
        isUseRecommend = false;
        reSearch();

    }

    /**
     * pageNo is raised before the request so the response is appended, and the request goes to
     * whichever list is currently being paged.
     */
    @Override
    public void onLoadMore() {
        pageNo++;
        UMengUtil.onEvent(this, "couponListLoad");
        if (isUseRecommend) {
            queryRecommendList();
        } else {
            doSearch();
        }
    }
}
