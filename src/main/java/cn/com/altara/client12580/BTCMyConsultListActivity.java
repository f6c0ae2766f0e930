/*
 * Lists the signed-in user's own comments page by page. When that list comes back empty, it shows
 * a shake prompt that picks a random shop and opens its detail screen. List requests and the shake
 * search share onSuccess and onException, and the task id tells them apart: 0 for the list,
 * QUERY_TASK for the search. Paging uses a scroll listener that detaches itself, raises pageNo and
 * queries, and onSuccess reattaches it after rows arrive. The ShakeListener is started and given
 * this activity only while the empty layout is visible, and it is stopped in onPause and
 * onDestroy.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.UserCommentListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.UserComment;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.ShakeListener;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BTCMyConsultListActivity extends BaseActivity implements HttpTaskListener, AbsListView.OnScrollListener, RetryCallback, View.OnClickListener, AdapterView.OnItemClickListener, ShakeListener.OnShakeListener {
	private static final String LOG_TAG = "UserComments";
	private HttpTask task;
	private UserCommentListAdapter mAdapter;
	private ListView mListView;
	/**
	 * One-based page for the next list request. onScroll raises it and nothing here lowers it.
	 */
	private int pageNo = 1;
	// 摇一摇随机查询商户
	private static final int QUERY_TASK = 1001;
	/**
	 * Created in onCreate before the first query, so onSuccess can call it directly.
	 */
	private ShakeListener skl;
	/**
	 * Holds the empty-state view, which is added on the first empty response. Its visibility
	 * decides in onResume whether shaking is armed.
	 */
	private LinearLayout empty;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_comments);
		setHeadTitle(R.string.my_comment);

		mListView = (ListView) findViewById(R.id.user_commentsList);

		mAdapter = new UserCommentListAdapter(this, mListView, R.layout.usercomment_list_item, this);
		mAdapter.setEmptyString(R.string.empty_search);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		empty = (LinearLayout) findViewById(R.id.ll_empty);

		skl = new ShakeListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);

		executeQueryComments();
	}

	@Override
	protected void cancelTask() {
		if (task != null)
			task.cancel(true);
	}

	/**
	 * Null identity fields are sent as empty strings, and the area code falls back to 025 when no
	 * setting is stored. The progress dialog shows only for page 1, so pages loaded on scroll do
	 * not block the screen.
	 */
	private void executeQueryComments() {
		task = new HttpTask(0, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			json.put("TERMINAL_ID", AccountInfo.terminalId == null ? "" : AccountInfo.terminalId);
			json.put("USER_ID", AccountInfo.userId == null ? "" : AccountInfo.userId);
			json.put("U_ID", AccountInfo.uid == null ? "" : AccountInfo.uid);
			json.put("PAGE_NO", String.valueOf(pageNo));

			String kw = Util.getVerifyString(); 
			String sid = PreferenceUtil.getValue(BTCMyConsultListActivity.this, "store_alliance", "SID", "");
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			task.execute("http://api.example:8080/client/getUserGoodQesList", json.toString(), kw, sid);
			if (pageNo == 1)
				showInfoProgressDialog();
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getLocalizedMessage());
		}
	}

	@Override
	public void onDestroy() {
		if (skl != null) {
			skl.stop();
		}
		super.onDestroy();
	}
	@Override
	public void changeActivity() {
		executeQueryComments();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Shaking is armed only while the empty prompt is on screen; a list with rows leaves it
		// off.
		if (empty.getVisibility() == View.VISIBLE) {
			if (null == skl)
				skl = new ShakeListener(this);
			skl.setOnShakeListener(this);
			skl.start();
		}
		UMengUtil.onEvent(this, "myCommentList");
	}

	@Override
	protected void onPause() {
		// Pairs with the start in onResume, so shakes are not picked up while the screen is
		// paused.
		if (skl != null) {
			skl.stop();
		}
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			UMengUtil.onEvent(BTCMyConsultListActivity.this, "myCommentListReturn");
			finish();
			break;
		case R.id.btn_empty:
			shakeSearch();
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	public void onRetry() {
		mAdapter.networkError = false;
		mAdapter.notifyDataSetChanged();
		executeQueryComments();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mAdapter.noMore) {
			mListView.setOnScrollListener(null);
		} else if (firstVisibleItem + visibleItemCount == totalItemCount) {
			// Detached before the request so further scroll events do not ask again; onSuccess
			// reattaches it after a page with rows.
			mListView.setOnScrollListener(null);
			pageNo++;

			executeQueryComments();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {};

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		if (!isFinishing()) {
			hideInfoProgressDialog();

			// Both kinds of task report here, and the id given to HttpTask selects the branch.
			switch (id) {
			case 0:
				try {
					// Any list response first clears the shake handler; only the empty branch
					// below sets it again.
					skl.setOnShakeListener(null);
					// A reply without DATA ends paging like an empty page, but it leaves the empty
					// layout hidden, so shaking stays off.
					if (!jsonObject.has("DATA")) {
						if (mAdapter.list.size() == 0)
							mAdapter.empty = true; 
						mAdapter.noMore = true;
						mAdapter.notifyDataSetChanged();
						break;
					}
					JSONArray array = jsonObject.getJSONArray("DATA");
					int len = array.length();
					if (len == 0) {
						if (mAdapter.list.size() == 0) {
							mAdapter.empty = true;
							mListView.setVisibility(View.GONE);
							empty.setVisibility(View.VISIBLE);
							// The empty view is added once; a later empty response reuses it
							// instead of stacking a second copy.
							if (empty.getChildCount() == 0) {
								View v =Util.showEmptySim(BTCMyConsultListActivity.this,this,R.string.empty_comment_title,R.string.empty_comment_shake,R.string.shake_btn);
								TextView e = (TextView)v.findViewById(R.id.empty_comment);
								e.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shake_icon, 0, 0, 0);
								empty.addView(v);
							}
							skl.start();
							skl.setOnShakeListener(this);
						} 
						mAdapter.noMore = true;
						mAdapter.notifyDataSetChanged();
					} else {
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							UserComment comment = ModelUtil.readUcComment(json);

							if (comment != null)
								mAdapter.list.add(comment);
						}

						// Only a short page ends paging; no total count is checked, so after a
						// final full page of 10, paging ends only when the next response arrives.
						if (len < 10)
							mAdapter.noMore = true;

						mAdapter.notifyDataSetChanged();
						mListView.setOnScrollListener(this);
					}
				} catch (JSONException e) {
					LogUtil.w(LOG_TAG, e.getMessage());
					mAdapter.networkError = true;
					mAdapter.notifyDataSetChanged();
				}
				break;
			case QUERY_TASK:
				try {
					JSONArray array = jsonObject.getJSONArray("DATA");
					int len = array.length();

					// Math.random is in [0,1), so num runs from 0 to len-1, e.g. 0..19 for 20
					// shops. With len 0, getJSONObject throws, the catch below logs it, and
					// nothing opens.
					int num = (int) (Math.random()*len);

					JSONObject json = array.getJSONObject(num);
					Shop shop = ModelUtil.readShop(json);

					Intent intent = new Intent(BTCMyConsultListActivity.this, ShopDetailActivity.class);
					intent.putExtra("shopid", shop.id);
					intent.putExtra("shopname", shop.name);
					intent.putExtra("SHOP", shop);
					startActivity(intent);
				} catch (Exception e1) {
					LogUtil.w(LOG_TAG, "shake search result unusable: " + e1);
					skl.setOnShakeListener(this);
				}
				break;
			}
		}
	}

	@Override
	public void onException(int id) {
		if (!isFinishing()) {
			hideInfoProgressDialog();

			mAdapter.networkError = true;
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
		// Any exception while reading the row or starting the screen is caught, so that tap opens
		// nothing.
		try {
			UserComment cmt = mAdapter.getItem(position);

			Intent intent = new Intent(BTCMyConsultListActivity.this,UserCheckCommActivity.class);
			// The shop id is sent under both shopid and SHOP_ID, and the user's name and photo
			// come from the static AccountInfo, not from the comment.
			intent.putExtra("shopid", cmt.shopId);
			intent.putExtra("SHOP_ID", cmt.shopId);
			intent.putExtra("shopname", cmt.ShopName);
			intent.putExtra("FLAG", "comment");
			intent.putExtra("CONT", cmt.cont);
			intent.putExtra("USER_NAME", AccountInfo.userName);
			intent.putExtra("USER_PHOTO", AccountInfo.userPhoto);
			intent.putExtra("shopgrade", cmt.grade);
			intent.putExtra("KW", cmt.kw);
			intent.putExtra("FW", cmt.fw);
			intent.putExtra("HJ", cmt.hj);
			startActivity(intent);
		}catch (Exception e) {
		}
	}
	@Override
	public void onShake() {
		shakeSearch();
	}
	/**
	 * Also reached from the empty view's button through onClick. It asks for page 1 of shops in
	 * the stored area code, and its task is a local rather than the task field, so cancelTask does
	 * not cancel it.
	 */
	private void shakeSearch() {
		// The handler is detached first, so shakes during the request start no further searches.
		// It stays detached until onResume, an empty list response or an unusable search result
		// sets it again.
		skl.setOnShakeListener(null);
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(200);
		HttpTask task = new HttpTask(QUERY_TASK, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			json.put("MAP_TYPE", "baidu");
			json.put("SCORE_ORDER", "1");
			json.put("PAGE_NO", "1");

			String kw = Util.getVerifyString(); 
			String sid = PreferenceUtil.getValue(BTCMyConsultListActivity.this, "store_alliance", "SID", "");
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			task.execute("http://api.example:8080/client/newsearchshop", json.toString(), kw, sid);

			// The dialog comes up after execute, and onSuccess hides it whichever task replies.
			showInfoProgressDialog();
		}catch (Exception e) {
			LogUtil.e("TAG", "err", e);
		}
	};
}
