/*
 * Backs the screen for adding other community merchants. It loads the merchant list and the
 * service categories, and it sends follow, unfollow and owner-service changes. Every method builds
 * an HttpTask proxy, runs the call on a new background thread, switches to the Android main thread
 * and reports to the listener with the caller's requestId. Replies are passed on as received,
 * except the merchant list, whose items are tagged with view type 1 on the background thread.
 * Failures are logged and reported through onException without the cause.
 */
package cn.com.dravevio.service.service.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.service.model.entity.ServiceItem;
import cn.com.dravevio.service.service.model.vo.InputFollowListVo;
import cn.com.dravevio.service.service.model.vo.InputFollowVo;
import cn.com.dravevio.service.service.model.vo.InputServiceTypeFollowVo;
import cn.com.dravevio.service.service.model.vo.OutputFollowServiceListVo;
import cn.com.dravevio.service.service.model.vo.OutputServiceTypeListVo;
import cn.com.dravevio.service.service.presenter.CommunityServiceListPresenter;
import cn.com.alrirel.lib.util.LogUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 添加其他圈子商家列表
 */
public class CommunityServiceListPresenterImpl implements CommunityServiceListPresenter {

    public static final String LOG_TAG = "CommunityServiceListPresenterImpl";

    /**
     * Loads the merchants that can be followed. The input vo is passed unchanged to the HTTP call.
     */
    @Override
    public void requestCommunityServiceList(final int requestId, InputFollowListVo vo, final HttpTaskListener listener) {
        HttpTask httpTask = HttpClient.createRequest(HttpTask.class);
        // The observable is lazy: nothing is sent until subscribe at the end of the chain, and
        // each call starts its own new thread.
        httpTask.requestCommunityServiceList(vo)
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<OutputFollowServiceListVo>() {
                    // Sets view type 1 on every returned ServiceItem before the hand-off to the
                    // main thread. Unlike the message list, no success flag is checked first, so
                    // items are tagged whatever the server reports.
                    @Override
                    public void call(OutputFollowServiceListVo vo) {
                        // If getData returns null, the loop throws and the request ends in
                        // onError, so the listener gets onException rather than onSuccess.
                        List<ServiceItem> dataList = vo.getData();
                        for (ServiceItem serviceItem : dataList) {
                            serviceItem.viewType = 1;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputFollowServiceListVo>() {
                    // RxJava calls onCompleted after onNext when the request finishes normally;
                    // here it only logs.
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures from the request, the response mapping or the tagging step all
                        // arrive here, and only the requestId reaches the listener.
                        LogUtil.getInstance().e(e);
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutputFollowServiceListVo vo) {
                        // The guard keeps a listener exception from being routed by RxJava into
                        // onError, which would report a failure for a request that succeeded.
                        try {
                            listener.onSuccess(requestId, vo);
                        } catch (Exception e) {
                            LogUtil.getInstance().e(e);
                        }

                    }
                });
    }

    /**
     * Follows one merchant. The reply is a base result and is passed to onSuccess as it is.
     */
    @Override
    public void requestFollowService(final int requestId, InputFollowVo vo, final HttpTaskListener listener) {
        HttpTask httpTask = HttpClient.createRequest(HttpTask.class);
        // There is no doOnNext in this chain, so the reply reaches the main thread untouched.
        httpTask.requestFollowService(vo)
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
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseVo vo) {
                        try {
                            listener.onSuccess(requestId, vo);
                        } catch (Exception e) {
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

    /**
     * Works like requestFollowService but calls the unfollow endpoint, with the same input type
     * and callbacks.
     */
    @Override
    public void requestUnFollowService(final int requestId, InputFollowVo vo, final HttpTaskListener listener) {
        HttpTask httpTask = HttpClient.createRequest(HttpTask.class);
        httpTask.requestUnFollowService(vo)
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
                        // Unfollow failures follow the same rule: the cause is logged, then
                        // onException is called with only the requestId.
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseVo vo) {

                        try {
                            listener.onSuccess(requestId, vo);
                        } catch (Exception e) {
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

    /**
     * Loads the list of service categories and takes no input from the caller.
     */
    @Override
    public void requestServiceClassify(final int requestId, final HttpTaskListener listener) {

        HttpTask request = HttpClient.createRequest(HttpTask.class);
        // The HttpTask method takes a request argument, so a plain empty Object is passed.
        Object inputVo = new Object();
        request.requestServiceClassify(inputVo)
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<OutputServiceTypeListVo>() {
                    @Override
                    public void call(OutputServiceTypeListVo outputServiceTypeListVo) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputServiceTypeListVo>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        listener.onException(requestId);
                    }

                    // The category list arrives here on the main thread and goes to onSuccess
                    // unchanged.
                    @Override
                    public void onNext(OutputServiceTypeListVo vo) {
                        try {
                            listener.onSuccess(requestId, vo);
                        } catch (Exception e) {
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

    /**
     * Follows a service category described by the vo. The server's base reply is forwarded
     * unchanged.
     */
    @Override
    public void requestFollowServiceClassify(final int requestId, InputServiceTypeFollowVo vo, final HttpTaskListener listener) {
        HttpTask httpTask = HttpClient.createRequest(HttpTask.class);
        httpTask.requestFollowServiceClassify(vo)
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
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseVo vo) {
                        try {
                            listener.onSuccess(requestId, vo);
                        } catch (Exception e) {
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

    /**
     * The unfollow counterpart of requestFollowServiceClassify, with the same input type.
     */
    @Override
    public void requestUnFollowServiceClassify(final int requestId, InputServiceTypeFollowVo vo, final HttpTaskListener listener) {
        HttpTask httpTask = HttpClient.createRequest(HttpTask.class);
        httpTask.requestUnFollowServiceClassify(vo)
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
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseVo vo) {
                        try {
                            listener.onSuccess(requestId, vo);
                        } catch (Exception e) {
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

    /**
     * Sends an owner-service change using the same input type as the category follows. The reply
     * is read as a category list and forwarded as an OutputServiceTypeListVo.
     */
    @Override
    public void requestModifyOwnerService(final int requestId, InputServiceTypeFollowVo vo, final HttpTaskListener listener) {

        HttpTask request = HttpClient.createRequest(HttpTask.class);
        request.requestModifyOwnerService(vo)
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Action1<OutputServiceTypeListVo>() {
                    @Override
                    public void call(OutputServiceTypeListVo outputServiceTypeListVo) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputServiceTypeListVo>() {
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
                    public void onNext(OutputServiceTypeListVo vo) {
                        // Same guard as in the other methods: a listener exception is logged and
                        // is not turned into an onException call.
                        try {
                            listener.onSuccess(requestId, vo);
                        } catch (Exception e) {
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

}
