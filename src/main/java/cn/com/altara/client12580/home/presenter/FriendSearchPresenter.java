/*
 * Sends three friend-related calls (a friend search, adding a friend, uploading contacts) through
 * HttpTask12580 request objects made by HttpClient.createRequest, and passes each reply to a
 * caller-supplied HttpTaskListener tagged with the caller's requestId. Each method builds its own
 * request object against the same base path, subscribes on a fresh thread and observes on the
 * Android main thread, so listener callbacks run on the UI thread. The class holds no state, so
 * the calls may be made in any order and may overlap.
 */
package cn.com.altara.client12580.home.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.home.model.vo.AddFriendInPutVo;
import cn.com.altara.client12580.home.model.vo.AllFriendSearchInPutVo;
import cn.com.altara.client12580.home.model.vo.AllFriendSearchOutPutVo;
import cn.com.altara.client12580.home.model.vo.UpLoadContractsInPutVo;
import cn.com.altara.client12580.service.HttpTask12580;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendSearchPresenter {


    /**
     * requestId is never read here, only echoed back to the listener, which lets one listener
     * serve several calls; vo is passed to searchAllFriend as given.
     */
    public void SearchFriend(final int requestId, AllFriendSearchInPutVo vo, final HttpTaskListener listener) {
        HttpTask12580 request = HttpClient.createRequest(HttpTask12580.class,
                "http://api.example:8080/client-tree/v1/");
        // subscribeOn runs the network work on a new thread per call instead of the caller's
        // thread; observeOn brings onNext and onError back to the main thread, where the listener
        // code runs.
        request.searchAllFriend(vo).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AllFriendSearchOutPutVo>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the call, such as a network or parsing error, is logged
                        // and reported as onException with only the requestId; the Throwable
                        // itself is not passed on.
                        LogUtil.getInstance().e(e);
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(AllFriendSearchOutPutVo result) {
                        // The try keeps an exception thrown by the listener inside this
                        // subscriber, where it is logged, instead of letting it escape onNext.
                        try {
                            listener.onSuccess(requestId, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

    /**
     * Same thread hop and listener contract as SearchFriend; the reply here is only the base
     * OutBaseVo.
     */
    public void AddFriend(final int requestId, AddFriendInPutVo vo, final HttpTaskListener listener) {
        HttpTask12580 request = HttpClient.createRequest(HttpTask12580.class,
                "http://api.example:8080/client-tree/v1/");
        request.addFriend(vo).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseVo>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted only logs; the listener learns of success through onNext
                        // alone.
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseVo result) {
                        try {
                            listener.onSuccess(requestId, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

    /**
     * Same pattern again for the contacts upload: errors become onException(requestId), a listener
     * exception on success is caught and logged.
     */
    public void UpLoadContracts(final int requestId, UpLoadContractsInPutVo vo, final HttpTaskListener listener) {
        HttpTask12580 request = HttpClient.createRequest(HttpTask12580.class,
                "http://api.example:8080/client-tree/v1/");
        request.upLoadContracts(vo).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseVo>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseVo result) {
                        try {
                            listener.onSuccess(requestId, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }
}
