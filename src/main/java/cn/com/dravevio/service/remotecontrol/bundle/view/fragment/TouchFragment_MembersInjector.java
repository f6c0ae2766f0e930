/*
 * Fills the presenter field of a TouchFragment from a provider. The MembersInjector method rejects
 * a null fragment with an explicit message, while the static helper takes its own provider. Each
 * call asks the provider again, so whether fragments share one presenter depends on the provider
 * passed in.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view.fragment;

import cn.com.dravevio.service.remotecontrol.bundle.presenter.TouchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TouchFragment_MembersInjector
    implements MembersInjector<TouchFragment> {
  private final Provider<TouchPresenter> mTouchPresenterProvider;

  public TouchFragment_MembersInjector(
      Provider<TouchPresenter> mTouchPresenterProvider) {  
    assert mTouchPresenterProvider != null;
    this.mTouchPresenterProvider = mTouchPresenterProvider;
  }

  public static MembersInjector<TouchFragment> create(
      Provider<TouchPresenter> mTouchPresenterProvider) {  
    return new TouchFragment_MembersInjector(mTouchPresenterProvider);
  }

  @Override
  public void injectMembers(TouchFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTouchPresenter = mTouchPresenterProvider.get();
  }

  public static void injectMTouchPresenter(
      TouchFragment instance, Provider<TouchPresenter> mTouchPresenterProvider) {
    instance.mTouchPresenter = mTouchPresenterProvider.get();
  }
}
