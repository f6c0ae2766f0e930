package cn.com.altara.client12580.presentation.view.flight;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 机票订单详情
 *
 */
public class FlightSearchOrderDetailsActivity extends BaseActivity {
	// ========================================================
	// activity constants
	// ========================================================
	
	private static final String TAG = LogUtil.getTag(FlightSearchOrderDetailsActivity.class, true);
	
	// ========================================================
	// activity fields
	// ========================================================
	/** Views **/
	WebView webView;
	LinearLayout failureLayout;// 网络异常布局
	ProgressDialog loadingDialog;// 进度条
	private Button refreshButton;
	// ========================================================
	// activity instances
	// ========================================================
	/*机票订单号*/
	private String orderId;
	/**
	 * Holds this same activity; used to register requests and to start the dialer.
	 */
	private BaseActivity activity;
	
	// ========================================================
	// activity methods
	// ========================================================
	String localDir;
	String startPage;
	Handler handler = new OrderDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_search_order_detail);

		// get data from activity extras
		orderId = this.getIntent().getStringExtra("order_id");
		activity = this;
		
		loadingDialog = new ProgressDialog(this);
		// bindViews runs after this and calls setCancelable(true), so the dialog ends up
		// cancelable.
		loadingDialog.setCancelable(false);
		// init views
		bindViews();
		bindListeners();
		loadOrderDetail();
	}
	
	public void loadOrderDetail() {
		RequestTask requestTask = RequestFactory.create(new OrderDetailCallback(this), orderId, "flight_search_order_detail");
		
		// The request is registered before the dialog is shown, and each refresh press repeats
		// both steps.
		activity.addPendingReport(requestTask);
		loadingDialog.show();
	}
	
	protected void bindViews() {

		loadingDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setCancelable(true);
         
		webView = (WebView) findViewById(R.id.web_view);
		failureLayout = (LinearLayout) findViewById(R.id.flight_search_order_detail_fail);
		refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
	}

	protected void bindListeners() {
		refreshButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v); // common page process
		switch (v.getId()) {
		case R.id.refresh_btn:
			loadOrderDetail();
			break;
		default:
			
		}
	}
	
	public void deleteLocalFile(String filePath) {
		File file = new File(filePath);
		// A missing file is ignored, and the result of delete is not checked.
		if(file.exists()) {
			file.delete();
		}
	}
	
	final void loadLocalPage() {

		configureWebView();
		
		startPage = readStartPage();
		// Message 1 marks a usable start page and 2 a null or empty one; the handler decides what
		// to show in each case.
		if(null != startPage && !startPage.equals("")) {
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessage(2);
		}
	
	}
	
	public void configureWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webView.setWebViewClient(new OrderDetailWebViewClient(this, this));
	}
	
	public String readStartPage() {
		
		String strStartPage = null;
		BufferedReader bufferedReader = null;
		FileReader fileReader = null;
        StringBuffer strBuffer = new StringBuffer();
        
        try {
        	// The file is read line by line and joined without line breaks, which the JSON parser
        	// does not need.
        	fileReader = new FileReader(new File(localDir + "/resource.json"));
            bufferedReader = new BufferedReader(fileReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                strBuffer.append(line);
            }
            
         // convert to json object
            JSONObject jsResource = new JSONObject(strBuffer.toString()).getJSONObject("htmlz");
            strStartPage = "file://" + localDir + "/" + jsResource.getString("startpage");
            
        } catch (Exception e) {
        	// Any read or JSON error, including a missing htmlz object or startpage key, leaves
        	// the result null.
        	e.printStackTrace();
        } finally {
        	// Both readers are closed. Closing the BufferedReader already closes the FileReader,
        	// so the second close has no further effect.
        	try {
        		if (bufferedReader != null) {
        			bufferedReader.close();
        		}
        		if (fileReader != null) {
        			fileReader.close();
        		}
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }
        
		return strStartPage;
	}	
	
	public void loadPage(String pageName) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		
		// A new local client replaces whichever client configureWebView installed, before the page
		// is loaded.
		OrderDetailLocalWebViewClient localWebViewClient = new OrderDetailLocalWebViewClient(this);
		webView.setWebViewClient(localWebViewClient);
		webView.loadUrl(pageName);
	}
	
	/**
	 * 处理拨打电话
	 * @param str	以 um:// 开头的地址
	 */
	@SuppressWarnings("deprecation")
	final void handleUrlScheme(String str) {
		if(!TextUtils.isEmpty(str) && str.startsWith("um://")) {
			// The one-argument decode is deprecated and uses the platform default charset, which
			// is why the deprecation warning is suppressed.
			String decoded = URLDecoder.decode(str);
			try {
				// Any decoded link containing makeCall logs two actions and opens the dialer; the
				// user still has to place the call.
				if(decoded.contains("makeCall")) {
					ActionLogger.log("FDH:order_id", getClass().getName());
					ActionLogger.log("FDH01:12580", getClass().getName());
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12580"));
					activity.startActivity(intent);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
}
