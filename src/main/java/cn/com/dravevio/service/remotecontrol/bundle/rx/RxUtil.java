/*
 * Injected helper whose stopControlPoint runs the injected stop use case with a DefaultSubscriber,
 * so callers need no subscriber of their own.
 */
package cn.com.dravevio.service.remotecontrol.bundle.rx;

import cn.com.dravevio.service.remotecontrol.bundle.interactor.StopControlPointUseCase;
import cn.com.dravevio.service.remotecontrol.core.interactor.DefaultSubscriber;

import javax.inject.Inject;

public class RxUtil {
    @Inject StopControlPointUseCase mStopControlPointUseCase;
    @Inject
    public RxUtil(){}
    /**
     * The use case is set by member injection after construction, so this must not be called on an
     * instance that was only built with new.
     */
    public void stopControlPoint(){
        mStopControlPointUseCase.execute(new DefaultSubscriber<>());
    }
}
