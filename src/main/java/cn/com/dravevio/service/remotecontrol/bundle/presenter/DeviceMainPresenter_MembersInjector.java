/*
 * Fills the five @Inject fields of a DeviceMainPresenter built with the no-argument constructor.
 * injectMembers calls get() once on each provider and assigns the matching package-visible field,
 * which works because this class shares the presenter's package. The static per-field methods set
 * one field at a time. A presenter that has not passed through injectMembers has null
 * collaborators, so create() or destroy() on it fails.
 */
package cn.com.dravevio.service.remotecontrol.bundle.presenter;

import cn.com.dravevio.service.remotecontrol.bundle.interactor.GetConnectedDevicesUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.GetDiscoverDevicesUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.interactor.SwitchSelectDeviceUseCase;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;
import cn.com.dravevio.service.remotecontrol.core.executor.PostExecutionThread;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceMainPresenter_MembersInjector implements MembersInjector<DeviceMainPresenter> {
    private final Provider<RxBus> mRxBusProvider;
    private final Provider<PostExecutionThread> mUIThreadProvider;
    private final Provider<GetDiscoverDevicesUseCase> mGetDiscoverDevicesUseCaseProvider;
    private final Provider<GetConnectedDevicesUseCase> mGetConnectedDevicesUseCaseProvider;
    private final Provider<SwitchSelectDeviceUseCase> mSwitchSelectDeviceUseCaseProvider;

    public DeviceMainPresenter_MembersInjector(
            Provider<RxBus> mRxBusProvider,
            Provider<PostExecutionThread> mUIThreadProvider,
            Provider<GetDiscoverDevicesUseCase> mGetDiscoverDevicesUseCaseProvider,
            Provider<GetConnectedDevicesUseCase> mGetConnectedDevicesUseCaseProvider,
            Provider<SwitchSelectDeviceUseCase> mSwitchSelectDeviceUseCaseProvider) {
        // Only enforced with assertions enabled; otherwise a null provider surfaces later as a
        // NullPointerException inside injectMembers.
        assert mRxBusProvider != null;
        this.mRxBusProvider = mRxBusProvider;
        assert mUIThreadProvider != null;
        this.mUIThreadProvider = mUIThreadProvider;
        assert mGetDiscoverDevicesUseCaseProvider != null;
        this.mGetDiscoverDevicesUseCaseProvider = mGetDiscoverDevicesUseCaseProvider;
        assert mGetConnectedDevicesUseCaseProvider != null;
        this.mGetConnectedDevicesUseCaseProvider = mGetConnectedDevicesUseCaseProvider;
        assert mSwitchSelectDeviceUseCaseProvider != null;
        this.mSwitchSelectDeviceUseCaseProvider = mSwitchSelectDeviceUseCaseProvider;
    }

    /**
     * Static counterpart to the constructor, returning the injector typed as MembersInjector.
     */
    public static MembersInjector<DeviceMainPresenter> create(
            Provider<RxBus> mRxBusProvider, Provider<PostExecutionThread> mUIThreadProvider,
            Provider<GetDiscoverDevicesUseCase> mGetDiscoverDevicesUseCaseProvider,
            Provider<GetConnectedDevicesUseCase> mGetConnectedDevicesUseCaseProvider,
            Provider<SwitchSelectDeviceUseCase> mSwitchSelectDeviceUseCaseProvider) {
        return new DeviceMainPresenter_MembersInjector(
                mRxBusProvider, mUIThreadProvider, mGetDiscoverDevicesUseCaseProvider,
                mGetConnectedDevicesUseCaseProvider, mSwitchSelectDeviceUseCaseProvider);
    }

    @Override
    public void injectMembers(DeviceMainPresenter instance) {
        // A null target is rejected with an explicit message before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether these objects are shared with other classes is decided by the providers; this
        // method just calls get() once per field.
        instance.mRxBus = mRxBusProvider.get();
        instance.mUIThread = mUIThreadProvider.get();
        instance.mGetDiscoverDevicesUseCase = mGetDiscoverDevicesUseCaseProvider.get();
        instance.mGetConnectedDevicesUseCase = mGetConnectedDevicesUseCaseProvider.get();
        instance.mSwitchSelectDeviceUseCase = mSwitchSelectDeviceUseCaseProvider.get();
    }

    /**
     * Like the four methods after it, this sets one field from a single provider call and leaves
     * the other fields untouched. Unlike injectMembers, it does not check the instance, so a null
     * instance fails on the assignment.
     */
    public static void injectMRxBus(
            DeviceMainPresenter instance, Provider<RxBus> mRxBusProvider) {
        instance.mRxBus = mRxBusProvider.get();
    }

    public static void injectMUIThread(
            DeviceMainPresenter instance, Provider<PostExecutionThread> mUIThreadProvider) {
        instance.mUIThread = mUIThreadProvider.get();
    }

    public static void injectMGetDiscoverDevicesUseCase(
            DeviceMainPresenter instance,
            Provider<GetDiscoverDevicesUseCase> mGetDiscoverDevicesUseCaseProvider) {
        instance.mGetDiscoverDevicesUseCase = mGetDiscoverDevicesUseCaseProvider.get();
    }

    public static void injectMGetConnectedDevicesUseCase(
            DeviceMainPresenter instance,
            Provider<GetConnectedDevicesUseCase> mGetConnectedDevicesUseCaseProvider) {
        instance.mGetConnectedDevicesUseCase = mGetConnectedDevicesUseCaseProvider.get();
    }

    public static void injectMSwitchSelectDeviceUseCase(
            DeviceMainPresenter instance,
            Provider<SwitchSelectDeviceUseCase> mSwitchSelectDeviceUseCaseProvider) {
        // This and the four setters above cover the same five fields that injectMembers assigns.
        instance.mSwitchSelectDeviceUseCase = mSwitchSelectDeviceUseCaseProvider.get();
    }
}
