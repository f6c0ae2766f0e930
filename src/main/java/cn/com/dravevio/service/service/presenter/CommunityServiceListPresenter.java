/*
 * Contract for the service list's network requests: listing services, fetching categories,
 * following or unfollowing one service, and changing, following or unfollowing the owner's service
 * categories. Every method takes an int task id first and an HttpTaskListener last.
 */
package cn.com.dravevio.service.service.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.service.model.vo.InputFollowListVo;
import cn.com.dravevio.service.service.model.vo.InputFollowVo;
import cn.com.dravevio.service.service.model.vo.InputServiceTypeFollowVo;

public interface CommunityServiceListPresenter {
    public static String LOG_TAG = "CommunityServiceListPresenter";

    void requestCommunityServiceList(int httpTaskGetCommunityServiceList,InputFollowListVo inputFollowListVo,HttpTaskListener httpTaskListener);

    /**
     * The only request with no input object, just the task id and the listener.
     */
    void requestServiceClassify(int httpTaskGetServiceClassify,HttpTaskListener httpTaskListener);

    /**
     * Follow and unfollow of a single service share InputFollowVo and differ only by the task id
     * passed.
     */
    void requestUnFollowService(int httpTaskUnFollowService,InputFollowVo inputFollowVo,HttpTaskListener httpTaskListener);

    void requestFollowService(int httpTaskFollowService,InputFollowVo inputFollowVo,HttpTaskListener httpTaskListener);

    /**
     * This method and the two below all take an InputServiceTypeFollowVo, which carries a
     * ServiceManage list.
     */
    void requestModifyOwnerService(int httpTaskTagServiceList,InputServiceTypeFollowVo inputServiceTypeFollowVo,HttpTaskListener httpTaskListener);

    void requestFollowServiceClassify(int httpTaskFollowService,InputServiceTypeFollowVo inputServiceTypeFollowVo,HttpTaskListener httpTaskListener);

    void requestUnFollowServiceClassify(int httpTaskUnFollowService,InputServiceTypeFollowVo inputServiceTypeFollowVo,HttpTaskListener httpTaskListener);
}
