/*
 * Shows the member's sign-in record in a WebView. loadSignInRecord hides the failure view, shows a
 * progress dialog and starts a select_signin_info request. Its callback and handler handle the
 * result, and showRecord loads a record page from a local file path. Cancelling the progress
 * dialog closes the screen, and the refresh button in the failure layout triggers the load again.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.FinishListener;

public class MySignInRecordActivity extends BaseActivity{
    private static final String TAG = LogUtil.getTag(MySignInRecordActivity.class, true);
    
    private WebView webView;
    
    private Button refreshButton;
    
    LinearLayout failureLayout;
    
    ProgressDialog progressDialog;
    /**
     * 签到记录的缓存目录
     */
    public static final String CACHE_DIR = Environment
                                                 .getExternalStorageDirectory()
                                                 .getPath()
                                             + "/12580/cache/sign_in_record_cache/";

    private final int initialValue = 1, maxValue = 3;

    Handler handler = new SignInHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_sign_in_record);
        findViews();
        bindListeners();
        loadSignInRecord();
    }
    
    protected void findViews() {
        webView = (WebView)findViewById(R.id.my_sign_in_record_webView);        
        failureLayout = (LinearLayout)findViewById(R.id.my_sign_in_record_failure_layout);
        refreshButton = (Button)failureLayout.findViewById(R.id.view_error_layout_refresh_btn);
        // The progress dialog is built here, so it already exists when onCreate calls
        // loadSignInRecord.
        initProgressDialog();
    }

    protected void bindListeners() {
        refreshButton.setOnClickListener(new SignInRefreshListener(this));
    }

    String pageUrl;
    
    /***
     * 加载签到记录
     */
    final void loadSignInRecord() {
        // A retry starts by hiding the failure view, so it does not stay visible under the
        // progress dialog.
        failureLayout.setVisibility(View.GONE);
        progressDialog.show();
        registerTask(RequestFactory.selectSignInInfo(new SignInInfoCallback(this), "select_signin_info"));
    }
    
    /**
     * 加载本地的签到记录页面
     */
    @SuppressLint("SetJavaScriptEnabled")
    void showRecord(String path) {
        webView.getSettings().setBuiltInZoomControls(false);
        // JavaScript is enabled because the loaded record page is a local HTML file that may rely
        // on scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file://" + path);
    }
    
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.is_retrieving_data));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog, allowed by back but not by an outside touch, finishes the
        // activity through FinishListener.
        progressDialog.setOnCancelListener(new FinishListener(this));
    }
}
