/*
 * Use case that runs DeviceRepository.searchDevices() with no params. Unlike the other use cases
 * here, its repository is field-injected, so the members injector must run before
 * buildUseCaseObservable is called.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.interactor.UseCase;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import javax.inject.Inject;

import rx.Observable;

public class SearchDevicesUseCase extends UseCase {
    /**
     * Package-private so the members injector can assign it directly. It is still null right after
     * the constructor, so building the observable before injection ends in NullPointerException.
     */
    @Inject
    DeviceRepository repository;

    @Inject
    public SearchDevicesUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
    }

    @Override
    protected Observable<?> buildUseCaseObservable(Object... params) {
        Observable result;
        // Any argument returns an error Observable with IllegalArgumentException before the
        // repository is touched.
        if (params.length != 0) {
            result = Observable.error(new IllegalArgumentException("The function's params count is incorrect."));
        } else {
            result = repository.searchDevices();
        }
        return result;
    }
}
