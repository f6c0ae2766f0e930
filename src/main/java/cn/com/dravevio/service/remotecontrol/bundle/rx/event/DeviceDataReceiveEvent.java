/*
 * Carries received device data as three strings: module, action and payload.
 */
package cn.com.dravevio.service.remotecontrol.bundle.rx.event;

public class DeviceDataReceiveEvent {
    public String module;
    public String action;
    public String data;
}
