/*
 * Posts a request body produced by a ParserModel to the URL given as the first execute argument,
 * then hands the parsed model back to an XMLHttpTaskListener on the UI thread. doInBackground does
 * the network work and yields the response text or null. onPostExecute then either reports
 * onException, or lets the model parse the text and calls onSuccess with it.
 */
package cn.com.altara.client12580.task;

import android.os.AsyncTask;

import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.xmlparser.ParserModel;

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

public class XMLHttpTask extends AsyncTask<String, Void, String> {
    private int id;
    private XMLHttpTaskListener listener;
    private ParserModel model;
    private static final String LOG_TAG = "XMLHttpTask";

    public XMLHttpTask(int id, XMLHttpTaskListener listener, ParserModel model) {
        this.id = id;
        this.listener = listener;
        this.model = model;
    }

    @Override
    protected String doInBackground(String... params) {
        // Only params[0], the URL, is read; the body always comes from the model and never from a
        // second argument.
        if (params.length == 0) {
            throw new RuntimeException(
                    "argument's length atleast 1,the 1st is the url,and the 2nd(optinal) is the post data");
        }

        int timeout = 30 * 1000;

        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
        HttpConnectionParams.setSoTimeout(httpParameters, timeout);

        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        // On a CMWap network the client is routed through the fixed proxy host set below.
        boolean bUseCMWap = StoreAllianceApp.isNetworkCMWap();
        if (bUseCMWap) {
            LogUtil.d(LOG_TAG, "Use CMWap Proxy!!");
            HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
            httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    proxy);
        }
        String url = params[0];
        // With no model the body stays null and the POST is sent without an entity.
        String data = null;
        if (model != null) {
            data = model.packageData();

        } else {
            LogUtil.d(LOG_TAG, url);
        }
        HttpPost httpPost = new HttpPost(url);
        try {
            if (data != null) {
                StringEntity se = new StringEntity(data, "UTF-8");
                httpPost.setEntity(se);
            }
            httpPost.getParams().setParameter("http.socket.timeout", 30000);
            HttpResponse resp = httpclient.execute(httpPost);
            int code = resp.getStatusLine().getStatusCode();
            // Any status other than 200 returns null, which onPostExecute reports as onException.
            if (code != HttpStatus.SC_OK) {
                LogUtil.d(LOG_TAG, "response code:" + code);
                return null;
            }
            InputStream is = resp.getEntity().getContent();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads the response in 1024-byte chunks until read returns -1; bos.toString then
            // decodes with the platform default charset.
            while (true) {
                int len = is.read(buf);
                if (len != -1) {
                    bos.write(buf, 0, len);
                } else {
                    break;
                }
            }
            is.close();
            return bos.toString();
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, "HttpTask exception:" + url, e);
        } finally {
            // Shuts down this call's own client, so its connections are released whether the
            // request returned or threw.
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // A cancelled task delivers no callback at all.
        if (isCancelled()) {
            return;
        }
        if (result == null) {
            listener.onException(id);
        } else {
            if (model != null) {
                model.parserXML(result);
            }
            // onSuccess gets the same model instance, now filled by parserXML, or null when the
            // task was built without a model.
            listener.onSuccess(id, model);
        }
        // Clearing the listener after delivery means the callback fires only once and the task no
        // longer holds the listener.
        listener = null;
    }
}
