/*
 * Shows a downloaded HTML page package in a WebView, with a retry view for failures. loadData asks
 * ActiveService for the package and shows a spinner. handleStartPage, given a package directory,
 * reads its resource.json for the start page, stores the file URL in startPageUrl and sends
 * message 1 on success or 2 on failure to an AppHandler built with this activity. loadUrl shows a
 * URL through an AppWebViewClient. The refresh button in the failure layout calls loadData again.
 */
package cn.com.altara.client12580.presentation.view.activities.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

public class AppActivity extends BaseActivity {
    static final String logTag = LogUtil.makeTag(AppActivity.class, true);


    WebView webView;

    String startPageUrl;

    LinearLayout failLayout;

    private Button refreshButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_app);
        // Created before initViews, which sets its message and style.
        progressDialog = new ProgressDialog(this);

        // 初始化view
        initViews();

        loadData();
        // Runs after loadData, so the refresh button is wired only after the first request has
        // started.
        setListeners();
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; only the refresh button id reloads, and other
        // ids do nothing here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.view_error_layout_refresh_btn:
                //重新加载网络数据
                loadData();
                break;
        }
    }

    protected void initViews() {
        progressDialog.setMessage(this.getResources().getString(R.string.is_retrieving_data));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        webView = (WebView) findViewById(R.id.webView_app);
        failLayout = (LinearLayout) findViewById(R.id.app_detail_fail);
        refreshButton = (Button) failLayout.findViewById(R.id.view_error_layout_refresh_btn);
    }

    protected void setListeners() {
        refreshButton.setOnClickListener(this);
    }

    /**
     * 通过网络获取页面数据
     */
    public void loadData() {
        // A retry from the refresh button takes this same path: request, show the spinner, hide
        // the failure layout.
        ActiveService.requestAppHtmlz(new AppHtmlzCallback(this));
        progressDialog.show();
        failLayout.setVisibility(View.GONE);
    }

    public void loadUrl(String aboutPageUrl) {
        webView.getSettings().setBuiltInZoomControls(false);
        // Each load installs a fresh client built with this activity before the URL is requested.
        webView.setWebViewClient(new AppWebViewClient(this));
        webView.loadUrl(aboutPageUrl);
    }

    /**
     * Built at construction with this activity; it receives the codes 1 and 2 sent by
     * handleStartPage.
     */
    Handler handler = new AppHandler(this);

    ProgressDialog progressDialog;

    final void handleStartPage(String loadPath) {
        startPageUrl = readStartPage(loadPath);
        if (startPageUrl != null && !startPageUrl.equals("")) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    public String readStartPage(String loadPath) {
        FileReader f = null;
        BufferedReader br = null;
        String string = null;
        String path = loadPath;
        try {
            String s = null;
            f = new FileReader(new File(path + "/resource.json"));
            br = new BufferedReader(f);
            StringBuffer buffer = new StringBuffer();
            while ((s = br.readLine()) != null) {
                buffer.append(s);
            }

            JSONObject jsonObject = new JSONObject(buffer.toString());
            JSONObject jsonobj = jsonObject.getJSONObject("htmlz");
            String startpage = jsonobj.getString("startpage");
            string = "file://" + path + "/" + startpage;

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Closing the BufferedReader also closes the FileReader under it; an IOException
                // from the first close skips the second.
                if (br != null) {
                    br.close();
                }
                if (f != null) {
                    f.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return string;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after the back handling so the back_enter and back_exit animations replace
        // the default transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }
}
