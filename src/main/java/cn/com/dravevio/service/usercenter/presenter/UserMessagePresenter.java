/*
 * Contract for message and friend operations, each reporting to an HttpTaskListener under the
 * caller's requestId. Fetching and clearing messages take an InputMessagesVo, deleting one takes
 * an InputApplyFriendVo, and friendsRequestList and AddressBookRequestList both take a
 * RequestFriendsVo.
 */
package cn.com.dravevio.service.usercenter.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.usercenter.model.vo.InputApplyFriendVo;
import cn.com.dravevio.service.usercenter.model.vo.InputMessagesVo;
import cn.com.dravevio.service.usercenter.model.vo.RequestFriendsVo;

public interface UserMessagePresenter {

    void requestUserMessage(int requestId, InputMessagesVo input,HttpTaskListener listener);

    void clearUserMessage(int requestId, InputMessagesVo input,HttpTaskListener listener);

    void deleteUserMessage(int requestId, InputApplyFriendVo input, HttpTaskListener listener);

    void friendsRequestList(int requestId,RequestFriendsVo requestFriendsVo,HttpTaskListener listener);

    void AddressBookRequestList(int requestId,RequestFriendsVo requestFriendsVo,HttpTaskListener listener);

}
