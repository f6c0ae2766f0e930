/*
 * Declares one request method that takes a requestId, a RequestWZCityVo and a listener for the
 * outcome.
 */
package cn.com.altara.client12580.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.model.vo.RequestWZCityVo;

public interface WZCityPresenter {
    public void setRequestWZCity(final int requestId, RequestWZCityVo requestWZCityVo, final HttpTaskListener listener);
}
