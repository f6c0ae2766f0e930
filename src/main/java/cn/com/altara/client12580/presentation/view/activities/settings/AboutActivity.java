/*
 * Shows the bundled about page from the app assets in a WebView with no title bar. The page's
 * WebViewClient and long-click listener are given this activity. After the page starts loading, an
 * AboutHelper is built with this activity and its handler, and a progress dialog is created.
 * showProgress and dismissProgress show and hide that spinner dialog.
 */
package cn.com.altara.client12580.presentation.view.activities.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.AboutHelper;
import cn.com.altara.client12580.presentation.view.BaseActivity;

/**
 * about
 */
public class AboutActivity extends BaseActivity {

    private WebView webView; //加载页面
    AboutHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_about);

        // 初始化view
        initViews();

        //加载关于我们页面
        loadAboutPage();

        // The handler is already set here, because field initializers run when the object is
        // constructed, before onCreate.
        helper = new AboutHelper(this, handler);
        progressDialog = new ProgressDialog(this);
    }

    Handler handler = new AboutHandler(this);

    private ProgressDialog progressDialog;

    @Override
    public void onClick(View view) {
    }

    //初始化view
    protected void initViews() {
        webView = (WebView) findViewById(R.id.webView_about);
        webView.setWebViewClient(new AboutWebViewClient(this));
        webView.setOnLongClickListener(new AboutLongClickListener(this));
    }


    /**
     * 加载关于我们页面
     */
    private void loadAboutPage() {
        try {
            webView.loadUrl("file:///android_asset/more/about.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载提示框
     */
    private void showProgress(String text) {
        // The dialog is configured and shown only when it is not already visible, so repeated
        // calls do not re-show it. Null or empty text falls back to the default loading message.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (text != null && !text.equals("")) {
                progressDialog.setMessage(text);
            } else {
                progressDialog.setMessage(getString(R.string.is_retrieving_data));
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    final void dismissProgress() {
        // Does nothing when the dialog is null or already hidden, so callers need not check its
        // state first.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
