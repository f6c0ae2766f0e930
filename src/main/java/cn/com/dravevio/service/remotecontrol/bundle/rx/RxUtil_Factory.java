/*
 * Dagger factory that builds RxUtil with its empty constructor, then runs the members injector on
 * the new instance to fill its use-case field. A new RxUtil is created on every get call, and the
 * injector passed to create is the only dependency it holds.
 */
package cn.com.dravevio.service.remotecontrol.bundle.rx;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RxUtil_Factory implements Factory<RxUtil> {
  private final MembersInjector<RxUtil> rxUtilMembersInjector;
  
  public RxUtil_Factory(MembersInjector<RxUtil> rxUtilMembersInjector) {
    assert rxUtilMembersInjector != null;
    this.rxUtilMembersInjector = rxUtilMembersInjector;
  }
  
  @Override
  public RxUtil get() {
    return MembersInjectors.injectMembers(this.rxUtilMembersInjector, new RxUtil());
  }
  
  public static Factory<RxUtil> create(MembersInjector<RxUtil> rxUtilMembersInjector) {
    return new RxUtil_Factory(rxUtilMembersInjector);
  }
}
