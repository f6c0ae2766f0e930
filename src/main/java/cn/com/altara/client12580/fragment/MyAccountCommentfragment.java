package cn.com.altara.client12580.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.B2CCommentAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.B2CComment;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的全部评价：参数 goodid（商品）、comment（可选）。与 UserCommentFragment 同一接口（tabFlag 为空即全部）。
 */
public class MyAccountCommentfragment extends Fragment implements HttpTaskListener {

	private static final String LOG_TAG = "MyAccountCommentfragment";

	private static final int COMMENT_REQUESTID = 0;

	private final List<B2CComment> comments = new ArrayList<B2CComment>();

	private B2CCommentAdapter adapter;

	private View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_account_comment, container, false);
		adapter = new B2CCommentAdapter(getActivity(), comments, "");
		((ListView) view.findViewById(R.id.lv_comment)).setAdapter(adapter);
		emptyView = view.findViewById(R.id.tv_comment_empty);
		requestComments(getArguments() == null ? null : getArguments().getString("goodid"));
		return view;
	}

	private void requestComments(String goodid) {
		HttpTask task = new HttpTask(COMMENT_REQUESTID, this);
		try {
			JSONObject json = new JSONObject();
			json.put("userId", AccountInfo.mallUserId);
			json.put("itemId", goodid);
			json.put("curPage", "1");
			json.put("pageSize", 10);
			json.put("tabFlag", "");
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
			task.execute("https://api.example:8080/client_new/v1/order/commentList", json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	@Override
	public void onSuccess(int requestId, JSONObject respond) {
		if (getActivity() == null) {
			return;
		}
		comments.clear();
		JSONObject all = respond.optJSONObject("ALL_COMMENTS");
		JSONArray array = all == null ? null : all.optJSONArray("COMMENTS");
		for (int i = 0; "00-00".equals(respond.optString("flag")) && array != null && i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			B2CComment comment = new B2CComment();
			comment.setComment(json.optString("CONTENT"));
			comment.setLevel(json.optString("RANK"));
			comment.setANONYMOUS(json.optString("ANONYMOUS"));
			comment.setNickname(json.optString("NICKNAME"));
			comment.setTime(json.optString("UPDATE_TIME"));
			comment.setOrdercreattime(json.optString("ORDER_CREATE_TIME"));
			comments.add(comment);
		}
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onException(int requestId) {
		if (getActivity() != null) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
}
