/*
 * Fetches the community list and the notice banner through the shared HttpTask proxy. Each request
 * runs on a new thread, and its result is delivered to the listener on the Android main thread.
 * Before the list is delivered, each item is given a viewType derived from its cType, but only
 * when the response flag is "00-00". Both requests report failure by logging the throwable and
 * calling onException with the caller's requestId, so one listener can tell requests apart.
 */
package cn.com.dravevio.service.home.presenter.impl;

import cn.com.dravevio.service.home.model.entity.HouTaiCommunityInfo;
import cn.com.dravevio.service.home.model.vo.InNoticeBannerVo;
import cn.com.dravevio.service.home.model.vo.InputInteractVo;
import cn.com.dravevio.service.home.model.vo.OutNoticeBannerVo;
import cn.com.dravevio.service.home.presenter.WeiboListPresenter;
import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.alrirel.lib.util.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 
 * 微博列表获取
 *
 */
public class WeiboListPresenterImpl implements WeiboListPresenter {

	@Override
	public void requestWeiboList(final int requestId, InputInteractVo vo, final HttpTaskListener listener) {
		HttpTask request = HttpClient.createRequest(HttpTask.class);
		// doOnNext runs on the new-thread scheduler, before observeOn switches threads, so every
		// viewType is already set when onNext hands the list to the listener.
		request.requestWeiboList(vo).subscribeOn(Schedulers.newThread()).doOnNext(new Action1<OutBaseListVo<HouTaiCommunityInfo>>() {
			@Override
			public void call(OutBaseListVo<HouTaiCommunityInfo> communityInfoOutBaseListVo) {
				// Items are tagged only on flag "00-00"; with any other flag the list reaches
				// onSuccess unchanged.
				if ("00-00".equals(communityInfoOutBaseListVo.flag)) {
					for (HouTaiCommunityInfo model : communityInfoOutBaseListVo.getDatas()) {
						// cType 0 gives viewType 2, cType 1 gives 4, and any other value gives 3;
						// for example, cType 5 gives viewType 3.
						if(model.getcType() == 0){
							model.viewType = 2;
						}else if(model.getcType() == 1){
							model.viewType = 4;
						}else{
							model.viewType = 3;
						}
					}
				}

			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OutBaseListVo<HouTaiCommunityInfo>>() {

			@Override
			public void onCompleted() {
				LogUtil.getInstance().e("onCompleted");
			}

			@Override
			public void onError(Throwable e) {
				LogUtil.getInstance().e(e);
				// Each stack frame is logged as four lines (class, file, line number, method),
				// followed by a dash separator.
				StackTraceElement[] stackElements = e.getStackTrace();
				if ( stackElements != null )
				 {
				  for ( int i = 0; i < stackElements.length; i++ )
				  {
					  LogUtil.getInstance().e(stackElements[i].getClassName() + "/t");
					  LogUtil.getInstance().e(stackElements[i].getFileName() + "/t");
					  LogUtil.getInstance().e(stackElements[i].getLineNumber() + "/t");
					  LogUtil.getInstance().e(stackElements[i].getMethodName());
					  LogUtil.getInstance().e("-----------------------------------");
				  }
				 }
				// The listener receives only the requestId, not the throwable, so the cause is
				// visible only in the log.
				listener.onException(requestId);
			}

			@Override
			public void onNext(OutBaseListVo<HouTaiCommunityInfo> outBaseListVo) {
				// The whole response is passed on whatever its flag, so the listener must check
				// flag itself.
				listener.onSuccess(requestId, outBaseListVo);
			}
		});
	}

	@Override
	public void requestNoticeBanner(final int requestId, InNoticeBannerVo vo, final HttpTaskListener listener) {
		HttpTask request = HttpClient.createRequest(HttpTask.class);
		// Uses the same threading as the list request but has no per-item transformation.
		request.noticeBanner(vo).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OutNoticeBannerVo>() {

			// Completion is ignored; success is signalled only through onNext.
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				LogUtil.getInstance().e(e);
				StackTraceElement[] stackElements = e.getStackTrace();
				if ( stackElements != null )
				 {
				  for ( int i = 0; i < stackElements.length; i++ )
				  {
					  LogUtil.getInstance().e(stackElements[i].getClassName() + "/t");
					  LogUtil.getInstance().e(stackElements[i].getFileName() + "/t");
					  LogUtil.getInstance().e(stackElements[i].getLineNumber() + "/t");
					  LogUtil.getInstance().e(stackElements[i].getMethodName());
					  LogUtil.getInstance().e("-----------------------------------");
				  }
				 }
				listener.onException(requestId);
			}

			@Override
			public void onNext(OutNoticeBannerVo outNoticeBannerVo) {
				listener.onSuccess(requestId, outNoticeBannerVo);
			}
		});
	}
}
