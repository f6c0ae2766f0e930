/*
 * Shows a product's introduction page in a WebView from a local file. onCreate takes the shop,
 * goods and category ids from the intent, builds the views and calls loadIntro. loadIntro asks
 * RequestFactory for the intro, passing an IntroRequestCallback, and gets a file path back at
 * once. showIntroFile loads that path if the file exists and shows the failure layout if it does
 * not. The refresh button runs loadIntro again, and cancelling the loading dialog closes the
 * screen.
 */
package cn.com.altara.client12580.presentation.view.mall.detail;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONObject;

public class MallDetailIntroActivity extends BaseActivity {


	public static final String TAG = LogUtil.makeLogTag(MallDetailIntroActivity.class,true);

	private LinearLayout failLayout;

	private Button refreshButton;

	private WebView webView;
	private ProgressDialog progressDialog;

	private String shopId;
	String goodsId;
	private String categoryId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_detail_content_layout);
		Intent intent=getIntent();
		shopId=intent.getStringExtra("shopId");
		goodsId=intent.getStringExtra("goodsId");
		categoryId=intent.getStringExtra("categoryId");
		initViews();
		bindListeners();
		loadIntro();
		
	}

	protected void initViews() {
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new CancelListener());
		
		webView=(WebView)findViewById(R.id.webView_mall_detail_content);
		// JavaScript is enabled so scripts in the loaded page can run.
		webView.getSettings().setJavaScriptEnabled(true);
		failLayout=(LinearLayout)findViewById(R.id.mall_detail_intro_fail_layout);
		refreshButton=(Button)failLayout.findViewById(R.id.refresh_btn);
	}

	protected void bindListeners() {
		
		refreshButton.setOnClickListener(new RetryListener());
	}
	
	final void loadIntro(){
		// The returned path is checked straight away, before any callback reports back.
		String introPath =RequestFactory.requestMallDetailInfo(new IntroRequestCallback(this) ,shopId, goodsId, categoryId, "mall_detail_info");
		showIntroFile(introPath);
		
		// These lines run after showIntroFile, so the failure layout always ends up hidden and the
		// dialog shown, whatever the file check found.
		failLayout.setVisibility(View.GONE);
		progressDialog.show();
		
	}
	
	private void showIntroFile(String introPath){
		String url="file://"+introPath;
		if(new File(introPath).exists()){
			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.loadUrl(url);
		}else{
			showFailure();
		}
		progressDialog.dismiss();
	}
	
	final void showFailure(){
		failLayout.setVisibility(View.VISIBLE);
		progressDialog.dismiss();
	}
	
	/**
	 * Reads path + "/resource.json" line by line and joins the lines into one string. It then
	 * joins htmlz.startpage to path. If the file is missing, the JSON is malformed or a key is
	 * absent, it shows the failure layout and returns null.
	 */
	private String readStartPage(String path){
		String startPagePath=null;
		try {
			FileReader fileReader=new FileReader(new File(path+"/resource.json"));
			BufferedReader bufferedReader=new BufferedReader(fileReader);
			StringBuffer buffer=new StringBuffer();
			String temp=null;
			while((temp=bufferedReader.readLine())!=null){
				buffer.append(temp);
			}
			JSONObject resource=new JSONObject(buffer.toString());
			startPagePath=path+"/"+resource.getJSONObject("htmlz").getString("startpage");
		} catch (Exception e) {
			e.printStackTrace();
			showFailure();
		}
		return startPagePath;
	}
	
	
	/**
	 * Retrying repeats the whole of loadIntro, including a new request.
	 */
	private class RetryListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			loadIntro();
		}
		
	}
	
	/**
	 * The loading dialog can be cancelled with the back key, and cancelling it finishes this
	 * screen.
	 */
	private class CancelListener implements DialogInterface.OnCancelListener{
		
		@Override
		public void onCancel(DialogInterface dialog) {
			finish();
		}
		
	}
	
}
