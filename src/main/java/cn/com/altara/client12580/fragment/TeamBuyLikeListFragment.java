/*
 * Fetches paged group-buy records from a remote service and shows them in a pull-down list, with a
 * gallery and its adapter wired up as a second view. onActivityCreated wires the views and
 * adapters, starts location updates, then calls doSearch; the HttpTask reports back through
 * onSuccess or onException, and onSuccess passes the DATA array to paresJSON, which appends the
 * items to the list adapter. Pull-to-refresh goes through reSearch back to page 1, and load-more
 * increments pageNo before searching again. The pageNo and isBig fields are shared by every
 * callback and decide which page is requested and which adapter is updated.
 */
package cn.com.altara.client12580.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.GroupPurchaseDetailsActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.TeamBuyListBigAdapter;
import cn.com.altara.client12580.adapter.TeamBuyListNewAdapter;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.FilterItem;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.PullDownListView;

import com.baidu.location.BDLocation;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamBuyLikeListFragment extends BaseFragment implements RetryCallback, HttpTaskListener, AdapterView.OnItemClickListener,
        PullDownListView.OnRefreshListioner, View.OnTouchListener, BaiduLocationBackListener {
    private static final String TAG = "TeamBuyLikeListFragment";
    /**
     * Request id given to HttpTask and matched in onSuccess's switch, so only responses carrying
     * it reach the group-buy handling.
     */
    private static final int TASK_TUAN = 0x65;

    /**
     * Holds the current request so doSearch can cancel it before starting the next one and
     * onDestroy can cancel it on teardown.
     */
    private HttpTask tuanTask;
    private ImageView changeToBigImage;
    private LinearLayout teamListLl;
    private Activity activity;
    private TeamBuyListNewAdapter mAdapter;
    private PullDownListView mFlayout;
    private Gallery gallery;
    private TeamBuyListBigAdapter bigAdapter;

    private BDLocation bdLocation = null;// 定位

    /**
     * One-based page number sent as PAGE_NO; reSearch resets it to 1 and onLoadMore increments it.
     */
    private int pageNo = 1;
    /**
     * Set from PAGE_COUNT on each successful response; optInt yields 0 when the key is absent.
     */
    private Integer totalPage;

    /**
     * Chooses which adapter is reset, redrawn or flagged on error; while it is true, paresJSON
     * appends nothing.
     */
    private boolean isBig = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teambuy_like_list_fragment, container, false);
    }

    @Override
    public void onResume() {
        // Redraws the active adapter on each resume; both adapters must already exist, which
        // onActivityCreated ensures.
        if (isBig) {
            bigAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        changeToBigImage = (ImageView) activity.findViewById(R.id.changeToBigImage);
        teamListLl = (LinearLayout) activity.findViewById(R.id.team_like_list_ll);

        // Started before the first search, but doSearch reads the static
        // BaiduLocationService.bdLocation, so coordinates are sent only if a fix already exists.
        startLocationService(this);

        mFlayout = (PullDownListView) activity.findViewById(R.id.fl_like_layout);
        // The fragment is passed as the RetryCallback, so the adapter's retry action ends up in
        // onRetry.
        mAdapter = new TeamBuyListNewAdapter(activity, mFlayout.mListView, R.layout.teambuy_list_itemnew, this);
        mFlayout.mListView.setAdapter(mAdapter);
        mAdapter.setEmptyString(R.string.empty_search);
        mFlayout.mListView.setOnItemClickListener(this);
        mFlayout.setRefreshListioner(this);

        gallery = (Gallery) activity.findViewById(R.id.like_gallery);
        bigAdapter = new TeamBuyListBigAdapter(activity, gallery, R.layout.teambuy_list_itembig, this, 1);
        bigAdapter.setEmptyString(R.string.empty_search);
        gallery.setAdapter(bigAdapter);
        gallery.setOnItemClickListener(this);
        // onTouch returns false, so the gallery still handles its own touch events.
        gallery.setOnTouchListener(this);

        String city = ((BaseActivity) activity).setting.getString("city", "南京");
        if (city.endsWith("市")) {
            city.substring(0, city.length() - 1);
        }

        doSearch();
    }

    private void doSearch() {
        // Only the first page shows the blocking progress dialog; onSuccess, onException and
        // paresJSON hide it.
        if (pageNo == 1) {
            ((BaseActivity) activity).showInfoProgressDialog();
        }

        // Any earlier request is cancelled before the reference is replaced.
        if (tuanTask != null) {
            tuanTask.cancel(true);
        }
        tuanTask = new HttpTask(TASK_TUAN, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", Util.getVersionName(activity));
            json.put("PAGE_NO", pageNo);// 检索的页码
            json.put("AREA_CODE", PreferenceUtil.getValue(activity, "store_alliance", "areacode", "0512"));
            json.put("REGION_CODE", PreferenceUtil.getValue(activity, "store_alliance", "areacodeMall", "320500"));
            // Each page asks for 10 records.
            json.put("PAGE_SIZE", 10);
            bdLocation = BaiduLocationService.bdLocation;
            // Double.MIN_VALUE is treated as "no fix"; only when both coordinates differ from it
            // are MAP_DIM (latitude) and MAP_LONG (longitude) added.
            if (bdLocation != null && bdLocation.getLatitude() != Double.MIN_VALUE
                    && bdLocation.getLongitude() != Double.MIN_VALUE) {
                json.put("MAP_TYPE", "0");
                json.put("MAP_DIM", bdLocation.getLatitude());
                json.put("MAP_LONG", bdLocation.getLongitude());
            }

            json.put("SORT_CODE", 1 + "");

            // kw and sid travel as extra task arguments next to the JSON body; sid falls back to
            // an empty string when nothing is stored.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            tuanTask.execute("https://api.example:8080/client_new/v1/groupbuy/groupBuyGuessYLike", json.toString(), kw, sid);

        } catch (JSONException e) {
            // On a JSONException the task is never executed and only a warning is logged.
            LogUtil.w(TAG, "doSearch()", e);
        }
    }

    /**
     * Converts each array element with ModelUtil.readTeamBuyNew, passing longitude then latitude
     * as strings, and appends the accepted items; it does not notify the adapter, so onSuccess
     * does that afterwards.
     */
    private void paresJSON(JSONArray array) {
        try {
            // These stay empty strings when there is no usable fix.
            String mapLong = "";
            String mapDim = "";
            bdLocation = BaiduLocationService.bdLocation;
            if (bdLocation != null && bdLocation.getLatitude() != Double.MIN_VALUE
                    && bdLocation.getLongitude() != Double.MIN_VALUE) {
                mapLong = String.valueOf(bdLocation.getLongitude());
                mapDim = String.valueOf(bdLocation.getLatitude());
            }
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = array.getJSONObject(i);
                TeamBuyNew teamBuy = ModelUtil.readTeamBuyNew(json, activity, new String[]{mapLong, mapDim});
                // SUPPORT_SCORE is checked first, so if both extras are true only scoreAbleFlag
                // counts: an item with scoreAbleFlag "N" is skipped even if seniorPayFlag is "Y".
                // With neither extra, every item is added.
                if (activity.getIntent().getBooleanExtra("SUPPORT_SCORE", false)) {
                    if ("Y".equals(teamBuy.scoreAbleFlag) && !isBig) {
                        mAdapter.list.add(teamBuy);
                    }
                } else if (activity.getIntent().getBooleanExtra("SUPPORT_COIN", false)) {
                    if ("Y".equals(teamBuy.seniorPayFlag) && !isBig) {
                        mAdapter.list.add(teamBuy);
                    }
                } else {
                    if (!isBig) {
                        mAdapter.list.add(teamBuy);
                    }
                }
            }
        } catch (JSONException e) {
            // The loop stops at the first bad element; items already appended remain in the list.
            LogUtil.e(TAG, "paresJSON()", e);
        }
        // The dialog is hidden here as well, and any failure doing so is ignored.
        try {
            ((BaseActivity) activity).hideInfoProgressDialog();
        } catch (Exception e) {

        }
    }

    /**
     * Resets the active adapter's flags and items, then fetches page 1 again; pull-to-refresh
     * calls it.
     */
    public final void reSearch() {
        if (!isBig) {
            mAdapter.list.clear();
            mAdapter.empty = false;
            mAdapter.networkError = false;
            mAdapter.noMore = false;
            mAdapter.list.clear();
            // Re-enables load-more for the list; the gallery branch instead sets noMore to true.
            mFlayout.setHasMore(true);
            mAdapter.notifyDataSetChanged();
        } else {
            bigAdapter.list.clear();
            bigAdapter.empty = false;
            bigAdapter.networkError = false;
            bigAdapter.noMore = true;
            bigAdapter.list.clear();
            bigAdapter.notifyDataSetChanged();
        }

        pageNo = 1;
        doSearch();
    }

    /**
     * Clears isSelected on every item and then sets it at idx; for three items and idx 1, only the
     * middle one ends up selected. An out-of-range idx throws after all flags are already cleared.
     */
    private void selectOne(List<FilterItem> list, int idx) {
        Iterator<FilterItem> iter = list.iterator();
        while (iter.hasNext()) {
            iter.next().isSelected = false;
        }
        list.get(idx).isSelected = true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // ACTION_MOVE falls through to default, so every action returns false and no event is
        // consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:


            default:
                return false;
        }
    }

    @Override
    public final void onRefresh() {
        reSearch();
    }

    @Override
    public final void onLoadMore() {
        // The next page's items are appended after the existing ones by paresJSON.
        pageNo++;
        doSearch();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        try {
            // The clicked view is identified by comparing parent, and position indexes the backing
            // list directly; an out-of-range position throws, and the exception is caught and
            // logged.
            if (parent.equals(mFlayout.mListView)) {
                Intent intent = new Intent(activity, GroupPurchaseDetailsActivity.class);
                intent.putExtra("ID", mAdapter.list.get(position).tuanId);
                intent.putExtra("AREA_CODE", PreferenceUtil.getValue(activity, "store_alliance", "areacode", "0512"));
                // refererId is forwarded only from the list view, and only when it is non-empty.
                if (Util.isNotEmpty(mAdapter.list.get(position).refererId)) {
                    intent.putExtra("refererId", mAdapter.list.get(position).refererId);
                }
                startActivity(intent);
            } else if (parent.equals(gallery)) {
                Intent intent = new Intent(activity, GroupPurchaseDetailsActivity.class);
                intent.putExtra("ID", bigAdapter.list.get(position).tuanId);
                intent.putExtra("AREA_CODE", PreferenceUtil.getValue(activity, "store_alliance", "areacode", "0512"));
                startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "onItemClick()", e);
        }
    }

    @Override
    public final void onSuccess(int requestId, JSONObject json) {
        try {
            ((BaseActivity) activity).hideInfoProgressDialog();
            // Checked after hiding the dialog, so a finishing activity gets no further view
            // updates.
            if (activity.isFinishing()) {
                return;
            }
            switch (requestId) {
                case TASK_TUAN:
                    mFlayout.onRefreshComplete();
                    totalPage = json.optInt("PAGE_COUNT");
                    if (json.has("DATA")) {
                        JSONArray array = json.optJSONArray("DATA");
                        if (isBig) {


                        } else if (array == null || array.length() == 0) {
                            if (mAdapter.list.size() == 0) {
                            }
                            mAdapter.networkError = true;
                            mAdapter.message = "暂时没有适合您的商品，请稍后再试";
                            mAdapter.notifyDataSetChanged();
                            mFlayout.onRefreshComplete();
                        } else {
                            // After any non-empty page, noMore is set and load-more is turned off,
                            // whatever PAGE_COUNT says.
                            paresJSON(array);
                            mAdapter.noMore = true;
                            mFlayout.setHasMore(false);
                        }
                    } else {
                        // Without a DATA key the view is only redrawn, and break skips the shared
                        // notify below.
                        mAdapter.notifyDataSetChanged();
                        mFlayout.onRefreshComplete();
                        break;
                    }
                    mAdapter.notifyDataSetChanged();
                    // On the first page, the refresh is completed again once the view reports more
                    // than one row.
                    if (pageNo == 1 && mFlayout.mListView.getCount() > 1) {
                        mFlayout.onRefreshComplete();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception while handling the response, including a null json, flags a network
            // error on the active adapter.
            if (!isBig) {
                mAdapter.networkError = true;
                mAdapter.notifyDataSetChanged();
                mFlayout.onRefreshComplete();
            } else {
                bigAdapter.networkError = true;
                bigAdapter.notifyDataSetChanged();
            }
            LogUtil.e(TAG, "onSuccess()#TASK_TUAN", e);
        }
    }

    @Override
    public final void onDestroy() {
        // Cancels the pending request so no response is handled after teardown.
        if (tuanTask != null) {
            tuanTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public final void onException(int requestId) {
        try {
            // Nothing is updated for a finishing activity; otherwise the dialog is hidden and the
            // active adapter is flagged so it shows its error state.
            if (!activity.isFinishing()) {
                ((BaseActivity) activity).hideInfoProgressDialog();
                if (!isBig) {
                    mAdapter.networkError = true;
                    mAdapter.notifyDataSetChanged();
                    mFlayout.onRefreshComplete();
                } else {
                    bigAdapter.networkError = true;
                    bigAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "onException()#TASK_TUAN", e);
        }
    }

    @Override
    public final void onRetry() {
        // Clears the error flag and requests the current pageNo again; it does not reset to page
        // 1.
        if (!isBig) {
            mAdapter.networkError = false;
            mAdapter.notifyDataSetChanged();
        } else {
            bigAdapter.networkError = false;
            bigAdapter.notifyDataSetChanged();
        }

        doSearch();
    }

    @Override
    public void baiduLocationBack(BDLocation location) {

    }
}
