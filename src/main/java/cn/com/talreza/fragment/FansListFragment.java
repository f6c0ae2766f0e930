/*
 * Shows the logged-in user's fans in a pull-to-refresh list backed by beans, which FansListAdapter
 * renders. Pulling down reloads from begin 1, and pulling up advances the begin value by ten and
 * fetches another batch. Each request goes through HttpTask, whose outcome returns in onSuccess or
 * onException under the MY_FANS_TASK id. isLoading ignores new pulls while a request is in flight.
 * Tapping a fan opens a detail screen, and the follow state it sends back is written into the
 * matching entry.
 */
package cn.com.talreza.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.talreza.PetFriendDetailActivity;
import cn.com.talreza.adpter.FansListAdapter;
import cn.com.talreza.model.FansModel;
import cn.com.talreza.model.Vo.InputFollowsVo;
import cn.com.talreza.model.Vo.OutputUsersByAreaCodeVo;
import cn.com.talreza.task.HttpTask;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.LogUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FansListFragment extends PetFriendBaseFragment {
	private static final String LOG_TAG = "FansListFragment";
	/**
	 * Id passed to HttpTask; onSuccess uses it to route the result.
	 */
	private static final int MY_FANS_TASK = 100;
	/**
	 * Used both as the request code and as the result code the detail screen must return.
	 */
	private static final int REQUEST_FANS = 101;
	private FansListAdapter mAdapter;
	private List<OutputUsersByAreaCodeVo> beans;

	/**
	 * Begin value sent to the server. It starts at 1, grows by 10 per pull-up (1, 11, 21) and
	 * steps back by 10 when a pull-up fails.
	 */
	private int pageNum = 1;
	private boolean isLoading = false;
	private int DOWN_REFRESH = 1;
	private int UP_LOAD = 2;
	/**
	 * Last gesture. It decides whether results replace or extend beans and whether a failure rolls
	 * pageNum back.
	 */
	private int TOUCH_TYPE;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initData() {
		LogUtil.e(LOG_TAG, "initData");
		
		// The adapter is given this same list object, so later in-place changes appear after
		// notifyDataSetChanged.
		beans = new ArrayList<OutputUsersByAreaCodeVo>();
		getData();
		mAdapter = new FansListAdapter(activity, beans);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				if (isLoading == false) {
					TOUCH_TYPE = DOWN_REFRESH;
					pageNum = 1;
					getData();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多
				if (isLoading == false) {
					TOUCH_TYPE = UP_LOAD;
					pageNum = pageNum + 10;
					getData();
				}

			}
		});
	}
	
	@Override
	protected void initView() {
		
	}
	
	@Override
	protected void refreshData() {
		// Clears the list and restarts at begin 1; TOUCH_TYPE keeps its last value.
		beans.clear();
		pageNum = 1;
		getData();
	}
	
	private HttpTask task;
	private boolean isHasseEmptyView=false;
	/**
	 * Cancels any earlier task before sending a new request for ten fans starting at pageNum.
	 */
	protected void getData() {
		isLoading = true;
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask(activity, MY_FANS_TASK, this);
		InputFollowsVo vo = new InputFollowsVo();
		vo.setCount(10);
		vo.setBegin(pageNum);
		task.execute(new String[] {
				"http://api.example:8080/client-life-circle/v1/user/fans", vo.toString() });
		LogUtil.e(LOG_TAG, "initData");
	}
	
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 10 ends the refresh animation and redraws the list.
			case 10:
				mListView.onRefreshComplete();
				mAdapter.notifyDataSetChanged();


				break;

			default:
				break;
			}
		}
	};

	
	@Override
	public void onSuccess(int id, String result) {
		activity.hideInfoProgressDialog();
		isLoading = false;
		switch (id) {
		case MY_FANS_TASK:
			FansModel vo = JSON.parseObject(result, FansModel.class);
			String flag = vo.getFlag();
			String msg = vo.getMsg();
			
			if (ErrorCode.SUCCESS.getCode().equals(flag)) {
				if (vo.getDatas().size()> 0 ) {
					// 请求成功
					if (TOUCH_TYPE == DOWN_REFRESH || pageNum == 1) {
						beans.clear();
					}
					beans.addAll(vo.getDatas());
					// Drops entries whose user id, as a string, equals the current account's mall
					// user id, so the user is not listed among their own fans.
					for (int i = 0; i < beans.size(); i++) {
						if((beans.get(i).getUserId()+"").equals(AccountInfo.mallUserId)){
							beans.remove(i);
						}
					}
					mAdapter.notifyDataSetChanged();
					mListView.onRefreshComplete();
					if (vo.getDatas().size() != 10 && pageNum != 1 ){
						
					}
				}
					else{
						// Only the clear is conditional; the notify and refresh-complete calls
						// always run.
						if (TOUCH_TYPE== DOWN_REFRESH)
						beans.clear();
						mAdapter.notifyDataSetChanged();
						mListView.onRefreshComplete();
						// The empty-state view is shown only when the first page comes back empty.
						if (pageNum==1&&isHasseEmptyView==false){
							emptyMsg.setVisibility(View.VISIBLE);
							emptyMsg.setText("您还没有粉丝");
							emptyImg.setVisibility(View.VISIBLE);
							emptyImg.setImageDrawable(getResources().getDrawable(R.drawable.shq_no_atfriends_icon));
							mListView.setEmptyView(emptyView);
						}	
					}
			}
			else{
				mListView.onRefreshComplete();
				activity.showToast(msg);
				// This undoes the +10 from onPullUpToRefresh, so the next pull-up asks for the
				// same batch again.
				if (TOUCH_TYPE == UP_LOAD) {
					// 上拉加载失败，起始位置回退一页
					pageNum -= 10;
				}
			}
			
			
			
			
			break;
			
		}
	}

	@Override
	public void onException(int id) {
		// Returns early when the host activity is gone, because the calls below need it.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.hideInfoProgressDialog();
		mListView.onRefreshComplete();
		isLoading = false;
		showToast(getString(R.string.error_msg_26));
		
		if (TOUCH_TYPE == UP_LOAD) {
			// 上拉加载失败，起始位置回退一页
			pageNum -= 10;
		} 
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, PetFriendDetailActivity.class);
		// The refresh list's header occupies position 0, so position 1 maps to beans index 0.
		intent.putExtra("userId",beans.get(position - 1).getUserId());
		startActivityForResult(intent, REQUEST_FANS);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_FANS:
			// The detail screen signals a change by returning REQUEST_FANS as its result code; -1
			// and 0 are the defaults when the extras are missing.
			if (resultCode == REQUEST_FANS && data != null) {
				long ID = data.getLongExtra("ID", -1);
				// 是否关注(1，关注，2，取消关注)
				int isFollow = data.getIntExtra("ISFOLLOW", 0);
				refreshFanList(ID, isFollow);
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	/**
	 * 刷新粉丝列表中的关注状态
	 */
	private void refreshFanList(long userId, int isFollow) {

		// Updates only the first entry with a matching user id. Values 1 and 2 set followed to
		// true and false, and any other value leaves it unchanged. The adapter is refreshed even
		// when no entry matches.
		if (beans != null) {
			for (int i = 0, size = beans.size(); i < size; i++) {
				OutputUsersByAreaCodeVo outputFansVo = beans.get(i);
				if (outputFansVo.getUserId() == userId) {
					switch (isFollow) {
					case 1:
						outputFansVo.setFollowed(true);
						break;
					case 2:
						outputFansVo.setFollowed(false);
						break;
					}
					break;
				}
				
			}
			mAdapter.notifyDataSetChanged();
		}
	}
}
