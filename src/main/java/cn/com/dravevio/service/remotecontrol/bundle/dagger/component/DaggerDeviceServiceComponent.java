/*
 * Builds the dependency graph that fills the members of a DeviceService. A Builder must receive a
 * StoreAllianceAppComponent before build; the constructor then runs initialize once, creating each
 * provider and members injector in dependency order. Four providers forward to the parent for the
 * event bus, device repository and both executors, and the use cases, RxUtil and the presenter are
 * built on top of them. No provider here is scoped, so each get on a use case, RxUtil or presenter
 * provider builds a new object.
 */
package cn.com.dravevio.service.remotecontrol.bundle.dagger.component;

import cn.com.dravevio.service.remotecontrol.bundle.interactor.SearchDevicesUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.SearchDevicesUseCase_Factory;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.SearchDevicesUseCase_MembersInjector;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.StartControlPointUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.StartControlPointUseCase_Factory;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.StopControlPointUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.StopControlPointUseCase_Factory;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.DeviceServicePresenter;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.DeviceServicePresenter_Factory;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.DeviceServicePresenter_MembersInjector;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxUtil;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxUtil_Factory;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxUtil_MembersInjector;
import cn.com.dravevio.service.remotecontrol.bundle.service.DeviceService;
import cn.com.dravevio.service.remotecontrol.bundle.service.DeviceService_MembersInjector;
import cn.com.dravevio.service.remotecontrol.core.dagger.component.StoreAllianceAppComponent;
import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDeviceServiceComponent implements DeviceServiceComponent {
    /**
     * Assigned once in initialize and only read afterwards; each later provider holds references
     * to earlier ones.
     */
    private Provider<RxBus> getRxBusProvider;
    private Provider<DeviceRepository> getDeviceRepositoryProvider;
    private Provider<ThreadExecutor> getThreadExecutorProvider;
    private Provider<PostExecutionThread> getPostExecutionThreadProvider;
    private Provider<StartControlPointUseCase> startControlPointUseCaseProvider;
    private MembersInjector<SearchDevicesUseCase> searchDevicesUseCaseMembersInjector;
    private Provider<SearchDevicesUseCase> searchDevicesUseCaseProvider;
    private Provider<StopControlPointUseCase> stopControlPointUseCaseProvider;
    private MembersInjector<RxUtil> rxUtilMembersInjector;
    private Provider<RxUtil> rxUtilProvider;
    private MembersInjector<DeviceServicePresenter> deviceServicePresenterMembersInjector;
    private Provider<DeviceServicePresenter> deviceServicePresenterProvider;
    private MembersInjector<DeviceService> deviceServiceMembersInjector;

    /**
     * Only reachable through Builder.build, which has already checked the parent component; the
     * assert runs only when assertions are enabled.
     */
    private DaggerDeviceServiceComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each statement passes fields set by earlier statements, so moving a line
     * above one it reads would hand a null provider to a factory.
     */
    private void initialize(final Builder builder) {
        // Copies the parent component out of the builder when the factory is created and asks it
        // again on every get, failing with NullPointerException and the given message if the
        // parent returns null.
        this.getRxBusProvider = new Factory<RxBus>() {
            private final StoreAllianceAppComponent storeAllianceAppComponent = builder.storeAllianceAppComponent;

            @Override
            public RxBus get() {
                return Preconditions.checkNotNull(
                    storeAllianceAppComponent.getRxBus(),
                    "Cannot return null from a non-@Nullable component method");
            }
        };
        // Same forwarding pattern for the repository that all three use cases receive.
        this.getDeviceRepositoryProvider = new Factory<DeviceRepository>() {
            private final StoreAllianceAppComponent storeAllianceAppComponent = builder.storeAllianceAppComponent;

            @Override
            public DeviceRepository get() {
                return Preconditions.checkNotNull(
                    storeAllianceAppComponent.getDeviceRepository(),
                    "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getThreadExecutorProvider = new Factory<ThreadExecutor>() {
            private final StoreAllianceAppComponent storeAllianceAppComponent = builder.storeAllianceAppComponent;

            @Override
            public ThreadExecutor get() {
                return Preconditions.checkNotNull(
                    storeAllianceAppComponent.getThreadExecutor(),
                    "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getPostExecutionThreadProvider = new Factory<PostExecutionThread>() {
            private final StoreAllianceAppComponent storeAllianceAppComponent = builder.storeAllianceAppComponent;

            @Override
            public PostExecutionThread get() {
                return Preconditions.checkNotNull(
                    storeAllianceAppComponent.getPostExecutionThread(),
                    "Cannot return null from a non-@Nullable component method");
            }
        };
        // The no-op members injector means this use case gets only the three factory arguments:
        // repository, thread executor and post-execution thread.
        this.startControlPointUseCaseProvider = StartControlPointUseCase_Factory.create(
            MembersInjectors.<StartControlPointUseCase>noOp(),
            getDeviceRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);
        // Unlike the other use cases, SearchDevicesUseCase gets its repository through member
        // injection; its factory passes the two executors and then runs this injector on the new
        // instance.
        this.searchDevicesUseCaseMembersInjector =
            SearchDevicesUseCase_MembersInjector.create(getDeviceRepositoryProvider);
        this.searchDevicesUseCaseProvider =
            SearchDevicesUseCase_Factory.create(
                searchDevicesUseCaseMembersInjector,
                getThreadExecutorProvider,
                getPostExecutionThreadProvider);
        // Built the same way as the start use case, but handed only to RxUtil below, not to the
        // presenter.
        this.stopControlPointUseCaseProvider = StopControlPointUseCase_Factory.create(
            MembersInjectors.<StopControlPointUseCase>noOp(),
            getDeviceRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);
        // RxUtil has its stop use case set as a member, and each RxUtil gets a fresh
        // StopControlPointUseCase because that provider does not cache.
        this.rxUtilMembersInjector = RxUtil_MembersInjector.create(stopControlPointUseCaseProvider);
        this.rxUtilProvider = RxUtil_Factory.create(rxUtilMembersInjector);
        // The presenter receives the event bus, the start and search use cases and an RxUtil as
        // injected members, applied by its factory after construction.
        this.deviceServicePresenterMembersInjector =
            DeviceServicePresenter_MembersInjector.create(
                getRxBusProvider,
                startControlPointUseCaseProvider,
                searchDevicesUseCaseProvider,
                rxUtilProvider);
        this.deviceServicePresenterProvider =
            DeviceServicePresenter_Factory.create(deviceServicePresenterMembersInjector);
        // DeviceService needs only a presenter, so its injector depends on the presenter provider
        // alone.
        this.deviceServiceMembersInjector =
            DeviceService_MembersInjector.create(deviceServicePresenterProvider);
    }

    /**
     * Sets the service's injected members; injecting the same service twice gives it a second, new
     * presenter rather than reusing the first.
     */
    @Override
    public void inject(DeviceService service) {
        deviceServiceMembersInjector.injectMembers(service);
    }

    public static final class Builder {
        private StoreAllianceAppComponent storeAllianceAppComponent;

        private Builder() {}

        /**
         * Fails with IllegalStateException naming the parent component type when it was never set,
         * so a missing parent shows up here rather than at the first get.
         */
        public DeviceServiceComponent build() {
            if (storeAllianceAppComponent == null) {
                throw new IllegalStateException(
                    StoreAllianceAppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDeviceServiceComponent(this);
        }

        /**
         * Rejects null at once with NullPointerException; a second call replaces the earlier
         * value, and the builder is returned for chaining.
         */
        public Builder storeAllianceAppComponent(StoreAllianceAppComponent storeAllianceAppComponent) {
            this.storeAllianceAppComponent = Preconditions.checkNotNull(storeAllianceAppComponent);
            return this;
        }
    }
}
