/*
 * Connects a device-discovery control point and its socket link to the rest of the app. Each
 * public query or command is wrapped in an RxJava Observable whose work runs only when subscribed.
 * The control point calls back into this same object when the device list changes and on socket
 * events. The shared state is mConnectDeviceUUID: it is set when a socket is created and cleared
 * on timeout or close, and every device snapshot marks a device selected by comparing its uuid to
 * it. Changes go out as DeviceStateNotifyEvents on the RxBus, and incoming socket packets go out
 * as DeviceDataReceiveEvents.
 */
package cn.com.dravevio.service.remotecontrol.bundle.repository;

import android.content.Context;

import cn.com.dravevio.service.remotecontrol.bundle.model.DeviceDomain;
import cn.com.dravevio.service.remotecontrol.bundle.rx.RxBus;
import cn.com.dravevio.service.remotecontrol.bundle.rx.event.DeviceDataReceiveEvent;
import cn.com.dravevio.service.remotecontrol.bundle.rx.event.DeviceStateNotifyEvent;
import cn.com.dravevio.service.remotecontrol.bundle.view.utils.PreferenceUtils;
import cn.com.dravevio.service.remotecontrol.core.repository.DeviceRepository;

import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;
import com.google.gson.Gson;
import com.shaker.link.core.exception.ShakerLinkException;
import com.shaker.link.core.socket.SocketClient;
import com.shaker.link.core.upnp.ControlPoint;
import com.shaker.link.core.upnp.bean.DeviceModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Singleton scope gives one instance per component, so every caller sees the same control point
 * and the same connected-device uuid.
 */
