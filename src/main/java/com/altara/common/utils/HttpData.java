/*
 * Builds request URLs for a shopping API and fetches them as raw response strings through Apache
 * HttpClient. Most resource helpers concatenate query values onto BASE_URL and go through doGet,
 * which cleans the URL and returns the body only for HTTP 200, otherwise null. getBusinessLoadMore
 * instead form-posts through the private post, which returns either the body or a small JSON error
 * object. doPost wraps one params field and hands it to HttpUtils.post2. Each call builds and
 * shuts down its own client, so calls share no connection state.
 */
package com.altara.common.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpData {
	
	private String result = "";
	
	private static final int TIMEOUT_CONNECTION = 5000;//超时时间
    private static final int TIMEOUT_SO = 10000;
    
	public static final String BASE_URL = "http://host-one.example/fineshopping/api/";
	public static final String HOMEINDEXURL = BASE_URL+ "home/index.do?";
	public static final String IMGURLBASE = "http://203.0.113.10/uploadimg/picStorage/";
	public static final String INDEXPAGE = BASE_URL + "local/title.do?";

	public static final String LOCALBUSINESSLIST = BASE_URL + "local/storeList.do?";
	public static final String LOCALBUSINESSDETAILURL = BASE_URL + "local/detail.do?";
	public static final String LOCALCOMMENTLISTURL = BASE_URL + "local/commentList.do?";

	/**
	 * Fallback body that post returns when the request fails before any response arrives, shaped
	 * like the server's status/error JSON with status 0.
	 */
	public static final String CONNECTION_ERROR_URL = "{\"status\":0,\"error\":\"请求地址无效!\"}";
	/**
	 * The %s receives an exception message, so a message of "Read timed out" gives
	 * {"status":0,"error":"Read timed out"}.
	 */
	public static final String CONNECTION_ERROR_JSON = "{\"status\":0,\"error\":\"%s\"}";


	public static final String LOACL_FENLEI_URL ="http://192.168.0.42:8080/fineshopping/api/local/title.do";


	/**
	 * post请求
	 * @param url http请求地址
	 * @param entity 请求参数
	 */
	private static String post(String url, List<NameValuePair> entity) {
		SystemUtils.print("POST--URL:" + url);
		SystemUtils.print("entity--:" + entity);
		// Starts as the invalid-address error so that a path which never assigns a response still
		// returns JSON rather than null.
		String strResult = CONNECTION_ERROR_URL;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			// Timeouts are in milliseconds, 5000 to connect and 10000 waiting for data; they are
			// set on every call because every call makes a new client.
			httpClient.getParams().setParameter("http.connection.timeout", TIMEOUT_CONNECTION);// 请求超时
			httpClient.getParams().setParameter("http.socket.timeout", TIMEOUT_SO);// 读取超时

			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("charset", "utf-8");
			UrlEncodedFormEntity urenty = new UrlEncodedFormEntity(entity,
					"UTF-8");
			httpPost.setEntity(urenty);

			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity httpEntity = response.getEntity();
			strResult = EntityUtils.toString(httpEntity);

		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
			// An IllegalArgumentException, which HttpPost throws for a malformed url, is caught
			// first and keeps the invalid-address JSON. Any other failure is reported with its
			// message, or with an empty string when it has none.
			strResult = String.format(CONNECTION_ERROR_JSON,
					e.getMessage() == null ? "" : e.getMessage());
		} finally {
			// Runs on success and on failure, releasing the client's connections since the client
			// is not reused.
			httpClient.getConnectionManager().shutdown();
		}
		SystemUtils.print("result:" + strResult);
		return strResult;
	}

	/**
	 * Sends the whole params string as one form field named params, through HttpUtils.post2 rather
	 * than this class's post, and returns whatever that call returns.
	 */
	public static String doPost(String urlString, String params){
		String url = urlString;
		SystemUtils.print("request-url:" + url);
		SystemUtils.print("请求参数："+ params);

		List<NameValuePair> listNameValuePair = new ArrayList<NameValuePair>();
		listNameValuePair.add(new BasicNameValuePair("params", params));

		return HttpUtils.post2(url, listNameValuePair);
	}

	/**
	 * get 请求
	 * @param url 请求地址
	 * */
	public static String doGet(String url) {
		String result = null;
		String mUrl = null;
		// A null or empty url returns null without making any request.
		if (TextUtils.isEmpty(url)) {
			return result;
		}
		// Strips every space, CR and LF anywhere in the url, including inside query values, so a
		// value "a b" is sent as "ab"; new URI would otherwise reject the space.
		mUrl = url.replace(" ", "").replace("\r", "").replace("\n", "");

		SystemUtils.print("url:" + mUrl);
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter("http.connection.timeout", TIMEOUT_CONNECTION);// 请求超时
		httpclient.getParams().setParameter("http.socket.timeout", TIMEOUT_SO);// 读取超时

		try {
			URI mURI = new URI(mUrl);
			HttpGet get = new HttpGet(mURI);
			HttpResponse hResponse = httpclient.execute(get);
			final int code = hResponse.getStatusLine().getStatusCode();
			// Any status other than 200, including other 2xx codes, leaves result null and the
			// body unread.
			if (code == HttpStatus.SC_OK) {
				result = EntityUtils.toString(hResponse.getEntity());
			}
		} catch (IOException e) {
			// Network and timeout failures yield null; a URISyntaxException also ends in null
			// because result is still unset.
			result = null;
			SystemUtils.print(e.getMessage() + "\r\n" + e.getLocalizedMessage());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		SystemUtils.print("result:" + result);
		return result;
	}


	/**
	 * 获得list数据（直接上拉加载更多）
     */
	public static String getBusinessLoadMore(String currentPage, String cityId) {
		// Posts only currentPage as a form field, so a failure comes back as the error JSON
		// instead of null.
		String strUrl = BASE_URL + "home/business.do";

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("currentPage", currentPage));

		return post(strUrl, nvps);
	}

	public static String getSquareList(String cityId) {
		// Query values are appended without URL encoding and doGet only removes whitespace from
		// them; this and each helper below return null on a non-200 status or on failure.
		String strUrl = BASE_URL + "square/list.do?cityid=" + cityId;
		String retData = HttpData.doGet(strUrl);

		return retData;
	}

	public static String getSquareInfo(String id, String cityId) {
		String strUrl = BASE_URL + "square/detail.do?id=" + id + "&cityid=" + cityId;
		String retData = HttpData.doGet(strUrl);

		return retData;
	}

	public static String getStroeInfo(String id) {
		String strUrl = BASE_URL + "store/info.do?id=" + id;
		String retData = HttpData.doGet(strUrl);

		return retData;
	}

	public static String getCommentList(String storeId, String currpage) {
		String strUrl = BASE_URL + "store/commentList.do?storeId=" + storeId + "&currpage=" + currpage;
		String retData = HttpData.doGet(strUrl);

		return retData;
	}

	public static String getListDishes(String storeId) {
		String strUrl = BASE_URL + "store/listDishes.do?storeId=" + storeId;
		String retData = HttpData.doGet(strUrl);

		return retData;
	}
}
