/*
 * Shows a member sign-in record page in a WebView. onCreate binds the views, wires the refresh
 * button and then calls loadData. loadData puts the title from the intent on screen, hides the
 * failure layout and shows a progress dialog while ActiveService fetches the page package. The
 * callback, handler, click and cancel listener objects are each given this activity. readStartPage
 * turns a package directory into a file URL by reading its resource.json, and loadUrl shows a URL
 * with caching off and JavaScript on.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.ActivityWebViewClient;
import cn.com.altara.client12580.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 会员签到记录页面
 */
public class MemberSignInActivity extends BaseActivity {
    static final String logTag = LogUtil.makeTag(MemberSignInActivity.class, true);

    private WebView webView;
    private final int initialState = 1;
    private final int maxRetries = 3;
    LinearLayout failureLayout; // 失败页面
    private Button refreshButton; //刷新按钮
    ProgressDialog progressDialog; //加载提示
    private TextView titleTextView;
    /**
     * Built when the activity object is constructed, before onCreate runs, so it exists before any
     * request is started.
     */
    Handler handler = new SignInHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because findViewById only finds views in
        // the current content view.
        setContentView(R.layout.member_sign_in_layout);
        initViews();
        setListeners();
        loadData();
    }

    protected void initViews() {
        webView = (WebView) findViewById(R.id.my_sign_in_record_webView);
        failureLayout = (LinearLayout) findViewById(R.id.my_sign_in_record_failure_layout);
        // Looked up inside failureLayout rather than the whole window, so the button found is the
        // one in this failure layout.
        refreshButton = (Button) failureLayout.findViewById(R.id.view_error_layout_refresh_btn);
        titleTextView = (TextView) findViewById(R.id.my_sing_in_record_title_textView);
        // The dialog has to exist before loadData calls show on it.
        initProgressDialog();
    }

    protected void setListeners() {
        refreshButton.setOnClickListener(new SignInRefreshClickListener(this));
    }

    final void loadData() {
        Intent intent = getIntent();
        String Title = intent.getStringExtra("member_sign_in_title");
        // The value ActiveService returns is treated as the package directory and handed to
        // readStartPage.
        readStartPage(ActiveService.requestSignInHtmlz(new SignInHtmlzCallback(this)));
        titleTextView.setText(Title);
        failureLayout.setVisibility(View.GONE);
        progressDialog.show();
    }

    public String readStartPage(String loadPath) {
        FileReader f = null;
        BufferedReader br = null;
        String string = null;
        String path = loadPath;
        try {
            String s = null;
            f = new FileReader(new File(path + "/resource.json"));
            br = new BufferedReader(f);
            StringBuffer buffer = new StringBuffer();
            // Lines are joined without separators; JSON treats line breaks as whitespace, so the
            // parse result is unchanged.
            while ((s = br.readLine()) != null) {
                buffer.append(s);
            }
            JSONObject jsonObject = new JSONObject(buffer.toString());
            JSONObject jsonobj = jsonObject.getJSONObject("htmlz");
            String startpage = jsonobj.getString("startpage");
            string = "file://" + path + "/" + startpage;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped FileReader; an IOException from
            // the first close skips the second.
            try {
                if (br != null) {
                    br.close();
                }
                if (f != null) {
                    f.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return string;
    }

    //加载网页
    @SuppressLint("SetJavaScriptEnabled")
    void loadUrl(String startPageUrl) {
        // With no cache and the old cache cleared, each load reads the page files afresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
        webView.clearCache(true); //清除缓存数据
        webView.getSettings().setBuiltInZoomControls(false);//关闭缩放按钮

        // The annotation on the method suppresses the lint warning for turning on JavaScript here.
        webView.getSettings().setJavaScriptEnabled(true);
        /* set WebViewClient */
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.loadUrl(startPageUrl);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.is_retrieving_data));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The back key can cancel the dialog but a touch outside cannot; a cancel goes to
        // SignInCancelListener.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new SignInCancelListener(this));
    }
}
