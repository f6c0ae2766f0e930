/*
 * Contract for two asynchronous lookups, the current position and the district list; each reports
 * back through HttpTaskListener under the caller's requestId.
 */
package cn.com.dravevio.service.home.presenter;

import cn.com.dravevio.service.home.model.vo.InDistrictListVo;
import cn.com.dravevio.service.home.model.vo.InPositionVo;
import cn.com.dravevio.service.http.listener.HttpTaskListener;

public interface DistrictListPresenter {
    void requestPosition(int requestId, InPositionVo params, HttpTaskListener listener);
    void requestDistrictList(int requestId, InDistrictListVo params, HttpTaskListener listener);

}
