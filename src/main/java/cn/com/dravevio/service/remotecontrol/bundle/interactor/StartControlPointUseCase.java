/*
 * Exposes the repository's start-control-point call as a use case that takes no parameters. The
 * UseCase base class gets the thread executor and post-execution thread through the constructor,
 * and buildUseCaseObservable supplies the actual work.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.interactor.UseCase;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import javax.inject.Inject;

import rx.Observable;

public class StartControlPointUseCase extends UseCase {

    private DeviceRepository repository;

    @Inject
    public StartControlPointUseCase(DeviceRepository repository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Observable<?> buildUseCaseObservable(Object... params) {
        // Any argument at all comes back as an error Observable rather than a thrown exception, so
        // the caller's subscriber sees it on its error path.
        if (params.length != 0) {
            return Observable.error(new IllegalArgumentException("The function's params count is incorrect."));
        }
        return this.repository.startControlPoint();
    }
}
