/*
 * Runs the position and district-list requests through an HttpTask client, making the call on a
 * new thread and delivering the result on the Android main thread. Both calls return
 * OutPositionVo. On success the listener receives it; on any error the listener's onException is
 * called with the requestId, with no logging. Nothing is done on completion.
 */
package cn.com.dravevio.service.home.presenter.impl;

import cn.com.dravevio.service.home.model.vo.InDistrictListVo;
import cn.com.dravevio.service.home.model.vo.InPositionVo;
import cn.com.dravevio.service.home.model.vo.OutPositionVo;
import cn.com.dravevio.service.home.presenter.DistrictListPresenter;
import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DistrictListPresenterImpl implements DistrictListPresenter {

	@Override
	public void requestPosition(final int requestId, InPositionVo params, final HttpTaskListener listener) {
		// Created with the one-argument createRequest, without an explicit base address.
		HttpTask httpTask=HttpClient.createRequest(HttpTask.class);
		httpTask.position(params).subscribeOn(Schedulers.newThread())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<OutPositionVo>() {
			@Override
			public void onCompleted() {
				
			}

			@Override
			public void onError(Throwable e) {
				listener.onException(requestId);
				
			}

			@Override
			public void onNext(OutPositionVo data) {
				// This call has no try/catch, so an exception from onSuccess is not caught here as
				// it is in CarServicePresenterImpl.
				listener.onSuccess(requestId, data);
			}
		});
	}

	@Override
	public void requestDistrictList(final int requestId, InDistrictListVo params, final HttpTaskListener listener) {
		HttpTask httpTask=HttpClient.createRequest(HttpTask.class);
		httpTask.positionDistruct(params).subscribeOn(Schedulers.newThread())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<OutPositionVo>() {
			@Override
			public void onCompleted() {
				
			}

			@Override
			public void onError(Throwable e) {
				listener.onException(requestId);
				
			}

			@Override
			public void onNext(OutPositionVo data) {
				listener.onSuccess(requestId, data);
			}
		});
		
	}



}
