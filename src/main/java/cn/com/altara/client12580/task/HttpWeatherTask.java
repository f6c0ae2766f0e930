/*
 * Variant of HttpTask that fetches a JSON object with a plain GET, without a proxy, custom headers
 * or encoding. Only the first argument, the URL, is used. A 200 reply must itself be a JSON
 * object; an empty one becomes {}, while arrays or other text fail to parse and give null. Results
 * go to the inherited listener and id, with no FLAG check.
 */
package cn.com.altara.client12580.task;

import cn.com.altara.client12580.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class HttpWeatherTask extends HttpTask {
	private String LOG_TAG = "HttpWeatherTask";

	public HttpWeatherTask(int taskId, HttpTaskListener listener) {
		super(taskId, listener);

	}

	@Override
	protected JSONObject doInBackground(String... params) {
		if (params.length == 0) {
			return null;
		}
		// 设置HTTP 请求的相关信息
		int timeout = 30000;
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
		HttpConnectionParams.setSoTimeout(httpParams, timeout);
		HttpClient client = new DefaultHttpClient(httpParams);

		String url = params[0];
		
		HttpGet get = new HttpGet(url);
		JSONObject json = null;
		try {
			get.getParams().setParameter("http.socket.timeout", 30000);

			// 获取返回数据
			HttpResponse response = client.execute(get);
			// Any non-200 status only logs the code and leaves json null, so the listener gets
			// onException.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int read;
				while ((read = is.read(buf)) != -1) {
					baos.write(buf, 0, read);
				}
				is.close();
				String decryptData = baos.toString();

				if (decryptData.length() == 0) {
					decryptData = "{}";
				}
				json = new JSONObject(decryptData);
			} else {
				LogUtil.d("nuaa","---------->"+ response.getStatusLine().getStatusCode());
			}

		} catch (Exception e) {
			// Errors are dropped without logging; the null result is reported as onException.
			json = null;

		} finally {
			// 关闭连接管理器并释放资源
			client.getConnectionManager().shutdown();
		}
		return json;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		if (!isCancelled()) {

			if (result == null) {
				listener.onException(id);
			} else {

				listener.onSuccess(id, result);
			}
			// Cleared after one delivery, as in HttpTask.
			listener = null;
		}
	}

}
