/*
 * Shows the page named by the "URL" intent extra in a WebView, with back, close, refresh and share
 * controls in the header. initView configures the settings, lets requestHtml install the page
 * client and download handler, loads the URL, and then installs a chrome client. That client feeds
 * the title and progress bar, asks before granting geolocation, and moves full-screen content such
 * as HTML5 video into an overlay. The overlay's state is kept in three fields that showCustomView
 * sets together and hideCustomView clears together. onKeyDown checks that state first, so back
 * leaves full screen before it navigates. The back key and the return button share webGoBack,
 * which steps over history entries that redirect.
 */
package cn.com.altara.client12580.andVideo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WelcomeActivity;
import cn.com.altara.client12580.utils.Util;

import java.util.Locale;

public class AndVideoWebViewActivity extends BaseActivity {

	public static final String LOG_TAG = AndVideoWebViewActivity.class.getSimpleName();
	
	/**
	 * fullscreenContainer, customView and customViewCallback are non-null together only while a
	 * custom view is on screen.
	 */
	private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Match-parent params shared by the custom view inside its holder and by the holder inside the
     * decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	/**
	 * Spin animation for refreshImg, loaded by initAnimotion at the start of initView, before any
	 * click can start or clear it.
	 */
	protected Animation operatingAnim;


