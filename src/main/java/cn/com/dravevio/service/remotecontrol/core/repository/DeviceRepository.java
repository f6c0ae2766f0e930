/*
 * Device operations exposed as RxJava Observables: discovery, searching, starting and stopping a
 * control point, sending an order, switching the selected device and reading connected devices
 * page by page. Most operations emit a single Boolean.
 */
package cn.com.dravevio.service.remotecontrol.core.repository;

import cn.com.dravevio.service.remotecontrol.bundle.model.DeviceDomain;

import java.util.List;

import rx.Observable;

/**
 *
 * Device repository  contract.
 */
public interface DeviceRepository {

    Observable<List<DeviceDomain>> getDiscoverDevices();

    Observable<Boolean> searchDevices();

    Observable<Boolean> startControlPoint();

    Observable<Boolean> stopControlPoint();

    Observable<Boolean> sendOrder(Object order);

    Observable<Boolean> switchSelectDevice(String deviceId);

    Observable<Boolean> hasConnectingDevice();

    Observable<DeviceDomain> getConnectingDevice();

    Observable<List<DeviceDomain>> getConnectedDevices(int page,int size,boolean fromNetWork);

}
