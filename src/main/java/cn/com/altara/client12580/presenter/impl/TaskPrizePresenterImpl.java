/*
 * Requests prize data on a fresh thread from Schedulers.newThread() and reports the OutputPrizeVo
 * to the listener on the Android main thread. Completion and errors are logged through the shared
 * LogUtil instance, and errors also reach lis.onException with the requestId.
 */
package cn.com.altara.client12580.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.model.vo.OutputPrizeVo;
import cn.com.altara.client12580.model.vo.RequestPrizeVo;
import cn.com.altara.client12580.service.HttpTask12580;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskPrizePresenterImpl {

	public void requestPrize(final int requestId, RequestPrizeVo requestVo,
			final HttpTaskListener lis) {
		HttpTask12580 httpT = HttpClient.createRequest(
				HttpTask12580.class, "http://api.example:8080/client-life-circle/v1/");
		httpT.requestPrize(requestVo).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<OutputPrizeVo>() {

					@Override
					public void onCompleted() {
						LogUtil.getInstance().e("onCompleted");
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.getInstance().e(e);
						lis.onException(requestId);
					}

					@Override
					public void onNext(OutputPrizeVo responseNearSubway) {
						// A throw from lis.onSuccess is caught and logged here. Otherwise it would
						// flow into onError and trigger onException for a request that already
						// succeeded.
						try {
							lis.onSuccess(requestId, responseNearSubway);
						} catch (Exception e) {
							e.printStackTrace();
							LogUtil.getInstance().e(e);
						}
					}
				});
	}

}
