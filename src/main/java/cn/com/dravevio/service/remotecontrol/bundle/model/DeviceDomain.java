/*
 * Plain mutable holder for one device's naming, identity, selection, last-connected and socket
 * data. All fields are public and have no checks.
 */
package cn.com.dravevio.service.remotecontrol.bundle.model;

/**
 * Model for Devices.
 *
 */
public class DeviceDomain {

    public String name;

    public String modelName;

    public String udn;

    public long lastConnectedTime;

    public boolean selected;

    public String socketHost;

    public int socketPort;

    @Override
    public String toString() {
        // Null strings print as null. socketPort is quoted like the string fields, so a port of
        // 8080 shows as socketPort='8080'.
        return "DeviceDomain{" +
                "name='" + name + '\'' +
                ", modelName='" + modelName + '\'' +
                ", udn='" + udn + '\'' +
                ", lastConnectedTime=" + lastConnectedTime +
                ", selected=" + selected +
                ", socketHost='" + socketHost + '\'' +
                ", socketPort='" + socketPort + '\'' +
                '}';
    }
}
