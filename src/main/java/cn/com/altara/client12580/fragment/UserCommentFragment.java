/*
 * Shows a paged list of comments for one item, filtered by the superclass's commentStatus ("",
 * "G", "M" or "N"). onCreate reads the item id from the arguments and binds an adapter to
 * b2ccommentBeans. onCreateView wires the list, swaps in a comment-specific empty view and fires
 * the first request. requsetCommentist posts a JSON body through HttpTask; onSuccess picks the
 * JSON section that matches commentStatus, appends its COMMENTS through setAdapter and sets
 * hasNextPage from the page size.
 */
package cn.com.altara.client12580.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.B2CCommentAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.B2CComment;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCommentFragment extends MyCommentBaseFragment {

	/**
	 * Backing list shared with the adapter; it is mutated in place and the adapter is then
	 * notified, never replaced.
	 */
	private List<B2CComment> b2ccommentBeans;
	private B2CCommentAdapter b2CCommentAdapter;
	private B2CComment comment;
	/**
	 * The only request id this fragment sends; onSuccess treats any other id as an error.
	 */
	private static final int COMMENT_REQUESTID = 0;
	private HttpTask task;
	private final static String LOG_TAG = "UserCommentFragment";
	private String goodid;
	private Activity act;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b2ccommentBeans = new ArrayList<B2CComment>();
		b2CCommentAdapter = new B2CCommentAdapter(activity, b2ccommentBeans,
				commentStatus);
		// getArguments() must be non-null and carry "goodid", or the bundle calls fail or the
		// request is sent without an item id.
		Bundle bundle = getArguments();
		comment = (B2CComment) bundle.getSerializable("comment");
		goodid = bundle.getString("goodid");
		act = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The superclass view supplies mOrderListView and mOrderEmptyLayout, so initView can only
		// run after it returns.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initView();
		requsetCommentist();
		return view;
	}

	private void initView() {
		mOrderListView.setAdapter(b2CCommentAdapter);
		// 替换空布局ui
		mOrderEmptyLayout.removeAllViews();
		// Whatever empty view the superclass had is replaced by a comment-specific one.
		View view = inflater.inflate(R.layout.usercomment_empty, null);
		mOrderEmptyLayout.addView(view);

	}

	@Override
	public void onSuccess(int requestString, JSONObject respond) {
		// For request types 0 and 1 the list is emptied before any response check, so a failed
		// reload leaves an empty list behind; other request types append to it.
		resetListViewStyle();
		switch (requestString) {
		case COMMENT_REQUESTID:
			// refresh get new datas.
			if (currentRequestType == 1
					|| currentRequestType == 0) {
				b2ccommentBeans.clear();
			}
			// Only flag "00-00" counts as success; any other flag shows the empty layout.
			if ("00-00".equals(respond.optString("flag"))) {
				try {
					// Each status reads its own section: "" reads ALL_COMMENTS, "G" GOOD_COMMENTS,
					// "M" MEDIUM_COMMENTS, "N" NEGATIVE_COMMENTS; an unmatched status adds nothing
					// and changes no layout.
					if (("").equals(commentStatus)) {
						JSONObject alljson = respond
								.optJSONObject("ALL_COMMENTS");
						if (alljson == null) {
							showEmptyLayout();
							// This break leaves the whole switch, not just the if-chain.
							break;
						}
						JSONArray commentsjson = alljson
								.optJSONArray("COMMENTS");
						// An empty COMMENTS array shows the empty layout only when nothing is
						// listed yet; on a later page it still reaches setAdapter, where size 0
						// stops further paging.
						if (commentsjson == null
								|| (commentsjson.length() == 0 && b2ccommentBeans.isEmpty())) {
							showEmptyLayout();
							break;
						}
						this.setAdapter(alljson);
					} else if ("G".equals(commentStatus)) {
						JSONObject goodjson = respond
								.optJSONObject("GOOD_COMMENTS");
						if (goodjson == null) {
							showEmptyLayout();
							break;
						}
						JSONArray commentsjson = goodjson
								.optJSONArray("COMMENTS");
						if (commentsjson == null
								|| (commentsjson.length() == 0 && b2ccommentBeans.isEmpty())) {
							showEmptyLayout();
							break;
						}
						this.setAdapter(goodjson);
					} else if ("M".equals(commentStatus)) {
						JSONObject midjson = respond
								.optJSONObject("MEDIUM_COMMENTS");
						if (midjson == null) {
							showEmptyLayout();
							break;
						}
						JSONArray commentsjson = midjson
								.optJSONArray("COMMENTS");
						if (commentsjson == null
								|| (commentsjson.length() == 0 && b2ccommentBeans.isEmpty())) {
							showEmptyLayout();
							break;
						}
						this.setAdapter(midjson);
					} else if ("N".equals(commentStatus)) {
						JSONObject badjson = respond
								.optJSONObject("NEGATIVE_COMMENTS");

						if (badjson == null) {
							showEmptyLayout();
							break;
						}
						JSONArray commentsjson = badjson
								.optJSONArray("COMMENTS");
						if (commentsjson == null
								|| (commentsjson.length() == 0 && b2ccommentBeans.isEmpty())) {
							showEmptyLayout();
							break;
						}
						this.setAdapter(badjson);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showEmptyLayout();
			}
			break;
		default:
			showErrorLaout();
			break;
		}

	}

	private void setAdapter(JSONObject json) {
		JSONArray commentsarray = json.optJSONArray("COMMENTS");
		// Pages are requested with pageSize 10, so fewer than 10 rows marks the last page: for
		// example, 7 rows give hasNextPage false and stop the load-more footer, while exactly 10
		// rows keep autoload on for another request.
		int size = commentsarray.length();
		for (int i = 0; i < size; i++) {
			JSONObject result = commentsarray.optJSONObject(i);
			B2CComment comment = getCommentFromJson(result);
			b2ccommentBeans.add(comment);
		}
		b2CCommentAdapter.notifyDataSetChanged();

		showListLayout();
		if (size < 10) {
			setAutoLoad(false);
			stopLoadMore();
			hasNextPage = false;
		} else {
			setAutoLoad(true);
			hasNextPage = true;
		}
	}

	private B2CComment getCommentFromJson(JSONObject json) {
		B2CComment b2ccommentBean = new B2CComment();
		// Missing keys become empty strings through optString.
		b2ccommentBean.setComment(json.optString("CONTENT"));
		b2ccommentBean.setLevel(json.optString("RANK"));
		b2ccommentBean.setANONYMOUS(json.optString("ANONYMOUS"));
		b2ccommentBean.setNickname(json.optString("NICKNAME"));
		b2ccommentBean.setTime(json.optString("UPDATE_TIME"));
		b2ccommentBean.setOrdercreattime(json.optString("ORDER_CREATE_TIME"));
		return b2ccommentBean;
	}

	@Override
	public void onXItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void goToBuy() {

	}

	@Override
	public void requsetCommentist() {
		// A request still in flight is cancelled first, so only the newest response is handled.
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask(COMMENT_REQUESTID, this);
		JSONObject json = new JSONObject();
		try {
			json.put("userId", AccountInfo.mallUserId);
			json.put("itemId", goodid);
			// curPage is sent as a string while pageSize is sent as a number.
			json.put("curPage", String.valueOf(pageNum));
			json.put("pageSize", 10);
			setRequestStatus(json);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this.getActivity(), "store_alliance",
					"SID", "");
			task.execute("https://api.example:8080/client_new/v1/order/commentList",json.toString(),kw,sid);
			if (currentRequestType == 0) {
				// The full loading layout appears only for request type 0; other types keep the
				// current list on screen.
				showLoadingLayout();
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	private void setRequestStatus(JSONObject json) {
		try {
			// The tab flag equals commentStatus for the four known values; any other status leaves
			// tabFlag out of the request.
			if (("").equals(commentStatus)) {
				json.put("tabFlag", "");
			} else if ("G".equals(commentStatus)) {
				json.put("tabFlag", "G");
			} else if ("M".equals(commentStatus)) {
				json.put("tabFlag", "M");
			} else if ("N".equals(commentStatus)) {
				json.put("tabFlag", "N");
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
	}

}
