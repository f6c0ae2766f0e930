package com.zentezo.strangecallssdk.jsonrpc;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 通过http POST发送json-rpc请求（请求体为JSONEntity），返回响应的json对象
 */
public class JSONRPCHttpClient {
	private static final int TIMEOUT = 15000;
	private String serviceUri;

	public JSONRPCHttpClient(String uri) {
		serviceUri = uri;
	}

	public JSONObject doJSONRequest(JSONObject jsonRequest) throws JSONRPCException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		try {
			HttpPost request = new HttpPost(serviceUri);
			request.setEntity(new JSONEntity(jsonRequest));
			HttpResponse response = httpClient.execute(request);
			int status = response.getStatusLine().getStatusCode();
			if (status != 200) {
				throw new JSONRPCException("http status " + status, null);
			}
			String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
			return new JSONObject(responseString.trim());
		} catch (JSONRPCException e) {
			throw e;
		} catch (Exception e) {
			throw new JSONRPCException("json-rpc request failed", e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
