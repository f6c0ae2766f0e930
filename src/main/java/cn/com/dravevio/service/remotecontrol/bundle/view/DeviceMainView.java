/*
 * Callbacks a screen implements to show discovered devices, a checked state and network changes by
 * SSID, and to supply its Context.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view;

import android.content.Context;

import cn.com.dravevio.service.remotecontrol.bundle.model.DeviceDomain;

import java.util.List;

public interface DeviceMainView {
    void drawDiscoverDevices(List<DeviceDomain> devices);
    void setChecked(boolean isChecked);
    Context getContext();
    void networkStateChanged(String ssid);
}
