/*
 * Contract for loading the weibo list and the notice banner; results reach the HttpTaskListener
 * tagged with the requestId passed in.
 */
package cn.com.dravevio.service.home.presenter;

import cn.com.dravevio.service.home.model.vo.InNoticeBannerVo;
import cn.com.dravevio.service.home.model.vo.InputInteractVo;
import cn.com.dravevio.service.http.listener.HttpTaskListener;

public interface WeiboListPresenter {
	void requestWeiboList(int requestId, InputInteractVo params, HttpTaskListener listener);
	void requestNoticeBanner(int requestId, InNoticeBannerVo params, HttpTaskListener listener);
}
