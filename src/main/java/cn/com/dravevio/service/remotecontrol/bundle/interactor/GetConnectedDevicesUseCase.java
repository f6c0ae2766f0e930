/*
 * Wraps DeviceRepository.getConnectedDevices as a use case that takes three positional params:
 * start, page count and search flag. For example, (0, 20, true) becomes getConnectedDevices(0, 20,
 * true), and any other param count yields an error Observable instead.
 */
package cn.com.dravevio.service.remotecontrol.bundle.interactor;

import cn.com.dravevio.service.remotecontrol.bundle.model.DeviceDomain;
import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.interactor.UseCase;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetConnectedDevicesUseCase extends UseCase {
    private DeviceRepository repository;

    @Inject
    public GetConnectedDevicesUseCase(DeviceRepository repository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Observable<List<DeviceDomain>> buildUseCaseObservable(Object... params) {
        Observable result;
        if (params.length != 3) {
            result = Observable.error(new IllegalArgumentException("The function's params count is incorrect."));
        } else {
            // Only the count is checked above. A non-Integer or non-Boolean value makes these
            // casts throw ClassCastException, and a null one throws NullPointerException on
            // unboxing; either is thrown from this method rather than emitted as an Observable
            // error.
            int start = (int) params[0];
            int pageCount = (int) params[1];
            boolean search = (boolean) params[2];
            result = repository.getConnectedDevices(start,
                    pageCount, search);
        }
        return result;
    }
}
