/*
 * Fetches the discover list from the backend and reports the outcome to a listener tagged with the
 * caller's request id. The request runs on a new background thread, and its results are delivered
 * on the Android main thread, so listener callbacks can touch views. A success hands over the
 * whole OutBaseListVo. A failure is logged frame by frame and reported with only the request id.
 */
package cn.com.altara.client12580.dao;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.model.ExploreModel;
import cn.com.altara.client12580.model.InputDiscover;
import cn.com.altara.client12580.service.HttpTask12580;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExplorePresenter {

    public void requestExplorList(final int requestId, InputDiscover inputDiscover, final HttpTaskListener listener) {
        HttpTask12580 httpTask12580 = HttpClient.createRequest12580(HttpTask12580.class);
        // subscribeOn moves the network call off the caller's thread, and observeOn switches the
        // callbacks below back to the main thread.
        httpTask12580.requestDiscoverList(inputDiscover)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseListVo<ExploreModel>>() {
                    // Completion is ignored, so the listener hears only from onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        // Each stack frame is logged as class, file, line and method, followed by
                        // a dashed separator line.
                        StackTraceElement[] elements = e.getStackTrace();
                        if (elements != null) {
                            for (int i = 0; i < elements.length; i++) {
                                LogUtil.getInstance().e(elements[i].getClassName() + "/t");
                                LogUtil.getInstance().e(elements[i].getFileName() + "/t");
                                LogUtil.getInstance().e(elements[i].getLineNumber() + "/t");
                                LogUtil.getInstance().e(elements[i].getMethodName());
                                LogUtil.getInstance().e("-----------------------------------");
                            }
                        }
                        // The listener receives only the request id, not the throwable, so any
                        // details exist only in the log above.
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutBaseListVo<ExploreModel> result) {
                        // Each emitted result is forwarded as-is under the same request id.
                        listener.onSuccess(requestId, result);
                    }
                });
    }
}
