/*
 * Exposes the repository's stop-control-point call as a use case that takes no parameters.
 * Execution threading comes from the UseCase base class, which is given the executor and
 * post-execution thread at construction.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.interactor.UseCase;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import javax.inject.Inject;

import rx.Observable;

public class StopControlPointUseCase extends UseCase {

    private DeviceRepository repository;

    @Inject
    public StopControlPointUseCase(DeviceRepository repository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Observable<?> buildUseCaseObservable(Object... params) {
        // A non-empty params array is reported as an IllegalArgumentException inside an error
        // Observable, not thrown, and the repository is not called.
        if (params.length != 0) {
            return Observable.error(new IllegalArgumentException("The function's params count is incorrect."));
        }
        return this.repository.stopControlPoint();
    }
}
