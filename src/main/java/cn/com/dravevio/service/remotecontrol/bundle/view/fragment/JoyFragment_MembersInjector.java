/*
 * Puts a JoyPresenter from the given Provider into a JoyFragment's field. injectMembers rejects a
 * null fragment with a NullPointerException; the static injectJoyPresenter does the same
 * assignment with no check.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view.fragment;

import cn.com.dravevio.service.remotecontrol.bundle.presenter.JoyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JoyFragment_MembersInjector implements MembersInjector<JoyFragment> {
    private final Provider<JoyPresenter> joyPresenterProvider;

    public JoyFragment_MembersInjector(Provider<JoyPresenter> joyPresenterProvider) {
        // The assert only runs when JVM assertions are enabled.
        assert joyPresenterProvider != null;
        this.joyPresenterProvider = joyPresenterProvider;
    }

    @Override
    public void injectMembers(JoyFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again; whether that yields a new presenter depends on the
        // provider.
        instance.joyPresenter = joyPresenterProvider.get();
    }

    public static MembersInjector<JoyFragment> create(Provider<JoyPresenter> joyPresenterProvider) {
        return new JoyFragment_MembersInjector(joyPresenterProvider);
    }

    public static void injectJoyPresenter(JoyFragment instance, Provider<JoyPresenter> joyPresenterProvider) {
        instance.joyPresenter = joyPresenterProvider.get();
    }
}
