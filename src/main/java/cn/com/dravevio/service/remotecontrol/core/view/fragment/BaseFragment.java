/*
 * Fragment counterpart of BaseActivity: it adds component access and a new RemoteModule on top of
 * the lazy loading in LazyLoadFragment.
 */
package cn.com.dravevio.service.remotecontrol.core.view.fragment;

import cn.com.dravevio.service.remotecontrol.bundle.dagger.module.RemoteModule;
import cn.com.dravevio.service.remotecontrol.core.dagger.component.StoreAllianceAppComponent;
import cn.com.altara.client12580.StoreAllianceApp;

public abstract class BaseFragment extends LazyLoadFragment {

    public StoreAllianceAppComponent getApplicationComponent() {
        // Needs an attached fragment, because getActivity() returns null before attach and after
        // detach.
        return ((StoreAllianceApp) getActivity().getApplication()).getStoreAppComponent();
    }

    public RemoteModule getRemoteModule() {
        return new RemoteModule();
    }
}
