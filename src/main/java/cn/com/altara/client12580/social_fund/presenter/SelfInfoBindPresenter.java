/*
 * Runs the binding requests through HttpTask: submitting the user's binding details, fetching the
 * bind organisation list of OrgListModel items, and fetching the user's bind data. Each request
 * runs on RxJava's IO scheduler and reaches the HttpTaskListener on the Android main thread with
 * the response unchanged. The listener gets onSuccess(req, result) for each emitted value or
 * onException(req) on a stream error, with req being the caller's code echoed back, while
 * completion is only logged.
 */
package cn.com.altara.client12580.social_fund.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.social_fund.model.OrgListModel;
import cn.com.altara.client12580.social_fund.model.SelfBindDataModel;
import cn.com.altara.client12580.social_fund.model.vo.InputBindDataVo;
import cn.com.altara.client12580.social_fund.model.vo.InputSelfInfoBindVo;
import cn.com.altara.client12580.social_fund.model.vo.InputSelfOrgListVo;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SelfInfoBindPresenter {
    public static final String TAG = SelfInfoBindPresenter.class.getSimpleName();

    /**
     * Sends the fields of an InputSelfInfoBindVo, and the response is typed only as OutBaseVo when
     * it reaches the listener.
     */
    public Subscription requestCheckOn(final  int req, InputSelfInfoBindVo vo, final HttpTaskListener lis){
            String url = "http://citizen-api.example:8080/client-citizen/v1/";
            // Built with HttpClient.createRequest, whereas the String overload below uses
            // createRequestNoFormart instead.
            final HttpTask request = HttpClient.createRequest(HttpTask.class, url);
        return request.bindSelfInfos(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseVo>() {
                    @Override
                    public void onCompleted() {
                        //请求完成时调用
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求错误时调用
                        LogUtil.getInstance().e(e.getMessage());
                        // Only req reaches the listener, and the Throwable is logged.
                        lis.onException(req);
                    }

                    @Override
                    public void onNext(OutBaseVo outBaseVo) {
                        // Listener exceptions are caught and logged so they do not escape onNext.
                        try {
                            lis.onSuccess(req, outBaseVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }

                    }
                });
    }

    /**
     * Overload that takes the request body as a String and sends it through bindSelfInfos on an
     * HttpTask from createRequestNoFormart. Apart from that, the flow and callbacks match the
     * overload above.
     */
    public Subscription requestCheckOn(final  int req, String vo, final HttpTaskListener lis){
        String url = "http://citizen-api.example:8080/client-citizen/v1/";
        final HttpTask request = HttpClient.createRequestNoFormart(HttpTask.class, url);
        return request.bindSelfInfos(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseVo>() {
                    @Override
                    public void onCompleted() {
                        //请求完成时调用
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求错误时调用
                        LogUtil.getInstance().e(e.getMessage());
                        // As above, the listener learns only which req failed.
                        lis.onException(req);
                    }

                    @Override
                    public void onNext(OutBaseVo outBaseVo) {
                        // Caught and logged, as in the other callbacks.
                        try {
                            lis.onSuccess(req, outBaseVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }

                    }
                });
    }


    /**
     * Returns nothing, so the caller holds no Subscription for this request and delivery goes only
     * through lis. Items arrive as OutBaseListVo<OrgListModel> with no viewType marking.
     */
    public  void requestOrgList(final  int req, InputSelfOrgListVo vo, final HttpTaskListener lis){
        String url = "http://citizen-api.example:8080/client-citizen/v1/";
        final HttpTask request = HttpClient.createRequest(HttpTask.class, url);
        request.getBindOrgList(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseListVo<OrgListModel>>() {
                    @Override
                    public void onCompleted() {
                        //请求完成时调用
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求错误时调用
                        LogUtil.getInstance().e(e.getMessage());
                        // The Throwable is logged, and only req is forwarded.
                        lis.onException(req);
                    }

                    @Override
                    public void onNext(OutBaseListVo<OrgListModel> outActionListVo) {
                        // A listener exception is caught and logged here.
                        try {
                            lis.onSuccess(req, outActionListVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }

                    }
                });
    }


    /**
     * Sends the company id in an InputBindDataVo and hands the OutBaseDataVo<SelfBindDataModel>
     * response to the listener unaltered. The returned Subscription lets the caller stop delivery.
     */
    public  Subscription requestBindData(final  int req, InputBindDataVo vo, final HttpTaskListener lis){
        String url = "http://citizen-api.example:8080/client-citizen/v1/";
        final HttpTask request = HttpClient.createRequest(HttpTask.class, url);
        return request.getUserBindData(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutBaseDataVo<SelfBindDataModel>>() {
                    @Override
                    public void onCompleted() {
                        //请求完成时调用
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求错误时调用
                        LogUtil.getInstance().e(e.getMessage());
                        // Only req reaches the listener, and the Throwable is logged.
                        lis.onException(req);
                    }

                    @Override
                    public void onNext(OutBaseDataVo<SelfBindDataModel> outActionListVo) {
                        try {
                            // Listener exceptions are caught and logged so they do not escape
                            // onNext.
                            lis.onSuccess(req, outActionListVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }

                    }
                });
    }
}
