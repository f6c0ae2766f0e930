/*
 * Requests the exchange goods list, the detail of a single good, and the exchange action. Each
 * method creates an HttpTask with HttpClient's default base, since no URL argument is passed,
 * unlike GameHomePresenter. It runs the call on a new thread and reports back on the Android main
 * thread through the listener, tagged with the caller's requestId. Failures are logged and
 * reported as onException(requestId). No Subscription is returned, so a request cannot be
 * cancelled from here.
 */
package cn.com.altara.client12580.indexTeam.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.indexTeam.model.InputGoldExchangeDetail;
import cn.com.altara.client12580.indexTeam.model.InputGoldExchangeList;
import cn.com.altara.client12580.indexTeam.model.OutputGoodDetail;
import cn.com.altara.client12580.indexTeam.model.OutputGoodList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoldExchangePresenter{

	/**
	 * 商品列表
	 */
	public void requestGoldExchangeList(final int requestId, InputGoldExchangeList inputVo, final HttpTaskListener listener){
		// Schedulers.newThread() starts a dedicated thread per call; observeOn hands the result
		// back to the main thread so the listener may update views.
		HttpTask request = HttpClient.createRequest(HttpTask.class);


		request.requestGoldExchangeList(inputVo)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<OutputGoodList>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.getInstance().e(e);
						e.getStackTrace();
						listener.onException(requestId);
					}

					@Override
					public void onNext(OutputGoodList s) {
						listener.onSuccess(requestId, s);
					}
				});
	}

	/**
	 * 商品详情
	 */
	public void requestGoldExchangeDetail(final int requestId, InputGoldExchangeDetail inputVo, final HttpTaskListener listener){
		HttpTask request = HttpClient.createRequest(HttpTask.class);

		request.requestGoldExchangeDetail(inputVo)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<OutputGoodDetail>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.getInstance().e(e);
						e.getStackTrace();
						listener.onException(requestId);
					}

					@Override
					public void onNext(OutputGoodDetail s) {
						listener.onSuccess(requestId, s);
					}
				});
	}

	/**
	 * 黄金兑换
	 */
	public void requestGoldExchange(final int requestId, InputGoldExchangeDetail inputVo, final HttpTaskListener listener){
		// The exchange uses the same input and output types as the detail request:
		// InputGoldExchangeDetail in and OutputGoodDetail out. A listener handling both must
		// therefore rely on requestId to tell a detail reply from an exchange reply.
		HttpTask request = HttpClient.createRequest(HttpTask.class);

		request.requestGoldExchange(inputVo)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<OutputGoodDetail>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.getInstance().e(e);
						e.getStackTrace();
						listener.onException(requestId);
					}

					@Override
					public void onNext(OutputGoodDetail s) {
						listener.onSuccess(requestId, s);
					}
				});
	}
}
