/*
 * Contract for fetching one message's detail. The caller passes an int task id, the request input
 * and an HttpTaskListener for the task.
 */
package cn.com.dravevio.service.service.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.service.model.vo.RequestCommunityMessageDetailVo;

public interface CommunityMesageDetailPresenter {
    void requestMessageDetail(int httpTaskGetCommunityMessageDetail,RequestCommunityMessageDetailVo requestCommunityMessageDetailVo,HttpTaskListener httpTaskListener);
}
