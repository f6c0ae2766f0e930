/*
 * Shows a bundled HTML page from the app's assets in a full-screen WebView with JavaScript
 * enabled. initWebView looks up the view that loadAboutPage then loads into, so those two calls
 * must stay in this order.
 */
package cn.com.altara.client12580.presentation.view.more;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class MoreAboutActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is set, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_about);
        initWebView();
        loadAboutPage();
    }

    @Override
    public void onClick(View view) {
    }

    protected void initWebView() {
        webView = (WebView) findViewById(R.id.webView_about);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 拦截长按，屏蔽网页文字的选择复制
                return true;
            }
        });
    }

    private void loadAboutPage() {
        try {
            webView.loadUrl("file:///android_asset/more/about.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
