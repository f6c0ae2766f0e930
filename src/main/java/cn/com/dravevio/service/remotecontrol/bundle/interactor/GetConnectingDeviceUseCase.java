/*
 * Use case that returns DeviceRepository.getConnectingDevice() and takes no params. The repository
 * comes in through the constructor, next to the executor and post-execution thread handed to
 * UseCase.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.interactor.UseCase;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import javax.inject.Inject;

import rx.Observable;

public class GetConnectingDeviceUseCase extends UseCase {
    private DeviceRepository repository;

    @Inject
    public GetConnectingDeviceUseCase(DeviceRepository repository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Observable<?> buildUseCaseObservable(Object... params) {
        Observable result;
        // One or more arguments make the count non-zero. The repository is then not called, and an
        // error Observable carrying IllegalArgumentException is returned.
        if (params.length != 0) {
            result = Observable.error(new IllegalArgumentException("The function's params count is incorrect."));
        } else {
            result = repository.getConnectingDevice();
        }
        return result;
    }
}
