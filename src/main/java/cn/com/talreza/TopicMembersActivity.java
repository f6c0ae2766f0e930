/*
 * Shows the users who follow one topic in a paged pull-to-refresh list. The topic id and name come
 * from the launching intent. init binds the shared list to an adapter and asks for page 1. Every
 * later refresh or load-more request goes through requestServiceList, which cancels any running
 * request before starting a new one. onSuccess merges each reply into the list and moves pageNum
 * on, and tapping a row opens either the signed-in user's own center or that member's detail
 * screen.
 */
package cn.com.talreza;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talreza.adpter.NearbyMemberAdapter;
import cn.com.talreza.model.TopicInfoUser;
import cn.com.talreza.model.Vo.InputTopicMembersVo;
import cn.com.talreza.model.Vo.OutputTopicMembersVo;
import cn.com.talreza.model.Vo.OutputUsersByAreaCodeVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.LogUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class TopicMembersActivity extends PullRefreshListViewActivity implements HttpTaskListener, AdapterView.OnItemClickListener{
	public static final String	LOG_TAG = "TopicMembersActivity";
	protected static final int REQUEST_ID = 1;
	private Long topicId;
	private String topicName;
	/**
	 * The same instance is given to the adapter in init and is afterwards only cleared or appended
	 * to, never replaced, so the adapter always reads the current rows.
	 */
	protected List<OutputUsersByAreaCodeVo> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives topic id 0, which is still sent to the server unchanged.
		topicId = this.getIntent().getLongExtra("topicId", 0);
		topicName = this.getIntent().getStringExtra("topicName");
		emptyView = LayoutInflater.from(this).inflate(R.layout.shq_member_empty_view, null);
		this.init();
	}
	
	protected void init(){
		this.setHeadTitle("#"+topicName+"#围观人群");
		this.list = new ArrayList<OutputUsersByAreaCodeVo>();
		adapter = new NearbyMemberAdapter(this, list);
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView.setOnItemClickListener(this);
		
		requestServiceList(1, STATE_DISPLAY);
	}
	
	@Override
	protected void requestServiceList(int pageNo, int paremActionType) {
		// 初始加载显示加载框
		if (pageNo == 1 && STATE_DISPLAY == paremActionType) {
			showInfoProgressDialog();
		}
		actionType = paremActionType;
		
		InputTopicMembersVo vo = new InputTopicMembersVo();
		vo.setTopicId(topicId);
		// Turns a 1-based page number into a 1-based start row: page 3 with a PAGE_SIZE of 10
		// gives begin 21.
		vo.setBegin((pageNo - 1) * PAGE_SIZE + 1);
		vo.setCount(PAGE_SIZE);
		
		// Keeps one request at a time by cancelling a pending one before the new task starts.
		if (this.task != null) {
			this.task.cancel(true);
		}
		this.task = new HttpTask(this, 1, this);
		// From Honeycomb on, execute runs tasks one after another, so the thread pool is named to
		// keep this request from waiting behind other tasks.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			this.task.execute(new String[] {"http://life.example:8080/client-life-circle/v1/topic/getTopicMembers", vo.toString()});
		} else {
			this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "http://life.example:8080/client-life-circle/v1/topic/getTopicMembers", vo.toString() });// n个执行序列
		}
	}
	
	@Override
	public void onSuccess(int id, String result) {
		// The task is created with id 1, which equals REQUEST_ID; replies with any other id are
		// ignored.
		if (REQUEST_ID == id) {
			try {
				hideInfoProgressDialog();
				
				OutputTopicMembersVo vo = JSON.parseObject(result, OutputTopicMembersVo.class);
				String flag = vo.getFlag();
				String msg = vo.getMsg();
				if (ErrorCode.SUCCESS.getCode().equals(flag)) {
					//刷新成功
					if (vo.getData() != null && vo.getData().size() > 0) {
						// 添加数据
						if (actionType == STATE_REFRESH || actionType == STATE_DISPLAY) {
							// A refresh or first display replaces the rows and restarts paging,
							// while load-more appends. After a first page, pageNum is set to 1 and
							// then raised to 2.
							pageNum = 1;
							list.clear();
						}
						for (TopicInfoUser beanUser : vo.getData()) {
							list.add(beanUser.exchangeBean());
						}
						pageNum++;
					}else {
						// 第一页无数据为空数据
						if (pageNum == 1) {
							showEmptyLayout();
						} else {
							// 数据已经全部加载
							showNoData();
						}
					}
				}else{
					showToast(vo.getMsg());
					//刷新失败
					if (actionType != STATE_MORE) {
						list.clear();
					}
				}
				// Sent after every parsed reply, whether it succeeded or not, so the
				// refresh-complete handling always runs.
				mHandler.sendEmptyMessage(REFRESHCOMPLETE);
			} catch (Exception e) {
				// Any failure while parsing or applying the reply is logged and passed to
				// onException.
				LogUtil.e(LOG_TAG, "onSuccess()", e);
				this.onException(id);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The list index is position minus one, so position 0 is not treated as a data row.
		OutputUsersByAreaCodeVo bean = list.get(position - 1);
		// The member's id is compared as a string with the signed-in user's id to decide between
		// the user's own center and another user's details.
		if (String.valueOf(bean.getUserId()).equals(AccountInfo.mallUserId)){
			Intent intent = new Intent(this,UserCenterActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this,PetFriendDetailActivity.class);
			intent.putExtra("userId", bean.getUserId());
			startActivity(intent);
		}
	}

	//-----------------空布局------------------
	public void showEmptyLayout() {
		((ImageView) emptyView.findViewById(R.id.img)).setVisibility(View.VISIBLE);
		((ImageView) emptyView.findViewById(R.id.img)).setImageDrawable(getResources().getDrawable(R.drawable.shq_no_atfriends_icon));
		((TextView) emptyView.findViewById(R.id.show_msg)).setText("好冷清，没有人围观~");
		mPullToRefreshListView.setEmptyView(emptyView);
	}
	
	
}
