/*
 * Shows one store's goods for a shelf as a paged, pull-to-refresh list, with a right-hand sliding
 * menu of shelf categories. onCreate reads the intent extras and requests the first page through
 * reSearch. HttpTask reports back to onSuccess or onException, which append rows to the adapter or
 * flag an error. Reaching the list bottom increments mPageNo and calls reSearch again. Sort
 * buttons and pull-down refresh call reSetAdapter before reSearch so that paging restarts at page
 * 1. The category menu is filled on the first onStart only.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.BusinessCateListAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.BusinessBean;
import cn.com.altara.client12580.model.BusinessCateBean;
import cn.com.altara.client12580.model.BusinessCateInfoBean;
import cn.com.altara.client12580.model.BusinessGoodsListInfo;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.PullDownListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import lib.app.BusinessRightFragment;
import lib.app.SlidingActivityForBusinessRight;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessCateActivity extends
		SlidingActivityForBusinessRight implements View.OnClickListener, HttpTaskListener, RetryCallback, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullDownListView.OnRefreshListioner {

	private static final String LOG_TAG = "BusinessCateActivity";
	/** 分类列表任务 */
	private static final int TASK_GET_GOODS_BY_CATE = 1;
	/** 推荐商品任务 */
	private static final int TASK_GET_GOODS_BY_MORE = 2;
	/** 显示分类 */
	private LinearLayout mTypeMenu;
	/**
	 * Width passed to setBehindOffset for the right menu in initSecondaryMenu.
	 */
	private static final int BEHIND_OFFSET = 50;
	private TextView mCateTitle;
	private LinearLayout mOrderlayLayout;
	private ImageView mOrderUp;
	private ImageView mOrderDown;
	private TextView mLatest;
	private TextView mPriceUp;
	private TextView mPriceDown;
	/** 列表 */
	private ListView mListView;
	/** 列表adater */
	private BusinessCateListAdapter mAdapter;
	/** 页码 */
	private int mPageNo = 1;
	/** 每页条数 */
	private int mPageSize = 10;
	/** 排序类型 */
	private int mSelectOrder = 3;
	/** 下拉上拉刷新 */
	private PullDownListView mFlayout;
	/** 分类商品列表 */
	private HttpTask mGoodsByCateTask;
	/** 最多页数 */
	private int mTotalPage;
	/** 商品列表数据 */
	private BusinessGoodsListInfo mBusinessGoodsListData;
	/** 分类 */
	private BusinessCateInfoBean mBCateInfoBean;
	/** 门店Id */
	private String mStoreId;
	/** 货架Id */
	private String mShelfId;
	/**
	 * Selects the request in reSearch: 0 is the sortable goods list, 1 is the recommended list,
	 * and any other value makes reSearch send nothing.
	 */
	private int mTaskType;
	private BusinessBean mBusinessBean;
	/**
	 * Category group to expand and mark selected in the right menu; -1 (the intent default) means
	 * none.
	 */
	private int mSelectIndex;
	/**
	 * Child row to mark selected inside group mSelectIndex; -1 when the intent carries none.
	 */
	private int mChildSelectIndex;
	/** 是否有货架 */
	private boolean mHasShelf;
	/**
	 * Task for the recommended list, kept in its own field so onDestroy can cancel it along with
	 * the category task.
	 */
	private HttpTask mRecommendGoodsByCateTask;
	/**
	 * 是否添加过数据
	 */
	private boolean mOnExec;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.business_category);

		// 分类名称
		mCateTitle = (TextView) findViewById(R.id.cate_title);
		// 分类菜单按钮
		mTypeMenu = (LinearLayout) findViewById(R.id.show_slidemenu);
		mTypeMenu.setOnClickListener(this);
		// Stays hidden until initShelfData finds a shelf and a right fragment.
		mTypeMenu.setVisibility(View.INVISIBLE);
		findViewById(R.id.back_btn).setOnClickListener(this);

		mOrderlayLayout = (LinearLayout) findViewById(R.id.order_lay);
		mOrderUp = (ImageView) findViewById(R.id.order_up);
		mOrderDown = (ImageView) findViewById(R.id.order_down);
		// Both arrows start hidden because the default order 3 (latest) shows no price direction.
		mOrderDown.setVisibility(View.GONE);
		mOrderUp.setVisibility(View.GONE);
		mLatest = (TextView) findViewById(R.id.latest);
		mPriceUp = (TextView) findViewById(R.id.price_up);
		mPriceDown = (TextView) findViewById(R.id.price_down);
		mLatest.setOnClickListener(this);
		mPriceDown.setOnClickListener(this);
		mPriceUp.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.listview);
		mFlayout = (PullDownListView) findViewById(R.id.fl_layout);
		// 适配器
		mAdapter = new BusinessCateListAdapter(this, mFlayout.mListView, R.layout.business_cate_list_item, this);
		mAdapter.list.clear();
		mAdapter.setEmptyString(R.string.empty_search);
		mFlayout.mListView.setAdapter(mAdapter);
		mFlayout.mListView.setOnItemClickListener(this);
		mFlayout.setRefreshListioner(this);

		Intent intent = getIntent();
		if (intent != null) {
			// 货架Id
			mShelfId = intent.getStringExtra("shelfId");
			mTaskType = intent.getIntExtra("taskType", 0);
			mBusinessBean = (BusinessBean) intent.getSerializableExtra("storeInfo");
			mBCateInfoBean = (BusinessCateInfoBean) intent.getSerializableExtra("cateInfoBean");
			mSelectIndex = intent.getIntExtra("selectIndex", -1);
			mChildSelectIndex = intent.getIntExtra("childSelectIndex", -1);
			mHasShelf = intent.getBooleanExtra("hasShelf", false);
			if (mBusinessBean != null) {
				// 分类名称
				mCateTitle.setText(mBusinessBean.NAME);
				mStoreId = mBusinessBean.ID;
			}
		}

		// The dialog opened here is closed in onSuccess, or in onException while the activity is
		// not finishing.
		showInfoProgressDialog();
		reSearch();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// 分类菜单只初始化一次
		if(!mOnExec){
			// 检查是否有分类
			initShelfData(mHasShelf);
			mOnExec = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Both possible requests are cancelled when the activity is destroyed.
		if (mGoodsByCateTask != null)
			mGoodsByCateTask.cancel(true);
		if (mRecommendGoodsByCateTask != null)
			mRecommendGoodsByCateTask.cancel(true);
		super.onDestroy();
	}

	public TextView getCateTitle() {
		return mCateTitle;
	}

	public void setCateTitle(TextView cateTitle) {
		this.mCateTitle = cateTitle;
	}

	public String getStoreId() {
		return mStoreId;
	}

	public void setStoreId(String storeId) {
		this.mStoreId = storeId;
	}

	public String getShelfId() {
		return mShelfId;
	}

	public void setShelfId(String shelfId) {
		this.mShelfId = shelfId;
	}

	/**
	 * Order code sent with the goods list request; onClick sets 3 for latest, 1 for price
	 * ascending and 2 for price descending.
	 */
	public int getSelectOrder() {
		return mSelectOrder;
	}

	public void setSelectOrder(int selectOrder) {
		this.mSelectOrder = selectOrder;
	}

	public int getTaskType() {
		return mTaskType;
	}

	public void setTaskType(int taskType) {
		this.mTaskType = taskType;
	}

	private void initShelfData(boolean hasShelf) {
		// Depends on the mHasShelf field and on the fragment existing; otherwise the menu button
		// stays hidden and the touch mode is changed.
		if (mHasShelf && mRightFragment != null) {
			mTypeMenu.setVisibility(View.VISIBLE);
			slidingMenu.setTouchModeAbove(0);
			if (mBCateInfoBean != null && mBCateInfoBean.data != null) {
				// Groups and children are rebuilt together so that child list i holds the sons of
				// group i; expandGroup and setChildSelect rely on these indexes lining up.
				mRightFragment.getGroupArray().clear();
				mRightFragment.getChildArray().clear();

				ArrayList<BusinessCateBean> data = mBCateInfoBean.data;
				mRightFragment.getGroupArray().addAll(data);
				for (int i = 0; i < data.size(); i++) {
					BusinessCateBean bCateBean = data.get(i);
					mRightFragment.getChildArray().add(bCateBean.sons);
				}
				mRightFragment.getAdapter().notifyDataSetChanged();
			}

			if (mBusinessBean != null) {
				// 商户名字
				mRightFragment.setTitle(mBusinessBean.NAME);
				if (mBusinessBean.AREA != null && !"".equals(mBusinessBean.AREA)) {
					mRightFragment.getPlace().setText(mBusinessBean.AREA);
					mRightFragment.getPlaceName().setVisibility(View.VISIBLE);
				} else {
					mRightFragment.getPlaceName().setVisibility(View.GONE);
				}

				if (mBusinessBean.HOMEPAGE_WORD != null && !"".equals(mBusinessBean.HOMEPAGE_WORD)) {
					mRightFragment.getIntroduce().setText(Html.fromHtml(mBusinessBean.HOMEPAGE_WORD));
					mRightFragment.getIntroduceName().setVisibility(View.VISIBLE);
				} else {
					mRightFragment.getIntroduceName().setVisibility(View.GONE);
				}
				// The detail arrow is hidden only when both area and introduction are empty; this
				// method never sets it visible.
				if (mBusinessBean.AREA == null || "".equals(mBusinessBean.AREA)) {
					if (mBusinessBean.HOMEPAGE_WORD == null || "".equals(mBusinessBean.HOMEPAGE_WORD)) {
						mRightFragment.getDetailArrow().setVisibility(View.GONE);
					}
				}

			}

			if (mSelectIndex != -1) {
				// Only a group with children is expanded; mSelectIndex must be below the number of
				// categories or get() throws.
				if (((List) mRightFragment.getChildArray().get(mSelectIndex)).size() != 0) {
					mRightFragment.getExpandableListView().expandGroup(mSelectIndex);
				}
				mRightFragment.getAdapter().setmSelect(mSelectIndex, true);
				mRightFragment.getAdapter().setChildSelect(mChildSelectIndex, true);
				mRightFragment.getAdapter().notifyDataSetChanged();
			}

		} else {
			mTypeMenu.setVisibility(View.INVISIBLE);
			slidingMenu.setTouchModeAbove(2);
		}
	}

	/**
	 * 初始化右侧分类菜单
	 */
	public void initSecondaryMenu() {
		setBehindContentView(R.layout.menu_frame);
		slidingMenu.setSecondaryMenu(R.layout.menu_businesscate_right);
		slidingMenu.setMode(2);
		slidingMenu.setBehindOffset(BEHIND_OFFSET);

		// The first call creates the fragment and commits it into the menu container; later calls
		// look it up again by container id.
		if (mRightFragment == null) {
			mRightFragment = new BusinessRightFragment();
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			t.replace(R.id.menu_businesscate_right, mRightFragment);
			t.commit();
		} else {
			mRightFragment = (BusinessRightFragment) getSupportFragmentManager().findFragmentById(
					R.id.menu_businesscate_right);
		}

	}

	/**
	 * 重新搜索
	 */
	public void reSearch() {
		// Type 0 shows the sort bar and requests the sortable goods list for the current page and
		// order.
		if (mTaskType == 0) {
			mOrderlayLayout.setVisibility(View.VISIBLE);
			//取消分类任务
			if (mGoodsByCateTask != null)
				mGoodsByCateTask.cancel(true);
			
			mGoodsByCateTask = new HttpTask(TASK_GET_GOODS_BY_CATE, this);
			JSONObject json = new JSONObject();
			try {
				// The verify string and stored SID go both into the JSON body, replaced by an
				// empty string when null, and as extra task parameters.
				String kw = Util.getVerifyString();
				String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

				json.put("CHECK_KW", kw == null ? "" : kw);
				json.put("CHECK_SID", sid == null ? "" : sid);
				json.put("storeId", mStoreId);
				json.put("shelfId", mShelfId != null ? mShelfId : "");
				// pageNo starts at 1 and advances in onScroll; count is the page size used to work
				// out the total pages in onSuccess.
				json.put("pageNo", mPageNo);
				json.put("count", mPageSize);
				json.put("order", mSelectOrder);
				json.put("keyWord", "");
				json.put("beginPrize", "");
				json.put("endPrize", "");
				json.put("VERSION", Util.getVersionName(this));

				// From Honeycomb on, AsyncTask.execute runs tasks one after another, so the thread
				// pool executor is requested explicitly to keep the platform's earlier parallel
				// behaviour.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					mGoodsByCateTask.execute("https://shop-api.example:8080/client_new/v1/store/goodlist", json.toString(), kw, sid);
				} else {
					mGoodsByCateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://shop-api.example:8080/client_new/v1/store/goodlist",
							json.toString(), kw, sid);
				}

			} catch (JSONException e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
		}else if (mTaskType == 1) {
			// Type 1 hides the sort bar, and its request carries no order, keyword or price range.
			mOrderlayLayout.setVisibility(View.GONE);
			mRecommendGoodsByCateTask = new HttpTask(TASK_GET_GOODS_BY_MORE, this);
			JSONObject json = new JSONObject();
			try {
				String kw = Util.getVerifyString();
				String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

				json.put("CHECK_KW", kw == null ? "" : kw);
				json.put("CHECK_SID", sid == null ? "" : sid);
				json.put("storeId", mStoreId);
				json.put("shelfId", mShelfId != null ? mShelfId : "");
				json.put("pageNo", mPageNo);
				json.put("count", mPageSize);
				json.put("VERSION", Util.getVersionName(this));

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					mRecommendGoodsByCateTask.execute("http://shop-api.example:8080/client_new/v1/store/recommendGoodList", json.toString(), kw,
							sid);
				} else {
					mRecommendGoodsByCateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							"http://shop-api.example:8080/client_new/v1/store/recommendGoodList", json.toString(), kw, sid);
				}

			} catch (JSONException e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		// 切换右侧的分类列表
		case R.id.show_slidemenu:
			// The menu opens only when at least one category was passed in.
			if (mBCateInfoBean != null && mBCateInfoBean.data != null && mBCateInfoBean.data.size() > 0) {
				slidingMenu.showSecondaryMenu();
			}
			break;
		// 最新
		case R.id.latest:
			// Tapping the order that is already selected does nothing; otherwise paging is reset
			// and page 1 is fetched in the new order.
			if (mSelectOrder != 3) {
				showInfoProgressDialog();
				mSelectOrder = 3;
				reSetAdapter();
				reSearch();
			}
			break;
		case R.id.price_up:
			if (mSelectOrder != 1) {
				showInfoProgressDialog();
				mSelectOrder = 1;
				mOrderDown.setVisibility(View.GONE);
				mOrderUp.setVisibility(View.VISIBLE);
				reSetAdapter();
				reSearch();
			}
			break;
		case R.id.price_down:
			if (mSelectOrder != 2) {
				showInfoProgressDialog();
				mSelectOrder = 2;
				mOrderUp.setVisibility(View.GONE);
				mOrderDown.setVisibility(View.VISIBLE);
				reSetAdapter();
				reSearch();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 重新设置适配器
	 */
	public void reSetAdapter() {
		// Only the latest order hides both arrows; the price buttons set their own arrow before
		// calling this.
		if (mSelectOrder == 3) {
			mOrderDown.setVisibility(View.GONE);
			mOrderUp.setVisibility(View.GONE);
		}
		// Forces the sortable list, so a sort change always switches away from the recommended
		// list; onRefresh restores the previous type afterwards.
		mTaskType = 0;
		mAdapter.list.clear();
		mAdapter.empty = false;
		mAdapter.networkError = false;
		mAdapter.noMore = false;
		mFlayout.setHasMore(true);
		mAdapter.list.clear();
		// Scrolling is detached while the list is empty so that onScroll cannot request page 2
		// before page 1 arrives.
		mListView.setOnScrollListener(null);
		mAdapter.notifyDataSetChanged();
		mPageNo = 1;
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case TASK_GET_GOODS_BY_MORE:
		case TASK_GET_GOODS_BY_CATE:
			mBusinessGoodsListData = new Gson().fromJson(jsonObject.toString(), BusinessGoodsListInfo.class);
			if (mBusinessGoodsListData != null) {
				if (mBusinessGoodsListData.data != null && mBusinessGoodsListData.data.size() > 0) {
					// Total pages are rounded up: a count of 25 with page size 10 gives 25/10 = 2,
					// remainder 5, so 3 pages; a count of 20 gives exactly 2.
					int tatal_page = mBusinessGoodsListData.count / mPageSize;
					tatal_page = mBusinessGoodsListData.count % mPageSize == 0 ? tatal_page : (tatal_page + 1);
					mTotalPage = tatal_page;
					// When mPageNo passes mTotalPage, neither branch runs and noMore keeps its
					// earlier value.
					if (mPageNo < mTotalPage) {
						mAdapter.noMore = false;

					} else if (mPageNo == mTotalPage) {
						mAdapter.noMore = true;
					}
					mAdapter.list.addAll(mBusinessGoodsListData.data);
					mAdapter.notifyDataSetChanged();
					// The scroll listener is attached again only after a page has loaded, so the
					// next page can be requested only after the current one succeeds.
					mListView.setOnScrollListener(this);
				} else {
					// The empty view shows only when no earlier page loaded anything; an empty
					// later page just ends paging.
					if (mAdapter.list.size() == 0) {
						mAdapter.empty = true;
					}
					mAdapter.noMore = true;
					mFlayout.setHasMore(false);
					mAdapter.notifyDataSetChanged();
				}

			}
			mFlayout.onRefreshComplete();
			break;
		}

		// The dialog is closed for every task id, including ids that neither case handles.
		hideInfoProgressDialog();

	}

	@Override
	public void onException(int id) {
		// A failure that arrives while the activity is finishing is ignored.
		if (!isFinishing()) {
			switch (id) {
			case TASK_GET_GOODS_BY_MORE:
			case TASK_GET_GOODS_BY_CATE:
				hideInfoProgressDialog();
				mAdapter.networkError = true;
				mAdapter.notifyDataSetChanged();
				mFlayout.onRefreshComplete();
				break;
			}
		}
	}

	@Override
	public void onRetry() {
		showInfoProgressDialog();
		// The error flag is cleared and the same mPageNo is requested again, because onScroll left
		// the page number already advanced.
		mAdapter.networkError = false;
		mAdapter.notifyDataSetChanged();
		reSearch();

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The listener is removed before each request so that repeated scroll callbacks at the
		// bottom send one request only; for example, first 0, visible 10, total 10 loads page 2.
		if (mAdapter.noMore) {
			mListView.setOnScrollListener(null);
		} else if (firstVisibleItem + visibleItemCount == totalItemCount) {

			mListView.setOnScrollListener(null);
			mPageNo++;
			reSearch();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the loaded goods, such as extra rows the adapter adds, open nothing.
		if (position <= mAdapter.list.size() - 1) {
			Intent intent = new Intent(this, B2CDetailActivity.class);
			Good good = new Good();
			// Fixed source and remark values go to the detail screen together with the goods id.
			good.source = "qijiandian";
			good.remark = "列表";
			good.id = mAdapter.list.get(position).G_ID;
			intent.putExtra("GOOD", good);
			startActivity(intent);
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// reSetAdapter forces type 0, so the current type is saved and restored; pull-down then
		// reloads the same kind of list from page 1.
		int taskType = mTaskType;
		reSetAdapter();
		mTaskType = taskType;
		reSearch();
	}

	/**
	 * 上拉刷新
	 */
	@Override
	public void onLoadMore() {
		
	}

}
