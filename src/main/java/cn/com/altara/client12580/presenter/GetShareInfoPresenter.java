/*
 * Fetches share info and hands the ShareInfoVo to an HttpTaskListener, tagged with the caller's
 * requestId. The request runs on the IO scheduler, and results come back on the Android main
 * thread. Each call builds a new HttpTask12580 for the given base address, so calls share no
 * state.
 */
package cn.com.altara.client12580.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.model.inputvo.InputShareInfoVo;
import cn.com.altara.client12580.model.vo.ShareInfoVo;
import cn.com.altara.client12580.service.HttpTask12580;
import cn.com.altara.client12580.utils.LogUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetShareInfoPresenter {
	public static final String TAG = "MyEmailPresenter";
	/**
	 * The returned Subscription lets the caller unsubscribe while the call is in flight, after
	 * which neither listener callback runs. Success goes to onSuccess and failure to onException,
	 * both with the same requestId, so one listener can serve several requests.
	 */
	public Subscription getShareInfo(final int requestId, InputShareInfoVo inputShareInfoVo, final HttpTaskListener listener){
		HttpTask12580 requestAd = HttpClient.createRequest(HttpTask12580.class,
				"http://api.example:8080/client-tree/v1/");

		return requestAd.getShareInfo(inputShareInfoVo).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<ShareInfoVo>() {
					@Override
					public void call(ShareInfoVo s) {
					}
				}).subscribe(new Subscriber<ShareInfoVo>() {
					@Override
					public void onCompleted() {
					}
					@Override
					public void onError(Throwable e) {
						// The throwable is only logged; the listener receives nothing but the
						// requestId.
						LogUtil.e(TAG, "onError", e);
						listener.onException(requestId);
					}

					@Override
					public void onNext(ShareInfoVo s) {
						listener.onSuccess(requestId, s);
					}
				});
	}
}
