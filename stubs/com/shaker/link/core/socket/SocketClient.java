// Stand-in for the Shaker link library's SocketClient: a TCP connection to a set-top box that carries JSON
// packets, one per line (UTF-8), both ways, and reports what happens to its SocketListener.
package com.shaker.link.core.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketClient {

	public interface SocketListener {
		void socketCreated(SocketClient socketClient);

		void socketTimeOut(SocketClient socketClient);

		void socketReceive(SocketClient socketClient, String data);

		void socketReceiveException(IOException throwable);

		/** This side closed the connection. */
		void socketActiveClosed(SocketClient socketClient);

		/** The box closed the connection. */
		void socketPassiveClosed(SocketClient socketClient);
	}

	private static final int CONNECT_TIMEOUT = 5000;
	private final String host;
	private final int port;
	private final String uuid;
	private final SocketListener listener;
	private final Socket socket = new Socket();
	private volatile boolean closing;

	public SocketClient(String host, int port, String uuid, SocketListener listener) {
		this.host = host;
		this.port = port;
		this.uuid = uuid;
		this.listener = listener;
	}

	public String getUuid() {
		return uuid;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public boolean isConnected() {
		return socket.isConnected() && !socket.isClosed();
	}

	/** Connects on a thread of its own, then reads the box's packets until the connection ends. */
	public void connect() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
				} catch (IOException e) {
					if (!closing) {
						listener.socketTimeOut(SocketClient.this);
					}
					return;
				}
				listener.socketCreated(SocketClient.this);
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
					String line;
					while ((line = in.readLine()) != null) {
						if (line.trim().length() > 0) {
							listener.socketReceive(SocketClient.this, line);
						}
					}
					if (!closing) {
						closeQuietly();
						listener.socketPassiveClosed(SocketClient.this);
					}
				} catch (SocketTimeoutException e) {
					listener.socketTimeOut(SocketClient.this);
				} catch (IOException e) {
					if (!closing) {
						listener.socketReceiveException(e);
						closeQuietly();
						listener.socketPassiveClosed(SocketClient.this);
					}
				}
			}
		}, "SocketClient-" + host + ":" + port);
		t.setDaemon(true);
		t.start();
	}

	/** Sends one packet. */
	public synchronized void send(String data) throws IOException {
		if (!isConnected()) {
			throw new IOException("not connected to " + host + ":" + port);
		}
		OutputStream out = socket.getOutputStream();
		out.write((data + "\n").getBytes("UTF-8"));
		out.flush();
	}

	public void close() {
		if (!closing) {
			closing = true;
			closeQuietly();
			listener.socketActiveClosed(this);
		}
	}

	private void closeQuietly() {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}
}
