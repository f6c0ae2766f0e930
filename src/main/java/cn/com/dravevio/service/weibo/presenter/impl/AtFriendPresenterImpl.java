/*
 * Fetches the friend list over HTTP and hands the result to a listener. Each callback is tagged
 * with the caller's requestId, so one listener can tell requests apart. The call runs on a new
 * thread, and callbacks arrive on the Android main thread.
 */
package cn.com.dravevio.service.weibo.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.weibo.model.entity.FriendModel;
import cn.com.dravevio.service.weibo.model.vo.InputMyFriendsVo;
import cn.com.dravevio.service.weibo.presenter.AtFriendPresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AtFriendPresenterImpl implements AtFriendPresenter {

	@Override
	public void requestFriendList(final int requestId, InputMyFriendsVo vo,
			final HttpTaskListener listener) {
		HttpTask request = HttpClient.createRequest(HttpTask.class);
		request.requestFriends(vo).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<OutBaseListVo<FriendModel>>() {// 订阅者
							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable e) {
								// Any failure reaches the listener only as the request id; the
								// Throwable itself is not passed on.
								listener.onException(requestId);
							}

							@Override
							public void onNext(
									OutBaseListVo<FriendModel> outBaseListVo) {
								listener.onSuccess(requestId, outBaseListVo);
							}
						});

	}

}
