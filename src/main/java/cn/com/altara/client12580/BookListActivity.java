/*
 * Lists books in a grid. onCreate builds the views and calls doSearch, which posts to the goods
 * list endpoint. onSuccess refills bookModels, which the grid adapter also holds, keeps useRule
 * and giftId from the reply, and builds a looping ad banner from the "ADS" array. The screen
 * switches between the grid, an empty or failure panel with a retry button, and a progress dialog.
 * When giftId is present, a coupon button appears; for a logged-in user with a terminal id, it
 * posts a gift claim. Tapping a book opens BookDetailActivity with that book's id.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.BookListGridViewAdapter;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BookModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.LooperViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookListActivity extends BaseActivity implements View.OnClickListener,
		HttpTaskListener, AdapterView.OnItemClickListener {
	private static final String LOG_TAG = "BookListActivity";
	/**
	 * These task ids come back through onSuccess and onException to tell the list reply from the
	 * coupon reply.
	 */
	private static final int TASK_SEARCH = 101;
	private static final int TASK_FREE_COUPON = 102;
	private LinearLayout adLl;
	private TextView freeCouponB;
	private ImageView useRuleIv, defaultXyyImg;
	protected PullToRefreshGridView mPullRefreshGridView;
	protected GridView mGridView;
	private BookListGridViewAdapter adapter;
	private LinearLayout mEmptyLayout;
	private TextView tvLoading;
	private Button retryB;
	private LinearLayout mLoadingLayout;
	private Button mToTopBtn;
	private ImageView mLoadingImageView;
	private AnimationDrawable loadingAnimation;
	/**
	 * This is the same list instance handed to the adapter. It is cleared and refilled in place,
	 * so assigning a new list would stop the grid from seeing later data.
	 */
	private List<BookModel> bookModels;
	private HttpTask searchTask;
	private List<ADModel> mAdList;
	private LooperViewPager mMainAdView;
	private View mAdsView;
	/**
	 * Both values come from the most recent successful list reply and stay null until one arrives.
	 */
	private String useRule, giftId;
	private HttpTask freeCouponTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_list);
		initUI();
	}

	private void initUI() {
		setHeadTitle(R.string.xyy);
		adLl = (LinearLayout) findViewById(R.id.ad_ll);
		freeCouponB = (TextView) findViewById(R.id.free_coupon);
		freeCouponB.setVisibility(View.GONE);
		freeCouponB.setOnClickListener(this);
		useRuleIv = (ImageView) findViewById(R.id.use_rule);
		useRuleIv.setOnClickListener(this);
		defaultXyyImg = (ImageView) findViewById(R.id.default_xyy_img);
		bookModels = new ArrayList<BookModel>();
		adapter = new BookListGridViewAdapter(this, bookModels);

		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		// Pull-to-refresh is turned off, so the retry button is the only way to reload.
		mPullRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullRefreshGridView.setOnScrollListener(new MyOnScrollListener());
		mGridView = mPullRefreshGridView.getRefreshableView();
		mGridView.setAdapter(adapter);
		// 选中时背景色
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setOnItemClickListener(this);

		mEmptyLayout = (LinearLayout) findViewById(R.id.llLoading);
		mEmptyLayout.setVisibility(View.GONE);
		tvLoading = (TextView) findViewById(R.id.tvLoading);
		retryB = (Button) findViewById(R.id.btn_retry);
		retryB.setOnClickListener(this);
		mLoadingLayout = (LinearLayout) findViewById(R.id.loading_ll);
		mLoadingLayout.setVisibility(View.GONE);
		mLoadingImageView = (ImageView) findViewById(R.id.tv_process);
		((TextView) findViewById(R.id.lodding)).setText("加载中...");
		// The image's background must be an AnimationDrawable or this cast throws;
		// setOneShot(false) makes it loop.
		loadingAnimation = (AnimationDrawable) mLoadingImageView
				.getBackground();
		loadingAnimation.setOneShot(false);
		mToTopBtn = (Button) findViewById(R.id.top_blue);
		mToTopBtn.setOnClickListener(this);
		doSearch();
	}

	/**
	 * The previous banner is stopped and removed first, so that repeated searches replace it
	 * rather than stack a second banner. With a single ad, the looping is stopped right away.
	 */
	private void setAdView() {
		if (mMainAdView != null) {
			mMainAdView.stop();
			adLl.removeView(mAdsView);
		}
		mMainAdView = new LooperViewPager(this, mAdList);
		mAdsView = mMainAdView.getLooperView();
		if (mAdList.size() == 1) {
			mMainAdView.stop();
		}
		adLl.addView(mAdsView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_blue:
			mToTopBtn.startAnimation(Util.getFadeOutAnimation());
			mToTopBtn.setVisibility(View.GONE);
			// Jumps straight to the first item after fading the button out.
			mGridView.setSelection(0);
			break;
		case R.id.use_rule:
			toUseRuleActivity();
			break;
		case R.id.free_coupon:
			if (!isLogon()) {
				doLogin();
			} else {
				if (AccountInfo.terminalId == null
						|| AccountInfo.terminalId.length() == 0) {
					showDialog(DIALOG_BIND_PHONE);
				} else {
					// The button stays disabled until the claim answers; both the success path and
					// the failure path enable it again, which blocks repeated claims while one is
					// in flight.
					setFreeCouponB(false);
					getFreeCoupon();
				}
			}
			break;
		case R.id.btn_retry:
			// Retry stays disabled until the next empty or failure view enables it again.
			retryB.setEnabled(false);
			doSearch();
			break;
		default:
			super.onClick(v);
		}

	}

	/**
	 * Reuses this activity's own launching intent with a new target class, so its existing extras
	 * travel along with "USERULE".
	 */
	private void toUseRuleActivity() {
		Intent i = getIntent();
		i.setClass(this, UseRuleActivity.class);
		i.putExtra("USERULE", useRule);
		startActivity(i);
	}

	/**
	 * Sends an empty JSON body with the verification string and stored SID. Any earlier search is
	 * cancelled first.
	 */
	private void doSearch() {
		showLoadingView(true);
		if (searchTask != null) {
			searchTask.cancel(true);
		}
		searchTask = new HttpTask(TASK_SEARCH, this);
		JSONObject json = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			searchTask
					.execute(new String[] {
							"http://api.client.example:8080/client_new/v1/xueyou/getGoodsList",
							json.toString(), kw, sid });
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "doSearch()", e);
		}
	}

	private void setFreeCouponB(boolean enabled) {
		freeCouponB.setEnabled(enabled);
	}

	private void getFreeCoupon() {
		if (freeCouponTask != null) {
			freeCouponTask.cancel(true);
		}
		freeCouponTask = new HttpTask(TASK_FREE_COUPON, this);
		JSONObject json = new JSONObject();
		try {
			// giftId comes from the last list reply, and the phone and user id come from
			// AccountInfo.
			json.put("cardId", giftId);
			json.put("mobile", AccountInfo.terminalId);
			json.put("userId", AccountInfo.mallUserId);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			freeCouponTask.execute(new String[] {
					"http://api.client.example:8080/client_new/v1/xueyou/receiveGiftVoucher",
					json.toString(), kw, sid });
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getFreeCoupon()", e);
		}
	}

	@Override
	public void onSuccess(int taskId, JSONObject jsonObject) {
		// Replies that arrive while the activity is finishing are dropped.
		if (!isFinishing()) {
			switch (taskId) {
			case TASK_SEARCH:
				if ("00-00".equals(jsonObject.optString("flag"))) {
					// 请求成功
					JSONArray array = jsonObject.optJSONArray("DATA");
					// The list is cleared before the emptiness check, so an empty reply also
					// clears old books from memory.
					bookModels.clear();
					if (array == null || array.length() == 0) {
						// 无数据
						showEmptyView();
					} else {
						useRule = jsonObject.optString("useRule");
						giftId = jsonObject.optString("giftId");
						if (Util.isNotNull(giftId)) {
							freeCouponB.setVisibility(View.VISIBLE);
						}
						parseJson(array);
					}
					// Ads are handled whether or not DATA had books; with no ads, the default
					// image is shown instead of a banner.
					JSONArray adsArray = jsonObject.optJSONArray("ADS");
					if (adsArray == null || adsArray.length() == 0) {
						defaultXyyImg.setVisibility(View.VISIBLE);
					} else {
						defaultXyyImg.setVisibility(View.GONE);
						parseAdjson(adsArray);
					}
				} else {
					// 请求失败
					onException(taskId);
				}
				break;
			case TASK_FREE_COUPON:
				setFreeCouponB(true);
				// On success, a fixed message is shown; otherwise, the server's "msg" text is
				// shown.
				if ("00-00".equals(jsonObject.optString("flag"))) {
					showToast("恭喜您免费领取20元礼金券!");
				} else {
					showToast(jsonObject.optString("msg"));
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds a new ad list from each entry's id, event_id and path, then rebuilds the banner.
	 */
	private void parseAdjson(JSONArray adsArray) {
		int length = adsArray.length();
		mAdList = new ArrayList<ADModel>();
		for (int i = 0; i < length; i++) {
			ADModel model = new ADModel();
			JSONObject bookJson = adsArray.optJSONObject(i);
			model.setId(bookJson.optString("id"));
			model.setEvent_id(bookJson.optString("event_id"));
			model.setPath(bookJson.optString("path"));
			mAdList.add(model);
		}
		setAdView();
	}

	/**
	 * Appends to the list that onSuccess cleared, then shows the grid and the use-rule icon and
	 * notifies the adapter.
	 */
	private void parseJson(JSONArray array) {
		int length = array.length();
		for (int i = 0; i < length; i++) {
			JSONObject bookJson = array.optJSONObject(i);
			BookModel bookModel = ModelUtil.readBookModel(bookJson);
			bookModels.add(bookModel);
		}
		showListView();
		useRuleIv.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	/**
	 * true hides the grid and the empty panel and shows the dialog; false only hides the dialog,
	 * leaving the other views to the caller.
	 */
	private void showLoadingView(boolean showBol) {
		if (showBol) {
			mPullRefreshGridView.setVisibility(View.GONE);
			mEmptyLayout.setVisibility(View.GONE);
			showInfoProgressDialog();
		} else {
			hideInfoProgressDialog();
		}
	}

	private void showListView() {
		mPullRefreshGridView.setVisibility(View.VISIBLE);
		mEmptyLayout.setVisibility(View.GONE);
		showLoadingView(false);
	}

	private void showEmptyView() {
		mPullRefreshGridView.setVisibility(View.GONE);
		tvLoading.setText(R.string.empty_data);
		retryB.setEnabled(true);
		mEmptyLayout.setVisibility(View.VISIBLE);
		showLoadingView(false);
	}

	private void showFailView() {
		mPullRefreshGridView.setVisibility(View.GONE);
		tvLoading.setText(R.string.server_no_available);
		retryB.setEnabled(true);
		mEmptyLayout.setVisibility(View.VISIBLE);
		showLoadingView(false);
	}

	@Override
	public void onException(int taskId) {
		switch (taskId) {
		case TASK_SEARCH:
			showFailView();
			break;
		case TASK_FREE_COUPON:
			setFreeCouponB(true);
			showToast(R.string.server_no_available);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the to-top button only when a callback reports exactly item 2 as first visible, and
	 * hides it at item 0. Values such as 1 or 5 leave the button as it is.
	 */
	class MyOnScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (firstVisibleItem == 2 && mToTopBtn.getVisibility() == View.GONE) {
				mToTopBtn.startAnimation(Util.getFadeInAnimation());
				mToTopBtn.setVisibility(View.VISIBLE);
			} else if (firstVisibleItem == 0
					&& mToTopBtn.getVisibility() == View.VISIBLE) {
				mToTopBtn.startAnimation(Util.getFadeOutAnimation());
				mToTopBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * position indexes bookModels directly. A book without an id is ignored, and any exception is
	 * only logged.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			if (bookModels != null) {
				BookModel bookModel = bookModels.get(position);
				if (bookModel != null) {
					String bookId = bookModel.getId();
					if (Util.isNotNull(bookId)) {
						Intent intent = new Intent(this,
								BookDetailActivity.class);
						intent.putExtra("BOOKID", bookId);
						startActivity(intent);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "onItemClick", e);
		}
	}

}
