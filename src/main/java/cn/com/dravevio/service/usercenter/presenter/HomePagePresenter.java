/*
 * Contract for loading a home page, both the user record and the article list, with each request
 * built from the same InUserHomePageVo input.
 */
package cn.com.dravevio.service.usercenter.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.usercenter.model.vo.InUserHomePageVo;

public interface HomePagePresenter {
    void requestUser(int requestId, InUserHomePageVo input, HttpTaskListener listener);

    void requestArticleList(int requestId, InUserHomePageVo input, HttpTaskListener listener);

}
