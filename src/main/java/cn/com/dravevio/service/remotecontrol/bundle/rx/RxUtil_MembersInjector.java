/*
 * Fills RxUtil's use-case field from a Provider after the object exists. injectMembers rejects a
 * null target with a NullPointerException and takes a value from the provider on every call. The
 * constructor's assert fires only when assertions are enabled.
 */
package cn.com.dravevio.service.remotecontrol.bundle.rx;

import cn.com.dravevio.service.remotecontrol.bundle.interactor.StopControlPointUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RxUtil_MembersInjector implements MembersInjector<RxUtil> {
  private final Provider<StopControlPointUseCase> mStopControlPointUseCaseProvider;
  
  public RxUtil_MembersInjector(Provider<StopControlPointUseCase> mStopControlPointUseCaseProvider) {
    assert mStopControlPointUseCaseProvider != null;
    this.mStopControlPointUseCaseProvider = mStopControlPointUseCaseProvider;
  }
  
  public static MembersInjector<RxUtil> create(Provider<StopControlPointUseCase> mStopControlPointUseCaseProvider) {
    return new RxUtil_MembersInjector(mStopControlPointUseCaseProvider);
  }
  
  @Override
  public void injectMembers(RxUtil instance) {
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference"); 
    instance.mStopControlPointUseCase = this.mStopControlPointUseCaseProvider.get();
  }
  
  /**
   * Performs the same assignment as injectMembers for one field, but without the null check on the
   * instance.
   */
  public static void injectMStopControlPointUseCase(RxUtil instance, Provider<StopControlPointUseCase> mStopControlPointUseCaseProvider) {
    instance.mStopControlPointUseCase = mStopControlPointUseCaseProvider.get();
  }
}