	/**
	 * These fields are null until ButterKnife.bind runs in onCreate.
	 */
	@Bind(R.id.btn_return) LinearLayout btnReturn;
	@Bind(R.id.close_web) LinearLayout closeWeb;
	@Bind(R.id.head_title) TextView headTitle;
	@Bind(R.id.refresh_img) ImageView refreshImg;
	@Bind(R.id.web_refresh) LinearLayout webRefresh;
	@Bind(R.id.web_tools_share) LinearLayout webToolsShare;
	@Bind(R.id.webView) WebView mWebView;
	@Bind(R.id.progressbar) ProgressBar mProgressBar;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_and_video_webview);
		// Must follow setContentView so the bound ids exist, and must precede initView, which uses
		// mWebView and mProgressBar straight away.
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {
		initAnimotion();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Takes these named bridge objects off the page's JavaScript scope before JavaScript
			// is enabled below.
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			mWebView.removeJavascriptInterface("accessibility");
			mWebView.removeJavascriptInterface("accessibilityTraversal");
		}
		
		WebSettings ws = mWebView.getSettings();
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		String ua = ws.getUserAgentString();
		// The resulting agent is the platform default, then a space, "moapp" and whatever
		// Util.getVersion returns.
		ua += " moapp"+Util.getVersion();
		ws.setUserAgentString(ua);
		ws.setJavaScriptEnabled(true);
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// The NARROW_COLUMNS call further down replaces this value, so the later one is in effect.
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Network images stay blocked until onPageFinished lifts the block, so the first page's
		// images start loading only after it finishes.
		ws.setBlockNetworkImage(true);
		ws.setDomStorageEnabled(true);
		ws.setDatabaseEnabled(true);
		// getDir creates the app-private "database" directory if it does not exist; its path is
		// where geolocation permission data is kept.
		String dir = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath(dir);
		ws.setLoadWithOverviewMode(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// requestHtml runs before loadUrl, so the first load already goes through its
		// WebViewClient. It also opens the progress dialog that onPageFinished hides.
		requestHtml();
		String url = getIntent().getStringExtra("URL"); 
		mWebView.loadUrl(url);
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				LogUtil.getInstance().e("title == "+title);
				setHeadTitle(title);
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				// The bar is hidden only at 100; onPageStarted makes it visible again for the next
				// load.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				// The dialog cannot be dismissed, so the request is answered only by OK (grant) or
				// cancel (deny). The last argument false means the answer is not remembered for
				// this origin.
				new AlertDialog.Builder(AndVideoWebViewActivity.this)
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
			
	        // These openFileChooser forms are not overrides. The one- and three-argument forms
	        // both forward to the two-argument form.
	        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
	            openFileChooser( uploadMsg, "" );
	        }

	        public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {

	        }
	      
	        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
	        {
	            openFileChooser( uploadMsg, acceptType );
	        }
	        
	        @Override
	        public View getVideoLoadingProgressView() {
				cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG,"getVideoLoadingProgressView()");
		        FrameLayout frameLayout = new FrameLayout(AndVideoWebViewActivity.this);

		        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
		                FrameLayout.LayoutParams.MATCH_PARENT,
		                FrameLayout.LayoutParams.MATCH_PARENT
		        ));

		        return frameLayout;
		    }
	        
	        @Override
	        public void onShowCustomView(View view, CustomViewCallback callback) {
				cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG,"onShowCustomView()");
	            // Called when the page requests full screen; showCustomView rejects the request if
	            // a view is already shown.
	            showCustomView(view, callback);
	        }

	        @Override
	        public void onHideCustomView() {
				cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG,"onHideCustomView()");
	            hideCustomView();
	        }

		};
		mWebView.setWebChromeClient(wvcc);
	}

	private void requestHtml() {
		showInfoProgressDialog();
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result = false;
				String loweUrl = url.toLowerCase(Locale.CHINESE);
				cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG, url);
				if (!loweUrl.startsWith("http")) {
					result = true;
					Uri uri;
					if (url.startsWith("mo:")) {
						String tempUrl = url.replaceFirst("mo", "umsg");
						uri = Uri.parse(tempUrl);
					} else {
						uri = Uri.parse(url);
					}
					
					// A failure to start an activity is caught so the page stays open. The URL
					// remains consumed because result is already true.
					try {
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						AndVideoWebViewActivity.this.startActivity(it);
					} catch (Exception e) {
						if (url.startsWith("mo:")) {
							String tempUrl = url.replaceFirst("mo", "umsg");
							uri = Uri.parse(tempUrl);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							try {
								AndVideoWebViewActivity.this.startActivity(it);
							} catch (Exception ex) {
								cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG, url);
							}
						}
					}
					
				}
				
				return result;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Ends three things started elsewhere: the dialog from requestHtml or onClick, the
				// refresh spin, and the image block set in initView.
				hideInfoProgressDialog();
				// The spin is cleared only if it was started, which happens only from the
				// web_refresh click.
				if (operatingAnim != null && operatingAnim.hasStarted()) {
					refreshImg.clearAnimation();
				}
				
				// Images are unblocked on the first finish and stay unblocked for later loads.
				mWebView.getSettings().setBlockNetworkImage(false);
				setHeadTitle(view.getTitle());
				LogUtil.getInstance().e("view.getTitle() == "+view.getTitle());
				super.onPageFinished(view, url);
			}
           
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Makes the bar visible again on each load, since onProgressChanged hides it at
				// 100.
				mProgressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
				cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG, url);
			}
			
		});
		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are not saved by the WebView; the URL goes to whatever app handles
				// ACTION_VIEW for it.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				AndVideoWebViewActivity.this.startActivity(intent);
			}
		});
		mWebView.setPersistentDrawingCache(ViewGroup.PERSISTENT_SCROLLING_CACHE);
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
		// Hides the view, turns off zoom, detaches its child views and destroys it. Any exception
		// is logged so shutdown continues.
		try {
			if (mWebView!=null) {
				mWebView.setVisibility(View.GONE);
				WebSettings settings = mWebView.getSettings();
				settings.setSupportZoom(false);
				settings.setBuiltInZoomControls(false);
				mWebView.removeAllViews();
				mWebView.destroy();
			}
		} catch (Exception e) {
			cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG, "onDestroyView()", e);
		}
	}
	
	@Override
	@OnClick({R.id.btn_return, R.id.close_web, R.id.web_refresh, R.id.web_tools_share})
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_return:
			// Goes back in page history when possible and otherwise closes the screen. The dialog
			// shown here is hidden by onPageFinished when the earlier page loads.
			if (mWebView.canGoBack()) {
				cn.com.altara.client12580.utils.LogUtil.d(LOG_TAG, "canGoBack");
				showInfoProgressDialog();
				webGoBack();
			}	else {
				finish();
			}
			break;
		case R.id.close_web:
			finish();
			break;
		case R.id.web_refresh:
			// The dialog and spin started here are both ended in onPageFinished after the reload
			// completes.
			showInfoProgressDialog();
			if (operatingAnim != null) {
				refreshImg.startAnimation(operatingAnim);
			}
			mWebView.reload();
			break;
		case R.id.web_tools_share:
			try {
				if (operatingAnim != null && operatingAnim.hasStarted()) {
					refreshImg.clearAnimation();
				}		
				// Shares fixed text and a fixed link with share type 0. The image is
				// WelcomeActivity.TEST_IMAGE, or else the "shareImage" entry of setting, with an
				// empty default. Any exception is logged and shown as a failure toast.
				int shareType = 0;
				String shareContent = getString(R.string.share_to_friend_content);
				String activityId = "http://share.example/zw";
				String imagePath = WelcomeActivity.TEST_IMAGE;
				if(Util.isEmpty(imagePath)){
					imagePath = setting.getString("shareImage", "");
				}
						
				Util.showShare(shareType,false, null,shareContent,imagePath,null, activityId, "","", this,"");
			} catch (Exception e) {
				cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG, "onClick", e);
				showToast("分享失败！");
			}
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is handled in order: first dismiss the full-screen custom view, then step back in
		// history, otherwise finish. customViewCallback is never null while customView is set,
		// because showCustomView assigns both.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG, "onKeyDown()");
			if (customView != null) {
	            customViewCallback.onCustomViewHidden();
	            return true;
	        } else if (mWebView.canGoBack()) {
				webGoBack();
				return true;
			} else {
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Precondition: both callers check canGoBack first, so curIndex is at least 1 and the entry at
	 * curIndex-1 exists.
	 */
	private void webGoBack() {
		int curIndex = 0; 
		String curUrl = "";
		String tempUrl = "";
		WebBackForwardList webForwardLast = mWebView.copyBackForwardList();
		curIndex = webForwardLast.getCurrentIndex();
		tempUrl = webForwardLast.getItemAtIndex(curIndex-1).getUrl();
		// these pages redirect on load, so step back past them
		if (tempUrl.startsWith("http://m.life.example/he-h5-mo/jsp/travelh5/mertravelh5")
				|| tempUrl.startsWith("http://booking.hospital.example/app/login?t")) {
			if (curIndex == 1) {
				finish();
			} else {
				mWebView.goBackOrForward(-2);
			}
		} else {
			curUrl = webForwardLast.getCurrentItem().getUrl();
            // The "#main" suffix is stripped only for the portal h5 prefix. A current URL of
            // X#main after a previous entry X therefore counts as the same page and finishes the
            // screen rather than going back.
            if (curUrl.startsWith("http://t.portal.example/h5") && curUrl.endsWith("#main")) {
                curUrl = curUrl.replace("#main", "");
            }
            if (tempUrl.equals(curUrl)) {
                this.finish();
            } else {
                mWebView.goBack();
            }
		}
		
	}
	private void initAnimotion() {
		// The linear interpolator keeps the rotation at a constant speed instead of easing in and
		// out.
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.wifi_search_roate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // Only logs the new orientation; no layout or state changes here.
	    switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
            	cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG, "ORIENTATION_PORTRAIT");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
            	cn.com.altara.client12580.utils.LogUtil.e(LOG_TAG, "ORIENTATION_LANDSCAPE");
                break;
            default:
            	break;
	    }
	}

   private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request while one view is shown is refused by telling its callback it is
        // hidden. Otherwise the view goes into a black holder over the whole decor view, rotation
        // follows the sensor, the status bar is hidden, and the callback is kept for onKeyDown.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    private void hideCustomView() {
        // Reverses showCustomView: portrait lock, status bar shown, holder removed and all three
        // fields cleared. Returns early when nothing is shown.
        if (customView == null) {
            return;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer.removeAllViews();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback = null;
    }

    private void setStatusBarVisibility(boolean visible) {
        // With FLAG_FULLSCREEN as the mask, passing the flag sets it and passing 0 clears it;
        // other window flags are untouched.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
 
    /**
     * Black backdrop for the custom view. onTouchEvent returns true, so touches the child does not
     * handle stop here and never reach the page beneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
	
}
