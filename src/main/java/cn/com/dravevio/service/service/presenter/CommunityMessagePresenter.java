/*
 * Contract for fetching a community message list, taking an int task id, the list request input
 * and an HttpTaskListener.
 */
package cn.com.dravevio.service.service.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.service.model.vo.RequestCommunityMessageListVo;

public interface CommunityMessagePresenter {
    void requestMessageList(int httpTaskGetCommunityMessageList,RequestCommunityMessageListVo communityMessageListVo,HttpTaskListener httpTaskListener);
}
