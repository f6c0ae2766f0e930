/*
 * Fetches the draw record list. goldMineList sends an InputLotteryRecordModel on RxJava's I/O pool
 * and receives an OutputLotteryRecordVo. It hands that response to the listener on the Android
 * main thread with the caller's requestId. Failures are logged and reported as
 * onException(requestId), without the throwable.
 */
package cn.com.altara.client12580.indexTeam.presenter;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.indexTeam.model.vo.InputLotteryRecordModel;
import cn.com.altara.client12580.indexTeam.model.vo.OutputLotteryRecordVo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoldMinePresenter{
    public static final String TAG = "GoldMinePresenter";


    public void goldMineList(final int requestId, InputLotteryRecordModel inputVo, final HttpTaskListener listener) {
        // A new client is built on each call with an explicit base URL, so nothing is shared
        // between calls.
        HttpTask request = HttpClient.createRequest(HttpTask.class, "http://api.example:8080/client-life-circle/v1/");

        request.goldMineList(inputVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutputLotteryRecordVo>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logging here keeps the cause, since the listener receives only the id.
                        LogUtil.getInstance().e(e);
                        listener.onException(requestId);
                    }

                    @Override
                    public void onNext(OutputLotteryRecordVo s) {
                        listener.onSuccess(requestId, s);
                    }
                });
    }

}
