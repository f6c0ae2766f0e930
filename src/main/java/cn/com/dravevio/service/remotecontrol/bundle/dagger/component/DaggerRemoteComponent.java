/*
 * Builds the dependency graph for the device main activity and its touch and joystick fragments. A
 * Builder must receive a StoreAllianceAppComponent before build, after which initialize wires each
 * provider once, in dependency order. Four providers forward to the parent for the event bus,
 * repository and executors; four use cases sit on them; three presenters are built from the use
 * cases; and one members injector per target type fills the object passed to the matching inject
 * method. Only the main presenter is scoped, so it is shared by every activity injected from one
 * component, while touch and joystick presenters are new per injection.
 */
package cn.com.dravevio.service.remotecontrol.bundle.dagger.component;

import cn.com.dravevio.service.remotecontrol.bundle.dagger.module.RemoteModule;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.GetConnectedDevicesUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.GetConnectedDevicesUseCase_Factory;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.GetDiscoverDevicesUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.GetDiscoverDevicesUseCase_Factory;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.SendOrderUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.SendOrderUseCase_Factory;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.SwitchSelectDeviceUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.SwitchSelectDeviceUseCase_Factory;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.DeviceMainPresenter;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.DeviceMainPresenter_Factory;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.DeviceMainPresenter_MembersInjector;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.JoyPresenter;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.JoyPresenter_Factory;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.JoyPresenter_MembersInjector;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.TouchPresenter;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.TouchPresenter_Factory;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.TouchPresenter_MembersInjector;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;
import cn.com.dravevio.service.remotecontrol.bundle.view.activity.DeviceMainActivity;
import cn.com.dravevio.service.remotecontrol.bundle.view.activity.DeviceMainActivity_MembersInjector;
import cn.com.dravevio.service.remotecontrol.bundle.view.fragment.JoyFragment;
import cn.com.dravevio.service.remotecontrol.bundle.view.fragment.JoyFragment_MembersInjector;
import cn.com.dravevio.service.remotecontrol.bundle.view.fragment.TouchFragment;
import cn.com.dravevio.service.remotecontrol.bundle.view.fragment.TouchFragment_MembersInjector;
import cn.com.dravevio.service.remotecontrol.core.dagger.component.StoreAllianceAppComponent;
import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;
import cn.com.dravevio.service.remotecontrol.core.executor.ThreadExecutor;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerRemoteComponent implements RemoteComponent {
    /**
     * Declared in the same order initialize assigns them; each is set once and later ones hold
     * references to earlier ones.
     */
    private Provider<RxBus> getRxBusProvider;
    private Provider<PostExecutionThread> getPostExecutionThreadProvider;
    private Provider<DeviceRepository> getDeviceRepositoryProvider;
    private Provider<ThreadExecutor> getThreadExecutorProvider;
    private Provider<GetDiscoverDevicesUseCase> getDiscoverDevicesUseCaseProvider;
    private Provider<GetConnectedDevicesUseCase> getConnectedDevicesUseCaseProvider;
    private Provider<SwitchSelectDeviceUseCase> switchSelectDeviceUseCaseProvider;
    private MembersInjector<DeviceMainPresenter> deviceMainPresenterMembersInjector;
    private Provider<DeviceMainPresenter> deviceMainPresenterProvider;
    private MembersInjector<DeviceMainActivity> deviceMainActivityMembersInjector;
    private Provider<SendOrderUseCase> sendOrderUseCaseProvider;
    private MembersInjector<TouchPresenter> touchPresenterMembersInjector;
    private Provider<TouchPresenter> touchPresenterProvider;
    private MembersInjector<TouchFragment> touchFragmentMembersInjector;
    private MembersInjector<JoyPresenter> joyPresenterMembersInjector;
    private Provider<JoyPresenter> joyPresenterProvider;
    private MembersInjector<JoyFragment> joyFragmentMembersInjector;

    /**
     * Private; Builder.build has already checked the parent before this runs.
     */
    private DaggerRemoteComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each statement reads fields set above it, so the statements cannot be reordered freely; a
     * provider read before its assignment would be null.
     */
    private void initialize(final Builder builder) {
        // Captures the parent component at creation and asks it again on each get; a null answer
        // becomes a NullPointerException with the fixed message.
        this.getRxBusProvider = new Factory<RxBus>() {
            private final StoreAllianceAppComponent storeAllianceAppComponent = builder.storeAllianceAppComponent;

            @Override
            public RxBus get() {
                return Preconditions.checkNotNull(
                    storeAllianceAppComponent.getRxBus(),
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
        // The discover, connected and switch use cases share the same three factory inputs and a
        // no-op members injector, so nothing is set on them after construction.
        this.getDiscoverDevicesUseCaseProvider = GetDiscoverDevicesUseCase_Factory.create(
            MembersInjectors.<GetDiscoverDevicesUseCase>noOp(),
            getDeviceRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);
        this.getConnectedDevicesUseCaseProvider = GetConnectedDevicesUseCase_Factory.create(
            MembersInjectors.<GetConnectedDevicesUseCase>noOp(),
            getDeviceRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);
        this.switchSelectDeviceUseCaseProvider = SwitchSelectDeviceUseCase_Factory.create(
            MembersInjectors.<SwitchSelectDeviceUseCase>noOp(),
            getDeviceRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);
        // The main presenter gets the event bus, the post-execution thread and the three device
        // use cases as injected members.
        this.deviceMainPresenterMembersInjector =
            DeviceMainPresenter_MembersInjector.create(
                getRxBusProvider,
                getPostExecutionThreadProvider,
                getDiscoverDevicesUseCaseProvider,
                getConnectedDevicesUseCaseProvider,
                switchSelectDeviceUseCaseProvider);
        // ScopedProvider keeps the first presenter it builds, so every DeviceMainActivity injected
        // by this component instance receives the same presenter; a new component starts with a
        // new one.
        this.deviceMainPresenterProvider =
            ScopedProvider.create(DeviceMainPresenter_Factory.create(deviceMainPresenterMembersInjector));
        // Depends only on the scoped presenter provider.
        this.deviceMainActivityMembersInjector =
            DeviceMainActivity_MembersInjector.create(deviceMainPresenterProvider);
        // One provider feeds both the touch and joystick presenters; since it does not cache, each
        // presenter gets its own SendOrderUseCase.
        this.sendOrderUseCaseProvider = SendOrderUseCase_Factory.create(
            MembersInjectors.<SendOrderUseCase>noOp(),
            getDeviceRepositoryProvider,
            getThreadExecutorProvider,
            getPostExecutionThreadProvider);
        // The touch presenter needs the event bus as well as the send use case, unlike the
        // joystick presenter.
        this.touchPresenterMembersInjector =
            TouchPresenter_MembersInjector.create(getRxBusProvider, sendOrderUseCaseProvider);
        // Not scoped: each TouchFragment injection creates a new touch presenter.
        this.touchPresenterProvider = TouchPresenter_Factory.create(touchPresenterMembersInjector);
        this.touchFragmentMembersInjector = TouchFragment_MembersInjector.create(touchPresenterProvider);
        // The joystick presenter receives only the send use case.
        this.joyPresenterMembersInjector = JoyPresenter_MembersInjector.create(sendOrderUseCaseProvider);
        this.joyPresenterProvider = JoyPresenter_Factory.create(joyPresenterMembersInjector);
        this.joyFragmentMembersInjector = JoyFragment_MembersInjector.create(joyPresenterProvider);
    }

    /**
     * Fills the activity's members from the shared main presenter; a second activity injected from
     * the same component gets the same presenter instance.
     */
    @Override
    public void inject(DeviceMainActivity deviceMainActivity) {
        deviceMainActivityMembersInjector.injectMembers(deviceMainActivity);
    }

    /**
     * Each call builds a fresh touch presenter with a fresh send use case for this fragment.
     */
    @Override
    public void inject(TouchFragment touchFragment) {
        touchFragmentMembersInjector.injectMembers(touchFragment);
    }

    /**
     * Works like the touch case, but with a joystick presenter that has no event bus.
     */
    @Override
    public void inject(JoyFragment joyFragment) {
        joyFragmentMembersInjector.injectMembers(joyFragment);
    }

    /**
     * Holds the one required dependency until build; each build call creates a separate component
     * with its own scoped presenter.
     */
    public static final class Builder {
        private StoreAllianceAppComponent storeAllianceAppComponent;

        private Builder() {}

        /**
         * Throws IllegalStateException naming the parent component type if it was never set;
         * calling remoteModule does not satisfy this check.
         */
        public RemoteComponent build() {
            if (storeAllianceAppComponent == null) {
                throw new IllegalStateException(
                    StoreAllianceAppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRemoteComponent(this);
        }

        /**
         * Checks only that the module is not null, throwing NullPointerException otherwise, and
         * returns the builder for chaining.
         */
        @Deprecated
        public Builder remoteModule(RemoteModule remoteModule) {
            Preconditions.checkNotNull(remoteModule);
            return this;
        }

        /**
         * Rejects null immediately; calling again replaces the stored parent.
         */
        public Builder storeAllianceAppComponent(StoreAllianceAppComponent storeAllianceAppComponent) {
            this.storeAllianceAppComponent = Preconditions.checkNotNull(storeAllianceAppComponent);
            return this;
        }
    }
}
