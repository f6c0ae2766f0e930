/*
 * Loads an image over HTTP on a background thread, saves it to a file cache folder, and builds a
 * Drawable from the cached file. The Drawable is then passed to a listener on the UI thread.
 * doInBackground expects the image URL and the cache subfolder, and getBitmapFromUrl does the
 * request, the caching and the decoding.
 */
package cn.com.altara.client12580.task;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 *@Package cn.com.altara.client12580.task 
 *@ClassName: DrawableDownloadCacheTask 
 *@Description:异步加载图片，先缓存到本地，然后创建为drawable
 */
public class DrawableDownloadCacheTask extends
		AsyncTask<String, Void, Drawable> {
	private static final String LOG_TAG = "DrawableDownloadCacheTask";
	protected String url;

	private Context context;

	private DrawableDownloadCacheListener listener;

	private String path;

	public DrawableDownloadCacheTask(Context mContext,
			DrawableDownloadCacheListener listener) {
		this.context = mContext;
		this.listener = listener;
	}

	@Override
	protected Drawable doInBackground(String... params) {
		// At least two parameters are required (URL, then cache folder); with fewer, an
		// ArrayIndexOutOfBoundsException is thrown.
		url = params[0];
		path = params[1];
		return getBitmapFromUrl(url);
	}

	@Override
	protected void onPostExecute(Drawable result) {
		// 将返回的Drawable传入回调接口的方法中，如此一来我们就可以获得异步加载后返还的Drawable了。。
		listener.returnDrawable(result);
	}

	public final Drawable getBitmapFromUrl(String imgUrl) {
		LogUtil.v("ImageDebug", "url = " + imgUrl);
		Drawable drawable = null;
		// Used as both the connect and the socket read timeout, 30 seconds each.
		int timeOutConnection = 30 * 1000;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeOutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeOutConnection);
		HttpClient client = new DefaultHttpClient(httpParameters);

		boolean bUseCMWap = StoreAllianceApp.isNetworkCMWap();
		if (bUseCMWap) {
			LogUtil.d(LOG_TAG, "Use CMWap Proxy!!");
			HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
		}
		// The cache folder and file name are computed before the request so that the catch block
		// can delete a partly written file.
		HttpGet httpGet = new HttpGet(imgUrl);
		InputStream is = null;
		String realpath = CacheInFileUtils.getCachePath(context, path);
		String file = CacheInFileUtils.cutUrlForName(imgUrl);
		try {
			HttpResponse response = client.execute(httpGet);
			int resStatus = response.getStatusLine().getStatusCode();
			if (resStatus == 200) {
				is = response.getEntity().getContent();
				// Decodes from the cache file when saving succeeded, otherwise straight from the
				// response stream.
				boolean cached = CacheInFileUtils.cacheInFile(realpath, file,
						is);
				if (cached) {
					drawable = CacheInFileUtils.getDrawableFromCacheFile(
							realpath, file).get();
				} else {
					drawable = new BitmapDrawable(context.getResources(), is);
				}
			} else {
				LogUtil.w(LOG_TAG, "Error " + resStatus
						+ " while retrieving bitmap from " + imgUrl);
			}
		} catch (Exception e) {
			// Removes the cache file on any failure, so an incomplete download is not left in the
			// cache.
			try {
				File f = new File(realpath + "/" + file);
				if (f.exists()) {
					f.delete();
					LogUtil.e(LOG_TAG,
							"Error the network is failed delete the file");
				}
			} catch (Exception ex) {
				LogUtil.e(LOG_TAG, "delete file", ex);
			}
			LogUtil.e(LOG_TAG, "Exception", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LogUtil.e(LOG_TAG, "InputStream close exception", e);
				}
			}
			// A new client is created on every call, so its connection manager is shut down here
			// each time.
			client.getConnectionManager().shutdown();
		}
		return drawable;
	}
}
