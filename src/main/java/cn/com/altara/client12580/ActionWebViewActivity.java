/*
 * Hosts a page in a WebView with a header, progress bar and refresh, back, forward,
 * open-in-browser and close controls. onCreate reads intent extras and configures WebSettings.
 * Through requestHtml it installs the WebViewClient and download handler before the first loadUrl,
 * then adds a WebChromeClient for titles, progress, location prompts and file picking. The return
 * button and the back key both go back via webGoBack, which skips certain pages and closes the
 * screen when going back would not leave the page. Later resumes reload the page or leave it.
 */
package cn.com.altara.client12580;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NormalDialog;
import cn.com.altara.client12580.xmlparser.BaseWebViewActivity;

import java.util.Locale;

/**
 * 用来展示像右上角菜单url。加载html网页
 */
public class ActionWebViewActivity extends BaseWebViewActivity {

    private static final String LOG_TAG = "ActionWebViewActivity";

    private LinearLayout ivClose;

    /**
     * 订阅 分享弹出框id
     */
    private PopupWindow pWindow;

    private LinearLayout mWebBottom, webRefresh;

    private LinearLayout webTools;

    private LinearLayout mShareLinearLayout;
    private String link;
    //用来判断是否首次进入页面
    private boolean fromOnCreate = false;
    private NormalDialog mDialog;
    private ProgressBar mProgressBar;
    private boolean isTrainTicket = false;
    private String functionName = "";

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web);
        fromOnCreate = true;
        dialogItems = getResources().getStringArray(
                R.array.select_upload_dialog_items);

        String title = "";
        // The header title defaults to an empty string when the TITLE extra is absent or empty;
        // page titles replace it later through onReceivedTitle and onPageFinished.
        if (Util.isNotEmpty(getIntent().getStringExtra("TITLE"))) {
            title = getIntent().getStringExtra("TITLE");
        }

        // 设置title
        setHeadTitle(title);
        // Resets share_direct under store_alliance to an empty string every time this screen is
        // created.
        PreferenceUtil.saveValue(this, "store_alliance", "share_direct", "");

        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mWebView = (WebView) findViewById(R.id.wv_content);
        // 设置是否显示浏览器界面
        mWebBottom = (LinearLayout) findViewById(R.id.ll_web_bottom);
        // 刷新
        webRefresh = (LinearLayout) findViewById(R.id.web_refresh);
        webRefresh.setOnClickListener(this);
        refreshImageView = (ImageView) findViewById(R.id.refresh_img);
        // 关闭
        ivClose = (LinearLayout) findViewById(R.id.close_web);
        addListener();
        initAnimotion();
        // The bottom bar stays visible only when show_bottom is true; otherwise it is removed from
        // the layout.
        if (getIntent().getBooleanExtra("show_bottom", false)) {
        } else {
            mWebBottom.setVisibility(View.GONE);
        }

        // Removes three named JavaScript interfaces from the WebView, guarded to API level
        // JELLY_BEAN_MR1 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        String userAgent = webSettings.getUserAgentString();

        // Appends " moapp" and the app version to the default user agent, so every request from
        // this WebView carries that marker.
        webSettings
                .setUserAgentString(userAgent + " moapp" + Util.getVersion());

        webSettings.setJavaScriptEnabled(true);
        // 优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 在加载完成后再加载图片
        webSettings.setBlockNetworkImage(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // Geolocation data for this WebView is kept under the app's private "database" directory.
        String dbPath = this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dbPath);

        //传入NetworkImage时不阻止网络图片
        String networkImage = getIntent().getStringExtra("NetworkImage");
        if (Util.isNotEmpty(networkImage)) {
            webSettings.setBlockNetworkImage(false);
        }

        webSettings.setLoadWithOverviewMode(true);
        // This second setLayoutAlgorithm call overrides the SINGLE_COLUMN set above, so
        // NARROW_COLUMNS is the one that takes effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//居中显示

        // requestHtml must run before loadUrl so the WebViewClient and download listener are in
        // place for the first page. It also shows the loading dialog that onPageFinished hides.
        requestHtml();

        // 获取URL
        link = getIntent().getStringExtra("URL");
        mWebView.loadUrl(link);
        isCashGift = getIntent().getBooleanExtra("isCashGift", false);//判断是否是累计赠送页面
        isTrainTicket = getIntent().getBooleanExtra("isTrainTicket", false);//判断是否是火车票页面

        // For the train-ticket page a notice dialog is shown as soon as the screen opens.
        if (isTrainTicket) {
            String msg = "尊敬的用户，火车票预订服务由第三方合作商铁友提供，此服务不提供会员返现优惠，如遇到问题，可拨打铁友服务热线：021-24099999。";
            mDialog = new NormalDialog(this, msg);
            mDialog.setOnclickListener(null, null);
            mDialog.show();
        }

        findViewById(R.id.btn_return).setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.forword).setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);
        findViewById(R.id.open_browser).setOnClickListener(this);
        WebChromeClient wvcc = new WebChromeClient() {
            /**
             * 标题回调
             */

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.getInstance().e("title == " + title);
                setHeadTitle(title);
            }

            /**
             * 进度的回调
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar tracks load progress and hides at 100; onPageStarted shows it again for
                // the next load.
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // The dialog cannot be cancelled, so one of its two buttons always answers the
                // callback. The final false passed to invoke means the choice is not remembered
                // for the origin.
                new AlertDialog.Builder(ActionWebViewActivity.this)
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

            // All three openFileChooser overloads funnel here: the callback is stored in the
            // inherited mUploadMessage and selectImage is called, whatever acceptType or capture
            // were given.
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                mUploadMessage = uploadMsg;
                selectImage();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

        };
        mWebView.setWebChromeClient(wvcc);
    }

    private void addListener() {
        findViewById(R.id.web_tools_share).setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    private void initAnimotion() {
        operatingAnim = AnimationUtils.loadAnimation(this,
                R.anim.wifi_search_roate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // The return button closes the screen when there is no history or when the starting
            // link is one fixed URL. Otherwise it shows the loading dialog and goes back by
            // webGoBack's rules.
            case R.id.btn_return:
                // 判断是否可以返回上一层
                if (mWebView.canGoBack()) {
                    cn.com.altara.client12580.utils.LogUtil.d("webtag", "canGoBack");
                    if (link.contains("http://open.chediandian.com/dljy/index?ApiKey=YOUR_API_KEY&ApiST=1457077469&ApiSign=YOUR_API_SIGN")) {
                        finish();
                    } else {
                        showInfoProgressDialog();
                        webGoBack();
                    }
                } else {
                    finish();
                }
                break;


            case R.id.refresh:
            // Both refresh controls spin refreshImageView and reload the page; onPageFinished
            // later hides the dialog and stops the spin.
            case R.id.web_refresh:
                showInfoProgressDialog();
                if (operatingAnim != null) {
                    refreshImageView.startAnimation(operatingAnim);
                }
                mWebView.reload();
                break;

            case R.id.back:
                // Back and forward act only when the WebView has history in that direction, so the
                // dialog is never shown when nothing will load.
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
                // Opens the page's original URL, taken before any redirects, in another app and
                // closes this screen.
                Intent open = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(mWebView.getOriginalUrl()));
                startActivity(open);
                finish();
                break;

            // 关闭web
            case R.id.web_tools_main:
                finish();
                break;
            default:
                // Ids not handled here, such as the share and close buttons registered in
                // addListener, go to the base class.
                super.onClick(v);
                break;

        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the return button but shows no loading dialog. Returning true after
        // webGoBack consumes the key, while the finish paths still pass the event on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                if (link.contains("http://open.chediandian.com/dljy/index?ApiKey=YOUR_API_KEY&ApiST=1457077469&ApiSign=YOUR_API_SIGN")) {
                    cn.com.altara.client12580.utils.LogUtil.d("webtag", "webtag" + link);
                    finish();

                } else {
                    // 判断是否可以返回上一层
                    webGoBack();
                    return true;
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 网页返回操作
     */
    private void webGoBack() {
        // Only called when canGoBack is true, so curIndex is at least 1 and curIndex - 1 is a
        // valid entry.
        WebBackForwardList list = mWebView.copyBackForwardList();
        int curIndex = list.getCurrentIndex();
        String tempUrl = list.getItemAtIndex(curIndex - 1).getUrl();
        // A previous page matching either of two prefixes is skipped. From index 1 nothing lies
        // before it, so the screen closes; otherwise the WebView jumps two entries back, for
        // example from index 3 to index 1.
        if (tempUrl.startsWith("http://m.life.example/he-h5-mo/jsp/travelh5/mertravelh5") || tempUrl.startsWith("http://12580.wy.guahao.com/12580/login?t")) {
            if (curIndex == 1) {
                finish();
            } else {
                mWebView.goBackOrForward(-2);
            }
        } else {
            String curUrl = list.getCurrentItem().getUrl();
            // For pages under one prefix a trailing "#main" is dropped, so a page and its #main
            // anchor compare as the same URL.
            if (curUrl.startsWith("http://t.portal.example/h5") && curUrl.endsWith("#main")) {
                curUrl = curUrl.replace("#main", "");
            }
            // If going back would land on the same URL, the screen closes instead, so back never
            // just shows the page again.
            if (tempUrl.equals(curUrl)) {
                finish();
            } else {
                mWebView.goBack();
            }
        }

    }

    private void requestHtml() {
        showInfoProgressDialog();
        mWebView.setWebViewClient(new WebViewClient() {

            // 在WebView中而不是默认浏览器中显示页面 给部分链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is lowercased only for the scheme test; the original url is what gets
                // parsed and launched.
                String urlLower = url.toLowerCase(Locale.CHINESE);
                Uri uri;
                boolean isTurn = false;
                cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG, url);
                // Links whose scheme starts with "http" (http and https) return false and load
                // inside the WebView. Every other scheme is handed to an ACTION_VIEW intent and
                // returns true.
                if (urlLower.startsWith("http")) {
                } else {
                    if (url.startsWith("mo:")) {
                        // Only the first "mo" is replaced, so "mo:abc" becomes "umsg:abc" before
                        // parsing.
                        String tempUrl = url.replaceFirst("mo", "umsg");
                        uri = Uri.parse(tempUrl);
                    } else {
                        uri = Uri.parse(url);
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        // When the launch throws, a mo: link is tried once more and a second
                        // failure is only logged. Other schemes fail silently but are still
                        // reported as handled.
                        if (url.startsWith("mo:")) {
                            String tempUrl = url.replaceFirst("mo", "umsg");
                            uri = Uri.parse(tempUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(intent);
                            } catch (Exception ex) {
                                cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG, url);
                            }
                        }
                    }
                    isTurn = true;
                }
                return isTurn;

            }

            // 网页加载完成后回调的方法
            @Override
            public void onPageFinished(WebView view, String url) {
                hideInfoProgressDialog();
                // WebView 加载完成后，取消加载动画
                if (operatingAnim != null && operatingAnim.hasStarted()) {
                    refreshImageView.clearAnimation();
                }
                // Unblocks the images held back by setBlockNetworkImage(true) in onCreate now that
                // the page has loaded.
                mWebView.getSettings().setBlockNetworkImage(false);
                setHeadTitle(view.getTitle());
                LogUtil.getInstance().e("view.getTitle() == " + view.getTitle());
                super.onPageFinished(view, url);
            }

            // 网页开始
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {


                mProgressBar.setVisibility(View.VISIBLE);

                super.onPageStarted(view, url, favicon);
                cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG, url);


            }

        });


        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // The WebView does not download anything itself; the URL goes to whatever app
                // handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });

        mWebView.setPersistentDrawingCache(ViewGroup.PERSISTENT_SCROLLING_CACHE);

    }

    /**
     * Shows the close button only while there is page history to go back through.
     */
    public void controlCloseImage() {
        // 如果 当前页面 初始按钮的显示 为前一页不能后退，返回时 禁止该显示
        if (mWebView.canGoBack()) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, which has already loaded the link, so it only clears
        // the flag.
        if (fromOnCreate) {
            fromOnCreate = false;
        } else {
            try {
                // When logged on with a terminal id, the page is reloaded. Otherwise a login page
                // under one prefix is backed out of, a page on another host closes the screen, and
                // anything else is reloaded; any exception also falls back to a reload.
                if (AccountInfo.isLogon && Util.isNotEmpty(AccountInfo.terminalId)) {
                    reLoadPage();
                } else {
                    String tempUrl = mWebView.getUrl();
                    if (Util.isNotEmpty(tempUrl) && tempUrl.startsWith("http://12580.wy.guahao.com/12580/login?t")) {
                        mWebView.goBack();
                    } else if (Util.isNotEmpty(tempUrl) && tempUrl.startsWith("http://open.chediandian.com")) {
                        finish();
                    } else {
                        reLoadPage();
                    }
                }
            } catch (Exception e) {
                reLoadPage();
            }
        }
    }


}
