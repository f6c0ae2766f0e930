/*
 * Shows the paged questions and answers for one good, whose id comes from the GOOD_ID intent
 * extra. reSearch clears the list and flags and asks for page 1. executeQueryComments posts the
 * good id and page number with a verify string and the stored SID, and the reply arrives in
 * onSuccess or onException. onSuccess appends the parsed rows, decides whether more pages exist
 * and only then reattaches the scroll listener. onScroll then raises pageNo and requests the next
 * page once the last row shows. The adapter's empty, networkError and noMore flags are set here,
 * and each change is followed by a notify call so the list redraws.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.B2CConsultAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.B2CConsult;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BTCConsultListActivity extends BaseActivity implements HttpTaskListener, AbsListView.OnScrollListener, RetryCallback, View.OnClickListener {
	private static final String LOG_TAG = "StoreAlliance -> BTCConsultListActivity";

	/**
	 * The current request: each query replaces it, and cancelTask cancels it.
	 */
	private HttpTask task;

	private B2CConsultAdapter mAdapter;
	private ListView mListView;
	private String goodId;

	/**
	 * One-based page asked for next. reSearch and onActivityResult reset it to 1, and onScroll
	 * raises it.
	 */
	private int pageNo = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_comments);
		((TextView)findViewById(R.id.textView1)).setText("咨询列表");

		Intent intent = getIntent();
		goodId = intent.getStringExtra("GOOD_ID");
		mListView = (ListView) findViewById(R.id.lv_comments);

		// This activity is passed as the RetryCallback, so the adapter can call onRetry after a
		// failed page.
		mAdapter = new B2CConsultAdapter(this, mListView, R.layout.b2c_consult_list_item, this);
		mAdapter.setEmptyString(R.string.empty_comment);
		mListView.setAdapter(mAdapter);

		findViewById(R.id.btn_add_comment).setVisibility(View.INVISIBLE);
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
	 * 重新搜索
	 */
	public void reSearch() {
		showInfoProgressDialog();

		pageNo = 1;
		mAdapter.empty = false;
		mAdapter.networkError = false;
		mAdapter.noMore = false;

		mAdapter.list.clear();

		// The scroll listener is removed while the list is cleared and reloaded, so a scroll event
		// cannot request page 2 before page 1 has arrived; onSuccess puts it back.
		mListView.setOnScrollListener(null);
		mAdapter.notifyDataSetInvalidated();
		executeQueryComments();
	}

	/**
	 * Builds the request for the current pageNo. A null verify string or SID is sent as an empty
	 * string rather than JSON null, and both also go to execute next to the JSON body.
	 */
	private void executeQueryComments() {
		task = new HttpTask(0, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("GOOD_ID", goodId);
			json.put("PAGE_NO", String.valueOf(pageNo));

			String kw = Util.getVerifyString(); 
			String sid = PreferenceUtil.getValue(BTCConsultListActivity.this, "store_alliance", "SID", "");
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			this.task.execute("http://api.example:8080/client/getB2cGoodQesList", json.toString(), kw, sid);
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getLocalizedMessage());
		}
	}	


	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		// Flags and views are only touched while the activity is still live, so a late reply after
		// finish changes nothing.
		if (!isFinishing()) {
			mAdapter.networkError = true;
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		hideInfoProgressDialog();
		if (!isFinishing()) {
			try {
				String totalComments = jsonObject.getString("TOTAL_ROW");
				JSONArray array = jsonObject.getJSONArray("DATA");
				int len = array.length();
				// An empty page ends paging, and the empty state is flagged only if no earlier
				// page added rows. The scroll listener stays off, so no further page is requested.
				if (len == 0) {
					if (mAdapter.list.size() == 0)
						mAdapter.empty = true;

					mAdapter.noMore = true;
					mAdapter.notifyDataSetChanged();
				} else {
					for (int i = 0; i < len; i++) {
						JSONObject json = array.getJSONObject(i);
						B2CConsult comment = readB2CConsult(json);

						if (comment != null)
							mAdapter.list.add(comment);
					}

					// Fewer than 10 rows marks the last page, and a full page also ends paging
					// when its count reaches TOTAL_ROW. Example: TOTAL_ROW 10 with 10 rows on page
					// 1 sets noMore, while TOTAL_ROW 25 gives pages of 10, 10 and 5, and the third
					// ends it.
					if (len < 10) {
						mAdapter.noMore = true;
					} else if (len >= Integer.valueOf(totalComments)){
						mAdapter.noMore = true;
					}
					mAdapter.notifyDataSetChanged();
					// Reattached only after a page with rows, so each scroll-triggered request
					// runs once.
					mListView.setOnScrollListener(this);
				}
			} catch (JSONException e) {
				LogUtil.w(LOG_TAG, e.getMessage());
				mAdapter.networkError = true;
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/*
	 * Reads one consult entry (ID, CONTENT, TIME, REPLY_TIME, NAME, REPLY_CONTENT).
	 */
	private B2CConsult readB2CConsult(JSONObject json) {
		// optString does not throw on a missing key, so a partial entry still yields an object.
		B2CConsult comment = new B2CConsult();
		comment.id = json.optString("ID");
		comment.content = json.optString("CONTENT");
		comment.time = Util.formatTimeString(json.optString("TIME"));
		comment.reply_time = Util.formatTimeString(json.optString("REPLY_TIME"));
		comment.name = json.optString("NAME");
		comment.reply_content = json.optString("REPLY_CONTENT");
		return comment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Once paging has ended, the listener removes itself.
		if (mAdapter.noMore) {
			mListView.setOnScrollListener(null);
		} else if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mListView.setOnScrollListener(null);
			pageNo++;

			UMengUtil.onEvent(this, "commentListLoad");
			executeQueryComments();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {};

	@Override
	public void onRetry() {
		// pageNo is left as it is, so the failed page is asked for again; e.g. after onScroll
		// raised it to 3 and that request failed, page 3 is retried.
		mAdapter.networkError = false;
		mAdapter.notifyDataSetChanged();
		executeQueryComments();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			UMengUtil.onEvent(BTCConsultListActivity.this, "commentListReturn");
			finish();
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (data != null) {
				String noticeContent = data.getStringExtra("noticeContent");

				if (!TextUtils.isEmpty(noticeContent)) {
				}
			}

			// A successful result from a started activity reloads from page 1, like reSearch but
			// without the progress dialog and without removing the scroll listener.
			pageNo = 1;
			mAdapter.empty = false;
			mAdapter.networkError = false;
			mAdapter.noMore = false;

			mAdapter.list.clear();
			mAdapter.notifyDataSetChanged();
			executeQueryComments();
		}
	}

}
