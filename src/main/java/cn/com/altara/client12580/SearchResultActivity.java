/*
 * Shows paged search results for a keyword passed in the starting intent, and lets the user
 * re-sort and filter them. init reads the region, keyword and type, builds the sort popup and
 * filter bars, picks the source_id and adapter for the type, and requests page one; pulling up at
 * the end asks for further pages. Every request runs through HttpTask, which reports back to
 * onSuccess or onException, where rows are parsed into mSearchResult, pageNum advances and the
 * list, empty or error layout is shown. Sort and filter picks change the shared fields ordertype,
 * sourceId and typeId, then call refresh, which clears the rows and restarts at page one.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.OrderSearchSelectListAdapter;
import cn.com.altara.client12580.adapter.SearchXunQiResultAdapter;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.OrderTypeBean;
import cn.com.altara.client12580.model.SearchResult;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.ListFilterOnItemClickListener;
import cn.com.altara.client12580.task.TowListFilterOnItemClickListener;
import cn.com.altara.client12580.utils.FilterDataUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SearchDao;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ListFilterPopupWindow;
import cn.com.altara.client12580.widget.TowListFilterPopupWindow;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜寻结果界面
 * 
 */
public class SearchResultActivity extends BaseActivity implements HttpTaskListener, AdapterView.OnItemClickListener,
		BaiduLocationBackListener {

	/**
	 * Log tag for this screen.
	 */
	private static String Tag = SearchResultActivity.class.getSimpleName();

	private PullToRefreshListView list;

	/**
	 * Options behind the sort popup built in popUp; itemClick keeps exactly one of them selected.
	 */
	public List<OrderTypeBean> mOrderSelectList;
	private RelativeLayout sortArea;
	private LinearLayout popArea;
	private LinearLayout mEmptyLayout;
	private TextView headRight;
	private PopupWindow pop;
	public OrderSearchSelectListAdapter mAdapter;
	private LinearLayout errorLayout;
	/**
	 * Current value of the ordertype query parameter; null or empty until a sort is picked, and
	 * "0" or empty sends no sort parameter.
	 */
	private String ordertype;

	private List<SearchResult> mSearchResult;
	protected SearchXunQiResultAdapter adapter;
	private String keyWord;
	private String type;// 数据源类型（3团购，4B2C）
	private String cityCode;
	private String sourceId;
	/**
	 * Next page number to request; starts at 1, rises after each non-empty page and is reset to 1
	 * by refresh and onRetry.
	 */
	private int pageNum = 1;
	private int sortOrder = 0;
	private TextView middlePop;

	private String userType;
	private String email;
	private String systemVersion;
	private String model;
	private String ratio;
	private String mapLong;
	private String mapDim;
	private String uuid;
	private String parentCode;
	private SearchDao mSearchDao;
	/**
	 * total_found from the latest successful response; null until one arrives.
	 */
	private String totalNumber;
	private ListFilterPopupWindow leftPop;
	private ListFilterPopupWindow rightPop;
	private TowListFilterPopupWindow rightTuanPop;
	/**
	 * Task id passed to HttpTask and matched in onSuccess and onException.
	 */
	private static final int TASK_GET_OTHER_LIST = 1;
	private SearchXunQiResultAdapter b2cAdapter;
	private SearchXunQiResultAdapter teambuyAdapter;
	private SearchXunQiResultAdapter voucherAdapter;
	private BDLocation bdLocation;
	/**
	 * "-1" means no category is chosen, which makes the request builders clear typeId.
	 */
	private String cateCode = "-1";
	/**
	 * Ready-made category query fragment, such as "&type_id_id=12", appended to the request key.
	 */
	private String typeId;
	/**
	 * True until the first response with a success flag; it decides whether the history is written
	 * and whether failures show the error layout.
	 */
	private Boolean isFirstRequest = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_xunqi_result);
		init();
	}

	private void init() {
		setHeadTitle("搜索结果");
		sortArea = (RelativeLayout) findViewById(R.id.teambuy_share);
		sortArea.setOnClickListener(this);
		headRight = (TextView) findViewById(R.id.pic_head_right);
		popArea = (LinearLayout) findViewById(R.id.sort_layout);
		mEmptyLayout = (LinearLayout) findViewById(R.id.search_result_empty_layout);

		// Falls back to an empty string when no stored mall area code exists; the regionCode extra
		// overrides it.
		String cityRegion = setting.getString("areacodeMall", "");

		String regionCode = getIntent().getStringExtra("regionCode");
		if (Util.isNotEmpty(regionCode)) {
			cityRegion = regionCode;
			LogUtil.e(Tag, "cityRegion = " + cityRegion);
		}

		// cityRegion must hold at least four characters here or substring throws; for example
		// "123456" gives cityCode "1234" and parentCode "12".
		cityCode = cityRegion.substring(0, 4);
		parentCode = cityRegion.substring(0, 2);

		// One random id per screen instance, sent with every page and refresh request.
		uuid = UUID.randomUUID().toString();
		errorLayout = (LinearLayout) findViewById(R.id.search_result_error_layout);
		findViewById(R.id.btn_retry).setOnClickListener(this);

		String input = getIntent().getStringExtra("SEARCH");
		keyWord = Util.stringFilter(input);
		type = getIntent().getStringExtra("type");
		mSearchDao = new SearchDao(this);

		// popUp and initPopWindow must run before the first request, because onSuccess calls
		// setNormalLayout, which uses the views set up here.
		popUp();
		initPopWindow();
		list = (PullToRefreshListView) findViewById(R.id.search_list);

		// Only pulling from the end is enabled, which loads the next page; onSuccess switches this
		// mode as results arrive.
		list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		list.setOnRefreshListener(new MyOnRefreshListener());
		mSearchResult = new ArrayList<SearchResult>();
		// The type picks both the source_id and which adapter field is created; refresh, onSuccess
		// and onItemClick branch on type the same way, so they touch only the adapter made here.
		if ("1".equals(type)) {
			adapter = new SearchXunQiResultAdapter(this, mSearchResult);
			list.setAdapter(adapter);
			sourceId = "goods_info,voucher_info";
			searchListBySouceId();
		} else if ("3".equals(type)) {
			teambuyAdapter = new SearchXunQiResultAdapter(this, mSearchResult);
			list.setAdapter(teambuyAdapter);
			sourceId = "groupon_info";
			searchListBySouceId();
		} else if ("4".equals(type)) {
			b2cAdapter = new SearchXunQiResultAdapter(this, mSearchResult);
			list.setAdapter(b2cAdapter);
			sourceId = "goods_info";
			searchListBySouceId();
		} else {
			voucherAdapter = new SearchXunQiResultAdapter(this, mSearchResult);
			list.setAdapter(voucherAdapter);
			sourceId = "voucher_info";
			searchListBySouceId();
		}
		list.setOnItemClickListener(this);
	}

	private void initPopWindow() {

		FilterDataUtil filterData = FilterDataUtil.getInstance(this);

		leftPop = (ListFilterPopupWindow) findViewById(R.id.b2c_list_left_filter);
		leftPop.setData(getFilterBeans(R.array.search_result_left_filter));
		leftPop.setDefaultText("默认排序");
		leftPop.setAnimationStyle(R.style.popupwindow_anim_left_style);
		// The left filter's bean id becomes ordertype directly and the list restarts from page
		// one.
		leftPop.setonItemClickListener(new ListFilterOnItemClickListener() {
			@Override
			public void onItemClick(FilterBean selectBean) {
				ordertype = selectBean.getId();
				refresh(ordertype);
			}
		});
		middlePop = (TextView) findViewById(R.id.b2c_list_middle_filter);
		// Sorts by sales count descending and resets the left filter to its first entry, so it no
		// longer shows a different sort.
		middlePop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ordertype = "sale_num:desc";
				refresh(ordertype);
				leftPop.setSelectItem(0);
			}
		});
		rightPop = (ListFilterPopupWindow) findViewById(R.id.b2c_list_right_filter);
		rightPop.setData(getFilterBeans(R.array.search_result_right_filter));
		rightPop.setDefaultText("分类筛选");
		rightPop.setAnimationStyle(R.style.popupwindow_anim_right_style);
		rightPop.setonItemClickListener(new ListFilterOnItemClickListener() {

			@Override
			public void onItemClick(FilterBean selectBean) {
				// Id "0" searches both sources, "1" only goods and anything else only vouchers;
				// the current ordertype is kept.
				String sortString = selectBean.getId();
				if ("0".equals(sortString)) {
					sourceId = "goods_info,voucher_info";
				} else if ("1".equals(sortString)) {
					sourceId = "goods_info";
				} else {
					sourceId = "voucher_info";
				}
				refresh(ordertype);
			}

		});
		rightTuanPop = (TowListFilterPopupWindow) findViewById(R.id.teambuy_listfilter2);
		rightTuanPop.setAnimationStyle(R.style.popupwindow_anim_right_style);
		rightTuanPop.setData(filterData.getCateInfoArray(this));
		rightTuanPop.setTowListFilterOnItemClickListener(new TowListFilterOnItemClickListener() {
			@Override
			public void onItemClick(FilterBean parentBean, FilterBean childBean) {
				// Equal ids mean the parent row itself was picked. Comparing with cateCode skips a
				// refresh when the same category is chosen again; for example, picking child "12"
				// under parent "1" sets typeId to "&type_id_id=12".
				if (parentBean.getId().equals(childBean.getId())) {// typeId填一级节点
					String id = parentBean.getId();
					if (!cateCode.equals(id)) {
						cateCode = id;
						typeId = "&type_id_p_id=" + id;
						refresh(ordertype);
					}

				} else {// typeId填二级节点
					String id = childBean.getId();
					if (!cateCode.equals(id)) {
						cateCode = id;
						typeId = "&type_id_id=" + id;
						refresh(ordertype);
					}
				}
			}
		});
		// For type "3" the single-list category filter gives way to the two-level one.
		if ("3".equals(type)) {
			rightPop.setVisibility(View.GONE);
			rightTuanPop.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With a network result, types "4" and "5" show the sort button area and the others show the
	 * filter bar; with no result both are hidden.
	 */
	private void setNormalLayout(boolean isNetWork) {
		if (isNetWork) {
			if (!"4".equals(type) && !"5".equals(type)) {
				sortArea.setVisibility(View.GONE);
				popArea.setVisibility(View.VISIBLE);
			} else {
				sortArea.setVisibility(View.VISIBLE);
				popArea.setVisibility(View.GONE);
			}
		} else {
			sortArea.setVisibility(View.GONE);
			popArea.setVisibility(View.GONE);
		}

	}

	/**
	 * Each resource entry is split on "-": the first piece is the name and the second the id, so
	 * "Price-shop_price:asc" yields name "Price" and id "shop_price:asc". An entry without "-"
	 * throws.
	 */
	private List<FilterBean> getFilterBeans(int id) {
		List<FilterBean> list = new ArrayList<FilterBean>();
		String[] temp = getResources().getStringArray(id);
		for (int i = 0; i < temp.length; i++) {
			FilterBean bean = new FilterBean();
			String[] tempStr = temp[i].split("-");
			bean.setId(tempStr[1]);
			bean.setName(tempStr[0]);
			list.add(bean);
		}
		return list;
	}

	/**
	 * Builds the 160dp dropdown of six sort options shown from the sort button area.
	 */
	private void popUp() {
		View view = LayoutInflater.from(this).inflate(R.layout.search_result_pop_view, null);
		ListView tempList = (ListView) view.findViewById(R.id.order_select_list);
		tempList.setVerticalScrollBarEnabled(true);
		mOrderSelectList = new ArrayList<OrderTypeBean>();

		OrderTypeBean bean1 = new OrderTypeBean("1", "默认排序");
		OrderTypeBean bean2 = new OrderTypeBean("2", "发布时间升序");
		OrderTypeBean bean3 = new OrderTypeBean("3", "发布时间降序");
		OrderTypeBean bean4 = new OrderTypeBean("4", "价格从低到高");
		OrderTypeBean bean5 = new OrderTypeBean("5", "价格从高到低");
		OrderTypeBean bean6 = new OrderTypeBean("6", "人气从高到低");

		// sortOrder is never changed in this class, so the first option starts selected.
		if (sortOrder == 0) {
			bean1.setSelect(true);
		} else if (sortOrder == 1) {
			bean2.setSelect(true);
		} else if (sortOrder == 2) {
			bean3.setSelect(true);
		} else if (sortOrder == 3) {
			bean4.setSelect(true);
		} else if (sortOrder == 4) {
			bean5.setSelect(true);
		} else if (sortOrder == 5) {
			bean6.setSelect(true);
		}

		mOrderSelectList.add(bean1);
		mOrderSelectList.add(bean2);
		mOrderSelectList.add(bean3);

		mOrderSelectList.add(bean4);
		mOrderSelectList.add(bean5);
		mOrderSelectList.add(bean6);

		mAdapter = new OrderSearchSelectListAdapter(this, mOrderSelectList);
		tempList.setAdapter(mAdapter);
		tempList.setOnItemClickListener(itemClick);
		pop = new PopupWindow(view, Util.dip2px(this, 160), ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// A background drawable is set so that touches outside can dismiss the popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
	}

	/**
	 * 搜索暂无结果时的布局
	 */
	private void setEmpty() {
		mEmptyLayout.setVisibility(View.VISIBLE);
		list.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * Shown only when the first request fails; later failures keep the current list.
	 */
	private void setNetError() {
		mEmptyLayout.setVisibility(View.GONE);
		list.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 搜索有结果时的布局
	 */
	public void setNormal() {
		mEmptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		list.setVisibility(View.VISIBLE);
	}

	/**
	 * 按数据源搜索
	 */
	private void searchListBySouceId() {
		// Requests the page in pageNum with the current sort, source and category, and adds device
		// and account details to the JSON body.
		HttpTask task = new HttpTask(TASK_GET_OTHER_LIST, this);
		JSONObject json = new JSONObject();
		try {
			String url1 = URLEncoder.encode(keyWord);
			String sort = "";
			// An empty or "0" ordertype adds no sort parameter; "shop_price:asc" gives
			// "&ordertype=shop_price:asc".
			if (!Util.isEmpty(ordertype)) {
				if (!"0".equals(ordertype)) {
					sort = "&ordertype=" + ordertype;
				}
			}

			// 未选择分类时不带分类参数
			if ("-1".equals(cateCode)) {
				// typeId is null before any category pick, and concatenating it would add the text
				// "null" to the query.
				typeId = "";
			}

			String url = "http://203.0.113.10:8180/strategyapi/good_conform.do" + "?pid=u01&pt=77&vt=2&ps=10&uuid=" + uuid + "&q=" + url1
					+ "&province=" + parentCode + "&city=" + cityCode + "&pn=" + pageNum + "&source_id=" + sourceId + sort
					+ typeId;
			// The query string sent as keyWords; page 2 of a goods search carries
			// "&pn=2&source_id=goods_info" plus sort and category parts.
			String key = "&ps=10&uuid=" + uuid + "&q=" + url1 + "&province=" + parentCode + "&city=" + cityCode + "&pn="
					+ pageNum + "&source_id=" + sourceId + sort + typeId;

			// Later pages rely on the pull-up indicator instead of the progress dialog.
			if (pageNum == 1) {
				showInfoProgressDialog();
			}

			json.put("keyWords", key);

			// 百度地图定位
			bdLocation = BaiduLocationService.bdLocation;
			// A coordinate equal to Double.MIN_VALUE is treated as having no location fix, so no
			// coordinates are sent.
			if (bdLocation != null && bdLocation.getLongitude() != Double.MIN_VALUE
					&& bdLocation.getLatitude() != Double.MIN_VALUE) {
				json.put("mapLong", bdLocation.getLongitude());
				json.put("mapDim", bdLocation.getLatitude());
			}

			if (AccountInfo.email != null) {
				// 用户注册时填入的邮箱
				json.put("email", AccountInfo.email);
			}

			// userType is 0 or 1 when a terminal id exists, chosen by Util.isYD; 2 with only an
			// email; otherwise 3.
			if (AccountInfo.terminalId != null) {
				if (Util.isYD()) {
					json.put("userType", 0);
				} else {
					json.put("userType", 1);
				}
			} else if (AccountInfo.email != null) {
				json.put("userType", 2);
			} else {
				json.put("userType", 3);
			}
			// 系统版本
			json.put("systemVersion", Build.VERSION.RELEASE);

			// 手机型号
			json.put("model", Build.MODEL);

			// 分辩率
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			// Sent as height then width, for example "1920*1080".
			json.put("ratio", screenHeight + "*" + screenWidth);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			// The task gets the endpoint, the JSON body, a verify string and the stored SID, which
			// is empty when none is saved.
			task.execute(new String[] { "http://mall.example:8080/client_new/v1/goods/search", json.toString(), kw, sid });

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			Intent intent = getIntent();
			// totalNumber is null if no search has succeeded yet; the caller gets result code 1
			// with these extras.
			intent.putExtra("number", totalNumber);
			intent.putExtra("temp", keyWord);
			intent.putExtra("mSelectType", type);
			setResult(1, intent);
			finish();
			break;
		case R.id.teambuy_share: // 排序
			pop.showAsDropDown(findViewById(R.id.teambuy_share));
			break;
		case R.id.back_trans:
			v.setVisibility(View.GONE);
			break;
		case R.id.btn_retry:
			onRetry();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Reselecting the already selected sort only closes the popup; otherwise the selection flags
	 * move, ordertype is mapped from the position and the list restarts.
	 */
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			for (int i = 0; i < mOrderSelectList.size(); i++) {
				OrderTypeBean bean = mOrderSelectList.get(i);
				if (i == position) {
					if (bean.isSelect()) {
						pop.dismiss();
						return;
					}
					bean.setSelect(true);
				} else {
					bean.setSelect(false);
				}
			}
			if (position == 0) {
				// An empty ordertype adds no sort parameter, so the server uses its default order.
				ordertype = "";
			} else if (position == 1) {// 发布时间升序
				ordertype = "sale_start_time:asc";
			} else if (position == 2) {// 发布时间降序
				ordertype = "sale_start_time:desc";
			} else if (position == 3) {// 价格从低到高
				ordertype = "shop_price:asc";
			} else if (position == 4) {// 价格从高到低
				ordertype = "shop_price:desc";
			} else if (position == 5) {// 人气从高到低
				ordertype = "click_num:desc";
			}
			refresh(ordertype);

			OrderTypeBean select = mOrderSelectList.get(position);

			// 设置按钮标签显示当前排序方式
			headRight.setText(select.getName());
			pop.dismiss();
		}

	};

	/**
	 * Restarts the search at page one with the given sort, clearing the shown rows first; the body
	 * carries only keyWords, without the device and account fields that searchListBySouceId adds.
	 */
	private void refresh(String ordertype) {
		HttpTask task = new HttpTask(TASK_GET_OTHER_LIST, this);
		JSONObject json = new JSONObject();
		try {
			String url1 = URLEncoder.encode(keyWord);
			String sort = "";
			if (!Util.isEmpty(ordertype)) {
				if (!"0".equals(ordertype)) {
					sort = "&ordertype=" + ordertype;
				}
			}
			// 未选择分类时不带分类参数
			if ("-1".equals(cateCode)) {
				typeId = "";
			}

			// Because pageNum is set to 1 here, the progress dialog below is always shown.
			pageNum = 1;
			String url = "http://203.0.113.10:8180/strategyapi/good_conform.do" + "?pid=u01&pt=77&vt=2&ps=10&uuid=" + uuid + "&q=" + url1
					+ "&province=" + parentCode + "&city=" + cityCode + "&pn=" + pageNum + "&source_id=" + sourceId + sort
					+ typeId;
			String key = "&ps=10&uuid=" + uuid + "&q=" + url1 + "&province=" + parentCode + "&city=" + cityCode + "&pn="
					+ pageNum + "&source_id=" + sourceId + sort + typeId;

			// Clears the rows of the adapter created for this type in init before new rows are
			// added.
			if ("1".equals(type)) {
				adapter.list.clear();
				adapter.notifyDataSetChanged();
			} else if ("3".equals(type)) {
				teambuyAdapter.list.clear();
				teambuyAdapter.notifyDataSetChanged();
			} else if ("4".equals(type)) {
				b2cAdapter.list.clear();
				b2cAdapter.notifyDataSetChanged();
			} else {
				voucherAdapter.list.clear();
				voucherAdapter.notifyDataSetChanged();
			}

			if (pageNum == 1) {
				showInfoProgressDialog();
			}
			json.put("keyWords", key);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			task.execute(new String[] { "http://mall.example:8080/client_new/v1/goods/search", json.toString(), kw, sid });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		hideInfoProgressDialog();
		switch (id) {
		case TASK_GET_OTHER_LIST:
			list.onRefreshComplete();

			try {
				// Only the flag "00-00" counts as success; any other flag takes the failure path.
				String flag = jsonObject.optString("flag");
				if ("00-00".equals(flag)) {

					JSONArray array = jsonObject.getJSONArray("groups");

					totalNumber = jsonObject.getString("total_found");

					// The search history records the total only for the first successful response,
					// not for later pages or re-sorts.
					if (isFirstRequest) {
						mSearchDao.updateHistory(keyWord, type, totalNumber);
					}

					if (array != null && array.length() != 0) {
						int len = array.length();
						for (int i = 0; i < len; i++) {
							SearchResult itemTeam = new SearchResult();
							JSONObject json = array.getJSONObject(i);
							// Type "3" rows take their id from product_id, swap "N0" for "N3" in
							// the image path and read prices from the first entry of
							// attributes.source_2; the other types read flat fields.
							if ("3".equals(type)) {
								itemTeam.setId(json.optString("product_id"));
								itemTeam.setImage(json.optString("image").replace("N0", "N3"));

								JSONObject attributes = json.optJSONObject("attributes");
								if (attributes != null) {
									JSONArray source = attributes.optJSONArray("source_2");
									if (source != null) {
										if (source.length() >= 1) {
											JSONObject jsObject = source.getJSONObject(0);
											if (jsObject != null) {
												// optDouble returns NaN for a missing price.
												itemTeam.setMallPrice(jsObject.optDouble("shop_price"));
												itemTeam.setMarketPrice(jsObject.optDouble("market_price"));
											}
										}
									}
								}
							} else {
								itemTeam.setId(json.optString("_id"));
								itemTeam.setImage(json.optString("img_path"));
								itemTeam.setMallPrice(json.optDouble("shop_price"));
								itemTeam.setMarketPrice(json.optDouble("market_price"));
								json.optString("store_id", "");

								itemTeam.setEventId(json.optString("eventId"));
								itemTeam.setJumpId(json.optString("jumpId"));
							}

							itemTeam.setIseckill(json.optString("iseckill"));
							if ("3".equals(type)) {
								itemTeam.setName(json.optString("sms_title"));
							} else {
								itemTeam.setName(json.optString("name"));
							}
							itemTeam.setSoldCount(json.optString("sale_num"));
							itemTeam.setType(json.optString("source_name"));

							if (itemTeam != null) {
								mSearchResult.add(itemTeam);
							}
						}

						setNormal();
						setNormalLayout(true);
						// pageNum moves on only after a non-empty page, so an empty page is
						// requested again on the next pull.
						pageNum++;

						// The request asks for 10 rows per page, so a shorter page is the last
						// one: 7 rows disable pull-up, while 10 keep it on.
						if (len < 10) {
							// 不足一页时关闭上拉加载
							list.setMode(PullToRefreshBase.Mode.DISABLED);
						} else {
							list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						}
						if ("1".equals(type)) {
							adapter.notifyDataSetChanged();
						} else if ("3".equals(type)) {
							teambuyAdapter.notifyDataSetChanged();
						} else if ("4".equals(type)) {
							b2cAdapter.notifyDataSetChanged();
						} else {
							voucherAdapter.notifyDataSetChanged();
						}
					} else {

						// An empty first page shows the empty layout. On the first search the
						// filter bars are hidden as well; after a re-sort or filter they stay, so
						// the user can change the choice again.
						if (pageNum == 1) {
							setEmpty();
							if (isFirstRequest) {
								setNormalLayout(false);
							} else {
								setNormalLayout(true);
							}
						}

					}
					// Set only after a response with a success flag, empty or not.
					isFirstRequest = false;
				} else {
					onException(TASK_GET_OTHER_LIST);
				}
			} catch (Exception e) {
				onException(TASK_GET_OTHER_LIST);
			}
			break;
		}
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		list.setOnScrollListener(null);
		switch (id) {
		case TASK_GET_OTHER_LIST:
			list.onRefreshComplete();
			hideInfoProgressDialog();
			if (isFirstRequest) {
				setNormalLayout(false);
				setNetError();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resetting pageNum makes the retry request the first page and show the progress dialog.
	 */
	public void onRetry() {
		pageNum = 1;
		searchListBySouceId();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		// The adapter index is one less than the clicked position.
		int i = position - 1;
		if ("1".equals(type)) {
			if ("goods_info".equals(adapter.list.get(i).getType())) {
				SearchResult result = adapter.list.get(i);
				// A non-empty eventId hands the row to HandlerEventActivity instead of a detail
				// screen; it must parse as an int or parseInt throws.
				if (Util.isNotEmpty(result.getEventId())) {
					HandlerEventActivity.handlerEvent(this, Integer.parseInt(result.getEventId()), result.getJumpId());
				} else {
					intent = new Intent(this, B2CDetailActivity.class);
					Good tempgood = new Good();
					tempgood.id = adapter.list.get(i).getId();
					tempgood.source = "search";
					tempgood.remark = keyWord;
					intent.putExtra("GOOD", tempgood);
				}
			} else if ("voucher_info".equals(adapter.list.get(i).getType())) {
				SearchResult result = adapter.list.get(i);
				if (Util.isNotEmpty(result.getEventId())) {
					HandlerEventActivity.handlerEvent(this, Integer.parseInt(result.getEventId()), result.getJumpId());
				} else {
					intent = new Intent(this, ElectronicCardVoucherDeatilActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("ID", adapter.list.get(i).getId());
				}
			}
		} else if ("3".equals(type)) {
			SearchResult result = teambuyAdapter.list.get(i);
			if (Util.isNotEmpty(result.getEventId())) {
				HandlerEventActivity.handlerEvent(this, Integer.parseInt(result.getEventId()), result.getJumpId());
			} else {
				intent = new Intent(this, GroupPurchaseDetailsActivity.class);
				intent.putExtra("ID", teambuyAdapter.list.get(i).getId());
				// The group purchase screen gets the stored area code, with "025" as the default.
				intent.putExtra("AREA_CODE", setting.getString("areacode", "025"));
			}
		} else if ("4".equals(type)) {
			SearchResult result = b2cAdapter.list.get(i);
			if (Util.isNotEmpty(result.getEventId())) {
				HandlerEventActivity.handlerEvent(this, Integer.parseInt(result.getEventId()), result.getJumpId());
			} else {
				intent = new Intent(this, B2CDetailActivity.class);
				Good tempgood = new Good();
				tempgood.id = b2cAdapter.list.get(i).getId();
				tempgood.source = "search";
				tempgood.remark = keyWord;
				intent.putExtra("GOOD", tempgood);
			}
		} else if ("5".equals(type)) {
			SearchResult result = voucherAdapter.list.get(i);
			if (Util.isNotEmpty(result.getEventId())) {
				HandlerEventActivity.handlerEvent(this, Integer.parseInt(result.getEventId()), result.getJumpId());
			} else {
				intent = new Intent(this, ElectronicCardVoucherDeatilActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("ID", voucherAdapter.list.get(i).getId());
			}
		}
		if (intent != null) {
			startActivity(intent);
		}

	}

	/**
	 * Only onPullUpToRefresh does work, matching the PULL_FROM_END mode set in init and onSuccess.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Requests the page in pageNum, which onSuccess has already advanced past the rows
			// shown.
			searchListBySouceId();
		}

	}

	@Override
	public void baiduLocationBack(BDLocation bdLocation) {

	}
}
