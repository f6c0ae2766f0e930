/*
 * Snapshot of device state: whether a device is selected, its name, and the device list. toString
 * prints all three fields for logging.
 */
package cn.com.dravevio.service.remotecontrol.bundle.rx.event;

import cn.com.dravevio.service.remotecontrol.bundle.model.DeviceDomain;

import java.util.ArrayList;
import java.util.List;

public class DeviceStateNotifyEvent {

    public DeviceStateNotifyEvent(){}

    public boolean hasSelectedDevice;
    public String selectedDeviceName;
    /**
     * Starts as an empty list, so readers can iterate without a null check unless it is replaced.
     */
    public List<DeviceDomain> devices = new ArrayList<>();

    @Override
    public String toString() {
        return "DeviceStateNotifyEvent{" +
                "hasSelectedDevice=" + hasSelectedDevice +
                ", selectedDeviceName='" + selectedDeviceName + '\'' +
                ", devices=" + devices +
                '}';
    }
}
