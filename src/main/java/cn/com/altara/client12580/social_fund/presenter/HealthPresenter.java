/*
 * Fetches the health organisation list through HttpTask.getHealthHomeOrgList and hands the result
 * to an HttpTaskListener. The request runs on RxJava's IO scheduler. When the flag reports success
 * and the list is non-null, each RecyclerItemModel gets viewType 1 before the result moves to the
 * Android main thread. The listener then receives onSuccess(req, result), or onException(req) on a
 * stream error, where req is the caller's own request code echoed back.
 */
package cn.com.altara.client12580.social_fund.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.social_fund.model.RecyclerItemModel;
import cn.com.altara.client12580.social_fund.model.vo.InputHealthVo;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HealthPresenter {
    public static final String TAG = HealthPresenter.class.getSimpleName();

    /**
     * req is only passed back to the listener, so one listener can tell several requests apart,
     * and vo is sent unchanged. The returned Subscription lets the caller stop delivery.
     */
    public Subscription requestHealthList(final int req, InputHealthVo vo, final HttpTaskListener lis) {
        String url = "http://citizen-api.example:8080/client-citizen/v1/";
        // Each call obtains a new HttpTask from HttpClient for the base address string.
        final HttpTask request = HttpClient.createRequest(HttpTask.class, url);
        return request.getHealthHomeOrgList(vo)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<OutBaseListVo<RecyclerItemModel>>() {
                    // doOnNext sits before observeOn, so the items are marked before any
                    // subscriber callback sees the response.
                    @Override
                    public void call(OutBaseListVo<RecyclerItemModel> outBaseListVo) {
                        // Only a response whose flag matches ErrorCode.SUCCESS's code and whose
                        // datas is non-null is changed. For example, a success flag with three
                        // items leaves all three at viewType 1, while any other flag or a null
                        // list passes through untouched.
                        if (ErrorCode.SUCCESS.getCode().equals(outBaseListVo.flag) && outBaseListVo.getDatas() != null) {
                            for (RecyclerItemModel itemModel : outBaseListVo.getDatas()) {
                                itemModel.viewType = 1;
                            }
                        }
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseListVo<RecyclerItemModel>>() {
                    @Override
                    public void onCompleted() {
                        //请求完成时调用
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求错误时调用
                        LogUtil.getInstance().e(e.getMessage());
                        // The Throwable is logged and not forwarded, so the listener learns only
                        // which req failed.
                        lis.onException(req);
                    }

                    @Override
                    public void onNext(OutBaseListVo<RecyclerItemModel> outVo) {
                        // An exception thrown by the listener is caught and logged here, so it
                        // does not leave onNext.
                        try {
                            lis.onSuccess(req, outVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }

                    }
                });
    }


}
