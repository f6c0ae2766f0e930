/*
 * Runs three network calls to the portal and reports each outcome to an HttpTaskListener, tagged
 * with the caller's requestId. Each method builds an HttpTask through HttpClient.createRequest,
 * does the call on a new thread and delivers the results on the Android main thread. Success goes
 * to onSuccess with the response object. A failure is logged frame by frame and then reported
 * through onException, which carries only the id. persionCenterInfo also copies account figures
 * from its response into AccountInfo's static fields before the listener sees it.
 */
package cn.com.altara.client12580.indexTeam.presenter.impl;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.indexTeam.model.vo.InputBaseVo;
import cn.com.altara.client12580.indexTeam.model.vo.InputCheckSignVo;
import cn.com.altara.client12580.indexTeam.model.vo.OutputCheckSignVo;
import cn.com.altara.client12580.indexTeam.model.vo.OutputPersonCenterVo;
import cn.com.altara.client12580.indexTeam.model.vo.OutputSigninGoldVo;
import cn.com.altara.client12580.indexTeam.presenter.PersonCenterPresenter;
import cn.com.altara.client12580.model.AccountInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonCenterPresenterImpl implements PersonCenterPresenter {

    public static final String TAG = "PersonCenterPresenterImpl";

    public PersonCenterPresenterImpl() {

    }

    /**
     * requestId and listener are final so the anonymous subscriber can capture them; the id is
     * passed back unchanged so one listener can tell calls running at the same time apart.
     */
    @Override
    public void persionCenterInfo(final int requestId, InputBaseVo vo,
                                  final HttpTaskListener listener) {
        // This call uses the versioned client path as its base, while the two sign-in calls use
        // the portal root.
        HttpTask request = HttpClient.createRequest(HttpTask.class,
                "http://portal.example:8080/client_new/v1/");
        // subscribeOn starts the HTTP work on a fresh thread for each call, and observeOn moves
        // doOnNext and every subscriber callback to the main thread, so AccountInfo is written on
        // the main thread.
        request.getPersonCenterInfo(vo).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<OutputPersonCenterVo>() {
            @Override
            public void call(OutputPersonCenterVo outputPersonCenterVo) {
                // doOnNext runs before the subscriber's onNext, so AccountInfo already holds
                // grade, gold, unfinished tasks, experience and union count when
                // listener.onSuccess fires; if a getter throws, RxJava routes that to onError and
                // the listener gets onException instead.
                AccountInfo.gameLevel = outputPersonCenterVo.getGrade();
                AccountInfo.goldNum = outputPersonCenterVo.getGold();
                AccountInfo.unfinishTaskNum = outputPersonCenterVo.getUnfinishTaskNum();
                AccountInfo.energyLevel = outputPersonCenterVo.getExperienceNum();
                AccountInfo.unionNum = outputPersonCenterVo.getUnionNum();
            }
        }).subscribe(new Subscriber<OutputPersonCenterVo>() {
            // Completion is ignored: if the stream ends without emitting, the listener receives
            // neither callback.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Logs the throwable, then each stack frame's class, file, line and method
                // followed by a separator line, before notifying the listener.
                LogUtil.getInstance().e(e);
                StackTraceElement[] stackElements = e.getStackTrace();
                if (stackElements != null) {
                    for (int i = 0; i < stackElements.length; i++) {
                        LogUtil.getInstance().e(stackElements[i].getClassName() + "/t");
                        LogUtil.getInstance().e(stackElements[i].getFileName() + "/t");
                        LogUtil.getInstance().e(stackElements[i].getLineNumber() + "/t");
                        LogUtil.getInstance().e(stackElements[i].getMethodName());
                        LogUtil.getInstance().e("-----------------------------------");
                    }
                }
                // Only the request id is passed on; the cause stays in the log.
                listener.onException(requestId);
            }

            @Override
            public void onNext(OutputPersonCenterVo outputPersonCenterVo) {
                listener.onSuccess(requestId, outputPersonCenterVo);
            }
        });
    }

    @Override
    public void checkSigninInfo(final int requestId, InputCheckSignVo vo, final HttpTaskListener
            listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class,
                "http://portal.example:8080/");
        // Same pipeline as persionCenterInfo without the AccountInfo step: the sign-in check
        // response goes to the listener untouched.
        request.checkSigninInfo(vo).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OutputCheckSignVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.getInstance().e(e);
                StackTraceElement[] stackElements = e.getStackTrace();
                if (stackElements != null) {
                    for (int i = 0; i < stackElements.length; i++) {
                        LogUtil.getInstance().e(stackElements[i].getClassName() + "/t");
                        LogUtil.getInstance().e(stackElements[i].getFileName() + "/t");
                        LogUtil.getInstance().e(stackElements[i].getLineNumber() + "/t");
                        LogUtil.getInstance().e(stackElements[i].getMethodName());
                        LogUtil.getInstance().e("-----------------------------------");
                    }
                }
                listener.onException(requestId);
            }

            @Override
            public void onNext(OutputCheckSignVo vo) {
                listener.onSuccess(requestId, vo);
            }
        });
    }

    @Override
    public void signinGold(final int requestId, InputCheckSignVo vo, final HttpTaskListener listener) {
        HttpTask request = HttpClient.createRequest(HttpTask.class,
                "http://portal.example:8080/");
        // Same pipeline for claiming sign-in gold; the OutputSigninGoldVo is forwarded as it is
        // and no shared state changes.
        request.signinGold(vo).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OutputSigninGoldVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.getInstance().e(e);
                StackTraceElement[] stackElements = e.getStackTrace();
                if (stackElements != null) {
                    for (int i = 0; i < stackElements.length; i++) {
                        LogUtil.getInstance().e(stackElements[i].getClassName() + "/t");
                        LogUtil.getInstance().e(stackElements[i].getFileName() + "/t");
                        LogUtil.getInstance().e(stackElements[i].getLineNumber() + "/t");
                        LogUtil.getInstance().e(stackElements[i].getMethodName());
                        LogUtil.getInstance().e("-----------------------------------");
                    }
                }
                listener.onException(requestId);
            }

            @Override
            public void onNext(OutputSigninGoldVo vo) {
                listener.onSuccess(requestId, vo);
            }
        });
    }
}
