/*
 * Exposes a single RxJava Scheduler through its one getter.
 */
package cn.com.dravevio.service.remotecontrol.core.executor;

import rx.Scheduler;

public interface PostExecutionThread {

    Scheduler getScheduler();

}
