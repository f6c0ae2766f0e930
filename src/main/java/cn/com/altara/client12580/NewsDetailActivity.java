/*
 * Shows a web page, whose address comes from the launching intent's URL extra, in a WebView with a
 * title, a share button and a refresh button. requestData sets up the WebView through requestHtml,
 * then posts GET_NET_WEB so that the handler starts a worker thread. That thread downloads the
 * page bytes itself, through a fixed proxy when the network is CMWap, and posts the decoded HTML
 * back as GET_DATA. The handler loads that HTML on the main thread, and the WebViewClient ends the
 * progress dialog and refresh spinner when rendering finishes. Failed downloads reach the main
 * thread through showLoadFailed.
 */
package cn.com.altara.client12580;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

 public class NewsDetailActivity extends BaseActivity {
	 private static String LOG_TAG = "NewsDetailActivity";
	 private static final int GET_DATA  	= 101;
	 private static final int NO_SDCARD   	= 102;
	 private static final int GET_NET_WEB   = 103;
	 private WebView mWebView;//内容的webview
	 private LinearLayout webTools,ivClose,webRefresh;
	
	 /**
	  * Rotation for the refresh icon; it starts on refresh clicks and is cleared when a page
	  * finishes or a load fails.
	  */
	 private Animation operatingAnim;
	 private ImageView refreshImageView;
	 /**
	  * Address fetched by the worker thread; requestData reads it again from the intent every
	  * time, so a proxy rewrite from an earlier run does not pile up.
	  */
	 private String url;
	 
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		
		String key = getIntent().getStringExtra("KEY");
		// The bottom toolbar is hidden only when KEY matches this exact label.
		if(key!=null && "资讯页面".equals(key))
		    findViewById(R.id.ll_web_bottom).setVisibility(View.GONE);
		String title = "影讯详情";
		if(Util.isNotEmpty(getIntent().getStringExtra("TITLE"))){
			title = getIntent().getStringExtra("TITLE");
		}
		setHeadTitle(title);
		mWebView = (WebView)findViewById(R.id.wv_content);
		refreshImageView = (ImageView) findViewById(R.id.refresh_img);
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(false);
		//解决webview的远程代码执行漏洞
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
					mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
					mWebView.removeJavascriptInterface("accessibility");
					mWebView.removeJavascriptInterface("accessibilityTraversal");
				}
		
		mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Images stay blocked while the text loads unless the NetworkImage extra is non-empty;
		// onPageFinished unblocks them in either case.
		mWebSettings.setBlockNetworkImage(true);
		if(Util.isNotEmpty(getIntent().getStringExtra("NetworkImage"))){
			 mWebSettings.setBlockNetworkImage(false);
		}
		webRefresh = (LinearLayout)findViewById(R.id.web_refresh);
		webRefresh.setOnClickListener(this);
		ivClose = (LinearLayout)findViewById(R.id.close_web);
		addListener();
		initAnimotion();
		
		mWebSettings.setLoadWithOverviewMode(true);
		// This overrides the SINGLE_COLUMN set above, but requestHtml, run from requestData at the
		// end of onCreate, sets SINGLE_COLUMN and enables zoom again, so its values are the ones
		// in force.
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		if(Util.isNotEmpty(getIntent().getStringExtra("SupportZoom"))){
		mWebSettings.setSupportZoom(true);
		mWebSettings.setBuiltInZoomControls(true);
		}
		requestData();
	}
	
	private void addListener(){
		findViewById(R.id.web_tools_share).setOnClickListener(this);
		ivClose.setOnClickListener(this);
	}

	private void requestData(){
		// Must run before the fetch starts, because it installs the WebViewClient that hides the
		// progress dialog it also shows.
		requestHtml();
		url = getIntent().getStringExtra("URL");
		LogUtil.e("newsDetailActivity", "url == "+url);
		// The worker thread starts only when the handler processes this message, after the current
		// main-thread work returns.
		handler.sendEmptyMessage(GET_NET_WEB);
		findViewById(R.id.btn_return).setOnClickListener(this);
	}

	private void initAnimotion(){
		// 加载动画
				operatingAnim = AnimationUtils.loadAnimation(this, R.anim.wifi_search_roate);
				LinearInterpolator lin = new LinearInterpolator();
				operatingAnim.setInterpolator(lin);
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			
				case GET_DATA:
					String  data = msg.obj.toString();
					// Relative links and resources in the downloaded HTML resolve against this
					// base address, not against the address the page was fetched from.
					mWebView.loadDataWithBaseURL("http://mall.example/",data, "text/html", "UTF-8", null);
					break;
				
				case NO_SDCARD:					
					Toast.makeText(getApplicationContext(), "请插入SDCard!", Toast.LENGTH_SHORT).show();
				    break;		
				case GET_NET_WEB:
					// Falls through to default, which only breaks.
					new Thread(runnable).start();
					
				default:
					break;
			}
		}
	};
	/**
	 * Reads the whole response, then posts GET_DATA with it; a failed request hides the progress
	 * and shows a failure toast.
	 */
	private Runnable  runnable = new Runnable(){
	 
		@Override
		public void run() {
		
			HttpURLConnection con = null;
			InputStream in = null;
			ByteArrayOutputStream out = null;
			try{
				URL myurl;
				
				boolean bUseCMWap = StoreAllianceApp.isNetworkCMWap();
				if(bUseCMWap){
					String domain = getDomain(url);
					url = "http://"+"10.0.0.172:80/"+getUrlNoDomain(url);
					LogUtil.e(LOG_TAG, "runnable url == "+url);
					
					myurl = new URL(url);
					
					con = (HttpURLConnection) myurl.openConnection();  

			        con.setRequestMethod("GET");
			        con.setRequestProperty("Host", domain);
			        con.setRequestProperty("contentType", "UTF-8");
				}else{
					myurl = new URL(url);
					con = (HttpURLConnection) myurl.openConnection();
					LogUtil.e(LOG_TAG, "myurl url == "+url);
				}
				
				in = con.getInputStream();
				out = new ByteArrayOutputStream();
				byte[] bytes = new byte[1024];
				int readnum = 0;
				// Reads 1 KB at a time until end of stream, sleeping 18 ms per chunk and stopping
				// early if the thread is interrupted; whatever was read so far is still posted.
				do{
					readnum = in.read(bytes);
					if(readnum <= 0){
						break;
					}
					out.write(bytes,0,readnum);
					Thread.sleep(0x12);
					if(Thread.currentThread().isInterrupted()){					
						break;
					}
				}while(true);
				// After a further 1.5 s pause the whole body is decoded as UTF-8, whatever charset
				// the server declares.
				Thread.sleep(1500);
				Message msg = new Message();
				msg.what = GET_DATA;
				msg.obj = new String(out.toByteArray(),"UTF-8");
				handler.sendMessage(msg);
			}catch(MalformedURLException e){
				e.printStackTrace();
				showLoadFailed();
			}catch(ProtocolException e){
				e.printStackTrace();
				showLoadFailed();
			}catch(IOException e){
				e.printStackTrace();
				showLoadFailed();
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			finally{
				try{
					if(con != null)
						con.disconnect();
					if(in != null)
						in.close();
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					if(out != null)
						out.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * 获取去掉域名后的url
	 * @param oldurl
	 * @return url
	 */
	private String getUrlNoDomain(String oldurl){
		String url="";
		if(oldurl==null||"".equals(oldurl)){
			return url;
		}
		url = oldurl.replaceAll("http://", "");
		url = url.substring(url.indexOf('/')+1);
		return url;
	}
	/**
	 * 根据url获取域名
	 * @param oldurl
	 * @return domain
	 */
	private String getDomain(String oldurl){
		String domain="";
		if(oldurl==null||"".equals(oldurl)){
			return domain;
		}
		domain = oldurl.replaceAll("http://", "");
		int end = domain.indexOf('/');
		if(end >= 0){
			domain = domain.substring(0, end);
		}
		return domain;
	}
	private void showLoadFailed(){
		// Called from the worker thread, so the UI work is posted to the main-thread handler.
		handler.post(new Runnable(){
			@Override
			public void run(){
				hideInfoProgressDialog();
				if(operatingAnim!=null&&operatingAnim.hasStarted()){
					refreshImageView.clearAnimation();
				}
				showToast("加载失败！");
			}
		});
	}
	/**
	 * 是否已挂载SDCARD
	 * */
	public final boolean haveSDCARD(){
		// True only for MEDIA_MOUNTED; read-only and every other state count as not mounted.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			LogUtil.i("Config", "已挂载sdcard");
			return true;
		}
		else{
			LogUtil.i("Config", "没挂载sdcard");
			return false;
		}
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_return:
			finish();
			break;
		case R.id.web_refresh:
		case R.id.refresh:
			// Refresh shows the dialog and the spinner, then repeats the whole setup and download;
			// onPageFinished or showLoadFailed stops them.
			showInfoProgressDialog();
			if(operatingAnim!=null)
				refreshImageView.startAnimation(operatingAnim);
			requestData();
			break;
		case R.id.web_tools_share:
			try {
				int shareType = 0;
				String content = getIntent().getStringExtra("content");
				// The share text falls back to a string resource and the image path to the stored
				// shareImage value, which is empty if unset; any exception while sharing ends in a
				// failure toast.
				if(Util.isEmpty(content))
					content = getString(R.string.share_to_friend_content);
				String urlId = "http://share.example/zw";
				String pathImage = WelcomeActivity.TEST_IMAGE;
				if(Util.isEmpty(pathImage))
					pathImage = setting.getString("shareImage", "");
				Util.showShare(shareType, false, null, content, pathImage, null, urlId, "", "", this, "");
			} catch (Exception e) {
				LogUtil.e("GroupPurchaseDetailsActivity", "onClick", e);
				showToast("分享失败！");
			}
			
			break;
		case R.id.web_tools_main:
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	private void requestHtml(){
		
		// Zoom stays enabled for gestures while the on-screen buttons are hidden below.
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//隐藏缩放按钮
		setZoomControlGone(mWebView);
		// API 11 and later hide the buttons through setDisplayZoomControls; older versions swap in
		// a hidden ZoomButtonsController, which setZoomControlGone above has already done once.
		if(Integer.parseInt(android.os.Build.VERSION.SDK)>=android.os.Build.VERSION_CODES.HONEYCOMB){
		setZoomControlGoneX(mWebView.getSettings(), new Object[]{false});
		}else{
			setZoomControlGone(mWebView);
		}
		mWebView.setId(101);
		showInfoProgressDialog();
		mWebView.setWebViewClient(new WebViewClient() {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view,
	        	final String oldurl) {
	        		LogUtil.e("NewsDetailActivity", "oldurl = "+oldurl);
	        		// Every link is loaded in this same WebView rather than handed to another app.
	        		view.loadUrl(oldurl);
	        		return true;	       
        }

	            
	    @Override
	    public void onPageFinished(WebView view, String oldurl) {
	    	hideInfoProgressDialog();
	    	//停止刷新动画
			if(operatingAnim!=null&&operatingAnim.hasStarted()){
				refreshImageView.clearAnimation();				
			}
	    	
	    	// Lifts the image block set in onCreate once the page has rendered, so images load
	    	// after the text.
	    	mWebView.getSettings().setBlockNetworkImage(false);
	        	super.onPageFinished(view, oldurl);
	    }

	        @Override
	        public void onPageStarted(WebView view, String oldurl, Bitmap favicon) {
	            super.onPageStarted(view, oldurl, favicon);
	        }
	    });	
	    mWebView.setDownloadListener(new DownloadListener() {
	    	//下载交给外部应用处理
	    	
			@Override
			public void onDownloadStart(String oldurl, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				  Uri uri = Uri.parse(oldurl);
				  Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				  startActivity(intent);

			}
		});
	    mWebView.setPersistentDrawingCache(ViewGroup.PERSISTENT_SCROLLING_CACHE); 

	}
	public void controlCloseImage(){
				// The close button is shown only while the WebView has back history.
				if(mWebView.canGoBack()){
					ivClose.setVisibility(View.VISIBLE);
				}else{
					ivClose.setVisibility(View.GONE);
				}
	}
	/**   
	* 设置是否显示WebView里的放大缩小功能  
	* */ 
	public void setZoomControlGoneX(WebSettings view, Object[] args) {   
	   Class classType;   
	   Method[] m; 
	   Class webViewType = view.getClass();   
	  try {   
	    Class[] argsClass = new Class[args.length]; 
	    for (int i = 0, j = args.length; i < j; i++) {   
	     argsClass[i] = args[i].getClass();   
	    }   
	    classType = webViewType; 
	    // Searches the public methods of the settings object's runtime class and calls the first
	    // one named setDisplayZoomControls with false; when there is none, nothing changes.
	    m = classType.getMethods();
	    for (int i = 0;i < m.length;i++){
	    	if("setDisplayZoomControls".equals(m[i].getName())){
	    		try { 
	    			m[i].invoke(view, false);
	    		} catch (Exception e) {
	    			e.printStackTrace();   
	    		}  
	    		return;
	    	}
	    }
	   } catch (Exception e) {  
	     e.printStackTrace();   
	 }
	}
	public void setZoomControlGone(View view) {   
		     Field field;   
		     try {   
		         // Replaces the WebView's private mZoomButtonsController with one whose controls
		         // are hidden; where the field does not exist, the exception is only logged and
		         // the WebView is unchanged.
		         field = WebView.class.getDeclaredField("mZoomButtonsController");   
		         field.setAccessible(true);   
		         ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(  
		                 view);  
		         mZoomButtonsController.getZoomControls().setVisibility(View.GONE); 
		         try {    
		             field.set(view, mZoomButtonsController);    
		         } catch (IllegalArgumentException e) {    
		             e.printStackTrace();    
		         } catch (IllegalAccessException e) {    
		             e.printStackTrace();   
		         }    
		     } catch (SecurityException e) {   
		         e.printStackTrace();   
		     } catch (NoSuchFieldException e) {   
		         e.printStackTrace();   
		     } 
		  }
	
}
