/*
 * Turns a device-selection request into a use case that forwards one udn string to the
 * repository's switchSelectDevice. Threading is left to the UseCase base class. For example,
 * params ("abc") calls switchSelectDevice("abc"), while an empty params array yields an error
 * Observable.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.interactor.UseCase;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import javax.inject.Inject;

import rx.Observable;

public class SwitchSelectDeviceUseCase extends UseCase {
    private DeviceRepository repository;

    @Inject
    public SwitchSelectDeviceUseCase(DeviceRepository repository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Observable<?> buildUseCaseObservable(Object... params) {
        // Both zero and two or more arguments fail here as an error Observable carrying
        // IllegalArgumentException.
        if (params.length != 1) {
            return Observable.error(new IllegalArgumentException("The function's params count is incorrect."));
        }
        // A non-String argument throws ClassCastException at this cast instead of becoming an
        // error Observable. A null element passes through unchanged as a null udn.
        return this.repository.switchSelectDevice((String) (params[0]));
    }
}
