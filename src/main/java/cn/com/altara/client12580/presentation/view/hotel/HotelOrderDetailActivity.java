/*
 * Shows one hotel order's detail as a web page. onCreate passes the intent's "orderId" to
 * HotelOrderDetailPresenter and starts its load, then builds the views and opens a spinner dialog.
 * onLoadSuccess and onLoadFailed are the public hooks for that load's outcome, and both use views
 * made in initViews. Before onLoadSuccess runs, the public url and filePath fields must be set,
 * because loadWebPage only loads url when a file exists at filePath; onDestroy later deletes that
 * file.
 */
package cn.com.altara.client12580.presentation.view.hotel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.presenter.hotel.HotelOrderDetailPresenter;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.io.File;
import java.net.URLDecoder;

public class HotelOrderDetailActivity extends BaseActivity {
    /**
     * Log tag shared by the debug messages in loadWebPage and onDestroy.
     */
    private static final String logTag = LogUtil.createTag(HotelOrderDetailActivity.class, true);
    WebView webView;
    ProgressDialog progressDialog;
    private LinearLayout failLoadLayout;

    private Button refreshButton;

    /**
     * Address handed to the WebView; it is only used when the file at filePath exists.
     */
    public  String url="";
    /**
     * Local page file whose existence gates loading, and which onDestroy deletes.
     */
    public String filePath="";
    private HotelOrderDetailPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_order_detail_layout);
        String orderId = getIntent().getStringExtra("orderId");
        presenter = new HotelOrderDetailPresenter(this, orderId);
        presenter.load();
        initViews();
        setRefreshListener();

    }
    protected void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog can be cancelled by the back key but not by touching outside it, and a cancel
		// goes to HotelOrderDetailCancelListener.
		progressDialog.setOnCancelListener(new HotelOrderDetailCancelListener(this));
		progressDialog.show();
        webView=(WebView) findViewById(R.id.hotel_order_detail_web_view);
        failLoadLayout = (LinearLayout) findViewById(R.id.hotel_order_detail_fail_load);
        refreshButton = (Button) failLoadLayout.findViewById(R.id.refresh_btn);

    }



    /**
     * Loads url only after confirming the file at filePath is present. If it is absent nothing is
     * loaded, yet onLoadSuccess still dismisses the dialog, so the WebView stays blank.
     */
    public void loadWebPage(){
		File pageFile = new File(filePath);
		if (pageFile.exists()) {
			LogUtil.logDebug(logTag, "load_web");
            webView.getSettings().setBuiltInZoomControls(false);
            /** 设置WebViewClient */
            webView.setWebViewClient(new HotelOrderDetailWebViewClient(this));
            webView.loadUrl(url);
		}

	}
    /**
     * URL-decodes the address and, when the decoded text contains "makeCall", logs two actions and
     * opens the dialer; ACTION_DIAL only pre-fills the number, so no call permission is needed.
     * Any exception is printed and swallowed.
     */
    private void handleCallUrl(String url) {
		if (!TextUtils.isEmpty(url) && url.startsWith("")) {
			String decurl = URLDecoder.decode(url);
            try {
                if (decurl.contains("makeCall")) {
                    ActionLogger.logAction("", getClass().getName());
                    ActionLogger.logAction("", getClass().getName());
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(""));
                    startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
		}
	}

    public void onLoadSuccess() {
        loadWebPage();
        progressDialog.dismiss();
    }

    /**
     * Swaps the WebView for the failure panel, whose refresh button is handled in onClick.
     */
    public void onLoadFailed() {
        webView.setVisibility(View.GONE);
        failLoadLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
    }
    protected void setRefreshListener() {
        refreshButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Restores the WebView and hides the failure panel before re-showing the spinner, undoing
        // what onLoadFailed changed.
        if (view.getId() == R.id.refresh_btn) {
            presenter.load();
            webView.setVisibility(View.VISIBLE);
            failLoadLayout.setVisibility(View.GONE);
            progressDialog.show();
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes the cached page so it does not outlive the screen; with an empty path only a
		// message is logged.
		if (filePath != null && !filePath.equals("")) {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
				LogUtil.logDebug(logTag, "deleted_trainDetail:" + filePath);

			}

		}else{
			LogUtil.log(logTag, "deleted_train_detail_fail");
		}
	}
}
