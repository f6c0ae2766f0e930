/*
 * Shows the member's order list in a WebView. The page is fetched by OrderHtmlLoader with a
 * list-specific cache directory, and the result is reported to OrderListHandler. onCreate reads
 * the member id and the city code from preferences, creates the dialog, finds the views and starts
 * the load. The refresh button in the failure layout repeats loadList.
 */
package cn.com.altara.client12580.presentation.view.mall.order;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.logic.mall.order.OrderHtmlLoader;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class MallOrderListActivity extends BaseActivity {
	private static final String logTag  = LogUtil.getTag(MallOrderListActivity.class, true);
	public static final String htmlCacheDir = Environment.getExternalStorageDirectory().getPath()
			+ "/12580/cache/mall_order_list_html_cache/";
	WebView webView;
	LinearLayout failLayout;
	ProgressDialog progressDialog;
	private Button refreshButton;
	BaseActivity activity;
	private Handler handler = new OrderListHandler(this);
	private String memberId;
	private String cityCode;
	private OrderHtmlLoader listLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_order_list);
		activity = this;
		memberId = AppPreferences.getInstance().getString(activity, "member_memberid");
		// The stored city value must contain at least one "@"; the code is its second field, as in
		// MallCreateOrderActivity.
		cityCode =  AppPreferences.getInstance().getString(activity,"mall_city_data").split("@")[1];
		// Created before findViews, which sets its message and makes it cancelable, overriding the
		// false set here.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		findViews();
		bindListeners();
		listLoader = new OrderHtmlLoader(activity,handler,htmlCacheDir);
		loadList();
	}
	
	

	public void loadList() {
		// The city code is passed before the member id, which is the reverse of the argument order
		// used in the detail screen.
		listLoader.loadOrderList(cityCode,memberId);
		progressDialog.show();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.refresh_btn:
				loadList();
				break;
		}
	}

	protected void findViews() {
		progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		webView = (WebView) findViewById(R.id.webView_order_list);
		failLayout = (LinearLayout) findViewById(R.id.mall_order_list_fail);
		// The refresh button is searched inside the failure layout.
		refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);
		}

	protected void bindListeners() {
		refreshButton.setOnClickListener(this);
	}
}
