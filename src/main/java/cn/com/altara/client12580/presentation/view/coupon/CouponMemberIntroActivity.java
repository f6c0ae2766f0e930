/*
 * Shows the coupon member introduction page in a WebView, with a failure layout whose refresh
 * button retries the load. onCreate sets the layout and builds a progress dialog. It then finds
 * the views, wires the refresh button, and creates an HtmlLoader with this activity's handler and
 * an external-storage cache directory before starting the first load. Each load, whether the first
 * one or a retry from onClick, goes through loadData, which starts the loader and shows the
 * spinner.
 */
package cn.com.altara.client12580.presentation.view.coupon;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.TagUtil;
import cn.com.altara.client12580.presentation.logic.coupon.HtmlLoader;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class CouponMemberIntroActivity extends BaseActivity {

	private static final String TAG = TagUtil.makeTag(
			CouponMemberIntroActivity.class, true);

	BaseActivity activity;

	WebView webView;

	LinearLayout webviewFailLayout;

	ProgressDialog progressDialog;

	private Button refreshButton;

	/**
	 * Computed once when the class loads, from the external storage root; it is handed to
	 * HtmlLoader as its cache directory.
	 */
	public static final String CACHE_DIR = Environment
			.getExternalStorageDirectory().getPath()
			+ "/12580/cache/coupon_member_intro_html/";

	private HtmlLoader htmlLoader;

	private Handler handler = new CouponIntroHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_member_intro_layout);
		activity = this;
		progressDialog = new ProgressDialog(this);
		// initViews runs after this and sets the dialog cancelable, so the later setting is the
		// one in effect.
		progressDialog.setCancelable(false);

		initViews();

		bindListeners();

		// The loader must exist before loadData runs, because loadData calls it unguarded.
		htmlLoader = new HtmlLoader(activity, handler, CACHE_DIR);
		loadData();
	}

	public void loadData() {
		// The load is started first and the spinner shown afterwards; the handler given to the
		// loader receives the outcome.
		htmlLoader.load();
		progressDialog.show();
	}

	/**
	 * 
	 *@see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The base class handles its own shared clicks first; only the refresh button is handled
		// here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.view_error_layout_refresh_btn:
			loadData();
			break;
		}
	}

	protected void initViews() {
		progressDialog.setMessage(getResources().getString(
				R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		webView = (WebView) findViewById(R.id.web_view);
		webviewFailLayout = (LinearLayout) findViewById(R.id.webview_fail_load);
		refreshButton = (Button) webviewFailLayout
				.findViewById(R.id.view_error_layout_refresh_btn);
	}

	protected void bindListeners() {
		refreshButton.setOnClickListener(this);
	}

}
