/*
 * Shows a paged list of vouchers for the saved region, with region, category and sort filters,
 * pull-down refresh and load-more paging. Cached vouchers from the local database are shown first,
 * then doSearch fetches a page through HttpTask and the results come back in onSuccess or
 * onException, which append them via paresJSON. The shared field touchType records whether a
 * request was the first load, a refresh, a filter change or a load-more, which decides whether the
 * list is cleared first. When a first page, refresh or filter change comes back empty, a second
 * request loads a recommended list, and isTjYc switches the screen to that list until a refresh or
 * filter change swaps back.
 */
package cn.com.altara.client12580.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.ElectronicCardVoucherDeatilActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.ElectronicCardVoucherAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.FilterSortInfo;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.ListFilterOnItemClickListener;
import cn.com.altara.client12580.task.PullDownListOnScrollListener;
import cn.com.altara.client12580.utils.ElectronicCardVoucherDBManager;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ListFilterPopupWindow;
import cn.com.altara.client12580.widget.PullDownListView;

import com.baidu.location.BDLocation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherListFragment extends Fragment implements View.OnClickListener,
		RetryCallback, HttpTaskListener, AdapterView.OnItemClickListener, PullDownListView.OnRefreshListioner, View.OnTouchListener{

	private static final String LOG_TAG = "VoucherListActivity";
	/**
	 * Values for touchType; onSuccess clears the list and cache for the first three and appends
	 * only for UP_LOAD.
	 */
	private static final int FIRST_LOAD = 1;
	private static final int DOWN_UPDATA = 2;
	private static final int RECHANGE_LOAD = 3;
	private static final int UP_LOAD = 4;

	private Activity activity;

	private Button mToTopBtn;
	private PullDownListView mFlayout;

	private ListFilterPopupWindow sortFilter;

	private ListFilterPopupWindow categoryFilter;
	private ListFilterPopupWindow cityFilter;
	/**
	 * Sort id sent with each request; set to "-1" when the located city differs from the saved
	 * one.
	 */
	private String sort = "0";
	// 是否定位成功，用来判断排序的默认值
	private boolean isLoaction = false;
	/**
	 * Shared filter data; its selection index is reset each time the view is created.
	 */
	private FilterSortInfo instance;

	private ElectronicCardVoucherAdapter adapter;
	/**存储帮帮买Deal信息*/
	private ElectronicCardVoucherDBManager dbManager;

	/**
	 * 帮帮买任务
	 */
	private static final int GET_VOUCHER_LIST = 100;
	/**
	 * 查询推荐帮帮买任务
	 */
	private static final int GET_VOUCHER_LIST_S = 101;
	private HttpTask voucherTask;
	private HttpTask recommendTask;
	private View viewEmptyInfo;
	private ListView voucherTjList;
	private ElectronicCardVoucherAdapter tjAdapter;
	private String regionCodeMall;
	/**
	 * The value "-1" leaves subRegionCode out of the request.
	 */
	private String subRegionCode = "-1";
	/**
	 * The value "0" leaves goodsType out of the request; setCategory may preset it from the
	 * launching intent.
	 */
	private String goodsType = "0";
	/**
	 * Next page to ask for on load-more; reset to 1 when a replacing load returns data,
	 * incremented after each non-empty page.
	 */
	private int curPage = 1;
	private Integer pageSize = 10;
	/**
	 * True while the recommended list is shown instead of the main list; paresJSON uses it to pick
	 * which adapter receives parsed items.
	 */
	private boolean isTjYc = false;
	private int touchType = FIRST_LOAD;
	/**
	 * Set when a main-list request starts and cleared on success or error; refresh, load-more and
	 * retry do nothing while it is set.
	 */
	private boolean isLoading = false;
	/**
	 * True when cached vouchers were shown at start-up, which skips the blocking progress dialog
	 * on the first load and the error row if it fails.
	 */
	private boolean isHasData = false;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		dbManager = new ElectronicCardVoucherDBManager(activity);
		return inflater.inflate(R.layout.voucher_list_fragment, container,false);
	}

	/**
	 * Refreshes whichever adapter is on screen so the rows redraw on return from another screen.
	 */
	@Override
	public void onResume() {
		if(isTjYc){
			tjAdapter.notifyDataSetChanged();
		}else{
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both city names lose a trailing 市 before comparison, so a stored name with the suffix
		// still matches a located name without it.
		String city = ((BaseActivity) activity).setting.getString(
				"city", "南京");
		if (city.endsWith("市")) {
			city = city.substring(0, city.length() - 1);
		}
		final BDLocation bdLocation = BaiduLocationService.bdLocation;
		// A location counts only if both coordinates differ from Double.MIN_VALUE and a city name
		// is present; if the located city differs from the saved one, sort becomes "-1".
		if (bdLocation != null
				&& bdLocation.getLatitude() != Double.MIN_VALUE
				&& bdLocation.getLongitude() != Double.MIN_VALUE
				&& !TextUtils.isEmpty(bdLocation.getCity())) {
			String bdCity = bdLocation.getCity();
			if (bdCity.endsWith("市")) {
				bdCity = bdCity.subSequence(0, bdCity.length() - 1).toString();
			}
			if (!bdCity.equals(city)) {
				sort = "-1";
				isLoaction = true;
			}
		}
		// Runs before initPopupWindow because isLoaction, set above, decides the default sort
		// selection there.
		instance = FilterSortInfo.getInstance(activity);
		instance.cleanIndex();
		regionCodeMall = ((BaseActivity) activity).setting.getString("areacodeMall", "3201");
		viewEmptyInfo = activity.findViewById(R.id.layoutEmptyInfo);
		viewEmptyInfo.setVisibility(View.GONE);
		mToTopBtn = (Button) activity.findViewById(R.id.top_blue);
		mToTopBtn.setOnClickListener(this);
		mFlayout = (PullDownListView) activity.findViewById(R.id.fl_layout);
		adapter = new ElectronicCardVoucherAdapter(activity,mFlayout.mListView, R.layout.group_purchase_item, this);
		mFlayout.setListener(new MyOnScrollListener());
		mFlayout.mListView.setAdapter(adapter);
		adapter.setEmptyString(R.string.empty_search);
		mFlayout.mListView.setOnItemClickListener(this);
		mFlayout.setRefreshListioner(this);

		voucherTjList = (ListView)activity.findViewById(R.id.voucher_tj_list);
		tjAdapter = new ElectronicCardVoucherAdapter(activity,voucherTjList, R.layout.group_purchase_item, this);
		voucherTjList.setAdapter(tjAdapter);
		tjAdapter.setEmptyString(R.string.empty_search);
		voucherTjList.setOnItemClickListener(this);

		initPopupWindow();
		// Must follow initPopupWindow, since it writes to categoryFilter created there.
		setCategory();

		// Cached vouchers for the region are shown at once; showTopProgressBar turns off load-more
		// until the network reply sets paging again.
		final List<VoucherNew> sqlVoucherList = dbManager.getVoucherList(regionCodeMall);
		if (sqlVoucherList != null && sqlVoucherList.size() != 0) {
			isHasData = true;
			showTopProgressBar();
			adapter.list.addAll(sqlVoucherList);
			adapter.notifyDataSetChanged();
		} else {
			isHasData = false;
		}
		doSearch(curPage);
	}

	/**
	 * The six known category codes map to filter positions 1 to 6; any other non-empty code other
	 * than "0" shows the intent's cateName as the label. In every such case goodsType takes the
	 * code, so the first search is already filtered.
	 */
	private void setCategory(){
		// 获取intent中的分类选择
		final String tempCode = activity.getIntent().getStringExtra("cateCode");
		if (!Util.isEmpty(tempCode) && !"0".equals(tempCode)) {
			if("250001".equals(tempCode)){
				categoryFilter.setSelectItem(1);
			}else if("250066".equals(tempCode)){
				categoryFilter.setSelectItem(2);
			}else if("250103".equals(tempCode)){
				categoryFilter.setSelectItem(3);
			}else if("250119".equals(tempCode)){
				categoryFilter.setSelectItem(4);
			}else if("250171".equals(tempCode)){
				categoryFilter.setSelectItem(5);
			}else if("250183".equals(tempCode)){
				categoryFilter.setSelectItem(6);
			}else{
				final String tempName = activity.getIntent().getStringExtra("cateName");
				categoryFilter.setDefaultText(tempName);
			}
			goodsType = tempCode;
		}
	}

	/**
	 * Marks the adapter and the pull-down list as having no more pages, so load-more cannot fire
	 * while a top reload runs.
	 */
	private void showTopProgressBar() {
		adapter.noMore = true;
		mFlayout.setHasMore(false);
		mFlayout.showTopProgressBar();
	}

	// 初始化筛选弹窗
	private void initPopupWindow() {
		final FilterSortInfo fsiInstance = FilterSortInfo
				.getInstance(activity);

		// 初始化地区选择
		cityFilter = (ListFilterPopupWindow) activity.findViewById(R.id.voucher_listfilter1);
		cityFilter
				.setAnimationStyle(R.style.popupwindow_anim_middle_style);
		cityFilter.setData(fsiInstance.getAreaFilters(activity));
		// Each filter listener starts a new search only when the chosen id differs from the
		// current one, so picking the same item again sends no request.
		cityFilter.setonItemClickListener(new ListFilterOnItemClickListener() {

			@Override
			public void onItemClick(FilterBean filterBean) {

				final String regionString = filterBean.getId();
				if (!regionString.equals(subRegionCode)) {
					// 对内容进行改变，重新加载数据
					subRegionCode = regionString;
					reSearch();
				}
			}
		});

		categoryFilter = (ListFilterPopupWindow) activity.findViewById(R.id.voucher_listfilter2);
		categoryFilter
				.setAnimationStyle(R.style.popupwindow_anim_left_style);
		categoryFilter.setData(fsiInstance.getFiltersByArray(getResources()
				.getStringArray(R.array.voucher_cate_main), null, activity,
				null));
		categoryFilter.setonItemClickListener(new ListFilterOnItemClickListener() {

			@Override
			public void onItemClick(FilterBean filterBean) {
				final String cateString = filterBean.getId();
				if (!goodsType.equals(cateString)) {
					goodsType = cateString;
					reSearch();
				}
			}
		});

		sortFilter = (ListFilterPopupWindow) activity.findViewById(R.id.voucher_listfilter3);
		sortFilter.setData(fsiInstance.getFiltersByArray(getResources()
				.getStringArray(R.array.voucher_sort)));

		// 定位城市与当前城市不同时，默认选中第三个排序项
		if (isLoaction) {
			sortFilter.setSelectItem(2);
		}
		sortFilter.setAnimationStyle(R.style.popupwindow_anim_right_style);
		sortFilter.setonItemClickListener(new ListFilterOnItemClickListener() {

			@Override
			public void onItemClick(FilterBean filterBean) {
				final String sortString = filterBean.getId();
				if (!sort.equals(sortString)) {
					sort = filterBean.getId();
					reSearch();
				}
			}
		});
	}

	/**
	 * Switches back from the recommended list if needed, then asks for page 1 as RECHANGE_LOAD so
	 * onSuccess replaces the list and cache rather than appending.
	 */
	private void reSearch() {
		if(isTjYc){
			isTjYc = false;
			setVoucherListView();
		}
		showTopProgressBar();
		adapter.notifyDataSetChanged();
		touchType = RECHANGE_LOAD;
		doSearch(1);
	}

	/**
	 * Asks for the first page of the region with sort "0" and no sub-region or category, reusing
	 * pageSize; any earlier recommendation request is cancelled first.
	 */
	private void queryRecommendList(){
		if (recommendTask != null) {
			recommendTask.cancel(true);
		}
		recommendTask = new HttpTask(GET_VOUCHER_LIST_S, this);
		JSONObject json = new JSONObject();
		try {
			json.put("sort", "0");
			json.put("regionCode", regionCodeMall);
			json.put("curPage", 1);
			json.put("pageSize", pageSize);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity,
					"store_alliance", "SID", "");
			recommendTask.execute("https://voucher.example:8080/client_new/v1/voucher/getVoucherList",
					json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "queryRecommendList()", e);
		}
	}

	/**
	 * Starts a main-list request for the given page with the current filters. The blocking dialog
	 * shows only for a first load with no cached data or a filter change; refresh and load-more
	 * rely on the list's own indicators. Both pending tasks are cancelled first, so a late reply
	 * from an older filter cannot arrive after a newer request.
	 */
	private void doSearch(int nowPageNo) {
		isLoading = true;
		if((touchType == FIRST_LOAD && !isHasData) || touchType == RECHANGE_LOAD){
			((BaseActivity) activity).showInfoProgressDialog();
		}
		if (voucherTask != null) {
			voucherTask.cancel(true);
		}
		if (recommendTask != null) {
			recommendTask.cancel(true);
		}
		voucherTask = new HttpTask(GET_VOUCHER_LIST, this);
		JSONObject json = new JSONObject();
		try {
			json.put("sort", sort);
			json.put("regionCode", regionCodeMall);
			if(!"-1".equals(subRegionCode)){
				json.put("subRegionCode", subRegionCode);
			}
			if(!"0".equals(goodsType)){
				json.put("goodsType", goodsType);
			}
			json.put("curPage", nowPageNo);
			json.put("pageSize", pageSize);
			// The verify string and stored SID go with the JSON body; an empty string is passed
			// when no SID is stored.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity,
					"store_alliance", "SID", "");
			voucherTask.execute("https://voucher.example:8080/client_new/v1/voucher/getVoucherList",
					json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "doSearch()", e);
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			// The scroll-to-top button hides itself and jumps the main list to the first row.
			case R.id.top_blue:
				mToTopBtn.startAnimation(Util.getFadeOutAnimation());
				mToTopBtn.setVisibility(View.GONE);
				mFlayout.mListView.setSelection(0);
				break;
			case R.id.back_trans:
			case R.id.foot_trans:
				v.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * Cancels both requests so no callback arrives after destruction, then closes the database.
	 */
	@Override
	public final void onDestroy() {
		if (voucherTask != null) {
			voucherTask.cancel(true);
		}
		if (recommendTask != null) {
			recommendTask.cancel(true);
		}
		if (dbManager != null)
			dbManager.closeDB();
		super.onDestroy();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if (parent.equals(mFlayout.mListView)) {
				if (position < adapter.list.size()) {
					final VoucherNew voucherNew = adapter.list.get(position);
					if (voucherNew != null) {
						Intent intent = new Intent(activity, ElectronicCardVoucherDeatilActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("ID",voucherNew.id);
						intent.putExtra("saleNum",voucherNew.saleNum);
						if (Util.isNotEmpty(voucherNew.refererId)){
							intent.putExtra("refererId",voucherNew.refererId);
						}
						startActivity(intent);
					}
				}
			} else {
				if (parent.equals(voucherTjList)) {
					if(position < tjAdapter.list.size()){
						final VoucherNew voucherNew = tjAdapter.list.get(position);
						if (voucherNew != null) {
							Intent intent = new Intent(activity, ElectronicCardVoucherDeatilActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("ID",voucherNew.id);
							intent.putExtra("saleNum",voucherNew.saleNum);
							if (Util.isNotEmpty(voucherNew.refererId)){
								intent.putExtra("refererId",voucherNew.refererId);
							}
							startActivity(intent);
						}
					}
				}
			}
		} catch (Exception ex) {
			LogUtil.w(LOG_TAG, "onItemClick()", ex);
		}
	}

	/**
	 * In recommended mode the recommendation request is repeated; otherwise the same page is
	 * requested again unless a request is already running.
	 */
	@Override
	public final void onRetry() {
		if (isTjYc) {
			queryRecommendList();
		} else {
			if (!isLoading)
				doSearch(curPage);
		}
	}

	@Override
	public final void onSuccess(int id, JSONObject jsonObject) {
		if (!activity.isFinishing()) {
			switch (id) {
				case GET_VOUCHER_LIST:
					try {
						isLoading = false;
						final String flag = jsonObject.optString("flag");
						// Only the flag "00-00" is handled as data; any other flag or a parse
						// error goes to onException.
						if ("00-00".equals(flag)) {
							final JSONArray array = jsonObject.optJSONArray("datas");
							if (array != null && !(array.length() == 0)) {
								if (isHasData) {
									isHasData = false;
								}
								// A first load, refresh or filter change replaces the cached and
								// shown list and restarts at page 1; a load-more appends.
								if (touchType == FIRST_LOAD || touchType == DOWN_UPDATA || touchType == RECHANGE_LOAD) {
									dbManager.deleteVoucherList(regionCodeMall);
									adapter.list.clear();
									adapter.notifyDataSetChanged();
									curPage = 1;
								}
								paresJSON(array);
								final int len = array.length();
								// A page shorter than pageSize ends paging: with pageSize 10, a
								// reply of 7 items sets noMore, while 10 items keeps load-more on.
								if (len < pageSize) {
									adapter.noMore = true;
									mFlayout.setHasMore(false);
								} else {
									adapter.noMore = false;
									mFlayout.setHasMore(true);
								}
								adapter.notifyDataSetChanged();
								// curPage is still 1 here only for a replacing load or the very
								// first page, so only then does the list jump to its top before
								// the counter moves on.
								if (curPage == 1)
									mFlayout.mListView.setSelection(0);
								curPage++;
							} else {
								// An empty load-more just ends paging; an empty first load,
								// refresh or filter change also fetches the recommended list.
								adapter.noMore = true;
								mFlayout.setHasMore(false);
								if (touchType == FIRST_LOAD || touchType == DOWN_UPDATA || touchType == RECHANGE_LOAD) {
									queryRecommendList();
								}
								adapter.notifyDataSetChanged();
							}
						} else {
							onException(id);
						}
					} catch (Exception e) {
						onException(id);
					}
					break;
				case GET_VOUCHER_LIST_S:
					// isTjYc is set before paresJSON so the parsed items go into tjAdapter, and
					// the views switch even when the reply fails.
					isTjYc = true;
					setVoucherListView();
					try {
						final String flag = jsonObject.optString("flag");
						if ("00-00".equals(flag)) {
							tjAdapter.noMore = true;
							final JSONArray array = jsonObject
									.optJSONArray("datas");
							if (array != null && !(array.length() == 0)) {
								// The cached list for the region is deleted here; paresJSON then
								// saves the recommended items in its place only when curPage is 1.
								voucherTjList.setOnTouchListener(this);
								dbManager.deleteVoucherList(regionCodeMall);
								tjAdapter.list.clear();
								tjAdapter.notifyDataSetChanged();
								paresJSON(array);
								tjAdapter.notifyDataSetChanged();
								voucherTjList.setSelection(0);
							} else{
								// With no recommendations the empty-info header is hidden and the
								// adapter shows its empty text.
								viewEmptyInfo.setVisibility(View.GONE);
								tjAdapter.empty = true;
								tjAdapter.setEmptyString(R.string.empty_search);
								tjAdapter.notifyDataSetChanged();
							}
							((BaseActivity) activity).hideInfoProgressDialog();
						} else {
							onException(id);
						}
					} catch (Exception e) {
						onException(id);
					}
					break;
				default:
					break;
			}
			((BaseActivity) activity).hideInfoProgressDialog();
		}
	}

	/**
	 * Appends each parsed voucher to the adapter chosen by isTjYc and closes the pull-down refresh
	 * for the main list. When curPage is 1, the whole current list of that adapter is saved to the
	 * database for the region. A JSONException stops parsing, so items before the bad entry stay
	 * added.
	 */
	private void paresJSON(JSONArray array) {
		try {
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject json = array.getJSONObject(i);
				VoucherNew voucherNew = ModelUtil.parseVoucherJson(json);
				if (isTjYc) {
					tjAdapter.list.add(voucherNew);
				} else {
					adapter.list.add(voucherNew);
				}
			}
			if (isTjYc) {
				tjAdapter.notifyDataSetChanged();
			} else {
				adapter.notifyDataSetChanged();
				mFlayout.onRefreshComplete();
			}
			if (curPage == 1) {
				if(isTjYc){
					dbManager.saveVoucherList(tjAdapter.list, regionCodeMall);
				}else{
					dbManager.saveVoucherList(adapter.list, regionCodeMall);
				}
			}
			((BaseActivity) activity).hideInfoProgressDialog();
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "paresJSON()", e);
		}
	}

	/**
	 * Shows exactly one of the two lists; the main list's click listener is removed while it is
	 * hidden and restored when it comes back.
	 */
	private void setVoucherListView(){
		if(isTjYc){
			mFlayout.mListView.setOnItemClickListener(null);
			viewEmptyInfo.setVisibility(View.VISIBLE);
			voucherTjList.setVisibility(View.VISIBLE);
			mFlayout.setVisibility(View.GONE);
		}else{
			mFlayout.mListView.setOnItemClickListener(this);
			viewEmptyInfo.setVisibility(View.GONE);
			voucherTjList.setVisibility(View.GONE);
			mFlayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onException(int id) {
		isLoading = false;
		if (!activity.isFinishing()) {
			switch (id) {
				case GET_VOUCHER_LIST:
					if ((!isHasData && touchType == FIRST_LOAD) || touchType == UP_LOAD) {
						adapter.networkError = true;
					}
					adapter.notifyDataSetChanged();
					mFlayout.onRefreshComplete();
					break;
				case GET_VOUCHER_LIST_S:
					tjAdapter.networkError = true;
					tjAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
			((BaseActivity) activity).hideInfoProgressDialog();
		}
	}

	@Override
	public final void onRefresh() {
		if (!isLoading) {
			isTjYc = false;
			setVoucherListView();
			touchType = DOWN_UPDATA;
			doSearch(1);
		}
	}

	@Override
	public final void onLoadMore() {
		if (!isLoading) {
			touchType = UP_LOAD;
			doSearch(curPage);
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if(isTjYc){
					viewEmptyInfo.setVisibility(View.GONE);
				}
				break;
		}
		return false;
	}

	/**
	 * Fades the scroll-to-top button in when the first visible row is exactly 2 and out when it is
	 * back at 0, so it does not flicker in between.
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
