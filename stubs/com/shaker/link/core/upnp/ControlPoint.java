// Stand-in for the Shaker link library's ControlPoint, which finds set-top boxes and holds the connection to one.
// Network discovery is not rebuilt: search() reports the boxes that the setting "shaker.link.devices" names
// (a system property, else the environment variable SHAKER_LINK_DEVICES; none by default), given as
// host:port[/name[/model]] entries separated by commas. The connection itself is a real SocketClient.
package com.shaker.link.core.upnp;

import com.shaker.link.core.exception.ShakerLinkException;
import com.shaker.link.core.socket.SocketClient;
import com.shaker.link.core.upnp.bean.DeviceModel;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ControlPoint {

	public interface DeviceListChangedListener {
		void deviceListChanged(ControlPoint controlPoint);
	}

	private final DeviceListChangedListener deviceListener;
	private final SocketClient.SocketListener socketListener;
	private final Map<String, DeviceModel> devices = new LinkedHashMap<String, DeviceModel>();
	private SocketClient client;

	public ControlPoint(DeviceListChangedListener deviceListener, SocketClient.SocketListener socketListener) {
		this.deviceListener = deviceListener;
		this.socketListener = socketListener;
	}

	/** The boxes found, by uuid. */
	public synchronized Map<String, DeviceModel> getDeviceModels() {
		return new LinkedHashMap<String, DeviceModel>(devices);
	}

	public synchronized void restart() {
		devices.clear();
	}

	public void search() throws IOException {
		String setting = System.getProperty("shaker.link.devices");
		if (setting == null) {
			setting = System.getenv("SHAKER_LINK_DEVICES");
		}
		Map<String, DeviceModel> found = new LinkedHashMap<String, DeviceModel>();
		if (setting != null) {
			for (String entry : setting.split(",")) {
				entry = entry.trim();
				if (entry.length() == 0) {
					continue;
				}
				String[] parts = entry.split("/");
				int colon = parts[0].lastIndexOf(':');
				if (colon <= 0) {
					throw new IOException("shaker.link.devices: host:port expected in " + entry);
				}
				DeviceModel d = new DeviceModel();
				d.host = parts[0].substring(0, colon);
				try {
					d.socketPort = Integer.parseInt(parts[0].substring(colon + 1));
				} catch (NumberFormatException e) {
					throw new IOException("shaker.link.devices: bad port in " + entry);
				}
				d.uuid = parts[0];
				d.name = parts.length > 1 ? parts[1] : parts[0];
				d.model = parts.length > 2 ? parts[2] : "";
				found.put(d.uuid, d);
			}
		}
		synchronized (this) {
			devices.clear();
			devices.putAll(found);
		}
		if (deviceListener != null) {
			deviceListener.deviceListChanged(this);
		}
	}

	/** Closes the connection held, if any, and connects to the box at host and port. */
	public void connect(String host, int port, String uuid) throws ShakerLinkException {
		if (host == null || host.length() == 0 || port <= 0 || port > 65535) {
			throw new ShakerLinkException("no such box: " + host + ":" + port);
		}
		SocketClient old;
		SocketClient fresh = new SocketClient(host, port, uuid, socketListener);
		synchronized (this) {
			old = client;
			client = fresh;
		}
		if (old != null) {
			old.close();
		}
		fresh.connect();
	}

	/** Sends one JSON packet to the connected box. */
	public void send(String data) throws IOException {
		SocketClient c = client;
		if (c == null) {
			throw new IOException("no box connected");
		}
		c.send(data);
	}

	public void close() {
		SocketClient c;
		synchronized (this) {
			c = client;
			client = null;
			devices.clear();
		}
		if (c != null) {
			c.close();
		}
	}
}
