/*
 * Shows a bundled HTML page from the app's assets in a WebView with JavaScript enabled.
 * initWebView assigns the view that loadResponsePage then loads into, so that order must be kept.
 */
package cn.com.altara.client12580.presentation.view.more;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class MoreResponseActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_response);
        initWebView();
        loadResponsePage();
    }

    @Override
    public void onClick(View v) {
    }

    protected void initWebView(){
        webView = (WebView) findViewById(R.id.webView_response);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void loadResponsePage(){
        try {
            webView.loadUrl("file:///android_asset/more/impunity.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
