package cn.com.altara.client12580.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data 上传文件，返回服务端的响应文本；失败时返回 null。
 */
public class UploadUtil {
	private static final String LOG_TAG = "UploadUtil";
	private static final int TIME_OUT = 30000;
	private static UploadUtil instance;

	private UploadUtil() {
	}

	public static synchronized UploadUtil getInstance() {
		if (instance == null) {
			instance = new UploadUtil();
		}
		return instance;
	}

	public String uploadFile(String filePath, String fileKey, String requestUrl, Map<String, String> params) {
		return uploadFile(filePath, fileKey, requestUrl, params, null);
	}

	/**
	 * @param fileName 上传时使用的文件名，为空时用本地文件名
	 */
	public String uploadFile(String filePath, String fileKey, String requestUrl, Map<String, String> params,
			String fileName) {
		File file = filePath == null ? null : new File(filePath);
		if (file == null || !file.exists()) {
			LogUtil.e(LOG_TAG, "file not exists: " + filePath);
			return null;
		}
		String boundary = UUID.randomUUID().toString();
		String end = "\r\n";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(requestUrl).openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Connection", "keep-alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					out.write(("--" + boundary + end + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + end
							+ end + e.getValue() + end).getBytes("UTF-8"));
				}
			}
			String name = Util.isEmpty(fileName) ? file.getName() : fileName;
			out.write(("--" + boundary + end + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
					+ name + "\"" + end + "Content-Type: application/octet-stream" + end + end).getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			int n;
			try {
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			out.write((end + "--" + boundary + "--" + end).getBytes("UTF-8"));
			out.flush();
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				LogUtil.e(LOG_TAG, "response code: " + code);
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((n = is.read(buf)) != -1) {
				baos.write(buf, 0, n);
			}
			is.close();
			return baos.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "uploadFile", e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
