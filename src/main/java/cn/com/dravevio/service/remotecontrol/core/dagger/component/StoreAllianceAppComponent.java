/*
 * Declares which application-wide objects the component exposes, all drawn from
 * StoreAllianceAppModule under the Singleton scope. The implementation caches each one, so any
 * code obtaining them through this interface shares the same context, executors, bus and
 * repository.
 */
package cn.com.dravevio.service.remotecontrol.core.dagger.component;

import android.content.Context;

import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;
import cn.com.dravevio.service.remotecontrol.core.dagger.module.StoreAllianceAppModule;
import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.Component;

import javax.inject.Singleton;

/**
 * A application component whose lifecycle is the maximum possible lifecycle of an application.
 */
@Singleton
@Component(modules = StoreAllianceAppModule.class)
public interface StoreAllianceAppComponent {

    Context getContext();

    ThreadExecutor getThreadExecutor();

    PostExecutionThread getPostExecutionThread();

    RxBus getRxBus();

    /**
     * Callers get only the interface type; the module's provide method decides the concrete
     * object.
     */
    DeviceRepository getDeviceRepository();

}
