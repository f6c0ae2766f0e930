/*
 * Shows a web page in a WebView from the URL and options passed in the starting intent, and
 * handles navigation, external links, downloads, geolocation prompts, file pickers and location
 * results sent to page scripts. onCreate applies the settings, installs the WebViewClient through
 * requestHtml, loads the URL and starts a 100-second timeout. The WebChromeClient and
 * WebViewClient callbacks then update the shared progress bar, title and timeout flag. Back
 * navigation goes through webGoBack, which skips three known intermediate page prefixes and
 * finishes instead of stepping back onto the same URL. Delayed work runs through a Handler whose
 * messages are cleared in onDestroy.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.xmlparser.BaseWebViewActivity;

import com.baidu.location.BDLocation;

import java.util.Locale;

/**
 * Relies on members of BaseWebViewActivity such as mWebView, dialogItems, operatingAnim,
 * refreshImageView, lastUri, functionName, mUploadMessage and the progress dialog methods.
 */
public class WebViewActivity extends BaseWebViewActivity {

    /**
     * Shown while a page loads: onPageStarted makes it visible and onProgressChanged hides it when
     * progress reaches 100.
     */
    private ProgressBar mProgressBar;

    private static final String LOG_TAG = "WebViewActivity";

    /**
     * Sent as a string in the page extra when opening SearchActivity.
     */
    private int type;

    /**
     * True while the WebView's progress is below 50. The 100-second timeout message only redirects
     * to the reload screen while it is still true, and onPageFinished clears it.
     */
    private boolean sendTime = false;

    /**
     * Holds the TYPE extra. The value express fixes the title and injects a script that hides page
     * elements.
     */
    private String expressType;

    /**
     * Holds the URL extra that is loaded first. The timeout forwards it and the subway check tests
     * it, even after the user has navigated elsewhere.
     */
    private String url;

    // 底部导航栏
    private LinearLayout mWebBottom;

    private LinearLayout webTools;

    private LinearLayout webRefresh;

    /**
     * The close button. controlCloseImage shows it only while back history exists, and its click
     * goes to the base class handler.
     */
    private LinearLayout ivClose;

    private LinearLayout search;

    // 记录返回我页面调用一次reload
    private boolean collectReloadFlag;

