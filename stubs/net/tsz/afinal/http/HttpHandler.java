// Stand-in for afinal's HttpHandler: the handle of one running FinalHttp request, which can be stopped.
package net.tsz.afinal.http;

public class HttpHandler<T> {
	private volatile boolean stop;
	private Thread worker;

	/** Set by FinalHttp for the thread that does the transfer. */
	public void setWorker(Thread worker) {
		this.worker = worker;
	}

	/** Stops the transfer; no further callback is made. */
	public void stop() {
		stop = true;
		if (worker != null) {
			worker.interrupt();
		}
	}

	public boolean isStop() {
		return stop;
	}
}
