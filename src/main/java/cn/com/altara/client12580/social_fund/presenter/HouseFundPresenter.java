/*
 * Runs three list requests through HttpTask (the base list, the loan list and the cache list),
 * each on RxJava's IO scheduler, then delivers the response to an HttpTaskListener on the Android
 * main thread. A response is prepared in place before delivery when its flag equals
 * ErrorCode.SUCCESS's code and its datas is non-null. Flat list items get viewType 1. For the loan
 * and cache lists, each TwoListModel group and its rows get viewType 1, and null row lists become
 * empty lists. Every method echoes the caller's req back to onSuccess or onException and returns
 * the Subscription.
 */
package cn.com.altara.client12580.social_fund.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.social_fund.model.RecyclerItemModel;
import cn.com.altara.client12580.social_fund.model.TwoListModel;
import cn.com.altara.client12580.social_fund.model.vo.InputCacheListVo;
import cn.com.altara.client12580.social_fund.model.vo.InputFundBaseListVo;
import cn.com.altara.client12580.social_fund.model.vo.InputLoanListVo;
import cn.com.altara.client12580.social_fund.model.vo.OutFundBaseListVo;
import cn.com.altara.client12580.social_fund.model.vo.OutTwoListItemVo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HouseFundPresenter {
    public static final String TAG = HouseFundPresenter.class.getSimpleName();

    public Subscription requestFundBaseList(final  int req, InputFundBaseListVo vo, final HttpTaskListener lis){
        String url = "http://citizen-api.example:8080/client-citizen/v1/";
        // Each call obtains a new HttpTask from HttpClient for the same base address string, as
        // the loan and cache requests below also do.
        final HttpTask request = HttpClient.createRequest(HttpTask.class, url);
        return   request.getFundBaseList(vo)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<OutFundBaseListVo>() {
                    // Runs before observeOn, so the marking is finished before the main-thread
                    // subscriber sees the response.
                    @Override
                    public void call(OutFundBaseListVo outFundBaseListVo) {
                        // An error flag or null datas passes through unchanged, and an empty list
                        // loops zero times. For example, a success flag with two items leaves both
                        // items at viewType 1.
                        if(ErrorCode.SUCCESS.getCode().equals(outFundBaseListVo.flag)&&outFundBaseListVo.getDatas()!=null){
                            for(RecyclerItemModel itemModel:outFundBaseListVo.getDatas()){
                                itemModel.viewType = 1;
                            }
                        }
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutFundBaseListVo>() {
                    @Override
                    public void onCompleted() {
                        //请求完成时调用
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求错误时调用
                        LogUtil.getInstance().e(e.getMessage());
                        // The listener gets only req, and the Throwable is logged but not
                        // forwarded.
                        lis.onException(req);
                    }

                    @Override
                    public void onNext(OutFundBaseListVo outActionListVo) {
                        // A failure thrown by the listener is caught and logged so it does not
                        // leave onNext.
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
     * Returns grouped data, where each TwoListModel carries a title and rows, and both levels are
     * prepared before delivery.
     */
    public Subscription requestLoanList(final int req, InputLoanListVo vo, final HttpTaskListener lis){
        String url = "http://citizen-api.example:8080/client-citizen/v1/";
        final HttpTask request = HttpClient.createRequest(HttpTask.class, url);
        return   request.getLoanList(vo)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<OutTwoListItemVo>() {
                    @Override
                    public void call(OutTwoListItemVo outLoanListVo) {
                        if(ErrorCode.SUCCESS.getCode().equals(outLoanListVo.flag)&&outLoanListVo.getDatas()!=null){
                            for(TwoListModel twoListModel :outLoanListVo.getDatas()){
                                // rows is read before setRows may replace it, so the checks below
                                // see the value that came with the response.
                                List<RecyclerItemModel> recyclerItemModels = twoListModel.getRows();
                                // Every group is marked, whatever its rows hold.
                                twoListModel.viewType = 1;
                                // A null rows list becomes an empty ArrayList, so listener code
                                // can iterate rows without a null check, while an empty list is
                                // left as it is. For example, group A with null rows and group B
                                // with three rows end as A holding an empty list and B with all
                                // three rows at viewType 1.
                                if(recyclerItemModels == null){
                                    twoListModel.setRows(new ArrayList<RecyclerItemModel>());
                                }else if(recyclerItemModels.size() > 0){
                                    for(RecyclerItemModel itemModel:recyclerItemModels){
                                        itemModel.viewType = 1;
                                    }
                                }
                            }
                        }
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutTwoListItemVo>() {
                    @Override
                    public void onCompleted() {
                        //请求完成时调用
                        LogUtil.getInstance().e("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求错误时调用
                        LogUtil.getInstance().e(e.getMessage());
                        // The Throwable's message is logged, and the listener learns only which
                        // req failed.
                        lis.onException(req);
                    }

                    @Override
                    public void onNext(OutTwoListItemVo outTwoListItemVo) {
                        // Listener exceptions are caught and logged here rather than leaving
                        // onNext.
                        try {
                            lis.onSuccess(req, outTwoListItemVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }
                    }
                });
    }

    /**
     * Matches requestLoanList except that it calls getCacheList with an InputCacheListVo.
     */
    public Subscription requestCacheList(final int req, InputCacheListVo vo, final HttpTaskListener lis){
        String url = "http://citizen-api.example:8080/client-citizen/v1/";
        final HttpTask request = HttpClient.createRequest(HttpTask.class, url);
        return   request.getCacheList(vo)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<OutTwoListItemVo>() {
                    @Override
                    public void call(OutTwoListItemVo outCacheListVo) {
                        // Prepares the response the same way as the loan list: it requires a
                        // success flag and non-null datas, sets every group to viewType 1,
                        // replaces null rows with an empty list and sets existing rows to viewType
                        // 1.
                        if(ErrorCode.SUCCESS.getCode().equals(outCacheListVo.flag)&&outCacheListVo.getDatas()!=null){
                            for(TwoListModel twoListModel :outCacheListVo.getDatas()){
                                List<RecyclerItemModel> recyclerItemModels = twoListModel.getRows();
                                twoListModel.viewType = 1;
                                if(recyclerItemModels == null){
                                    twoListModel.setRows(new ArrayList<RecyclerItemModel>());
                                }else if(recyclerItemModels.size() > 0){
                                    for(RecyclerItemModel itemModel:recyclerItemModels){
                                        itemModel.viewType = 1;
                                    }
                                }
                            }
                        }
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutTwoListItemVo>() {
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
                    public void onNext(OutTwoListItemVo outCacheListVo) {
                        try {
                            // Listener exceptions are caught and logged so they stay inside
                            // onNext.
                            lis.onSuccess(req, outCacheListVo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.getInstance().e(e);
                        }

                    }
                });
    }
}
