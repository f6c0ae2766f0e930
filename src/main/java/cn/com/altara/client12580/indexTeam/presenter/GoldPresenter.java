/*
 * Loads team gold rankings through two requests that differ only in the HttpTask endpoint they
 * call. Each runs on a new thread and switches to the Android main thread. In doOnNext it sets the
 * view type of every TeamRankingModel in the response to 0. It then passes the whole response to
 * the listener with the caller's requestId. Errors, including any thrown while resetting the view
 * types, are logged and reported as onException(requestId).
 */
package cn.com.altara.client12580.indexTeam.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.indexTeam.model.InputGoldRank;
import cn.com.altara.client12580.indexTeam.model.OutGoldListVo;
import cn.com.altara.client12580.model.TeamRankingModel;

import java.util.Iterator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GoldPresenter{
	public void requestGoldRank(final int requestId, InputGoldRank inputVo, final HttpTaskListener listener){
		HttpTask request = HttpClient.createRequest(HttpTask.class);
		request.requestGoldRank(inputVo)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Action1<OutGoldListVo<TeamRankingModel>>() {
					@Override
					public void call(OutGoldListVo<TeamRankingModel> tTeamGold) {
						// 在订阅者之前修改泛型的值
						Iterator<TeamRankingModel> iterator = tTeamGold.getData().iterator();
						while (iterator.hasNext()) {
							iterator.next().viewType = 0;
						}
					}
				})
				.subscribe(new Subscriber<OutGoldListVo<TeamRankingModel>>() {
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
					public void onNext(OutGoldListVo<TeamRankingModel> s) {
						listener.onSuccess(requestId, s);
					}
				});
	}

	/**
	 * 排行榜
	 */
	public void requestGoldList(final int requestId, InputGoldRank inputVo, final HttpTaskListener listener){
		HttpTask request = HttpClient.createRequest(HttpTask.class);
		request.requestGoldList(inputVo)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Action1<OutGoldListVo<TeamRankingModel>>() {
					@Override
					public void call(OutGoldListVo<TeamRankingModel> tTeamGold) {
						// 在订阅者之前修改泛型的值
						Iterator<TeamRankingModel> iterator = tTeamGold.getData().iterator();
						while (iterator.hasNext()) {
							iterator.next().viewType = 0;
						}
					}
				})
				.subscribe(new Subscriber<OutGoldListVo<TeamRankingModel>>() {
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
					public void onNext(OutGoldListVo<TeamRankingModel> s) {
						listener.onSuccess(requestId, s);
					}
				});
	}
}
