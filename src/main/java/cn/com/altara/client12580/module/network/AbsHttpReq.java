/*
 * Base for HTTP requests that send a batch of actions in one POST and leave response parsing to
 * subclasses. Callers add ActionProxy objects and then call post or postWithProgress. Either one
 * checks connectivity and builds the body: JSON from AbsHttpReq$PrivateActions, DES-encrypted,
 * then gzip-compressed. It then hands the POST to executeRequest, which runs it with the
 * configured timeouts and passes a 200 response stream to parseResponse. Failures leave through
 * sneakyThrow, which rethrows checked exceptions without a throws clause; timeouts come out as
 * ConnectTimeoutException.
 */
package cn.com.altara.client12580.module.network;

import android.app.Application;
import android.os.RecoverySystem;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.module.exception.NetworkIOException;
import cn.com.altara.client12580.module.exception.NetworkUnavailableException;
import cn.com.altara.client12580.module.exception.VerifyRequiredException;
import cn.com.altara.client12580.presentation.view.application.UmApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;

/**
 * 接口请求基类
 */

public abstract class AbsHttpReq {
    private static final String TAG = LogUtil.makeTag(AbsHttpReq.class, true);
    /**
     * Copied into httpPost by the constructor; assigning it later does not change where the
     * request is sent.
     */
    protected String url;
    /*HttpPost对象*/
    protected HttpPost httpPost;
    /*ActionProxy map，以requuid为key*/
    protected Map<String, ActionProxy> actionProxies;
    /*ActionProxy对象，它是各接口action的抽象对象*/
    protected ActionProxy actionProxy;
    /*请求响应对象*/
    protected HttpResult response;
    protected String reasonPhrase;
    protected int statusCode;
    /*action列表*/
    private List<Action> actionList = new ArrayList<Action>();
    /**
     * Only when true is retryHandler installed on the client; otherwise DefaultHttpClient's own
     * default retry behaviour applies.
     */
    private boolean retryEnabled = false;
    /*重试次数*/
    static int maxRetries = 3;
    /*超时时间*/
    private int connectTimeout = 20 * 1000;
    /**
     * Both timeouts are in milliseconds and are read by executeRequest each time it builds its
     * parameters, so changes take effect on the next send.
     */
    private int soTimeout = 30 * 1000;
    private HttpRequestRetryHandler retryHandler = new RetryHandler(this);

    /* 接口入口参数*/
    public AbsHttpReq(String url) {
        this.url = url;
        actionProxies = new HashMap<String, ActionProxy>();
        httpPost = new HttpPost(url);
    }

    /**
     * 加入Action proxy
     *
     * @param action
     */
    public void addActionProxy(ActionProxy action) {
        // Keyed by requuid, so a second proxy with the same id replaces the first in the map while
        // its action is still appended to actionList. actionProxy always holds the most recently
        // added one.
        actionProxies.put(action.getRequuid(), action);
        actionProxy = action;
        actionList.add(action.getAct());
    }

