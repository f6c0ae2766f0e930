/*
 * Supplies RxAndroid's main-thread scheduler as the PostExecutionThread, so work scheduled on it
 * runs on Android's main looper.
 */
package cn.com.dravevio.service.remotecontrol.bundle.executor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 在UI线程中执行
 */
public class UIThread implements PostExecutionThread {

    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
