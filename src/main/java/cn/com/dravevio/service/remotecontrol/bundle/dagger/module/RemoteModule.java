/*
 * Declares a Dagger module with no provider methods, so it adds no bindings.
 */
package cn.com.dravevio.service.remotecontrol.bundle.dagger.module;

import dagger.Module;

@Module
public class RemoteModule {
}
