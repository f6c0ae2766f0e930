// Stand-in for afinal's FinalHttp: downloads a URL to a file on a worker thread over HttpURLConnection and
// reports start, progress, success or failure through the AjaxCallBack on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public HttpHandler<File> download(final String url, final String target, final AjaxCallBack<File> callBack) {
		final HttpHandler<File> handler = new HttpHandler<File>();
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				post(handler, new Runnable() {
					@Override
					public void run() {
						callBack.onStart();
					}
				});
				File file = new File(target);
				HttpURLConnection conn = null;
				int status = 0;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					status = conn.getResponseCode();
					if (status / 100 != 2) {
						throw new IOException("HTTP " + status + " for " + url);
					}
					final long total = conn.getContentLength();
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buf = new byte[8192];
						long done = 0;
						long last = 0;
						int n;
						while ((n = in.read(buf)) != -1) {
							if (handler.isStop()) {
								return;
							}
							out.write(buf, 0, n);
							done += n;
							if (done - last >= 64 * 1024 || done == total) {
								last = done;
								final long current = done;
								post(handler, new Runnable() {
									@Override
									public void run() {
										callBack.onLoading(total, current);
									}
								});
							}
						}
					} finally {
						out.close();
						in.close();
					}
					final File result = file;
					post(handler, new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					final int code = status;
					post(handler, new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, code, e.getMessage());
						}
					});
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}, "FinalHttp");
		handler.setWorker(worker);
		worker.start();
		return handler;
	}

	private static void post(final HttpHandler<?> handler, final Runnable r) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (!handler.isStop()) {
					r.run();
				}
			}
		});
	}
}
