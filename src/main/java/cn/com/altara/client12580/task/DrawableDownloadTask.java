package cn.com.altara.client12580.task;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import cn.com.altara.client12580.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载网络图片（不缓存到本地），调用者重写 onPostExecute 取得图片；url 为本次加载的地址
 */
public class DrawableDownloadTask extends AsyncTask<String, Void, Drawable> {
	private static final String LOG_TAG = "DrawableDownloadTask";
	protected String url;

	@Override
	protected Drawable doInBackground(String... params) {
		url = params[0];
		HttpURLConnection con = null;
		InputStream is = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(30 * 1000);
			con.setReadTimeout(30 * 1000);
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = con.getInputStream();
				return Drawable.createFromStream(is, url);
			}
			LogUtil.w(LOG_TAG, "Error " + con.getResponseCode() + " while retrieving bitmap from " + url);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "Exception", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LogUtil.e(LOG_TAG, "InputStream close exception", e);
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return null;
	}
}
