/*
 * Shows the coupon membership introduction page in a WebView, with HTML fetched by a
 * CouponHtmlLoader that caches under HTML_CACHE_DIR. onCreate builds the progress dialog first
 * because initViews configures it, then binds the retry button and starts a load. Loader results
 * reach the screen through an HtmlLoadHandler tied to this activity, and the retry button on the
 * error panel simply calls loadHtml again.
 */
package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.loader.CouponHtmlLoader;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.utils.LogUtil;

/**
 * 优惠券会员制介绍页面
 */
public class CouponMemberIntroActivity extends BaseActivity {
	/**
	 * log tag
	 */
	private static final String LOG_TAG = LogUtil.getTag(
			CouponMemberIntroActivity.class, true);

	/**
	 * 介绍页面数据缓存位置
	 */
	public static final String HTML_CACHE_DIR = Environment
			.getExternalStorageDirectory().getPath() + "/12580/cache/coupon_member_intro_html/";

	/**
	 * 网页显示view
	 */
	WebView webView;
	/**
	 * 网络链接异常和数据异常提示界面
	 */
	LinearLayout errorLayout;
	/**
	 * 数据处理状态显示对话框
	 */
	ProgressDialog progressDialog;
	/**
	 * 重新加载数据按钮
	 */
	private Button retryButton;
	/**
	 * 当前activity引用
	 */
	BaseActivity activity;
	/**
	 * html数据加载器
	 */
	private CouponHtmlLoader htmlLoader;
	/**
	 * Passed to the loader in onCreate, so load results arrive on the thread that created this
	 * activity.
	 */
	private Handler handler = new HtmlLoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_member_reg_layout);
		activity = this;
		// setCancelable(false) here is overridden by initViews, which runs afterwards and makes
		// the dialog cancelable.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		initViews();
		initListeners();
		// The loader needs the handler and cache path, so it is created after the views exist and
		// before the first loadHtml call.
		htmlLoader = new CouponHtmlLoader(activity, handler, HTML_CACHE_DIR);
		loadHtml();
	}

	
	/**
	 * 加载会员介绍html
	 */
	public void loadHtml() {
		// Loading starts before the dialog is shown; each retry starts a new load and shows the
		// same dialog again.
		htmlLoader.load();
		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.view_error_layout_refresh_btn:
			loadHtml();
			break;
		}
	}

	protected void initViews() {
		progressDialog.setMessage(getResources().getString(
				R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		
		webView = (WebView) findViewById(R.id.web_view);
		errorLayout = (LinearLayout) findViewById(R.id.webview_fail_load);
		retryButton = (Button) errorLayout
				.findViewById(R.id.view_error_layout_refresh_btn);
	}

	protected void initListeners() {
		retryButton.setOnClickListener(this);
	}
}
