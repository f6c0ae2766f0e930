/*
 * Sends one HTTP POST on a background thread and hands the reply to an HttpTaskListener.
 * doInBackground takes the URL as its first argument and an optional request body as its second.
 * For one picture-upload URL it hands off to UploadUtil with the path given at construction.
 * Otherwise it encodes the body, adds device and account headers, posts, and decodes a 200 reply
 * into a JSON-object string. onPostExecute then calls onSuccess with the id, or onException when
 * the result is null.
 */
package cn.com.talreza.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import cn.com.altara.client12580.utils.UploadUtil;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.Hex;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Takes String varargs (URL, then optional body) and produces a String result; there is no
 * progress type.
 */
public class HttpTask extends AsyncTask<String, Void, String> {

    private static final String LOG_TAG = "HttpTask";

    private Context context;
    /**
     * Cleared after the first callback, so the finished task keeps no reference to the caller.
     */
    private HttpTaskListener listener;
    /**
     * Passed back in both callbacks so one listener can match replies from several tasks to their
     * requests.
     */
    private int id;
    /**
     * Read only by the picture-upload branch; it stays null when the three-argument constructor is
     * used.
     */
    private String path;

    public HttpTask(Context context, int id, HttpTaskListener listener) {
        this.context = context;
        this.id = id;
        this.listener = listener;
    }
    
    

    public HttpTask(Context context, int id, HttpTaskListener listener,
            String path) {
        super();
        this.context = context;
        this.id = id;
        this.listener = listener;
        this.path = path;
    }



    @Override
    protected final String doInBackground(String... arg0) {
        // With no URL there is nothing to send; the null result makes onPostExecute report
        // onException.
        if (arg0.length == 0) {
            return null;
        }
        // 600 * 1000 ms is ten minutes, used for both the connect timeout and the socket read
        // timeout.
        int timeout = 600 * 1000;
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        // A new client is built for each task; its connection manager is shut down in the finally
        // block.
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        
        String content = null;
        String url = arg0[0];
        // 图片上传走单独的上传逻辑
        if(url.equals("http://hi.upload.example:8080/client-life-circle/v1/blog/picUploadNew")){
        	// The upload result is returned as it is, without the headers, encoding and JSON
        	// wrapping applied below.
        	UploadUtil uploadUtil = UploadUtil.getInstance();
			content = uploadUtil.uploadFile(path, "img", "http://hi.upload.example:8080/client-life-circle/v1/blog/picUploadNew", null);
			return content;
        }
        
        // kw and sid decide both whether the body is encoded and whether the reply is decoded, so
        // the two steps stay matched.
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(context, "store_alliance", "SID",
                "");
        // Only a non-empty second argument becomes the body; otherwise content stays null and the
        // POST is sent without an entity.
        if (arg0.length > 1) {
            String data = arg0[1];
            if (data != null && !"".equals(data)) {
                Log.e(LOG_TAG, "send: url = " + url + "  data = " + data);
                if (kw == null && sid == null) {
                    content = data;
                } else {
                    // The bytes are Base64-encoded, then the Base64 text is written as hex; for
                    // example "ab" becomes "YWI=" and then "5957493d".
                    content = Hex.encodeHexString(Base64.encode(data.getBytes()));
                }
            }
        } else {
        	LogUtil.d(LOG_TAG, url);
        }

        HttpResponse httpResponse;
        HttpPost httpRequest = new HttpPost(url);
        try {
            // 请求数据
            if (content != null) {
                StringEntity se = new StringEntity(content, "UTF-8");
                httpRequest.setEntity(se);
            }
            // 加密串
            if (kw != null) {
                httpRequest.setHeader("KW", kw);
            }
            // sid
            if (sid != null) {
                httpRequest.setHeader("SID", sid);
            }

            // token and mallUserId are sent only while logged in and when they are non-empty.
            if (Util.isNotEmpty(AccountInfo.ssoToken)&&AccountInfo.isLogon) {
            	httpRequest.setHeader("token", AccountInfo.ssoToken);
            }
            
            if (Util.isNotEmpty(AccountInfo.mallUserId)&&AccountInfo.isLogon) {
            	httpRequest.setHeader("mallUserId", AccountInfo.mallUserId);
            }
            
            httpRequest.setHeader("OS_MODEL", Build.MODEL);
            httpRequest.setHeader("OS_BRAND", Build.BRAND);
            
            httpRequest.setHeader("clientName", "ANDROID_12580");
            // A null terminalId is sent as an empty string; the other AccountInfo values are sent
            // unchanged.
            httpRequest.setHeader("terminalId", AccountInfo.terminalId==null?"":AccountInfo.terminalId);
            String version = Util.getVersion();
            httpRequest.setHeader("version", version);
            httpRequest.setHeader("imei", AccountInfo.IMEI);
            httpRequest.setHeader("imsi", AccountInfo.IMSI);
            httpRequest.setHeader("channel", AccountInfo.CHANNEL);
            // 发送

            httpRequest.getParams()
                    .setParameter("http.socket.timeout", timeout);
            // A network failure throws here; the catch logs it and the method falls through to
            // return null.
            httpResponse = httpClient.execute(httpRequest);
            Log.e(LOG_TAG,
                    "response code:"
                            + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                InputStream input = httpResponse.getEntity().getContent();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
                input.close();
                // Reverses the request encoding: hex text to bytes, then Base64 decode to the
                // reply string.
                if (kw != null || sid != null) {
                    content = new String(Base64.decode(Hex.decodeHex(output
                            .toString().toCharArray())));
                } else {
                    content = output.toString();
                }
                Log.e(LOG_TAG, "return: url--" + url + "   data = " + content);
                // The reply is shaped into a JSON object: an empty reply becomes "{}", and a reply
                // such as [1,2] becomes {"DATA":[1,2]}.
                if (content.length() == 0) {
                	content = "{}";
                }
                if (!content.startsWith("{"))
                	content = "{\"DATA\":"+content+"}";
                return content;
            } else {
                // 非200响应，读完响应体后返回失败
                InputStream input = httpResponse.getEntity().getContent();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
                input.close();
                // The drained body is discarded; the caller learns of the failure only through
                // onException.
                return null;
            }
        } catch (Exception e) {
        	Log.e(LOG_TAG, "HttpTask exception:" + url, e);
        } finally {
            // Runs on every path after the client is created, including the returns inside the try
            // block.
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

    @Override
    protected final void onPostExecute(String result) {
        // Runs on the UI thread; a cancelled task calls neither callback.
        if (!isCancelled()) {
            if (result == null) {
            	listener.onException(id);
            } else {
            	listener.onSuccess(id, result);
            }
            listener = null;
        }
    }
}
