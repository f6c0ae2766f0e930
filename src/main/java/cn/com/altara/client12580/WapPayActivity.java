/*
 * Runs a payment flow in a WebView. It loads the gateway URL with the TOKEN extra as sessionId, or
 * the URL extra when no token is given. requestHtml installs a WebViewClient that handles every
 * navigation itself. http links load in the same view, and the configured success URL sets
 * RESULT_OK with STATUS "OK". umsg links close the page and may open recharge, order detail or an
 * external viewer, and other schemes go to the system. Back, close and open-in-browser exits set
 * RESULT_CANCELED with a payBack extra for the caller.
 */
package cn.com.altara.client12580;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.MPayDialog;

import java.util.Locale;

public class WapPayActivity extends BaseActivity implements
        MPayDialog.DialogShow {

    /**
     * Appended straight after the default WebView user agent with no separator, so the server sees
     * one combined string.
     */
    private final String uaStr = "sample_client_app";

    private static final String LOG_TAG = "WapPayActivity";
    /**
     * wap支付地址
     */
    private String url = "https://pay-gateway.example/wap/OWAPPUB2/WapFormTrans1.dow";

    private ProgressBar mProgressBar;
    private WebView mWebView;
    private MPayDialog mPayDlg;
    private String mFrom;
    /**
     * Compared exactly, case included, with each http URL the page navigates to; a match marks the
     * payment as successful.
     */
    private String successUrl = "http://portal.example/jsp/wap_pay_success.jsp";
    private Intent intent = null;
    private boolean nowShowing = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wap_pay);

        String token = getIntent().getExtras().getString("TOKEN");
        String completeUrl = getIntent().getStringExtra("URL");
        getIntent().getStringExtra("from");
        mPayDlg = new MPayDialog(WapPayActivity.this, WapPayActivity.this);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mWebView = (WebView) findViewById(R.id.pay);
        // On API 17 and above these three named JavaScript interfaces are removed before
        // JavaScript is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Network images stay blocked until onPageFinished turns them back on, so page text can
        // appear before images.
        mWebView.getSettings().setBlockNetworkImage(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // 设置userAgent,服务器端可根据userAgent判断请求的客户端
        String ua = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(ua + uaStr);
        // Installs the WebViewClient before the first loadUrl so the first page already goes
        // through the URL handling. It also shows the progress dialog that onPageFinished hides.
        requestHtml();

        // A non-empty token takes priority over the URL extra; if both are empty, nothing is
        // loaded.
        if (token != null && token.length() > 0) {
            mWebView.loadUrl(url + "?sessionId=" + token);
        } else {
            if (completeUrl != null && completeUrl.length() > 0) {
                mWebView.loadUrl(completeUrl);
            }
        }
        mFrom = getIntent().getStringExtra("FROM");
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.close_web).setOnClickListener(this);

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // The page's own title is ignored and a fixed string resource is shown instead.
                setHeadTitle(R.string.alipay_pay_cash);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 percent; onPageStarted shows it again for the next page.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        };
        mWebView.setWebChromeClient(wvcc);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            if (nowShowing) {
                intent = new Intent();
                intent.putExtra("payBack", true);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            } else {
                mWebView.goBack();
            }
        } else {

            intent = new Intent();
            intent.putExtra("payBack", true);
            setResult(Activity.RESULT_CANCELED, intent);
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @SuppressWarnings("deprecation")
    private void requestHtml() {
        showInfoProgressDialog();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String temp = url.toLowerCase(Locale.CHINESE);
                LogUtil.e(LOG_TAG, url);
                if (temp.startsWith("http")) {
                    if (url.equals(successUrl)) {
                        intent = new Intent();
                        intent.putExtra("STATUS", "OK");
                        setResult(Activity.RESULT_OK, intent);
                    }
                    view.loadUrl(url);
                } else {
                    try {
                        // The umsg codes 126, 125 and 132 only close the page. 129 opens recharge
                        // and reuses an existing instance through CLEAR_TOP and SINGLE_TOP. 153
                        // with an orderId extra opens that order's detail. Every other umsg link
                        // is opened by ACTION_VIEW, and every umsg link finishes this activity
                        // afterwards.
                        if (url.startsWith("umsg")) {
                            // umsg://126、125、132 只关闭当前页面
                            if (!url.startsWith("umsg://126")
                                    && !url.startsWith("umsg://125")
                                    && !url.startsWith("umsg://132")) {
                                if (url.startsWith("umsg://129")) {
                                    // 到充值界面
                                    Intent intent = new Intent();
                                    intent.setClass(WapPayActivity.this,
                                            PayAndRechargeActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                } else if (url.startsWith("umsg://153") && getIntent() != null && Util.isNotEmpty(getIntent().getStringExtra("orderId"))) {
                                       String orderId=   getIntent().getStringExtra("orderId");
                                        if (Util.isNotEmpty(orderId)) {
                                            intent = QcardDetailActivity.getIntent(WapPayActivity.this, orderId);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }

                                }else {
                                    // This branch also covers 153 without an orderId. It
                                    // broadcasts ACTION_FINISH_QD before viewing the link.
                                    if (url.startsWith("umsg://153")) {
                                        Intent finishIntent = new Intent("ACTION_FINISH_QD");
                                        sendBroadcast(finishIntent);
                                    }
                                    if (url.contains("?")) {
                                        url = url.substring( 0,
                                                url.indexOf("?"));
                                    }
                                    LogUtil.e(LOG_TAG, "ss  " + url);
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            uri);
                                    startActivity(intent);
                                }
                            }
                            finish();
                        } else {
                            // Schemes other than http and umsg are handed to the system. When no
                            // app can open them, the exception is caught and a toast is shown.
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        LogUtil.w(LOG_TAG, "无法打开链接:", e);
                        showToast("无法打开该链接");
                    }
                }
                // Always returning true means the WebView never navigates on its own; every load
                // above is explicit.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideInfoProgressDialog();
                mWebView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

        });
        mWebView.setPersistentDrawingCache(android.view.ViewGroup.PERSISTENT_SCROLLING_CACHE);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    intent = new Intent();
                    intent.putExtra("payBack", true);
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
                break;
            case R.id.refresh:
                showInfoProgressDialog();
                mWebView.reload();
                break;
            case R.id.close_web:
                intent = new Intent();
                intent.putExtra("payBack", true);
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;
            case R.id.forword:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
            case R.id.open_browser:
                // Opens the page's original URL outside the app and then closes with the cancelled
                // result. When no browser exists the exception is caught and the page stays open.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(mWebView.getOriginalUrl()));
                    startActivity(i);
                    intent = new Intent();
                    intent.putExtra("payBack", true);
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, "没有内置浏览器:", e);
                    showToast("未找到内置浏览器");
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public final void onDestroy() {
        // Dismisses the payment dialog before teardown so its window is not left attached to a
        // destroyed activity.
        if (mPayDlg != null) {
            mPayDlg.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void reBuy() {
        Intent intent = new Intent(WapPayActivity.this,
                TicketQueryAcitvity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
