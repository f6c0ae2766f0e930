/*
 * Shows a hotel's introduction page in a WebView. onCreate reads the hotel id, city id and stay
 * dates from the intent, builds an intro request through RequestFactory with an IntroLoadCallback
 * bound to this activity, and hands it to addPendingReport. onLoadSuccess loads introUrl only when
 * the file at startPagePath exists, and otherwise shows the failure layout, as showLoadFailed also
 * does. retryLoad is reached through the refresh button and builds and submits a new request.
 */
package cn.com.altara.client12580.presentation.view.hotel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONObject;

/**
 * 酒店详细-详细介绍界面
 */
public class HotelIntroActivity extends BaseActivity{

    static final String TAG = LogUtil.makeTag(HotelIntroActivity.class, true);
    private WebView webView;
    private LinearLayout failLoadLayout;
    private Button refreshButton;

    private String cityId;
    private String innerDate;
    private String leaveDate;
    private ProgressDialog progressDialog;

    private HotelIntroActivity self;

    String hotelId;
    String introUrl;
    String unusedPath = "";
    /**
     * Set only by readStartPage; onLoadSuccess checks that this file exists before loading the
     * page.
     */
    private String startPagePath = "";

    private RequestTask introLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_intro_layout);
        self = this;
        Intent i = getIntent();

        hotelId = i.getStringExtra("hotelId");
        cityId = i.getStringExtra("cityId");
        innerDate = i.getStringExtra("innerDate");
        leaveDate = i.getStringExtra("leaveDate");

        progressDialog = new ProgressDialog(this);
        introLoader = RequestFactory.createIntroRequest(new IntroLoadCallback(this), hotelId, cityId, innerDate, leaveDate, "hotel_intro");
        initViews();
        bindListeners();
        self.addPendingReport(introLoader);
    }
    
    final void onLoadSuccess() {
        // The page is loaded only when the start page file is present, with built-in zoom controls
        // turned off first.
        if (new File(startPagePath).exists()) {
            webView.getSettings().setBuiltInZoomControls(false);
            webView.loadUrl(introUrl);
        } else {
            // 如果没有获取到正确的静态页面资源，提示重新获取资源信息
            webView.setVisibility(View.GONE);
            failLoadLayout.setVisibility(View.VISIBLE);
        }
        progressDialog.dismiss();
    }

    final void showLoadFailed() {
        webView.setVisibility(View.GONE);
        failLoadLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
    }

    /**
     * A new request object is built for each retry instead of reusing introLoader; the web view
     * reappears and the failure layout hides while the spinner shows.
     */
    final void retryLoad() {
        introLoader = RequestFactory.createIntroRequest(new IntroLoadCallback(this), hotelId, cityId, innerDate, leaveDate, "hotel_intro");
        self.addPendingReport(introLoader);
        webView.setVisibility(View.VISIBLE);
        failLoadLayout.setVisibility(View.GONE);
        progressDialog.show();
    }

    protected void initViews() {
        webView = (WebView) findViewById(R.id.hotel_intro_web_view);
        failLoadLayout = (LinearLayout) findViewById(R.id.hotel_intro_fail_load);
        refreshButton = (Button) failLoadLayout.findViewById(R.id.refresh_btn);

        progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancel handling is attached in bindListeners, which must run after this method.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    protected void bindListeners() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new IntroCancelListener(this));

        refreshButton.setOnClickListener(new RetryClickListener(this));
    }

    private String readStartPage(String path) {
        FileReader freader;
        String strFile = path + "/resource.json";
        try {
            File file = new File(strFile);
            freader = new FileReader(file);
            BufferedReader bstream = new BufferedReader(freader);
            StringBuffer str = new StringBuffer();
            String s;
            while ((s = bstream.readLine()) != null) {
                str.append(s);
            }
            JSONObject obj = new JSONObject(str.toString());
            obj = obj.getJSONObject("");
            String url = "";
            startPagePath = path + "/" + obj.getString("startpage");
            url = "file://" + path + "/" + obj.getString("startpage");

            return url;
        } catch (Exception e) {
            e.printStackTrace();
            // 如果出现错误，提示重新获取资源信息
            showLoadFailed();
        }

        return null;
    }
}
