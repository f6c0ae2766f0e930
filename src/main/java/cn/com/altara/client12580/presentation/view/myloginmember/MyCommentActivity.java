/*
 * Lists the member's own posted comments, 20 per page, in a ResultsListView. onCreate sends anyone
 * not logged in to MyLoginActivity and finishes; otherwise it reads member_memberid and loads the
 * page held in pageIndex. Refresh, load-more and the error layout's retry button each get their
 * own listener object holding this activity, and each reply goes to a CommentCallback.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestState;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.GetShopCommentDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发表的评论
 */
public class MyCommentActivity extends BaseActivity {

	/**
	 * Static, so every instance of this activity shares it: a load started in one instance cancels
	 * an unfinished request from another.
	 */
	public static RequestTask requestTask;
	List<GetShopCommentDto> comments;
	private TextView titleText;
	LayoutInflater inflater;
	LinearLayout errorLayout;
	private Button refreshBtn;
	private TextView errorText;
	private TextView errorSubText;
	private ImageView errorImage;
	private String memberId;
	/**
	 * 1-based page number, turned into a string for the request, so page 1 is sent as "1".
	 */
	int pageIndex = 1;
	ResultsListView listView;
	int pageCount;
	private String pageSize = "20";
	Handler handler = new CommentHandler(this);
	ResultsAdapter adapter = new CommentAdapter(this);

	TextView emptyText;// ResultListView 无数据文字说明

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comment);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		comments = new ArrayList<GetShopCommentDto>();
		initViews();
		bindListeners();
		if (InputValidator.isLoggedIn(MyCommentActivity.this)) {
			memberId = AppPreferences.getInstance().getString(
					MyCommentActivity.this, "member_memberid");
			loadComments();
		} else {
			startActivity(new Intent(MyCommentActivity.this,
					MyLoginActivity.class));
			finish();
		}
	}

	/**
	 * Uses the shared my_comment layout and sets its title here; the refresh button and error
	 * texts are found inside the included hotel_list_error_include block, not the whole window.
	 */
	protected void initViews() {

		titleText = (TextView) findViewById(R.id.my_coment_textView);
		titleText.setText("我发表的评论");
		listView = (ResultsListView) findViewById(R.id.my_comment_ListView);
		listView.setAdapter(adapter);
		listView.reset();
		errorLayout = (LinearLayout) findViewById(R.id.hotel_list_error_include);
		refreshBtn = (Button) errorLayout.findViewById(R.id.refresh_btn);
		errorText = (TextView) errorLayout.findViewById(R.id.textview);
		errorSubText = (TextView) errorLayout.findViewById(R.id.textview1);
		errorImage = (ImageView) errorLayout.findViewById(R.id.imageView1);
		emptyText = (TextView) findViewById(R.id.no_my_comment_textView);
	}

	protected void bindListeners() {

		listView.setonRefreshListener(new RefreshListener(this));

		listView.setmGetMoreDataListener(new LoadMoreListener(this));

		refreshBtn.setOnClickListener(new RetryListener(this));
	}

	final void loadComments() {
		// 正在请求数据的情况下，取消请求，开启新的请求任务
		if (requestTask != null && requestTask.getState() != RequestState.FINISHED) {
			requestTask.cancel(true);
		}
		// Each call requests whatever pageIndex and memberId hold at that moment, and the new task
		// replaces the static reference before it is handed to addPendingReport.
		requestTask = RequestFactory.requestComments(
				new CommentCallback(this), memberId, pageIndex + "", pageSize,
				"get_user_comment");
		addPendingReport(requestTask);
	}

}
