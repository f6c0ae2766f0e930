/*
 * Dagger factory that returns a new JoyPresenter on every get. The instance is created through the
 * package-private constructor and then field-injected by the held MembersInjector.
 */
package cn.com.dravevio.service.remotecontrol.bundle.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class JoyPresenter_Factory implements Factory<JoyPresenter> {
  private final MembersInjector<JoyPresenter> joyPresenterMembersInjector;

  public JoyPresenter_Factory(MembersInjector<JoyPresenter> joyPresenterMembersInjector) {
    // This check runs only when assertions are enabled.
    assert joyPresenterMembersInjector != null;
    this.joyPresenterMembersInjector = joyPresenterMembersInjector;
  }

  @Override
  public JoyPresenter get() {
    return MembersInjectors.injectMembers(joyPresenterMembersInjector, new JoyPresenter());
  }

  public static Factory<JoyPresenter> create(
      MembersInjector<JoyPresenter> joyPresenterMembersInjector) {
    return new JoyPresenter_Factory(joyPresenterMembersInjector);
  }
}
