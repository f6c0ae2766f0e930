/*
 * Callbacks for the service edit view: saving the tagged ServiceManage list, and following or
 * unfollowing a service category passed as a string.
 */
package cn.com.dravevio.service.service.presenter;

import cn.com.dravevio.service.service.model.entity.ServiceManage;

import java.util.List;

public interface ServiceEditInterface {
    String LOG_TAG = "ServiceEditInterface";
    void requestModifyOwnerService(List<ServiceManage> taggedServiceList);

    void requestFollowServiceClassify(String s);

    void requestUnFollowServiceClassify(String s);
}
