/*
 * Shows a pull-to-refresh list of friend requests fetched through the user message presenter.
 * onCreate builds the list and adapter and then requests page 1 in display mode. The presenter
 * answers through onSuccess, which clears the shared list on a first display or a refresh, appends
 * otherwise, and then posts REFRESHCOMPLETE to the inherited handler.
 */
package cn.com.dravevio.service.usercenter.activity;

import android.os.Bundle;

import cn.com.dravevio.service.common.BaseRefreshListViewActivity;
import cn.com.dravevio.service.usercenter.adapter.AddFriendsListAdapter;
import cn.com.dravevio.service.usercenter.model.entity.FriendRequestModel;
import cn.com.dravevio.service.usercenter.model.vo.RequestFriendsVo;
import cn.com.dravevio.service.usercenter.model.vo.ResponseFriendsVo;
import cn.com.dravevio.service.usercenter.presenter.UserMessagePresenter;
import cn.com.dravevio.service.usercenter.presenter.impl.UserMessagePresenterImpl;
import cn.com.alrirel.lib.util.UtilCommon;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 加好友请求接口
 */
public class AddFriendsActivity extends BaseRefreshListViewActivity {

	private UserMessagePresenter presenter;

	/**
	 * Held by the adapter as well, so onSuccess changes it in place rather than replacing it.
	 */
	private List<FriendRequestModel> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new UserMessagePresenterImpl();
		list = new ArrayList<FriendRequestModel>();
		headerLayout.showTitle("加友请求");
		adapter = new AddFriendsListAdapter(this, list);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		requestServiceList(1, STATE_DISPLAY);
	}

	@Override
	public void requestServiceList(int pageNo, int paremActionType) {
		// Only the first page of an initial display shows the progress dialog; refreshes and later
		// pages do not.
		if (pageNo == 1 && STATE_DISPLAY == paremActionType) {
			// 如果是请求第一页，并且是第一次数据请求，显示圆圈
			showInfoProgressDialog();
		}
		// Stored so onSuccess can tell a display or refresh, which clears the list first, from a
		// load that appends.
		actionType = paremActionType;
		RequestFriendsVo vo = new RequestFriendsVo();
		presenter.friendsRequestList(0, vo, this);

	}

	@Override
	public void onSuccess(int requestId, Object object) {
		hideInfoProgressDialog();
		ResponseFriendsVo vo = (ResponseFriendsVo) object;
		if ("00-00".equals(vo.flag)) {
			// A null or empty DATA leaves both the list and pageNum as they were, but the refresh
			// is still completed below.
			if (vo.DATA != null && vo.DATA.size() > 0) {
				if (actionType == STATE_REFRESH || actionType == STATE_DISPLAY) {
					// 下拉刷新
					pageNum = 1;
					list.clear();
				}
				list.addAll(vo.DATA);
				// Example: after a display reply, pageNum is reset to 1 and then raised to 2 here.
				pageNum++;

			}
		} else {
			UtilCommon.showSToast(this, vo.msg);
		}
		mHandler.sendEmptyMessage(REFRESHCOMPLETE);
	}

}
