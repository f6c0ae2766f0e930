/*
 * Sends a request body to an endpoint named by a url string through the shared HttpTask proxy, and
 * reports the result to the listener under the caller's id on the Android main thread.
 */
package cn.com.dravevio.service.http;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseVo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpPresenter<T> {

	public void request(final int id, String url, T vo, final HttpTaskListener listener){
		HttpTask<T> request = HttpClient.createRequest(HttpTask.class);
		Observable<OutBaseVo> observable = null;
		// For example, "user/info" calls the two-segment form with "user" and "info". "a/b/c"
		// splits into three parts and leaves observable null. "a/" splits to just "a", since
		// trailing empty strings are dropped, and also leaves it null.
		if(url.contains("/")){
			String[] urls = url.split("/");
			if(urls.length == 2){
				String prefixurl = urls[0];
				observable = request.requestHttp(prefixurl,urls[1],vo);
			}
		}else{
			observable = request.requestHttp(url,vo);
		}
		// A URL that cannot be routed fails synchronously on the caller's thread, and no network
		// call is made.
		if(observable == null){
			listener.onException(id);
			return;
		}
		observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OutBaseVo>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// Errors are forwarded by id only, without logging.
				listener.onException(id);
			}

			@Override
			public void onNext(OutBaseVo baseResponseVo) {
				listener.onSuccess(id, baseResponseVo);
			}
		});
	}
}
