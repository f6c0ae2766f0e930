/*
 * Delays a subclass's data load, onViewVisible, until the host activity is created and the
 * fragment is marked visible to the user, and runs it only once unless forced. onActivityCreated
 * and setUserVisibleHint each record one condition and then retry, so whichever of the two arrives
 * second starts the load.
 */
package cn.com.dravevio.service.remotecontrol.core.view.fragment;

import android.app.Fragment;
import android.os.Bundle;

public abstract class LazyLoadFragment extends Fragment {

    private boolean isViewInitiated;
    private boolean isVisibleToUser;
    private boolean isDataInitiated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        loadDataWhenViewVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        loadDataWhenViewVisible();
    }

    private boolean loadDataWhenViewVisible() {
        return loadDataWhenViewVisible(false);
    }

    private boolean loadDataWhenViewVisible(boolean forceUpdate) {
        // Needs visible, view ready and not yet loaded, and forceUpdate skips only the loaded
        // check. For example, a hint of true before onActivityCreated does nothing, and
        // onActivityCreated then loads.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            onViewVisible();
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    public boolean loadDataWhenViewInitiated() {
        return loadDataWhenViewInitiated(true);
    }

    private boolean loadDataWhenViewInitiated(boolean forceUpdate) {
        // Ignores visibility, so the public loadDataWhenViewInitiated reloads whenever the view
        // exists, even while the fragment is hidden.
        if (isViewInitiated && (!isDataInitiated || forceUpdate)) {
            onViewVisible();
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    //加载数据
    public abstract void onViewVisible();
}