@Singleton
public class DeviceDataRepository implements DeviceRepository,
        ControlPoint.DeviceListChangedListener, SocketClient.SocketListener {
    /**
     * The one Gson instance serializes outgoing orders in sendOrder and parses incoming packets in
     * socketReceive.
     */
    private Gson gson = new Gson();

    private ControlPoint mControlPoint;

    private Context mContext;

    /**
     * Dagger assigns this field after the constructor returns, through the members injector, so it
     * is still null while the constructor runs.
     */
    @Inject
    RxBus mRxBus;

    /**
     * Holds the uuid of the device whose socket is open, or null when none is open; socketCreated
     * sets it, and the timeout and close callbacks clear it.
     */
    private String mConnectDeviceUUID;

    @Inject
    public DeviceDataRepository(Context context) {
        // Registers this object for both callback interfaces it implements, the device-list
        // listener and the socket listener.
        mControlPoint = new ControlPoint(this, this);
        mContext = context;
    }

    @Override
    public Observable<Boolean> startControlPoint() {
        // Observable.create defers the restart and search until subscription, and each new
        // subscription repeats them.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The control point is restarted before searching; if search throws, the error is
                // emitted and the return stops a true value and onCompleted from following
                // onError.
                mControlPoint.restart();
                try {
                    mControlPoint.search();
                } catch (IOException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                    return;
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> searchDevices() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Searches again without restarting, so the discovered device map and any open
                    // connection stay in place.
                    mControlPoint.search();
                } catch (IOException e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                    return;
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> stopControlPoint() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Closing emits true, and the doOnNext below then broadcasts an event with no
                // selected device and stores false under "device_connect"; mConnectDeviceUUID is
                // not changed here.
                mControlPoint.close();
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                DeviceStateNotifyEvent event = new DeviceStateNotifyEvent();
                event.hasSelectedDevice = false;
                if (mContext != null) {
                    PreferenceUtils.setPrefBoolean(mContext, "device_connect", false);
                }
                mRxBus.send(event);
            }
        });
    }

    @Override
    public Observable<Boolean> hasConnectingDevice() {
        // Observable.just reads mConnectDeviceUUID when this method is called, not when the result
        // is subscribed, so a late subscriber gets the value from call time.
        return Observable.just(mConnectDeviceUUID != null);
    }

    @Override
    public Observable<DeviceDomain> getConnectingDevice() {
        return Observable.create(new Observable.OnSubscribe<DeviceDomain>() {
            @Override
            public void call(Subscriber<? super DeviceDomain> subscriber) {
                // Emits exactly one value and then completes: the matching device, or null when
                // nothing is connected or when the connected uuid no longer appears in the
                // discovered map.
                if (mConnectDeviceUUID != null) {
                    Map<String, DeviceModel> deviceModelMap = mControlPoint.getDeviceModels();
                    for (Map.Entry<String, DeviceModel> entry : deviceModelMap.entrySet()) {
                        DeviceModel tempDevice = entry.getValue();
                        DeviceDomain deviceDomain = new DeviceDomain();
                        // The selected flag also serves as the match test, so entries whose uuid
                        // differs are skipped before any other field is filled.
                        deviceDomain.selected = tempDevice.uuid.equals(mConnectDeviceUUID);
                        if (!deviceDomain.selected) {
                            continue;
                        }
                        deviceDomain.udn = tempDevice.uuid;
                        deviceDomain.name = tempDevice.name;
                        deviceDomain.modelName = tempDevice.model;
                        deviceDomain.socketHost = tempDevice.host;
                        deviceDomain.socketPort = tempDevice.socketPort;
                        subscriber.onNext(deviceDomain);
                        subscriber.onCompleted();
                        return;
                    }
                    // connected device is no longer among the discovered ones
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public Observable<List<DeviceDomain>> getDiscoverDevices() {
        return Observable.create(new Observable.OnSubscribe<List<DeviceDomain>>() {

            @Override
            public void call(Subscriber<? super List<DeviceDomain>> subscriber) {
                // Builds a fresh snapshot that includes every discovered device; an empty map
                // gives an empty list rather than an error.
                List<DeviceDomain> deviceDomains = new ArrayList<>();
                Map<String, DeviceModel> deviceModelMap = mControlPoint.getDeviceModels();
                for (Map.Entry<String, DeviceModel> entry : deviceModelMap.entrySet()) {
                    DeviceModel tempDevice = entry.getValue();
                    DeviceDomain deviceDomain = new DeviceDomain();
                    // When nothing is connected, equals(null) is false, so every entry comes out
                    // with selected set to false.
                    deviceDomain.selected = tempDevice.uuid.equals(mConnectDeviceUUID);
                    deviceDomain.udn = tempDevice.uuid;
                    deviceDomain.name = tempDevice.name;
                    deviceDomain.modelName = tempDevice.model;
                    deviceDomain.socketHost = tempDevice.host;
                    deviceDomain.socketPort = tempDevice.socketPort;
                    deviceDomains.add(deviceDomain);

                }
                subscriber.onNext(deviceDomains);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<DeviceDomain>> getConnectedDevices(final int start, int limit,
                                                              final boolean fromDisk) {
        return null;
    }


    @Override
    public Observable<Boolean> switchSelectDevice(final String udn) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Finds the device by a linear scan over the discovered map on its uuid, and the
                // first match wins.
                DeviceModel switchDeviceModel = null;
                Map<String, DeviceModel> deviceModelMap = mControlPoint.getDeviceModels();
                for (Map.Entry<String, DeviceModel> entry : deviceModelMap.entrySet()) {
                    DeviceModel tempDevice = entry.getValue();
                    if (udn.equals(tempDevice.uuid)) {
                        switchDeviceModel = tempDevice;
                        break;
                    }
                }

                if (switchDeviceModel != null) {
                    try {
                        // True means only that connect returned without throwing; the connected
                        // uuid is updated later, when socketCreated is called back.
                        mControlPoint.connect(switchDeviceModel.host, switchDeviceModel.socketPort, switchDeviceModel.uuid);
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } catch (ShakerLinkException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } else {
                    // An udn that is not among the discovered devices ends the stream with an
                    // error instead of emitting false.
                    subscriber.onError(new Exception("device is not exist error"));
                }
            }
        });
    }

    @Override
    public Observable<Boolean> sendOrder(final Object rawData) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // Any object is serialized to JSON before sending, and any exception from
                    // serializing or sending becomes onError.
                    mControlPoint.send(gson.toJson(rawData));
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public void socketCreated(SocketClient socketClient) {
        // The uuid is recorded before the lookup, so the notification below marks this device
        // selected even when it is missing from the discovered map.
        mConnectDeviceUUID = socketClient.getUuid();
        Map<String, DeviceModel> deviceModelMap = mControlPoint.getDeviceModels();

        DeviceModel targetDevice = null;
        for (Map.Entry<String, DeviceModel> entry : deviceModelMap.entrySet()) {
            if (!entry.getValue().uuid.equals(socketClient.getUuid())) {
                continue;
            }
            targetDevice = entry.getValue();
            break;
        }

        final DeviceModel fTargetDevice = targetDevice;
        if (fTargetDevice != null) {
            DeviceDomain deviceDomain = new DeviceDomain();
            deviceDomain.udn = fTargetDevice.uuid;
            deviceDomain.name = fTargetDevice.name;
            deviceDomain.modelName = fTargetDevice.model;
            deviceDomain.socketHost = fTargetDevice.host;
            deviceDomain.socketPort = fTargetDevice.socketPort;
            deviceDomain.lastConnectedTime = System.currentTimeMillis();
        }
        // Subscribers get a new device snapshot that reflects the new connection.
        notifyDeviceListChanged();
    }

    @Override
    public void socketTimeOut(SocketClient socketClient) {
        // A timeout clears the selection and notifies, exactly as an active or passive close does.
        mConnectDeviceUUID = null;
        notifyDeviceListChanged();
    }

    @Override
    public void socketReceive(SocketClient socketClient, String data) {

        try {
            // Only module and action are read here for routing; the raw JSON string is passed on
            // so subscribers can parse the rest themselves. Malformed data lands in the catch and
            // no event is sent.
            SocketPacket socketPacket = gson.fromJson(data, SocketPacket.class);
            DeviceDataReceiveEvent event = new DeviceDataReceiveEvent();
            event.module = socketPacket.module;
            event.action = socketPacket.action;
            event.data = data;
            mRxBus.send(event);
        } catch (Exception e) {
            System.out.print("socketReceive data : " + data + e.getMessage());
        }
    }

    @Override
    public void socketReceiveException(IOException throwable) {

    }

    @Override
    public void socketActiveClosed(SocketClient socketClient) {
        // A close started from this side is handled the same as a timeout: the selection is
        // dropped and listeners are told.
        mConnectDeviceUUID = null;
        notifyDeviceListChanged();
    }

    @Override
    public void socketPassiveClosed(SocketClient socketClient) {
        mConnectDeviceUUID = null;
        notifyDeviceListChanged();
    }

    @Override
    public void deviceListChanged(ControlPoint controlPoint) {
        // The connection attempts below run only when no device is connected, so an open
        // connection is never replaced by this callback.
        if (mConnectDeviceUUID == null) {
            List<DeviceDomain> connectedDeviceList = new ArrayList<>();
            for (DeviceDomain deviceDomain : connectedDeviceList) {
                if (mConnectDeviceUUID != null) {
                    break;
                }
                Map<String, DeviceModel> deviceModelMap = controlPoint.getDeviceModels();
                for (Map.Entry<String, DeviceModel> entry : deviceModelMap.entrySet()) {
                    DeviceModel tempDevice = entry.getValue();
                    if (tempDevice.uuid.equals(deviceDomain.udn)) {
                        try {
                            controlPoint.connect(tempDevice.host, tempDevice.socketPort, tempDevice.uuid);
                        } catch (ShakerLinkException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }

            // Falls back to the first device in the map's iteration order, for example the only
            // entry when one device has been found; connect failures are printed and not rethrown.
            if (mConnectDeviceUUID == null) {
                List<DeviceModel> deviceModels = new ArrayList<>();
                Map<String, DeviceModel> deviceModelMap = controlPoint.getDeviceModels();
                for (Map.Entry<String, DeviceModel> entry : deviceModelMap.entrySet()) {
                    deviceModels.add(entry.getValue());
                }

                if (deviceModels.size() != 0) {
                    DeviceModel tempDevice = deviceModels.get(0);
                    try {
                        controlPoint.connect(tempDevice.host, tempDevice.socketPort, tempDevice.uuid);
                    } catch (ShakerLinkException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Listeners are notified on every list change, whether or not a connection was attempted.
        notifyDeviceListChanged();
    }

    private void notifyDeviceListChanged() {
        // With no bus observers, all of this is skipped, including the "device_connect" preference
        // write.
        if (mRxBus.hasObservers()) {
            DeviceStateNotifyEvent event = new DeviceStateNotifyEvent();
            event.hasSelectedDevice = mConnectDeviceUUID != null;

            // This path stores only true; false is stored by stopControlPoint.
            if (mContext != null && event.hasSelectedDevice) {
                if (mContext != null) {
                    PreferenceUtils.setPrefBoolean(mContext, "device_connect", true);
                }
            }

            List<DeviceDomain> deviceDomains = new ArrayList<>();
            Map<String, DeviceModel> deviceModelMap = mControlPoint.getDeviceModels();
            for (Map.Entry<String, DeviceModel> entry : deviceModelMap.entrySet()) {
                DeviceModel tempDevice = entry.getValue();
                DeviceDomain deviceDomain = new DeviceDomain();
                // The snapshot is built the same way as in getDiscoverDevices, so selected is true
                // for at most the entry whose uuid matches the connected one.
                deviceDomain.selected = tempDevice.uuid.equals(mConnectDeviceUUID);
                deviceDomain.udn = tempDevice.uuid;
                deviceDomain.name = tempDevice.name;
                deviceDomain.modelName = tempDevice.model;
                deviceDomain.socketHost = tempDevice.host;
                deviceDomain.socketPort = tempDevice.socketPort;
                deviceDomains.add(deviceDomain);

                if (deviceDomain.selected) {
                    // selectedDeviceName keeps its default when no entry matches the connected
                    // uuid.
                    event.selectedDeviceName = tempDevice.name;
                }
            }

            event.devices = deviceDomains;
            mRxBus.send(event);
        }
    }
}
