/*
 * Wraps two family-related server calls, loading the kinship list and changing a note name, in one
 * pattern: build an HttpTask request for the shared base path, run it on a new thread, and hand
 * the result on the Android main thread to an HttpTaskListener under the caller's requestId.
 * Neither method keeps state, so they may be called in any order or at the same time.
 */
package cn.com.altara.client12580.home.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.home.model.entity.MyFamilyNum;
import cn.com.altara.client12580.home.model.vo.InputModifyNoteVo;
import cn.com.altara.client12580.home.model.vo.InputMyFamilyNumVo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainHomePresenter {

    /**
     * The listener receives the whole OutBaseListVo<MyFamilyNum> wrapper, not an unwrapped list.
     */
    public void requestMyKinShip(final int requestId, InputMyFamilyNumVo vo, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-tree/v1/");
        request.requestMyKinship(vo).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseListVo<MyFamilyNum>>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and reduced to onException(requestId); the listener
                        // never sees the cause.
                        LogUtil.getInstance().e(e);
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseListVo<MyFamilyNum> outBaseDataVo) {
                        // A listener exception is caught and logged here, so it stays inside this
                        // subscriber.
                        try {
                            listener.onSuccess(requestId, outBaseDataVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

    /**
     * Same threading and error handling as requestMyKinShip; success hands over the plain
     * OutBaseVo result.
     */
    public void requestModifyNoteName(final int requestId, InputModifyNoteVo vo, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-tree/v1/");
        request.modifyNoteName(vo).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseVo>() {
                    @Override
                    public void onCompleted() {
                        // Only logs; success reaches the listener solely through onNext.
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseVo outBaseDataVo) {
                        try {
                            listener.onSuccess(requestId, outBaseDataVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

}
