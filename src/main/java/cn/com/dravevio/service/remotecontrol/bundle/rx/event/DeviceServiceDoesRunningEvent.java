/*
 * Empty marker event; its type alone carries the signal.
 */
package cn.com.dravevio.service.remotecontrol.bundle.rx.event;

public class DeviceServiceDoesRunningEvent {
}