    // 99：延时执行页面js；100：加载超时后跳转到重新加载页面
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 99 passes the saved city, or a default when none is stored, to the page's
            // test function. It is posted 100 ms after full progress when the starting URL
            // contains subway.
            switch (msg.what) {
                case 99:
                	String cityName = PreferenceUtil.getValue(WebViewActivity.this, "store_alliance", "city", "苏州");
                    mWebView.loadUrl("javascript:test('" + cityName + "')");
                    break;
                case 100:
                    // Redirects only if progress was still under 50 when the 100 seconds ran out;
                    // otherwise the message is ignored.
                    if (sendTime) {
                        Intent it = new Intent(WebViewActivity.this, LoadAgainActivity.class);

                        // Each optional extra is copied only when present, so LoadAgainActivity
                        // gets the same options this screen was opened with.
                        if (Util.isNotEmpty(getIntent().getStringExtra("TITLE"))) {
                            it.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
                        }

                        if (Util.isNotEmpty(getIntent().getStringExtra("NetworkImage"))) {
                            it.putExtra("NetworkImage", getIntent().getStringExtra("NetworkImage"));
                        }

                        if (Util.isNotEmpty(getIntent().getStringExtra("SupportZoom"))) {
                            it.putExtra("SupportZoom", getIntent().getStringExtra("SupportZoom"));
                        }

                        if (Util.isNotEmpty(getIntent().getStringExtra("functionName"))) {
                            it.putExtra("functionName", getIntent().getStringExtra("functionName"));
                        }
                        if (Util.isNotEmpty(getIntent().getStringExtra("needReLocation"))) {
                            it.putExtra("needReLocation", getIntent().getStringExtra("needReLocation"));
                        }
                        it.putExtra("isNeedEncrypt", getIntent().getBooleanExtra("isNeedEncrypt", false));
                        it.putExtra("URL", url);
                        // The come value marks the reload screen as opened from here, and finish
                        // removes this stalled page from the back stack.
                        it.putExtra("come", "web");
                        startActivity(it);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        String tmp = "";
        // These labels are used by the upload choice dialog behind selectImage.
        dialogItems = getResources().getStringArray(R.array.select_upload_dialog_items);
        if (Util.isNotEmpty(getIntent().getStringExtra("TITLE"))) {
            tmp = getIntent().getStringExtra("TITLE");
        }
        expressType = getIntent().getStringExtra("TYPE");
        url = getIntent().getStringExtra("URL");
        LogUtil.e("WebViewActivity", "url ================ " + url);
        setHeadTitle(tmp);
        // 实例化WebView对象
        mWebView = (WebView) findViewById(R.id.wv_content);
        mWebBottom = (LinearLayout) findViewById(R.id.ll_web_bottom);
        // 进度
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The bottom toolbar stays hidden unless show_bottom is true.
        if (!getIntent().getBooleanExtra("show_bottom", false)) {
            mWebBottom.setVisibility(View.GONE);
        }

        webRefresh = (LinearLayout) findViewById(R.id.web_refresh);
        webRefresh.setOnClickListener(this);

        collectReloadFlag = false;
        ivClose = (LinearLayout) findViewById(R.id.close_web);

        addListener();
        initAnimotion();
        // Removes these named JavaScript interfaces before any page loads;
        // removeJavascriptInterface exists from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 修改漏洞
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The layout algorithm is set three times and only the last call counts, so pages get
        // NARROW_COLUMNS, or NORMAL when SupportZoom is present.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 图片先不加载
        settings.setBlockNetworkImage(true);

        // Geolocation data is kept in the app-private database directory that getDir returns.
        settings.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);

        // 开启DOM storage API 功能
        settings.setDomStorageEnabled(true);

        // Any nonempty NetworkImage extra loads images right away. Otherwise they stay blocked
        // until onPageFinished.
        if (Util.isNotEmpty(getIntent().getStringExtra("NetworkImage"))) {
            settings.setBlockNetworkImage(false);
        }

        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        if (Util.isNotEmpty(getIntent().getStringExtra("SupportZoom"))) {
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // Installs the WebViewClient and download listener before loadUrl, so the first load
        // already goes through them.
        requestHtml();

        // 加载网页
        LogUtil.e("WebViewActivity", "url === " + url);
        mWebView.loadUrl(url);

        // 100000 ms is the 100-second load timeout that message 100 handles.
        mHandler.sendEmptyMessageDelayed(100, 100000);

        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.forword).setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);
        findViewById(R.id.open_browser).setOnClickListener(this);
        refreshImageView = (ImageView) findViewById(R.id.refresh_img);
        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);
                // Express pages get a fixed title instead of the document title.
                if ("express".equals(expressType)) {
                    setHeadTitle("物流详情");
                } else {
                    setHeadTitle(view.getTitle());
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Reads the WebView's own progress rather than newProgress. A value below 50 marks
                // the load as still slow for the timeout check.
                if (mWebView.getProgress() < 50) {
                    sendTime = true;
                } else {
                    sendTime = false;
                }
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
					// The contains test runs on the starting url field, not on the page that just
					// finished.
					if (url.contains("subway")) {
						mHandler.sendEmptyMessageDelayed(99, 100);
					}
				}
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The dialog cannot be dismissed without a choice. The third invoke argument,
                // false, means the answer is not kept for later requests.
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setCancelable(false)
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                selectImage();
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                // The one- and three-argument forms both forward here, dropping the capture value;
                // the one-argument form passes an empty accept type.
                openFileChooser(uploadMsgs, "");
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }
        };
        mWebView.setWebChromeClient(wvcc);
    }

    private void addListener() {
        findViewById(R.id.web_tools_share).setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /** 设置动画 */
    private void initAnimotion() {
        // A linear interpolator keeps the refresh icon spinning at a constant speed.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.wifi_search_roate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                // The header return button uses webGoBack's skipping rules, while back and forword
                // below step exactly one history entry.
                if (mWebView.canGoBack()) {
                    showInfoProgressDialog();
                    webGoBack();
                } else {
                    finish();
                }
                break;
            case R.id.refresh:
            case R.id.web_refresh:
                showInfoProgressDialog();
                // The spin is cleared in onPageFinished once it has started.
                if (operatingAnim != null) {
                    refreshImageView.startAnimation(operatingAnim);
                }
                mWebView.reload();
                break;
            case R.id.back:
                if (mWebView.canGoBack()) {
                    showInfoProgressDialog();
                    mWebView.goBack();
                }
                break;

            case R.id.forword:
                if (mWebView.canGoForward()) {
                    showInfoProgressDialog();
                    mWebView.goForward();
                }
                break;
            case R.id.open_browser:
                // Opens the URL that first loaded the current page, not where it redirected to, in
                // an external app, then closes this screen.
                Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(mWebView.getOriginalUrl()));
                startActivity(open);
                finish();
                break;
            case R.id.web_tools_main:
                finish();
                break;
            case R.id.web_tools_search:
                Intent intent = new Intent(WebViewActivity.this, SearchActivity.class);
                intent.putExtra("page", String.valueOf(type));
                startActivity(intent);
                break;

            default:
                // Other ids, including the share and close buttons, are handled by the base class.
                super.onClick(v);
                break;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret = true;
        // Back with history is consumed here and returns true; otherwise the base class handles
        // it, which can close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            webGoBack();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void webGoBack() {
        // The decision rests on the previous history entry. Example: with history [A, intermediate
        // page, C] and C current at index 2, goBackOrForward(-2) lands on A. With [intermediate
        // page, C], the index is 1 and the activity finishes.
        WebBackForwardList list = mWebView.copyBackForwardList();
        int curIndex = list.getCurrentIndex();
        // 返回的历史记录
        String tempUrl = list.getItemAtIndex(curIndex - 1).getUrl();
        if (tempUrl.startsWith("http://m.lifeportal.example/he-h5-mo/jsp/travelh5/mertravelh5")
                || tempUrl.startsWith("http://hi.portal.example/jsp/travelh5/bind.jsp?flag=app&mtredirecturl=")
                || tempUrl.startsWith("http://hi.portal.example/jsp/travelh5/login.jsp?flag=app&mtredirecturl=")) {
            // 跳过中间的绑定/登录页面
            // 当为最窗口的时候，直接结束当前页面
            if (curIndex == 1) {
                finish();
            } else {
                mWebView.goBackOrForward(-2);
            }
        } else {
            String curUrl = list.getCurrentItem().getUrl();

            // For this site the #main fragment is dropped before comparing. Example: current
            // X#main and previous X compare equal, so the activity finishes instead of stepping
            // back to the same page.
            if (curUrl.startsWith("http://t.portal.example/h5") && curUrl.endsWith("#main")) {
                curUrl = curUrl.replace("#main", "");
            }
            if (tempUrl.equals(curUrl)) {// 当回退后的历史记录的URL和当前的URL相同时
                finish();
            } else {
                mWebView.goBack();
            }
        }

    }

    private void requestHtml() {
        showInfoProgressDialog();
        // 界面重定向
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Lowercasing with a fixed locale makes the prefix check case-insensitive. The
                // http prefix also matches https.
                String finalUrl = url.toLowerCase(Locale.CHINESE);
                LogUtil.e(LOG_TAG, "shouldOverrideUrlLoading url === " + finalUrl);
                // Every new navigation re-arms the one-time reload in onPageFinished.
                collectReloadFlag = false;
                try {
                    if (finalUrl.startsWith("http")) {
                        // Web links stay in this WebView because false is returned.
                        return false;
                    }
                    Uri uri;
                    // A mo: scheme is rewritten once to umsg:, so mo:123 becomes umsg:123, before
                    // an external app opens it.
                    if (url.startsWith("mo:")) {
                        String tempUrl = url.replaceFirst("mo", "umsg");
                        uri = Uri.parse(tempUrl);
                    } else {
                        uri = Uri.parse(url);
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    if (url.startsWith("mo:")) {
                        String tempUrl = url.replaceFirst("mo", "umsg");
                        Uri uri = Uri.parse(tempUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (Exception ex) {
                            LogUtil.e(LOG_TAG, url);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.e(LOG_TAG, "the network is error!!");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.e(LOG_TAG, "onPageFinished");
                hideInfoProgressDialog();
                if (operatingAnim != null && operatingAnim.hasStarted()) {
                    refreshImageView.clearAnimation();
                }
                // Clearing sendTime stops the pending timeout from redirecting to the reload
                // screen.
                sendTime = false;
                // 显示网络图片
                mWebView.getSettings().setBlockNetworkImage(false);
                if ("express".equals(expressType)) {
                    setHeadTitle("物流详情");
                } else {
                    setHeadTitle(view.getTitle());
                }
                if (url.equals("http://wap.carrier.example/wap5/user!scl.do")) {
                    WebBackForwardList list = mWebView.copyBackForwardList();
                    int curIndex = list.getCurrentIndex();
                    LogUtil.e(LOG_TAG, "  size  " + list.getSize() + "   cur  " + curIndex);
                    // When that page is the first of several history entries, it is reloaded once.
                    // collectReloadFlag stops the reload's own onPageFinished from reloading
                    // again, and shouldOverrideUrlLoading resets the flag.
                    if (list.getSize() > 1 && curIndex == 0 && !collectReloadFlag) {
                        collectReloadFlag = true;
                        mWebView.reload();
                    }
                }
                super.onPageFinished(view, url);
                if ("express".equals(expressType)) {
                    // The script uses jQuery's $, so it only takes effect on pages that define it.
                    String javascript = "javascript:$(\".app-box,.adsbygoogle,.footer-docs,.smart-header\").hide();$(\"#result\").css(\"padding-top\",\"0\")";
                    mWebView.loadUrl(javascript);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                LogUtil.e(LOG_TAG, "url ===== " + view.getOriginalUrl());

                LogUtil.e(LOG_TAG, "onPageStarted");

                // lastUri is cleared at the start of each page.
                lastUri = null;
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {

                // Downloads are handed to an external app by URL rather than saved here.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        mWebView.setPersistentDrawingCache(WebView.PERSISTENT_SCROLLING_CACHE);
    }

    /**
     * 控制关闭按钮是否显示
     */
    public void controlCloseImage() {
        // The close button is visible only while there is back history.
        if (mWebView.canGoBack()) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }
    }

    @Override
    public void baiduLocationBack(BDLocation bdLocation) {
        try {
            // Nothing is sent to the page once the activity is finishing.
            if (!isFinishing()) {
                if (bdLocation != null) {

                    // The functionName&&functionName(...) form calls the page function only when
                    // it is defined. Example: with functionName onLoc, longitude 120.5 and
                    // latitude 31.3, the page runs onLoc('120.5','31.3',city,address). A null
                    // location sends -1 for all four values.
                    String url = "javascript:" + functionName + "&&" + functionName + "('" + bdLocation.getLongitude()
                            + "','" + bdLocation.getLatitude() + "','" + bdLocation.getCity() + "','"
                            + bdLocation.getAddrStr() + "')";
                    mWebView.loadUrl(url);
                } else {
                    String url = "javascript:" + functionName + "&&" + functionName + "('-1','-1','-1','-1')";
                    mWebView.loadUrl(url);
                }
            }

        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "baiduLocationBack", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops the timeout from opening the reload screen after this
        // activity is destroyed.
        mHandler.removeMessages(99);
        mHandler.removeMessages(100);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A logged-in user with a nonempty terminal id always goes through reLoadPage.
            if (AccountInfo.isLogon && Util.isNotEmpty(AccountInfo.terminalId)) {
                reLoadPage();
            } else {
                String tempUrl = mWebView.getUrl();
                // Otherwise, resuming on one of the intermediate pages that webGoBack skips leaves
                // it: at the first history entry the activity finishes, and anywhere else it goes
                // back one step.
                if (Util.isNotEmpty(tempUrl)
                        && (tempUrl.startsWith("http://m.lifeportal.example/he-h5-mo/jsp/travelh5/mertravelh5")
                                || tempUrl.startsWith("http://hi.portal.example/jsp/travelh5/bind.jsp?flag=app&mtredirecturl=") || tempUrl
                                    .startsWith("http://hi.portal.example/jsp/travelh5/login.jsp?flag=app&mtredirecturl="))) {
                    WebBackForwardList list = mWebView.copyBackForwardList();
                    int curIndex = list.getCurrentIndex();
                    // 当为最窗口的时候，直接结束当前页面
                    if (curIndex == 0) {
                        finish();
                    } else {
                        mWebView.goBack();
                    }
                } else {
                    reLoadPage();
                }
            }
        } catch (Exception e) {
            // Any error during these checks falls back to reLoadPage.
            reLoadPage();
        }

    }

}
