/*
 * Lists one team's pending items, loading them page by page from the server, and sends review
 * decisions that the adapter passes back through requestJoinTeam. requestServiceList posts the
 * team ID and page number to the list endpoint. onSuccess parses the reply with Gson, resets or
 * appends to the shared list according to actionType, then signals the base class's handler.
 * requestJoinTeam remembers the row's position so that the agree reply can mark that row as
 * reviewed. Both kinds of request share the inherited task field.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talreza.PullRefreshListViewActivity;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.adapter.MemberAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.model.TTeamsTreatment;
import cn.com.altara.client12580.model.outputvo.OutputTTeamsTreatmentVo;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PendingTreatmentActivity extends PullRefreshListViewActivity implements AdapterView.OnItemClickListener,HttpTaskListener, MemberAdapter.MemberClick {

	public static final String TAG = "PendingTreatmentActivity";

	public static final int TASK_GET_INFO = 1;
	private static final int TASK_AGREE_INFO = 2;
	private List<TTeamsTreatment> list = new ArrayList<TTeamsTreatment>();
	private TextView headTitle;
	private String teamId;
	/**
	 * Row of the latest review request; -1 means none, so an agree reply with no row leaves the
	 * list unchanged.
	 */
	private int position = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		teamId = getIntent().getStringExtra("teamId");
		emptyView = LayoutInflater.from(this).inflate(
				R.layout.shq_member_empty_view, null);
		init();
	}

	private void init() {
		setHeadTitle("待处理");
		String captainId = getIntent().getStringExtra("captainId");

		// A null mallUserId becomes "" before it is compared with captainId; the result tells the
		// adapter whether the two IDs match.
		String s = AccountInfo.mallUserId == null ? "" : AccountInfo.mallUserId;

		adapter = new MemberAdapter(this, list, this, captainId.equals(s));
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView.setOnItemClickListener(this);
		// Page 1 with action type -1 marks the first load, which is the only case that shows the
		// progress dialog.
		requestServiceList(1, -1);
	}

	@Override
	protected void requestServiceList(int pageNo, int paremActionType) {
		if (pageNo == 1 && -1 == paremActionType) {
			showInfoProgressDialog();
		}
		// Stored so that onSuccess knows whether to reset the list (0 or -1) or append to it (1).
		this.actionType = paremActionType;
		
		JSONObject json = new JSONObject();
		try {
			// A missing or non-numeric teamId is only logged. Because the exception stops the
			// puts, the request then goes out without teamId, page or count; count is 15 rows per
			// page.
			json.put("teamId", Long.parseLong(teamId));
			json.put("page", pageNo);
			json.put("count", 15);
		} catch (Exception e) {
			LogUtil.e(TAG, "requestServiceList", e);
		}
		// An earlier list request that is still running is cancelled before a new one replaces it.
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask(this, TASK_GET_INFO, this);
		task.execute(
				"http://hi.app.example:8080/client-teams/teams/pendingList",
				json.toString(), 
				"",
				"");
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	@Override
	public void onSuccess(int id, String result) {
		switch (id) {
		case TASK_GET_INFO:
			hideInfoProgressDialog();
			try {
				OutputTTeamsTreatmentVo resultString = new Gson().fromJson(result,OutputTTeamsTreatmentVo.class);
				if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
					// 刷新或首次加载时重置列表
					if (actionType == 0 || actionType == -1) {
						pageNum = 1;
						list.clear();
					}
					
					// pageNum advances only when rows arrive, so after pages 1 and 2 load it is 3.
					// An empty reply on the first page shows the empty view; on a later page it
					// reports that there is no more data.
					if (resultString.getDatas() != null && resultString.getDatas().size() > 0) {
						list.addAll(resultString.getDatas());
						pageNum++;
					} else {
						if (pageNum == 1) {
							showEmptyLayout();
						} else {
							showToast("没有更多数据了");
							showNoData();
						}
					}

				} else {
					showToast(resultString.getMsg());
					// 非加载更多时清空列表
					if (actionType != 1) {
						list.clear();
					}
				}
				// Sent for both success and error replies, after the list has been changed.
				mHandler.sendEmptyMessage(10);

			} catch (Exception ex) {
				LogUtil.e(TAG, "onSuccess", ex);
				// A parse error is handed to onException as if the request itself had failed.
				onException(id);
			}
			break;
		case TASK_AGREE_INFO:
			JSONObject json;
			try {
				json = new JSONObject(result);
				String flag = json.optString("flag");
				// Flags "07-05" and "07-01" set reviewStatus 1 on the stored row. The server's msg
				// is shown whatever the flag is.
				if("07-05".equals(flag) || "07-01".equals(flag)){
					if (position != -1) {
						list.get(position).setReviewStatus(1);
						adapter.notifyDataSetChanged();
					}
				}
				Util.showToast(this,json.optString("msg"));
			} catch (Exception e) {
				// 解析失败时不做处理
			}
			
		default:
			break;
		}
	}

	@Override
	public void requestJoinTeam(int pos, Long memberReviewId, Long reviewUserId,
			int reviewStatus, String reviewDescription) {
		JSONObject json = new JSONObject();
		try {
			json.put("memberReviewId", memberReviewId);
			json.put("reviewUserId", reviewUserId);
			json.put("reviewStatus", reviewStatus);
			json.put("reviewDescription", reviewDescription);
		} catch (Exception e) {
			LogUtil.e(TAG, "requestJoinTeam",e);
		}
		this.position = pos;
		// Replaces the task reference without cancelling any list request that is still running.
		task = new HttpTask(this, TASK_AGREE_INFO, this);
		task.execute(
				"http://hi.app.example:8080/client-teams/teams/agreeJoinTeam",
				json.toString(), 
				"",
				"");
	}

	public void showEmptyLayout() {
		((ImageView) emptyView.findViewById(R.id.img)).setVisibility(View.VISIBLE);
		((ImageView) emptyView.findViewById(R.id.img)).setImageDrawable(getResources().getDrawable(R.drawable.shq_no_atfriends_icon));
		((TextView) emptyView.findViewById(R.id.show_msg)).setText("没有~");
		mPullToRefreshListView.setEmptyView(emptyView);
	}
}
