/*
 * Fetches the social list over HTTP, tags the parsed groups with recycler view-type values off the
 * main thread, then hands the result to a listener on the Android main thread. The request runs on
 * the Rx IO scheduler. doOnNext rewrites the models before observeOn switches threads. The
 * listener gets back the caller's req code on success (onSuccess) and on any stream error
 * (onException). The returned Subscription lets the caller unsubscribe from a pending request.
 */
package cn.com.altara.client12580.social_fund.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.social_fund.model.RecyclerItemModel;
import cn.com.altara.client12580.social_fund.model.TwoListModel;
import cn.com.altara.client12580.social_fund.model.vo.InputSocialListVo;
import cn.com.altara.client12580.social_fund.model.vo.OutTwoListItemVo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SocialSecurityPresenter {
    public static final String TAG = "SocialSecurityPresenter";

    /**
     * req is passed back unchanged to both listener callbacks, so one listener can tell several
     * concurrent requests apart.
     */
    public Subscription requestSocialList(final int req, InputSocialListVo vo, final HttpTaskListener lis) {
        HttpTask request = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-citizen/v1/");
        return request.getSocialListInfo(vo)    //发送请求
                .subscribeOn(Schedulers.io())   //在io线程准备
                .doOnNext(new Action1<OutTwoListItemVo>() {
                    @Override
                    public void call(OutTwoListItemVo vo) {
                        // Only a success flag with a non-null data list is rewritten; any other
                        // response reaches onNext untouched, with its view types left as parsed.
                        if (ErrorCode.SUCCESS.getCode().equals(vo.flag) && vo.getDatas() != null) {
                            for (TwoListModel models : vo.getDatas()) {
                                //title Type
                                models.getSocialTitle().viewType = 2;
                                List<RecyclerItemModel> recyclerItemModels = models.getRows();
                                //parent Type
                                models.viewType = 1;
                                // Absent rows become an empty list; the size test skips empty lists.
                                if (recyclerItemModels == null) {
                                    models.setRows(new ArrayList<RecyclerItemModel>());
                                } else if (recyclerItemModels.size() > 0) {
                                    for (RecyclerItemModel model : recyclerItemModels) {
                                        //child Type
                                        model.viewType = 1;
                                    }
                                }
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  //回调至主线程
                .subscribe(new Subscriber<OutTwoListItemVo>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged and reduced to the request code; the Throwable
                        // itself is not passed to the listener.
                        LogUtil.getInstance().e(e.getMessage());
                        lis.onException(req);
                    }

                    @Override
                    public void onNext(OutTwoListItemVo outSocialListVo) {
                        // Catching here keeps an exception thrown inside the listener's own
                        // success handling from being reported back through onError as a failed
                        // request.
                        try {
                            lis.onSuccess(req, outSocialListVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }
}
