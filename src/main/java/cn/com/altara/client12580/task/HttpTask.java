/*
 * Runs one JSON-over-HTTP POST off the UI thread and hands the parsed result to an
 * HttpTaskListener on the UI thread. The execute arguments are positional: URL, request body, KW
 * value, SID value and an optional version header. When a KW or SID is present, the body is sent
 * Base64-then-hex encoded and the reply is decoded in reverse. Replies are normalised to a
 * JSONObject. Any failure, including a non-200 status, yields null, which onPostExecute turns into
 * onException; otherwise onSuccess receives the object with the same id.
 */
package cn.com.altara.client12580.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.Hex;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class HttpTask extends AsyncTask<String, Void, JSONObject> {
    private final static String LOG_TAG = "HttpTask";
    /**
     * Request id echoed back to the listener, so one listener can tell several tasks apart.
     */
    protected int id;
    /**
     * Receives the single callback; it is cleared after delivery so the task no longer holds it.
     */
    protected HttpTaskListener listener;

    public HttpTask(int id, HttpTaskListener listener) {
        this.id = id;
        this.listener = listener;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // With no URL nothing is sent, and the null result reaches onException.
        if (params.length == 0) {
            return null;
        }
        // 设置HTTP 请求的相关信息
        int timeout = 30000;
        // Both the connect and the read timeout are 30 seconds; a new client is built per call and
        // shut down in the finally block.
        HttpParams param = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(param, timeout);
        HttpConnectionParams.setSoTimeout(param, timeout);
        HttpClient client = new DefaultHttpClient(param);
        // On a CMWap network every request is routed through the fixed HTTP proxy on port 80.
        boolean bUseCMWap = StoreAllianceApp.isNetworkCMWap();
        if (bUseCMWap) {
            LogUtil.d(LOG_TAG, "Use CMWap Proxy!!");
            HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }

        String url = params[0];
        String sendData = null;
        String kw = null, sid = null;
        // A third argument always yields a KW, because null or empty is replaced by a generated
        // verify string; passing three or more arguments therefore switches encoding on.
        if (params.length > 2) {
            kw = params[2];
            if (kw == null || "".equals(kw)) {
                kw = Util.getVerifyString();
            }
        }
        // An empty SID becomes null, so no SID header is sent.
        if (params.length > 3) {
            sid = params[3];
            if (sid != null && "".equals(sid)) {
                sid = null;
            }
        }
        String versionT = "";
        try {
            if (params.length > 4) {
                versionT = params[4];
            }
        } catch (Exception e) {

        }

        // An empty body is treated as no body, so the POST goes out without an entity.
        if (params.length > 1) {
            sendData = params[1];
            if (sendData == null || "".equals(sendData)) {
                sendData = null;
            } else {
                LogUtil.e(LOG_TAG, "send: url = " + url + "  data = " + sendData);

                // The log shows the plain body; what is sent is the Base64 form of its bytes
                // written as hex text, matching the reply decoding below.
                if (kw != null || sid != null) {
                    sendData = new String(Hex.encodeHexString(Base64.encode(sendData.getBytes())));
                }
            }
        } else {
            LogUtil.d(LOG_TAG, url);
        }

        JSONObject json = null;
        HttpPost post = new HttpPost(url);
        try {
            if (sendData != null) {
                StringEntity entity = new StringEntity(sendData, "UTF-8");
                post.setEntity(entity);
            }

            if (kw != null) {
                post.setHeader("KW", kw);
            }
            if (sid != null) {
                post.setHeader("SID", sid);
            }

            post.setHeader("clientName", "ANDROID_12580");
            String version = Util.getVersion();

            // A non-empty fifth argument replaces the app version in the version header.
            if (Util.isEmpty(versionT)) {
                post.setHeader("version", version);
            } else {
                post.setHeader("version", versionT);
            }

            post.setHeader("OS_MODEL", android.os.Build.MODEL);
            post.setHeader("OS_BRAND", android.os.Build.BRAND);
            // Missing terminal, user and mall ids are sent as empty headers rather than omitted.
            String onlyId = AccountInfo.terminalId;
            post.setHeader("terminalId", onlyId == null ? "" : onlyId);
            String uid = AccountInfo.uid;
            post.setHeader("userId", uid == null ? "" : uid);

            post.setHeader("imei", AccountInfo.IMEI);
            post.setHeader("imsi", AccountInfo.IMSI);
            post.setHeader("channel", AccountInfo.CHANNEL);
            post.setHeader("mallUserId", AccountInfo.mallUserId != null ? AccountInfo.mallUserId : "");
            post.getParams().setParameter("http.socket.timeout", timeout);
            HttpResponse response = client.execute(post);
            // A non-200 status reads the error body only to log it, then returns null so the
            // listener gets onException.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                LogUtil.e(LOG_TAG, "response code:" + response.getStatusLine().getStatusCode());

                InputStream errorStream = response.getEntity().getContent();
                ByteArrayOutputStream errorBaos = new ByteArrayOutputStream();
                byte[] errorBuf = new byte[1024];
                int errorRead;
                while ((errorRead = errorStream.read(errorBuf)) != -1) {
                    errorBaos.write(errorBuf, 0, errorRead);
                }
                errorStream.close();
                LogUtil.e(LOG_TAG, "error String:" + errorBaos);
                return null;
            }

            InputStream is = response.getEntity().getContent();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int read;
            while ((read = is.read(buf)) != -1) {
                baos.write(buf, 0, read);
            }
            is.close();
            String decryptData;
            // Decoding mirrors the request: whenever KW or SID was set, the reply must be hex of
            // Base64. A reply in any other form throws, and the result is null.
            if (kw != null || sid != null) {
                decryptData = new String(Base64.decode(Hex.decodeHex(baos.toString().toCharArray())));
            } else {
                decryptData = baos.toString();
            }
            LogUtil.e(LOG_TAG, "return: url--" + url + "   data = " + decryptData);

            // An empty reply becomes an empty JSON object, so onSuccess still fires.
            if (decryptData.length() == 0) {
                decryptData = "{}";
            }
            // Non-object replies are wrapped; for example, [1,2] becomes {"DATA":[1,2]}.
            if (!decryptData.startsWith("{")) {
                decryptData = "{\"DATA\":" + decryptData + "}";
            }

            json = new JSONObject(decryptData);
        } catch (Exception e) {
            // Any I/O, decoding or JSON error is logged and reported as null.
            LogUtil.w(LOG_TAG, "HttpTask exception:" + url, e);
            json = null;
        } finally {
            // 关闭连接管理器并释放资源
            client.getConnectionManager().shutdown();
        }
        return json;
    }


    /**
     * Runs on the UI thread; nothing is delivered once the task is cancelled.
     */
    @Override
    protected void onPostExecute(JSONObject result) {
        if (!isCancelled()) {
            if (result == null) {
                listener.onException(id);
            } else {
                try {
                    // A FLAG of "-100" opens the session-expired dialog when the listener is an
                    // Activity, and onSuccess is still called afterwards.
                    if (result.has("FLAG") && "-100".equals(result.getString("FLAG"))) {
                        if (listener instanceof Activity) {
                            ((Activity) listener).showDialog(BaseActivity.DIALOG_SESSION_EXPIRED);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e.toString());
                }
                listener.onSuccess(id, result);
            }
            // Dropping the listener makes the callback fire at most once.
            listener = null;
        }
    }
}
