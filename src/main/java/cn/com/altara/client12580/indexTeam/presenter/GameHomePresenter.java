/*
 * Issues the home-screen game and family-tree requests. Each method builds a new HttpTask through
 * HttpClient.createRequest with an explicit base URL, calls one endpoint with the given input,
 * runs it on a background scheduler and delivers the result on the Android main thread. The result
 * reaches the caller only through the HttpTaskListener: onSuccess gets the request id and the
 * response, and onException gets the request id alone. The presenter holds no state and keeps no
 * Subscription, so calls are independent and cannot be cancelled from here.
 */
package cn.com.altara.client12580.indexTeam.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.home.model.entity.FrendInfoModel;
import cn.com.altara.client12580.home.model.entity.FriendRedDotModel;
import cn.com.altara.client12580.home.model.entity.FriendShakGodleModel;
import cn.com.altara.client12580.home.model.entity.MyFamilyNum;
import cn.com.altara.client12580.home.model.entity.MyShakGodleModel;
import cn.com.altara.client12580.home.model.entity.MyTreeModel;
import cn.com.altara.client12580.home.model.entity.TreeInfoModel;
import cn.com.altara.client12580.home.model.vo.FrientTreeVo;
import cn.com.altara.client12580.home.model.vo.InputModifyNoteVo;
import cn.com.altara.client12580.home.model.vo.InputMyFamilyNumVo;
import cn.com.altara.client12580.home.model.vo.MyTreeVo;
import cn.com.altara.client12580.home.model.vo.UserVo;
import cn.com.altara.client12580.indexTeam.model.vo.InputYaoLotteryVo;
import cn.com.altara.client12580.indexTeam.model.vo.OutputYaoLotteryVo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GameHomePresenter {


	/**
	 * 摇一摇抽奖
	 */
	public void yaoLottery(final int requestId, InputYaoLotteryVo inputYaoLotteryVo, final HttpTaskListener listener) {
		// The client is rebuilt on every call rather than cached. This call and getFriendInfo
		// share one base URL; the other requests here use a second one.
		HttpTask requestAd = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-life-circle/v1/");

		// subscribeOn(Schedulers.io()) moves the network work onto RxJava's cached I/O pool.
		// observeOn then switches back to the main thread, so the listener may touch views.
		requestAd.yaoLottery(inputYaoLotteryVo)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<OutputYaoLotteryVo>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					// The throwable is dropped: the listener learns only which requestId failed,
					// not why.
					listener.onException(requestId);
				}

				@Override
				public void onNext(OutputYaoLotteryVo s) {
					// requestId is echoed back so one listener can serve several requests and tell
					// their answers apart. If onSuccess throws, RxJava's safe subscriber passes
					// the exception to onError, so onException can follow a success that was
					// already delivered.
					listener.onSuccess(requestId, s);

				}
			});
	}

	/**
	 * 获取我的族谱列表
	 */
	public void requestMyKinShip(final int requestId, InputMyFamilyNumVo inputMyFamilyNumVo, final HttpTaskListener lis) {
		HttpTask request = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-tree/v1/");
		// Unlike the I/O-pool calls, the two tree-note requests use Schedulers.newThread(), which
		// starts a fresh thread for each subscription.
		request.requestMyKinship(inputMyFamilyNumVo)
			.subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<OutBaseListVo<MyFamilyNum>>() {

				@Override
				public void onCompleted() {
					// All delivery happens in onNext or onError; completion is only logged.
					LogUtil.getInstance().e("onCompleted");
				}

				@Override
				public void onError(Throwable e) {
					LogUtil.getInstance().e(e);
					// The error is logged before the listener is told, so the cause is kept even
					// though onException receives only the id.
					lis.onException(requestId);
				}

				@Override
				public void onNext(OutBaseListVo<MyFamilyNum> outBaseDataVo) {

					// Exceptions thrown by the listener are caught and logged here. They never
					// reach onError, so onException is not triggered for a request that succeeded.
					try {
						lis.onSuccess(requestId, outBaseDataVo);
					} catch (Exception e) {
						e.printStackTrace();
						LogUtil.getInstance().e(e);
					}
				}
			})
		;
	}


	/**
	 * 备注家谱圈Name
	 *
	 */
	public void requestModifyNoteName(final int requestId, InputModifyNoteVo inputModifyNoteVo, final HttpTaskListener lis) {
		HttpTask request = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-tree/v1/");
		// Same pipeline as requestMyKinShip, but the response is a plain OutBaseVo with no list
		// payload.
		request.modifyNoteName(inputModifyNoteVo)
			.subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<OutBaseVo>() {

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
				public void onNext(OutBaseVo outBaseDataVo) {

					try {
						// As in requestMyKinShip, listener failures are swallowed and logged.
						lis.onSuccess(requestId, outBaseDataVo);
					} catch (Exception e) {
						e.printStackTrace();
						LogUtil.getInstance().e(e);
					}
				}
			})
		;
	}


	/**
	 * 获取我的家谱圈数量+宝箱数量
	 *
	 */
	public void getTreeNum(final int requestId, MyTreeVo vo, final HttpTaskListener listener) {
		// The flow matches yaoLottery: the I/O pool, main-thread delivery, and any error reduced
		// to onException(requestId).
		HttpTask requestAd = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-tree/v1/");

		requestAd.getTreeNum(vo)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<MyTreeModel>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					listener.onException(requestId);
				}

				@Override
				public void onNext(MyTreeModel s) {
					listener.onSuccess(requestId, s);

				}
			});
	}


	/**
	 * 获取朋友圈好友是否有新动态
	 *
	 */
	public void getFriendRedDot(final int requestId, MyTreeVo vo, final HttpTaskListener listener) {
		HttpTask requestAd = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-tree/v1/");

		requestAd.getFriendRedDot(vo)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<FriendRedDotModel>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					listener.onException(requestId);
				}

				@Override
				public void onNext(FriendRedDotModel s) {
					listener.onSuccess(requestId, s);

				}
			});
	}



	/**
	 * 获取我摇一摇的数量
	 *
	 */
	public void getMyShakGodle(final int requestId, MyTreeVo vo, final HttpTaskListener listener) {
		HttpTask requestAd = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-tree/v1/");

		requestAd.getMyShakGodle(vo)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<MyShakGodleModel>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					listener.onException(requestId);
				}

				@Override
				public void onNext(MyShakGodleModel s) {
					listener.onSuccess(requestId, s);

				}
			});
	}



	/**
	 * 获取朋友圈好友摇一摇数量
	 *
	 */
	public void getFriendShakGodle(final int requestId, FrientTreeVo vo, final HttpTaskListener listener) {
		HttpTask requestAd = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-tree/v1/");

		// This takes FrientTreeVo instead of MyTreeVo, the input shared by getTreeNum,
		// getFriendRedDot, getMyShakGodle and getTreeInfo.
		requestAd.getFriendShakGodle(vo)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<FriendShakGodleModel>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					listener.onException(requestId);
				}

				@Override
				public void onNext(FriendShakGodleModel s) {
					listener.onSuccess(requestId, s);

				}
			});
	}


	/**
	 * 获取用户名、套餐名、头像
	 *
	 */
	public void getFriendInfo(final int requestId, UserVo vo, final HttpTaskListener listener) {
		// getFriendInfo shares yaoLottery's base URL and takes a UserVo; the FrendInfoModel
		// response is passed on unchanged.
		HttpTask requestAd = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-life-circle/v1/");

		requestAd.getFriendInfo(vo)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<FrendInfoModel>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					listener.onException(requestId);
				}

				@Override
				public void onNext(FrendInfoModel s) {
					listener.onSuccess(requestId, s);

				}
			});
	}


	/**
	 * 获取家谱圈内的摇一摇的头像
	 *
	 */
	public void getTreeInfo(final int requestId, MyTreeVo vo, final HttpTaskListener listener) {
		HttpTask requestAd = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-tree/v1/");

		// Nothing is logged in this method: an error reaches the caller only as
		// onException(requestId).
		requestAd.getTreeInfo(vo)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<TreeInfoModel>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					listener.onException(requestId);
				}

				@Override
				public void onNext(TreeInfoModel s) {
					listener.onSuccess(requestId, s);

				}
			});
	}



}
