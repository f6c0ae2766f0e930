/*
 * Shows the mall's trade terms when the "type" extra is "2" and the service terms otherwise.
 * onCreate builds a TermsRequester bound to a TermsHandler and issues the request while a spinner
 * dialog is shown. openTermsFile is the static entry that displays a finished file: it loads the
 * local file into the WebView, or shows the failure layout if the file does not exist. The retry
 * button repeats the same request.
 */
package cn.com.altara.client12580.presentation.view.mall.mymallaccount;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.presentation.logic.mall.terms.TermsRequester;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.io.File;

/**
 * 显示商城条款
 * type 为 "2" 时显示交易条款，否则显示服务条款
 * taskKey 请求标识
 */
public class MallTermsActivity extends BaseActivity {
    static String tag = LogUtil.getTag(MallTermsActivity.class,true);

    //网络加载对话框
    public ProgressDialog loadingDialog;

    //标题栏
    private TextView titleView;
    //显示网页
    private WebView webView;
    //失败View
    private LinearLayout failLayout;
    //重试按钮
    private Button refreshButton;

    //类型
    private String type;
    //请求字符串
    private String taskKey;
    /**
     * Request loader
     */
    TermsRequester termsLoader;

    private Handler handler = new TermsHandler(this);

    // 供下载回调显示已下载的条款文件
    static void openTermsFile(MallTermsActivity activity, String fileName) {
        activity.showTermsFile(fileName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mall_terms);
        Intent intent = this.getIntent();
        // initViews calls type.equals, so the starting intent must carry a "type" extra.
        type = intent.getStringExtra("type");
        taskKey = intent.getStringExtra("taskKey");
        termsLoader = new TermsRequester(this, handler);
        initViews();
        initListeners();
        loadTerms();
    }
    //  请求下载条款
    private void loadTerms(){
        // Hides any earlier failure view before retrying. The dialog is shown after the request is
        // issued and is dismissed by showTermsFile or showFailure.
        failLayout.setVisibility(View.GONE);
        termsLoader.requestTerms(type, taskKey);
        loadingDialog.show();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refresh_btn) {
            loadTerms();
        }
    }
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.mall_terms_title);
        //设置对应的标题
        if(type.equals("2")){
            titleView.setText(R.string.mall_deal_terms);
        }else{
            titleView.setText(R.string.mall_sevice_terms);
        }
        webView = (WebView) findViewById(R.id.webView_terms);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(this.getResources().getString(R.string.is_retrieving_data));
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back cancels the dialog and runs TermsCancelListener, but a touch outside the dialog
        // does not cancel it.
        loadingDialog.setCancelable(true);
        //点击是否取消对话框
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new TermsCancelListener(this));
        failLayout = (LinearLayout) findViewById(R.id.mall_terms_fail_layout);
        refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);
    }

    protected void initListeners() {
        refreshButton.setOnClickListener(this);
    }

    private void showTermsFile(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            webView.setVisibility(View.VISIBLE);
            //加载本地网页进行展示
            webView.loadUrl("file://" +fileName);
            loadingDialog.dismiss();
        } else {
            showFailure();
        }
    }

    /**
     * 显示加载失败
     */
    final void showFailure() {
        failLayout.setVisibility(View.VISIBLE);
        loadingDialog.dismiss();
    }
}