    /**
     * The result is data1 followed by data2 in one array, so its length is the sum of both
     * lengths.
     */
    protected byte[] buildBody() throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        AbsHttpReq$PrivateActions sender = new AbsHttpReq$PrivateActions(this);
        sender.setActions(actionList);
        byte[] data1 = "".getBytes();
        // Encryption runs on the JSON text first and gzip then compresses the ciphertext, so the
        // receiver must decompress before decrypting.
        byte[] data2 = gzip(encryptDes(sender.toString()));
        byte[] data = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data, 0, data1.length);
        System.arraycopy(data2, 0, data, data1.length, data2.length);
        return data;
    }

    /**
     * Builds the body from whatever actions have been added so far. Connectivity is checked only
     * when the application instance exists, and a missing network throws
     * NetworkUnavailableException before any bytes are built.
     */
    public HttpResult post() {
        try {
            Application app = UmApplication.getApplication();
            if (app != null && !NetworkUtil.isNetworkAvailable(app)) {
                throw new NetworkUnavailableException("Network Connectivity Not Exsit!");
            }
            HttpEntity entity = new ByteArrayEntity(this.buildBody());
            httpPost.setEntity(entity);
            return executeRequest(httpPost);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Runs the request on a new DefaultHttpClient and shuts its connection manager down in
     * finally, so no connection is shared between calls. Status 9000 raises
     * VerifyRequiredException, and a 200 with a content length other than 0 goes to parseResponse.
     * Any other outcome raises an Exception carrying status, reason and length. An unknown length
     * is reported as -1, so a 200 without a Content-Length header is still parsed, while a 200
     * with length 0 fails.
     */
    protected HttpResult executeRequest(HttpUriRequest httpUriRequest) {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, soTimeout);
        DefaultHttpClient client = new DefaultHttpClient(httpParams);

        InputStream input = null;

        try {
            if (retryEnabled) {
                client.setHttpRequestRetryHandler(retryHandler);
            }

            HttpResponse response = client.execute(httpUriRequest);
            statusCode = response.getStatusLine().getStatusCode();

            if (statusCode == 9000) {
                throw new VerifyRequiredException("\u9700\u8981\u6821\u9a8c\u9a8c\u8bc1\u7801responseCode\uff1a"
                        + statusCode);
            } else if (statusCode == 200 &&
                    response.getEntity().getContentLength() != 0) {
                reasonPhrase = response.getStatusLine().getReasonPhrase();
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    input = entity.getContent();
                    this.parseResponse(input, false);
                }
            } else {
                throw new Exception(statusCode + " -- "
                        + response.getStatusLine().getReasonPhrase() +
                        "ContentLength:" + response.getEntity().getContentLength());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            throw sneakyThrow(e);
        } catch (IOException e) {
            e.printStackTrace();
            // Matched by exact class, so subclasses of these two exceptions skip this branch; a
            // match is replaced by a new ConnectTimeoutException without the original message.
            if (e.getClass().equals(ConnectTimeoutException.class)
                    || e.getClass().equals(SocketTimeoutException.class))
                throw sneakyThrow(new ConnectTimeoutException());
            else if (e.getMessage().indexOf("") > -1) {
                throw sneakyThrow(new NetworkIOException(""));
            } else {
                throw sneakyThrow(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw sneakyThrow(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            client.getConnectionManager().shutdown();
        }
        return response;
    }

    /**
     * Same flow as post, except the body goes into a ProgressHttpEntity together with the given
     * listener.
     */
    public HttpResult postWithProgress(final RecoverySystem.ProgressListener progressListener) {
        try {
            Application app = UmApplication.getApplication();
            if (app != null && !NetworkUtil.isNetworkAvailable(app)) {
                throw new NetworkUnavailableException("Network Connectivity Not Exsit!");
            }
            ProgressHttpEntity httpEntity = new ProgressHttpEntity(
                    this.buildBody(), progressListener);
            httpPost.setEntity(httpEntity);
            return this.executeRequest(httpPost);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Encrypts the text's bytes, taken in the platform default charset, with a DES key made from
     * the key spec. The bare "DES" name selects the provider's default mode and padding, and a
     * fresh SecureRandom is passed to init.
     */
    public byte[] encryptDes(String plainText)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
        // 从原始密匙数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec("".getBytes());

        // 创建一个密匙工厂，然后用它把DESKeySpec转换成
        // 一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(dks);

        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance("DES");

        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, key, sr);

        // 现在，获取数据并加密
        // 正式执行加密操作
        return cipher.doFinal(plainText.getBytes());
    }

    /**
     * Compresses in memory. Closing the gzip stream writes its trailer, so toByteArray runs only
     * after that. An IOException is printed and swallowed, and whatever bytes were written so far
     * are returned.
     */
    private byte[] gzip(byte[] data) {
        // 创建一个新的输出流
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 使用默认缓冲区大小创建新的输出流
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(bos);
            // 写入输出流
            gzip.write(data);
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 返回压缩字节数据
        return bos.toByteArray();
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    /**
     * executeRequest closes res right after this returns, so implementations must finish reading
     * before they return.
     */
    protected abstract void parseResponse(InputStream res,
                                          boolean shouldDecrypt) throws IOException, JSONException;

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throwable is thrown unchanged whatever its
        // type. The RuntimeException return type only lets callers write throw sneakyThrow(e);
        // nothing is ever returned.
        throw (T) thrown;
    }

}
