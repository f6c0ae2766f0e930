/*
 * Lists the signed-in user's check-ins page by page and, when there are none, offers
 * shake-to-discover of a random shop. executeQueryCheckins posts request id 0 for the current
 * pageNo. onSuccess appends the rows and re-attaches the scroll listener; onScroll detaches it and
 * advances pageNo at the bottom, so one page request is outstanding at a time. An empty first
 * result builds the empty view and starts ShakeListener; a shake or its button sends a SHAKE_QUERY
 * search and opens a random shop from the results. Shake detection stops on pause and restarts on
 * resume only while the empty view is visible.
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
import cn.com.altara.client12580.adapter.UserCheckinListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.ShopDetailInfo;
import cn.com.altara.client12580.model.UserCheckin;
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

public class UserCheckinActivity extends BaseActivity implements HttpTaskListener,
		AbsListView.OnScrollListener, RetryCallback, View.OnClickListener, AdapterView.OnItemClickListener,
		ShakeListener.OnShakeListener
{
	private static final String			LOG_TAG		= "UserCheckin";

	/**
	 * Request id for the shake search, told apart from id 0 (check-in list) in onSuccess.
	 */
	private static final int SHAKE_QUERY = 1001;
	
	private ListView					mListView;

	private UserCheckinListAdapter		mAdapter;

	/**
	 * One-based page to request next; onScroll increments it and nothing resets it.
	 */
	private int							pageNo		= 1;
	
	private LinearLayout empty;

	/**
	 * Holds only the latest check-in list request, which cancelTask cancels; shake searches use a
	 * local task and are not tracked.
	 */
	private HttpTask					task;

	private ShakeListener				skl;				// 摇一摇

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.d(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_checkin);
		setHeadTitle(R.string.my_sign);

		skl = new ShakeListener(this);

		mListView = (ListView) findViewById(R.id.user_checkinList);
		mAdapter = new UserCheckinListAdapter(this, mListView, R.layout.usercheckin_list_item,
				this);
		mAdapter.setEmptyString(R.string.empty_search);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		empty=(LinearLayout)findViewById(R.id.ll_empty);
		
		findViewById(R.id.btn_return).setOnClickListener(this);
		executeQueryCheckins();
	}

	@Override
	protected void cancelTask() {
		// BaseActivity hook; cancels only the list request.
		if(task!=null) task.cancel(true);
	}
	
	private void executeQueryCheckins() {
		task = new HttpTask(0, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			json.put("TERMINAL_ID",
					AccountInfo.terminalId == null ? "" : AccountInfo.terminalId);
			json.put("USER_ID", AccountInfo.userId == null ? "" : AccountInfo.userId);
			json.put("PAGE_NO", "" + pageNo);
			// The verification values go both into the JSON body and as extra arguments to
			// HttpTask.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			task.execute("http://api.example:8080/client/ucListCheckin", json.toString(), kw, sid);
			// Only the first page shows the blocking progress dialog; later pages load without it.
			if (pageNo == 1) {
				showInfoProgressDialog();
			}
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getLocalizedMessage());
		}
	}

	@Override
	public void onDestroy() {
		if (skl != null){
			skl.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// When finishing, the result is dropped without touching views.
		if (!isFinishing()) {
			hideInfoProgressDialog();
		}else{
			return;
		}
		switch (id) {
			case 0:
				try {
					JSONArray array = jsonObject.getJSONArray("DATA");
					int len = array.length();
					// An empty page marks noMore so scrolling stops requesting; only when nothing
					// at all has been loaded does it also show the empty view.
					if (len == 0) {
						if (mAdapter.list.size() == 0) {
							mAdapter.empty = true;
							showEmptyLoad();
						}
						mAdapter.noMore = true;
						mAdapter.notifyDataSetChanged();
						return;
					}

					UserCheckin checkin;
					for (int i = 0; i < len; i++) {
						checkin = ModelUtil.readUcCheckin(array.getJSONObject(i));
						if (checkin != null) {
							mAdapter.list.add(checkin);
						}
					}
					// Pages are taken as 10 rows: a page of 7 marks the end, a full 10 keeps
					// paging. len counts raw rows, including any that readUcCheckin rejected.
					if(len < 10) {
						mAdapter.noMore = true;
					}
					mAdapter.notifyDataSetChanged();
					// Re-attach the listener that onScroll removed before requesting, enabling the
					// next page.
					mListView.setOnScrollListener(this);
				} catch (JSONException e) {
					if (mAdapter.list.size() == 0) {
						showEmptyLoad();
					}
					LogUtil.w(LOG_TAG, e.getMessage());
				}
				break;
			case SHAKE_QUERY:
				try {
					JSONArray array = jsonObject.getJSONArray("DATA");
					// Random index in [0, length): with 10 shops and a random value of 0.57, pos
					// is 5. An empty array makes getJSONObject throw, which lands in the catch
					// below.
					int pos = (int) (array.length() * Math.random());
					JSONObject json = array.getJSONObject(pos);
					
					Shop shop = ModelUtil.readShop(json);
					Intent intent = new Intent(this, ShopDetailActivity.class);
					intent.putExtra("shopid", shop.id);
					intent.putExtra("shopname", shop.name);
					intent.putExtra("SHOP", shop);
					startActivity(intent);
					
				} catch (Exception e) {
					LogUtil.w(LOG_TAG, "shake search result unusable: " + e);
					// On failure the shake listener that excuteShake cleared is restored; on
					// success it stays cleared.
					skl.setOnShakeListener(this);
				}
				return;

		}
	}

	private void showEmptyLoad() {
		mListView.setVisibility(View.GONE);
		empty.setVisibility(View.VISIBLE);
		// The child-count check builds the empty view once, so later empty results neither add
		// duplicate views nor restart shaking.
		if(empty.getChildCount() == 0){
			View view = Util.showEmptySim(this, this, R.string.empty_checkin_title, R.string.empty_comment_shake, R.string.shake_btn);
			((TextView)view.findViewById(R.id.empty_comment)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.shake_icon, 0, 0, 0);
			empty.addView(view);
			skl.setOnShakeListener(this);
            skl.start(); 
		}
	}
	
	@Override
	public void onException(int id) {
		if (!isFinishing()) {
			hideInfoProgressDialog();
			// The adapter shows a retry state; onRetry clears it and re-requests the same pageNo.
			mAdapter.networkError = true;
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRetry() {
		mAdapter.networkError = false;
		mAdapter.notifyDataSetChanged();
		executeQueryCheckins();
	}

	@Override
	public void changeActivity() {
		executeQueryCheckins();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if(mAdapter.noMore) {
			mListView.setOnScrollListener(null);
			return;
		}
		// When the last item is visible, the listener is detached first, so further scroll
		// callbacks cannot fire duplicate requests before the response arrives.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			mListView.setOnScrollListener(null); 
			pageNo += 1;
			executeQueryCheckins(); 
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {}

	@Override
	protected void onResume() {
		super.onResume();
		// Shake detection is restarted only while the empty view is showing.
		if(empty.getVisibility() == View.VISIBLE){
			if(skl == null){
				skl=new ShakeListener(this);
			}
			skl.setOnShakeListener(this);
			skl.start();
		}
		UMengUtil.onEvent(this, "myCheckinList");
	}

	@Override
	protected void onPause() {
		if (skl != null) {
			skl.stop();
		}
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_return: 
				UMengUtil.onEvent(this, "myCheckinListReturn");
				finish();
				break;
			case R.id.btn_empty: 
				excuteShake();
				break;
			default:
				super.onClick(v);
				break;
		}
	}
	
	@Override
	public void onShake() {
		excuteShake();
	}

	private void excuteShake() {
		// Further shakes are ignored while this search is pending.
		skl.setOnShakeListener(null);
		Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vib.vibrate(200);
		HttpTask task = new HttpTask(SHAKE_QUERY, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("AREA_CODE", setting.getString("areacode", "025"));
			json.put("MAP_TYPE", "baidu");
			json.put("SCORE_ORDER", "1");
			// The shake always searches page 1, so the random pick is among that page only.
			json.put("PAGE_NO", "1");
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			task.execute("http://api.example:8080/client/newsearchshop", json.toString(), kw, sid);
			showInfoProgressDialog();
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, "Exception");
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		try{
			UserCheckin checkin = mAdapter.getItem(position);
			// ShopDetailInfo is static state shared with other screens. It is cleared if flagged,
			// refilled from this row, then flagged again so the next writer clears it.
			if (ShopDetailInfo.isNeedClear()) {
				ShopDetailInfo.Clear();
			}
			ShopDetailInfo.shopId = checkin.shopId;
			ShopDetailInfo.shopIMG = checkin.ShopImage;
			ShopDetailInfo.shopScore = checkin.level;
			ShopDetailInfo.shopName = checkin.ShopName;
			ShopDetailInfo.shopSort = checkin.sort;
			ShopDetailInfo.shopCommCount = checkin.commentCnt;
			ShopDetailInfo.shopGrade = checkin.grade;
			ShopDetailInfo.NeedClear();
			Intent intent = new Intent(this,UserCheckCommActivity.class);
			intent.putExtra("USER_PHOTO", AccountInfo.userPhoto);
			intent.putExtra("LEVEL", checkin.level);
			// "checkin_user" makes the detail screen show the check-in section and pass
			// "user_center" onward.
			intent.putExtra("FLAG", "checkin_user");
			intent.putExtra("CONT", checkin.cont);
			intent.putExtra("IMG",	checkin.img);
			// CLEAR_TOP removes any activities above an existing instance of the detail screen in
			// the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}catch (Exception e) {
		}
	}
}
