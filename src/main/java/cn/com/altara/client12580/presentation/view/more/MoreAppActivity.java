/*
 * Shows a list of apps as a web page. loadAppList sends an app-list request with an
 * AppListResponseHandler for this activity, shows a progress dialog and hides the failure panel;
 * that panel's refresh button calls it again. checkResource reads the start page from
 * resource.json under appDir and posts message 1 or 2 to handler. handler dismisses the dialog
 * and, for message 1, loads the page through loadPage, whose WebViewClient shows the dialog during
 * loading and reveals the failure panel on an error.
 */
package cn.com.altara.client12580.presentation.view.more;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

public class MoreAppActivity extends BaseActivity {


    ProgressDialog progressDialog;
    LinearLayout failLayout;
    private Button refreshButton;

    WebView webView;
    //缓存根目录
    String appDir;
    String startPage;

    /**
     * Created as a field on the UI thread, so its messages run there whichever thread sends them.
     * Every message first dismisses the progress dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            switch (msg.what) {
                case 1:
                    failLayout.setVisibility(View.GONE);
                    loadPage(startPage);
                    break;
                case 2:
                    //资源文件不存在
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_app);
        progressDialog = new ProgressDialog(this);
        // initViews later calls setCancelable(true), and that later setting is the one in effect.
        progressDialog.setCancelable(false);
        initViews();
        // Follows initViews because loadAppList uses failLayout and the dialog set up there.
        loadAppList();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.refresh_btn:
                loadAppList();
                break;
            default:
                break;
        }
    }

    protected void initViews() {
        progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        webView = (WebView) findViewById(R.id.webView_app);
        failLayout = (LinearLayout) findViewById(R.id.app_detail_fail);
        // The refresh button sits inside the failure panel, so it can be reached only while that
        // panel is shown.
        refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);
    }

    protected void bindListeners() {
        refreshButton.setOnClickListener(this);
    }

    public void loadAppList() {
        RequestFactory.requestApp(new AppListResponseHandler(this), "app");

        progressDialog.show();
        failLayout.setVisibility(View.GONE);
    }

    public void loadPage(String url) {

        webView.getSettings().setBuiltInZoomControls(false);// 缩放功能

        webView.getSettings().setJavaScriptEnabled(true);// 可用JS
        // A new client is set on each call. Its start and finish callbacks show and hide the same
        // dialog, and any load error shows the failure panel.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                failLayout.setVisibility(View.VISIBLE);
            }
        });


        webView.loadUrl(url);

    }

    /**
     * A null or empty start page posts message 2, which the handler only uses to close the dialog.
     */
    final void checkResource() {
        startPage = readStartPage();
        if (startPage != null && !startPage.equals("")) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }

    }

    public String readStartPage() {
        FileReader fr = null;
        BufferedReader br = null;
        String page = null;
        try {
            String json;
            fr = new FileReader(new File(appDir + "/resource.json"));
            br = new BufferedReader(fr);
            StringBuffer sb = new StringBuffer();
            while ((json = br.readLine()) != null) {
                sb.append(json);
            }
            JSONObject jsonObject = new JSONObject(sb.toString());
            page = jsonObject.getJSONObject("").getString("startpage");
            page = "file://" + appDir + "/" + page;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return page;
    }

    /**
     * Does nothing when the path does not exist; the result of delete is not checked.
     */
    public void deleteLocalFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

}
