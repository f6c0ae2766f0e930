/*
 * Loads one shop's comments from the server page by page and shows them through
 * ShopCommentListAdapter, whose list and empty, networkError and noMore flags this activity sets
 * directly. reSearch starts at page 1. Each non-empty page appends rows and re-attaches the scroll
 * listener. Reaching the last row detaches the listener, advances pageNo and asks for the next
 * page, so scrolling cannot start a second request while one is pending. A failed request sets
 * networkError, and onRetry asks again for the same page. The add-comment button goes through
 * login or phone binding before opening AddComment, and a RESULT_OK coming back reloads from page
 * 1.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.ShopCommentListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ShopComment;
import cn.com.altara.client12580.model.ShopDetail;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家评论界面。
 * 
 */
public class ReviewsActivity extends BaseActivity implements HttpTaskListener,
		OnScrollListener, RetryCallback, OnClickListener {

	private static final String LOG_TAG = "StoreAlliance -> ReviewsActivity";

	private ListView mListView;

	private ShopDetail mShopDetail;

	private String mTradeValue;

	private String shopId;

	private ShopCommentListAdapter mAdapter;

	/**
	 * 1-based page number sent with each request; only onScroll increments it, and reSearch and
	 * onActivityResult reset it to 1.
	 */
	private int pageNo = 1;

	/**
	 * Only the most recent request is kept, so cancelTask can cancel just that one.
	 */
	private HttpTask task;
	
	/**
	 * Set to 1 when the add-comment button started a login, so changeActivity opens AddComment
	 * afterwards; -1 otherwise.
	 */
	private int iLoginTypeFlag = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_comments);

		mShopDetail = (ShopDetail) getIntent().getSerializableExtra(
				"SHOP_DETAIL");
		mTradeValue = getIntent().getStringExtra("SHOP_TRADE_VALUE");

		// The intent must carry SHOP_DETAIL, because mShopDetail is dereferenced here without a
		// check.
		shopId = mShopDetail.id;

		mListView = (ListView) findViewById(R.id.lv_comments);

		mAdapter = new ShopCommentListAdapter(this, mListView,
				R.layout.comment_list_item, this);
		mAdapter.setmTradeValue(mTradeValue);
		mAdapter.setEmptyString(R.string.empty_comment);
		mListView.setAdapter(mAdapter);

		findViewById(R.id.btn_add_comment).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);

		reSearch();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtil.onEvent(this, "commentList");
	}

	@Override
	protected void cancelTask() {

		if (task != null)
			task.cancel(true);
	}

	/**
	 * Clears the loaded rows and flags and detaches the scroll listener, so no page-2 request can
	 * fire before page 1 arrives.
	 */
	public void reSearch() {

		pageNo = 1;
		mAdapter.empty = false;
		mAdapter.networkError = false;
		mAdapter.noMore = false;
		mAdapter.list.clear();
		mListView.setOnScrollListener(null);
		mAdapter.notifyDataSetInvalidated();

		executeQueryComments();
	}

	private void executeQueryComments() {

		task = new HttpTask(0, this);

		JSONObject json = new JSONObject();

		try {
			json.put("VERSION", version);
			json.put("SHOP_ID", shopId);
			json.put("PAGE_NO", String.valueOf(pageNo));

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			// Arguments are the endpoint URL, the JSON body, a verify string and the stored
			// session id (empty string if none is saved).
			task.execute(new String[] {
					"http://hi.client.example:8080/client/shopcomment",
					json.toString(), kw, sid });

			// The blocking dialog appears only for the first page; later pages load while the list
			// stays visible.
			if (pageNo == 1)
				showInfoProgressDialog();
		} catch (JSONException e) {

			LogUtil.w(LOG_TAG, e.getLocalizedMessage());
		}
	}

	@Override
	public void onException(int id) {

		// The dialog is hidden before the finishing check, so it is dismissed even when the
		// activity is closing.
		hideInfoProgressDialog();

		if (!isFinishing()) {

			mAdapter.networkError = true;

			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {

		hideInfoProgressDialog();
		String totalComments = null;

		if (!isFinishing()) {

			try {
				totalComments = jsonObject.getString("TOTAL_NUM");
				JSONArray array = jsonObject.getJSONArray("DATA");

				int len = array.length();

				// An empty page shows the empty state only if nothing was loaded before; otherwise
				// it just ends paging. The scroll listener stays detached either way.
				if (len == 0) {
					if (mAdapter.list.size() == 0) {
						mAdapter.empty = true;
					}

					mAdapter.noMore = true;
					mAdapter.notifyDataSetChanged();

				} else {
					ShopComment msg;
					for (int i = 0; i < len; i++) {
						// Entries that readComment turns into null are skipped, so the list can
						// grow by fewer than len.
						msg = ModelUtil.readComment(array.getJSONObject(i));
						if (msg != null) {
							mAdapter.list.add(msg);
						}
					}

					// Example: page 3 returns 10 rows, list size becomes 30; if TOTAL_NUM is 30
					// paging stops, and if it is 35 it continues. A missing TOTAL_NUM throws and
					// goes to the catch below.
					if(len < 10){//本页小于10条，直接显示没有更多数据
						mAdapter.noMore = true;
					} else if (mAdapter.list.size() >= jsonObject.getInt("TOTAL_NUM")) {
						mAdapter.noMore = true;
					}

					mAdapter.notifyDataSetChanged();

					// The listener is re-attached only after new rows are in, which allows the
					// next scroll to request another page.
					mListView.setOnScrollListener(this);
				}

			} catch (JSONException e) {
				LogUtil.w(LOG_TAG, e.getMessage());
				// A parse failure on page 1 shows the empty state; on later pages the loaded rows
				// stay and the listener remains detached.
				if (pageNo == 1) {
					mAdapter.empty = true;
					mAdapter.noMore = true;
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (!mAdapter.noMore) {
			// The last row is visible when first plus visible equals total, for example 5 + 5 ==
			// 10.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				mListView.setOnScrollListener(null);
				pageNo += 1;
				UMengUtil.onEvent(this, "commentListLoad");
				executeQueryComments();
			}
		} else {
			// Once noMore is set, the listener removes itself so later scrolls do nothing.
			mListView.setOnScrollListener(null);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Reissues the current pageNo without incrementing it, after clearing the error row.
	 */
	@Override
	public void onRetry() {

		mAdapter.networkError = false;
		mAdapter.notifyDataSetChanged();
		executeQueryComments();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			UMengUtil.onEvent(this, "commentListReturn");
			finish();
			break;
		case R.id.btn_add_comment:
			UMengUtil.onEvent(this, "commentListCom");
			if (mShopDetail == null) {
				showToast(R.string.have_not_shop_detail);
			} else {
				// Not logged in starts login and records the intent to comment. Logged in but
				// without a terminalId asks for phone binding first.
				if (!isLogon()) {
					doLogin();
					iLoginTypeFlag = 1;
				} else if (AccountInfo.terminalId == null
						|| AccountInfo.terminalId.length() == 0) {
					showDialog(DIALOG_BIND_PHONE);
				} else {
					Intent intent = new Intent(this, AddComment.class);
					intent.putExtra("SHOP_DETAIL", mShopDetail);
					intent.putExtra("SHOP_TRADE_VALUE", mTradeValue);
					// onActivityResult does not check this request code 20; any RESULT_OK reloads
					// the list.
					startActivityForResult(intent, 20);
				}
			}
			break;
		default:
			super.onClick(v);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			String noticeContent = null;
			if (data != null) {
				noticeContent = data.getStringExtra("noticeContent");
				if (!TextUtils.isEmpty(noticeContent)) {
				}
			}

			// Same reset as reSearch, so the new comment appears in a fresh page-1 load.
			pageNo = 1;
			mAdapter.empty = false;
			mAdapter.networkError = false;
			mAdapter.noMore = false;
			mAdapter.list.clear();
			mListView.setOnScrollListener(null);
			mAdapter.notifyDataSetChanged();

			executeQueryComments();
		}

	}

	@Override
	public void changeActivity() {
		// Runs the deferred add-comment navigation once after login and clears the flag; other
		// cases go to the base class.
		if (iLoginTypeFlag == 1) {
			Intent intent = new Intent(this, AddComment.class);
			intent.putExtra("SHOP_DETAIL", mShopDetail);
			intent.putExtra("SHOP_TRADE_VALUE", mTradeValue);
			startActivityForResult(intent, 20);
			iLoginTypeFlag = -1;
		} else {
			super.changeActivity();
		}
	}
}
