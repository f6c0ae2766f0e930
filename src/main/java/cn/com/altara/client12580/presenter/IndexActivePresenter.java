/*
 * Runs two independent fetches, each against its own base address: the active list and the gold
 * detail. Both follow one pattern. The request runs on the IO scheduler, the result comes back on
 * the Android main thread, and the outcome reaches the HttpTaskListener as onSuccess or
 * onException with the caller's requestId. Neither method returns its Subscription, so each call
 * runs until the server answers or fails.
 */
package cn.com.altara.client12580.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.home.model.entity.GodleDetailModel;
import cn.com.altara.client12580.home.model.vo.GoldDaitelVo;
import cn.com.altara.client12580.model.IndexActiveModel;
import cn.com.altara.client12580.model.inputvo.InputActiveVo;
import cn.com.altara.client12580.movie.model.vo.OutBaseListSmallDataVo;
import cn.com.altara.client12580.utils.LogUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndexActivePresenter {
	public static final String TAG = "IndexActivePresenter";

	/**
	 * The listener receives the whole OutBaseListSmallDataVo wrapper rather than the list inside
	 * it, so unpacking it is the listener's job.
	 */
	public void activeList(final int requestId, InputActiveVo inputActiveVo,
			final HttpTaskListener listener) {
		HttpTask requestAd = HttpClient.createRequest(HttpTask.class,
				"http://api.example:8080/client-life-circle/v1/");
		requestAd.getActiveList(inputActiveVo).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Action1<OutBaseListSmallDataVo<IndexActiveModel>>() {
					@Override
					public void call(OutBaseListSmallDataVo<IndexActiveModel> s) {
					}
				})
				.subscribe(new Subscriber<OutBaseListSmallDataVo<IndexActiveModel>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						LogUtil.e(TAG, "onError", e);
						listener.onException(requestId);
					}

					@Override
					public void onNext(
							OutBaseListSmallDataVo<IndexActiveModel> s) {
						listener.onSuccess(requestId, s);
					}
				});
	}

	/**
	 * Unlike activeList, this method does not log errors; the listener learns only the requestId
	 * of the failed call.
	 */
	public void getGodleDetial(final int requestId, GoldDaitelVo goldDaitelVo,
			final HttpTaskListener listener) {
		HttpTask requestAd = HttpClient.createRequest(HttpTask.class,
				"http://api.example:8080/client-tree/v2/");
		requestAd.getGodleDetial(goldDaitelVo).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<GodleDetailModel>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						listener.onException(requestId);
					}

					@Override
					public void onNext(GodleDetailModel s) {
						listener.onSuccess(requestId, s);
					}
				});
	}

}
