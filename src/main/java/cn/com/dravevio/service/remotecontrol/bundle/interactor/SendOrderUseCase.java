/*
 * Use case that forwards one order object to DeviceRepository.sendOrder and returns its
 * Observable. The argument's type is not checked here; it is passed on as a plain Object.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.interactor.UseCase;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import javax.inject.Inject;

import rx.Observable;

public class SendOrderUseCase extends UseCase {
    private DeviceRepository repository;

    @Inject
    public SendOrderUseCase(DeviceRepository repository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Observable buildUseCaseObservable(Object... params) {
        Observable result;
        // Exactly one argument is required. Zero arguments, or two such as an order plus a flag,
        // both give an error Observable with IllegalArgumentException, and the repository is not
        // called.
        if (params.length != 1) {
            result = Observable.error(new IllegalArgumentException("The function's params count is incorrect."));
        } else {
            result = repository.sendOrder(params[0]);
        }
        return result;
    }
}
