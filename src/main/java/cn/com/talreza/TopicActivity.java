/*
 * Shows two topic lists: the user's followed topics and the recommended topics for a stored area
 * code. Each list is fetched by its own HttpTask, and onSuccess routes the response by task code.
 * initData clears both lists, resets emptyCount and starts both requests; it runs at creation, on
 * swipe refresh and when the refresh broadcast arrives. The followed request is only sent while
 * logged on, so showEmptyView needs two empty results when logged on and one when logged off.
 * Follow changes made inside either adapter come back through transDataListener, which edits
 * followListData and the follow section without a new request.
 */
package cn.com.talreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.talreza.adpter.MyFollowedAdapter;
import cn.com.talreza.adpter.TopicAdapter;
import cn.com.talreza.model.TopicInfo;
import cn.com.talreza.model.Vo.InputRecommendAndHotTopicVo;
import cn.com.talreza.model.Vo.InputRegisterVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicActivity extends BaseActivity implements HttpTaskListener,
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	@Bind(R.id.llFollow)
	LinearLayout llFollow;

	@Bind(R.id.llMore)
	LinearLayout llMore;

	@Bind(R.id.lvFollow)
	NoScrollListView lvFollow;
	@Bind(R.id.llRecommend)
	LinearLayout llRecommend;

	@Bind(R.id.lvRecommend)
	NoScrollListView lvRecommend;

	@Bind(R.id.srlTopic)
	SwipeRefreshLayout srlTopic;

	@Bind(R.id.llTopic)
	LinearLayout llTopic;

	@Bind(R.id.llEmpty)
	LinearLayout llEmpty;

	private List<TopicInfo> recommendListData;
	private TopicAdapter recommendAdapter;
	private HttpTask recommendTopicTask;
	/**
	 * Task codes come back as the id in onSuccess. RECOMMAND and MYFOLLOWED instead tag the
	 * adapters, and transData receives them back as sort.
	 */
	private final static int TASK_HOTTOPIC_CODE = 2;
	private List<TopicInfo> followListData;
	private MyFollowedAdapter followAdapter;
	private HttpTask myFollowedTopicTask;
	private final static int TASK_MYFOLLOWED_CODE = 1;
	private final static int RECOMMAND = 2;
	private final static int MYFOLLOWED = 1;
	private RefreshBroadcastReceiver refreshBroadcastReceiver;
	/**
	 * Set to true by initData; the receiver only reloads once it is true.
	 */
	private boolean isCreate = false;
	/**
	 * Each empty response adds one here; the empty view shows once every requested list came
	 * back empty. Reset to 0 on every reload.
	 */
	private int emptyCount = 0;// 记录返回数据为空的次数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shq_topic_activity);
		setHeadTitle("话题");
		// bindView must come before initData, because initData reads the lists and the adapter
		// that bindView creates.
		bindView();
		initReceiver();
		initData();
	}

	private void initReceiver() {
		refreshBroadcastReceiver = new RefreshBroadcastReceiver();
		IntentFilter intentFilterRefresh = new IntentFilter(
				"cn.com.talreza.RefreshBroadcastReceiver");
		registerReceiver(refreshBroadcastReceiver, intentFilterRefresh);
	}

	private void bindView() {
		ButterKnife.bind(this);
		// Clicks on llMore reach onClick below.
		llMore.setOnClickListener(this);
		srlTopic.setOnRefreshListener(this);
		recommendListData = new ArrayList<TopicInfo>();
		followListData = new ArrayList<TopicInfo>();

		// The tag given here is the value transDataListener later compares against RECOMMAND.
		followAdapter = new MyFollowedAdapter(followListData, this, MYFOLLOWED);
		followAdapter.setTransFollowedLitener(transDataListener);
		lvFollow.setAdapter(followAdapter);
		lvFollow.setOnItemClickListener(this);

		recommendAdapter = new TopicAdapter(recommendListData, this, RECOMMAND);
		recommendAdapter.setTransFollowedLitener(transDataListener);
		lvRecommend.setAdapter(recommendAdapter);
		lvRecommend.setOnItemClickListener(this);
	}

	private void initData() {
		// The progress dialog only appears when the recommend list is empty, as on the first load.
		// On a refresh, the old recommended items are cleared and redrawn at once instead.
		if (recommendListData.size() > 0) {
			recommendListData.clear();
			recommendAdapter.notifyDataSetChanged();
		} else {
			showInfoProgressDialog();
		}
		if (followListData != null) {
			followListData.clear();
		}
		// Reset before the requests start, so empty results from an earlier load do not count
		// toward this one.
		emptyCount = 0;
		requestMyFollowdTopic();
		requestHotTopic();
		isCreate = true;
	}

	/**
	 * 请求已关注的话题数据
	 */
	private void requestMyFollowdTopic() {
		// While logged off, no followed request is made, so setMyFollowedData never runs and
		// followListData stays empty.
		if (AccountInfo.isLogon) {
			InputRegisterVo vo = new InputRegisterVo();
			// A task of the same kind that is still held is cancelled before the field is
			// replaced.
			if (myFollowedTopicTask != null) {
				myFollowedTopicTask.cancel(true);
			}
			myFollowedTopicTask = new HttpTask(this, TASK_MYFOLLOWED_CODE, this);
			myFollowedTopicTask.execute(
					"http://api.example:8080/client-life-circle/v1/topic/getFollowedTopic",
					vo.toString());
		}
	}

	/**
	 * 请求推荐和热门话题数据
	 */
	private void requestHotTopic() {
		InputRecommendAndHotTopicVo vo = new InputRecommendAndHotTopicVo();
		// The area code comes from the store_alliance preferences under areacodeMall, or 320500
		// when no value is stored.
		String regionCode = PreferenceUtil.getValue(this,
				"store_alliance", "areacodeMall",
				"320500");
		vo.setAreaCode(regionCode);
		vo.setType(1);
		if (recommendTopicTask != null) {
			recommendTopicTask.cancel(true);
		}
		recommendTopicTask = new HttpTask(this, TASK_HOTTOPIC_CODE, this);
		recommendTopicTask.execute(
				"http://api.example:8080/client-life-circle/v1/topic/getRecommendAndHotTopic",
				vo.toString());
	}

	/**
	 * 动态设置我关注的话题数据
	 * 
	 * @param result 接口返回的JSON字符串
	 */
	private void setMyFollowedData(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String flag = jsonObject.optString("flag");
			// Only the flag 00-00 counts as success; any other flag hides the follow section and
			// shows the server's msg as a toast.
			if ("00-00".equals(flag)) {
				JSONArray array = jsonObject.optJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					TopicInfo info = new TopicInfo();
					info.setFollowed(object.optBoolean("followed"));
					info.setId(object.optLong("id"));
					info.setName(object.optString("name"));
					info.setPics(object.optString("pics"));
					info.setRemark(object.optString("remark"));
					followListData.add(info);
				}
				followAdapter.notifyDataSetChanged();
				int size = followListData.size();
				if (size > 0) {
					llFollow.setVisibility(View.VISIBLE);
					// llMore appears only above three entries: four followed topics show it, three
					// hide it.
					if (size > 3) {
						llMore.setVisibility(View.VISIBLE);
					} else {
						llMore.setVisibility(View.GONE);
					}
					llTopic.setVisibility(View.VISIBLE);
					llEmpty.setVisibility(View.GONE);
				} else {
					llFollow.setVisibility(View.GONE);
					// An empty followed list counts toward the empty view instead of showing it at
					// once, because recommended topics may still arrive.
					showEmptyView();

				}
			} else {
				llFollow.setVisibility(View.GONE);
				String msg = jsonObject.optString("msg");
				showToast(msg);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onSuccess(int id, String result) {
		// The dialog and the refresh indicator close on the first response of either kind, even
		// while the other request is still pending.
		hideInfoProgressDialog();
		srlTopic.setRefreshing(false);
		switch (id) {
		case TASK_HOTTOPIC_CODE:
			setHotData(result);
			break;
		case TASK_MYFOLLOWED_CODE:
			setMyFollowedData(result);
			break;
		}
	}

	@Override
	public void onException(int id) {
		// A failure of either request replaces the whole topic layout with the empty view.
		srlTopic.setRefreshing(false);
		llTopic.setVisibility(View.GONE);
		llEmpty.setVisibility(View.VISIBLE);
		if (!isFinishing()) {
			hideInfoProgressDialog();
			boolean isNetwork = Util
					.isNetworkAvailable(getApplicationContext());
			if (!isNetwork) {
				showToast("无网络连接，请检查网络");
			} else {
				showToast("服务器忙，请稍后再来");
			}
		}
	}

	/**
	 * With the user not logged on, only the recommend request runs, so one empty result is
	 * enough to show the empty view.
	 */
	public synchronized void showEmptyView() {
		// Counts calls since the last initData. When logged on, the first empty result (for
		// example an empty followed list) does nothing, and the second (an empty recommended list)
		// shows the empty view.
		emptyCount++;
		if (emptyCount >= (AccountInfo.isLogon ? 2 : 1)) {
			llEmpty.setVisibility(View.VISIBLE);
			llTopic.setVisibility(View.GONE);
		}
	}

	private void setHotData(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String flag = jsonObject.optString("flag");
			if ("00-00".equals(flag)) {
				// Recommended entries use the uppercase keys ID, NAME, IMG_PATH and REMARK, while
				// followed is still read in lowercase.
				JSONArray array = jsonObject.optJSONArray("recommendTopics");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					TopicInfo info = new TopicInfo();
					info.setFollowed(object.optBoolean("followed"));
					info.setId(object.optLong("ID"));
					info.setName(object.optString("NAME"));
					info.setPics(object.optString("IMG_PATH"));
					info.setRemark(object.optString("REMARK"));
					recommendListData.add(info);
				}
				// Recommended items bring the topic layout back, even if llEmpty was shown earlier
				// in this load.
				if (recommendListData != null && recommendListData.size() > 0) {
					llTopic.setVisibility(View.VISIBLE);
					llEmpty.setVisibility(View.GONE);
					llRecommend.setVisibility(View.VISIBLE);
				} else {
					llRecommend.setVisibility(View.GONE);
					showEmptyView();
				}
				recommendAdapter.notifyDataSetChanged();
			} else {
				llRecommend.setVisibility(View.GONE);
				String msg = jsonObject.optString("msg");
				showToast(msg);
			}
		} catch (Exception e) {
			// A parse failure is treated like an empty recommended result and counts toward the
			// empty view.
			llRecommend.setVisibility(View.GONE);
			showToast("服务器忙，请稍后再来");
			showEmptyView();
		}
	}

	@Override
	public void onRefresh() {
		// Hidden while reloading; the first response that has data makes it visible again.
		llTopic.setVisibility(View.GONE);
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, TopicMainListActivity.class);
		TopicInfo info = null;
		// The clicked list is identified by view id, and position indexes into the matching data
		// list.
		if (parent.getId() == lvFollow.getId()) {
			info = followListData.get(position);
		} else if (parent.getId() == lvRecommend.getId()) {
			info = recommendListData.get(position);
		}
		intent.putExtra("topicName", info.getName());
		intent.putExtra("topicId", info.getId());
		startActivity(intent);
	}

	/**
	 * Receives follow changes from both adapters, with sort naming the source. From the recommend
	 * list, an add appends the topic to followListData and a removal deletes the entry with the
	 * same name. From the followed list, only removals are handled. Those removals also clear the
	 * followed flag on the recommended entry of the same name, so both lists agree.
	 */
	TopicAdapter.TransFollowedListener transDataListener = new TopicAdapter.TransFollowedListener() {

		@Override
		public void transData(TopicInfo top, boolean isAdd, int sort) {
			if (sort == RECOMMAND) {
				if (followListData == null) {
					followListData = new ArrayList<TopicInfo>();
				}
				if (!isAdd) {
					for (int i = 0; i < followListData.size(); i++) {
						TopicInfo ti = followListData.get(i);
						// Topics are matched by name, not by id, and the loop stops after the
						// first match.
						if (ti.getName().equals(top.getName())) {
							followListData.remove(i);
							break;
						}
					}
					if (followListData.size() == 0) {
						llFollow.setVisibility(View.GONE);
					} else {
						llFollow.setVisibility(View.VISIBLE);
					}
					// Uses the same more-than-three threshold as setMyFollowedData.
					if (followListData.size() > 3) {
						llMore.setVisibility(View.VISIBLE);
					} else {
						llMore.setVisibility(View.GONE);
					}
				} else {
					followListData.add(top);
					if (followListData.size() >= 1) {
						llFollow.setVisibility(View.VISIBLE);
						if (followListData.size() > 3) {
							llMore.setVisibility(View.VISIBLE);
						} else {
							llMore.setVisibility(View.GONE);
						}
					}
				}
				followAdapter.notifyDataSetChanged();
			} else {
				if (!isAdd) {
					for (int i = 0; i < followListData.size(); i++) {
						TopicInfo ti = followListData.get(i);
						if (ti.getName().equals(top.getName())) {
							followListData.remove(i);
							followAdapter.notifyDataSetChanged();
							break;
						}
					}
					// The section is hidden here but never re-shown, since a removal cannot make
					// the list larger.
					if (followListData.size() == 0) {
						llFollow.setVisibility(View.GONE);
					}
					if (followListData.size() > 3) {
						llMore.setVisibility(View.VISIBLE);
					} else {
						llMore.setVisibility(View.GONE);
					}
					for (int i = 0; i < recommendListData.size(); i++) {
						TopicInfo ti = recommendListData.get(i);
						if (ti.getName().equals(top.getName())) {
							ti.setFollowed(false);
							recommendAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initReceiver.
		unregisterReceiver(refreshBroadcastReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:// 返回
			this.finish();
			break;
		case R.id.llMore:
			Intent intent = new Intent(this, MyFollowedTopicActivity.class);
			startActivity(intent);
			break;

		}

	}

	class RefreshBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads both lists only after initData has run once.
			if (isCreate) {
				initData();
			}
		}
	}
}
