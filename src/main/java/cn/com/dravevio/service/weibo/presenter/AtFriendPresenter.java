/*
 * Contract for fetching a friend list, with results sent to the given listener tagged with the
 * caller's request id.
 */
package cn.com.dravevio.service.weibo.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.weibo.model.vo.InputMyFriendsVo;

public interface AtFriendPresenter {

	void requestFriendList(int requestId, InputMyFriendsVo vo,
			HttpTaskListener listener);

}
