/*
 * Contract for car-service lookups: a shop list, a keyword shop search and an area list. Each call
 * is asynchronous, and its result comes back through the HttpTaskListener tagged with the given
 * requestId.
 */
package cn.com.dravevio.service.home.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.model.vo.RequestCarServiceListVo;
import cn.com.altara.client12580.model.vo.RequestCityAreaListVo;

public interface CarServicePresenter {
    void requestCarShopList(int requestId, RequestCarServiceListVo params, HttpTaskListener listener);

    void requestCarShopListByKeyWord(int requestId, RequestCarServiceListVo params, HttpTaskListener listener);

    void requestAreaList(int requestId, RequestCityAreaListVo params, HttpTaskListener listener);

}
