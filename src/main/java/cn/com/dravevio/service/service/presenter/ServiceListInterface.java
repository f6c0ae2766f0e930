/*
 * Callbacks for following or unfollowing a single ServiceItem chosen from the service list.
 */
package cn.com.dravevio.service.service.presenter;

import cn.com.dravevio.service.service.model.entity.ServiceItem;

public interface ServiceListInterface {
    String LOG_TAG = "ServiceListInterface";
    void requestFollowService(ServiceItem serviceItem);

    void requestUnFollowService(ServiceItem serviceItem);
}
