/*
 * Dagger factory that builds each TouchPresenter with the public no-arg constructor. Before
 * returning it, the factory fills the presenter's RxBus and SendOrderUseCase fields through the
 * held MembersInjector.
 */
package cn.com.dravevio.service.remotecontrol.bundle.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TouchPresenter_Factory implements Factory<TouchPresenter> {
  private final MembersInjector<TouchPresenter> touchPresenterMembersInjector;

  public TouchPresenter_Factory(MembersInjector<TouchPresenter> touchPresenterMembersInjector) {
    // This check runs only when assertions are enabled; otherwise a null injector is stored.
    assert touchPresenterMembersInjector != null;
    this.touchPresenterMembersInjector = touchPresenterMembersInjector;
  }

  @Override
  public TouchPresenter get() {
    return MembersInjectors.injectMembers(
        touchPresenterMembersInjector, new TouchPresenter());
  }

  public static Factory<TouchPresenter> create(
      MembersInjector<TouchPresenter> touchPresenterMembersInjector) {
    return new TouchPresenter_Factory(touchPresenterMembersInjector);
  }
}
