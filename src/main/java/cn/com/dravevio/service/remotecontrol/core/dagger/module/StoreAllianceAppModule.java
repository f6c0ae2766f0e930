package cn.com.dravevio.service.remotecontrol.core.dagger.module;

import android.content.Context;

import cn.com.dravevio.service.remotecontrol.bundle.executor.UIThread;
import cn.com.dravevio.service.remotecontrol.bundle.repository.DeviceDataRepository;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;
import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that provides objects which will live during the application lifecycle.
 */
@Module
public class StoreAllianceAppModule {
    private final Context application;

    public StoreAllianceAppModule(Context application) {
        this.application = application.getApplicationContext();
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        return application;
    }

    @Provides
    @Singleton
    ThreadExecutor provideThreadExecutor() {
        final ExecutorService pool = Executors.newCachedThreadPool();
        return new ThreadExecutor() {
            @Override
            public void execute(Runnable command) {
                pool.execute(command);
            }
        };
    }

    @Provides
    @Singleton
    PostExecutionThread providePostExecutionThread() {
        return new UIThread();
    }

    @Provides
    @Singleton
    RxBus provideRxBus() {
        return new RxBus();
    }

    @Provides
    @Singleton
    DeviceRepository provideDeviceRepository(DeviceDataRepository repository) {
        return repository;
    }
}
