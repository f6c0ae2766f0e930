/*
 * Lists sceneries found near the current location, by keyword or by city, depending on the int
 * extra under the key "TAG" (0, 1 or 2). Pull-down refresh and the two sort buttons restart at
 * page one, and load-more advances pageNo and appends rows. Replies arrive in onSuccess, which
 * replaces the adapter's list on page one and appends on later pages. It also sets the adapter's
 * empty, noMore and networkError flags and the pull-down view's has-more state. Tapping a row
 * opens SceneryDetailActivity for that scenery.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.SceneryListAdapter;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.Scenery;
import cn.com.altara.client12580.task.XMLHttpTask;
import cn.com.altara.client12580.task.XMLHttpTaskListener;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.PullDownListView;
import cn.com.altara.client12580.xmlparser.ParserModel;
import cn.com.altara.client12580.xmlparser.SceneryListParser;

import com.baidu.location.BDLocation;

public class SceneryListActivity extends BaseActivity implements
        View.OnClickListener, XMLHttpTaskListener, RetryCallback,
        AdapterView.OnItemClickListener, PullDownListView.OnRefreshListioner {

    private SceneryListAdapter mAdapter;

    private PullDownListView mFlayout;

    private static final int LIST_SEARCH = 1;

    /**
     * This is the intent extra key that selects the search mode. A missing extra gives -1, which
     * sets neither keyword nor location.
     */
    private String TAG = "TAG";

    private String city = null;

    private String sceneryName = null;

    /**
     * One-based page number. reSearch and onNewIntent reset it to 1, and only onLoadMore
     * increments it.
     */
    private int pageNo = 1;

    /**
     * A non-null latitude switches doSearch to a location search.
     */
    private String latitude = null, longitude = null;

    /**
     * Null until a sort button is tapped; "2" comes from the recommended button and "3" from the
     * hot button.
     */
    private String sortType = null;

    /**
     * Appended to the keyword, or used in its place for location searches, only when non-null.
     */
    private String ct_search = null;

    /**
     * Once true, page-one loads no longer show the loading dialog.
     */
    private boolean isRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_list_layout);
        setHeadTitle(R.string.scenery_ticket);
        mFlayout = (PullDownListView) findViewById(R.id.fl_layout);
        initUI(getIntent().getIntExtra(TAG, -1));
        mAdapter = new SceneryListAdapter(this, mFlayout.mListView,
                R.layout.scenery_list_item, this);
        mAdapter.setEmptyString(R.string.empty_search);
        mFlayout.mListView.setAdapter(mAdapter);
        mFlayout.mListView.setOnItemClickListener(this);
        mFlayout.setRefreshListioner(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
    }

    private void initUI(int mode) {
        TextView tv_title = (TextView) findViewById(R.id.tv_scen_title);
        Button button = (Button) findViewById(R.id.btn_sort_hot);
        button.setOnClickListener(this);
        switch (mode) {
            case 0:
                tv_title.setText("身边景点");
                // Double.MIN_VALUE in either coordinate is treated as no fix, and then latitude
                // and longitude stay null.
                BDLocation bdLocation = BaiduLocationService.bdLocation; // location info
                if (bdLocation != null
                        && bdLocation.getLatitude() != Double.MIN_VALUE
                        && bdLocation.getLongitude() != Double.MIN_VALUE) {
                    latitude = String.valueOf(bdLocation.getLatitude());
                    longitude = String.valueOf(bdLocation.getLongitude());
                }
                button = (Button) findViewById(R.id.btn_sort_recommended);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(this);
                break;
            case 1: // search by key word
                sceneryName = getIntent().getStringExtra("SCEN_NAME");
                tv_title.setText(sceneryName + "景点");
                button = (Button) findViewById(R.id.btn_sort_recommended);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(this);
                break;
            case 2: // search by city name
                city = getIntent().getStringExtra("CITY_NAME");

                tv_title.setText(city + "景点");
                button = (Button) findViewById(R.id.btn_sort_recommended);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(this);
                break;
        }
        doSearch();
    }

    /**
     * Clears the adapter's flags and restarts at page 1. The old rows are removed only when the
     * page-one reply arrives.
     */
    private void reSearch() {
        pageNo = 1;
        mAdapter.empty = false;
        mAdapter.networkError = false;
        mAdapter.noMore = false;
        mFlayout.setHasMore(true);
        mAdapter.notifyDataSetInvalidated();
        doSearch();
    }

    /**
     * Change activity
     */
    @Override
    public void changeActivity() {
        // Brings an existing MainActivity to the front, clearing the activities above it, then
        // calls setFragmentShow(6).
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        setFragmentShow(6);
    }

    private void doSearch() {
        SceneryListParser model = new SceneryListParser();
        model.page = pageNo;
        model.clientIp = Util.getLocalIpAddress();
        StringBuilder sb = new StringBuilder();
        // City takes precedence over scenery name when building the keyword. For example, city "X"
        // with ct_search "Y" gives keyword "X Y" and an empty cityId.
        if (city != null) {
            sb.append(city);
            if (ct_search != null) {
                sb.append(" ");
                sb.append(ct_search);
            }
            model.keyword = sb.toString();
            model.cityId = "";
        } else if (sceneryName != null) {
            sb.append(sceneryName);
            if (ct_search != null) {
                sb.append(" ");
                sb.append(ct_search);
            }
            model.keyword = sb.toString();
        }
        // A location search replaces the keyword with ct_search when that is set, and sends the
        // coordinates with fixed cs and radius values.
        if (latitude != null) {
            if (ct_search != null) {
                model.keyword = ct_search;
            }
            model.latitude = latitude;
            model.longitude = longitude;
            model.cs = "2";
            model.radius = "30000";
        }

        if (sortType != null) {
            model.sortType = sortType;
        }

        XMLHttpTask xtask = new XMLHttpTask(LIST_SEARCH, this, model);
        xtask.execute("http://tcopenapi.17usoft.com/handlers/scenery/queryhandler.ashx");
        // only show dialog at the first search
        if (pageNo == 1 && !isRefresh) {
            showInfoProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(int id, ParserModel xml) {

        // The dialog and the refresh indicator are reset for every reply, whatever its content.
        hideInfoProgressDialog();
        mFlayout.onRefreshComplete();
        try {
            if (id == LIST_SEARCH) {
                SceneryListParser xlist = (SceneryListParser) xml;
                int len = xlist.sceneryList.size();
                int totlaNum = xlist.totalCount;
                // On page 1 the old rows are cleared before the result is applied.
                if (pageNo == 1) {
                    mAdapter.list.clear();
                    mAdapter.list.removeAll(mAdapter.list);
                }
                if (len == 0) {
                    if (mAdapter.list.size() == 0) {
                        mAdapter.empty = true;
                        mFlayout.onRefreshComplete();
                    }
                    mAdapter.noMore = true;
                    mFlayout.setHasMore(false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Page 1 adopts the parser's list object directly; later pages append to it.
                    if (pageNo == 1)
                        mAdapter.list = xlist.sceneryList;
                    else {
                        for (Scenery item : xlist.sceneryList) {
                            mAdapter.list.add(item);
                        }
                    }

                    // Paging ends after a page of fewer than 10 rows, or once the total count is
                    // reached. With totalCount 25, pages of 10 and 10 leave 20 rows, so paging
                    // continues; a third page of 5 ends it.
                    if (len < 10) {
                        mAdapter.noMore = true;
                        mFlayout.setHasMore(false);
                    } else {
                        if (mAdapter.list.size() >= totlaNum) {
                            mAdapter.noMore = true;
                            mFlayout.setHasMore(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                    if (pageNo == 1 && mFlayout.mListView.getCount() > 1) {
                        mFlayout.onRefreshComplete();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast or a null list, ends paging but leaves the
            // existing rows.
            mAdapter.noMore = true;
            mFlayout.setHasMore(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        // The adapter keeps its rows and uses this flag. onRetry clears it and requests the same
        // page again.
        mAdapter.networkError = true;
        mAdapter.notifyDataSetChanged();
        mFlayout.onRefreshComplete();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Resets paging and clears rows, but does not reread the extras or start a search.
        pageNo = 1;
        mAdapter.list.removeAll(mAdapter.list);
        mAdapter.networkError = false;
        mAdapter.noMore = false;
        mFlayout.setHasMore(true);
    }

    @Override
    public void onRetry() {
        mAdapter.networkError = false;
        mAdapter.notifyDataSetChanged();
        doSearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_sort_recommended:
                sortType = "2";
                setSort();
                reSearch();
                break;
            case R.id.btn_sort_hot:
                sortType = "3";
                setSort();
                reSearch();
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Both backgrounds are derived from sortType, so at most one button looks pressed.
     */
    private void setSort() {
        findViewById(R.id.btn_sort_recommended).setBackgroundResource(
                "2".equals(sortType) ? R.drawable.my_tab_left_pressed
                        : R.drawable.my_tab_left_normal);
        findViewById(R.id.btn_sort_hot).setBackgroundResource(
                "3".equals(sortType) ? R.drawable.my_tab_right_pressed
                        : R.drawable.my_tab_right_normal);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Any exception is swallowed, so a tap that does not map to a list item does nothing.
        try {
            Intent intent = new Intent(this, SceneryDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("SCENERY", mAdapter.list.get(position));
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        reSearch();
    }

    @Override
    public void onLoadMore() {
        // pageNo advances before the request. If the request fails, onRetry asks for this same
        // page again.
        pageNo++;
        doSearch();
    }
}
