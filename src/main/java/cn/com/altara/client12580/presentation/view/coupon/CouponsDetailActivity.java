/*
 * Shows the coupon detail page for one merchant. On creation it reads the merchant id from the
 * launching intent, shows a spinner and sends a detail request whose result goes to
 * DetailRequestCallback. loadContent then parses a cached coupons_info.json into couponData and
 * reads resource.json for the start page, which it loads into the WebView or replaces with a
 * failure layout and a refresh button. The favorite button stays disabled until a page loads, and
 * its label comes from the collected state and the number of coupon entries. addFavorite and
 * deleteFavorite disable the button and send collect requests, and onActivityResult resumes
 * sharing or adding a favorite when a child activity returns OK.
 */
package cn.com.altara.client12580.presentation.view.coupon;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.CouponShare;
import cn.com.altara.client12580.util.LoadingDialogs;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.net.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.logic.collect.CollectManager2;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.ColCouponParam;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.CouponParseDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponsDetailActivity extends BaseActivity {
    /**
     * Parsed from coupons_info.json by loadCouponInfo and null until that succeeds, so the
     * favorite-label code checks it before use.
     */
    private CouponParseDto couponData;
    private static final String TAG=LogUtil.getTag(CouponsDetailActivity.class,true);

    WebView webView;
    String merchantId;
    String cacheDir;
    ProgressDialog progressDialog;
    /**
     * Same object as this, set in onCreate; requestDetail queues tasks on it and loadCouponInfo
     * passes it as the context.
     */
    BaseActivity activity;
    Button favoriteButton;
    CollectManager2 collectManager;
    private LinearLayout failLayout;
    Handler handler = new DetailHandler(this);
    /**
     * Text handed to CouponShare when onActivityResult gets request code 47.
     */
    private String shareContent;
    private int flag;// 从哪个activity请求过来的标志（回调用）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupons_detail_layout);
        /**
         * 1.获取商户编码
         */
        Intent intent = getIntent();
        collectManager = new CollectManager2();
        activity = this;
        // Created before initViews because initViews configures and shows it, and bindListeners
        // must follow initViews because it needs favoriteButton.
        progressDialog=new ProgressDialog(this);
        flag = intent.getIntExtra("flag", -1);
        initViews();
        bindListeners();
        // -1 is the getIntExtra default, so a missing flag ends here, and the spinner already
        // shown by initViews is dismissed before finishing. Flags 124, 125 and 126 all take the
        // same path, while any other value sends no request and leaves merchantId null.
        if (flag == -1) {// 代表没传过来正确的flag
            Toast.makeText(getApplicationContext(), getString(R.string.error_tip), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
            finish();
        } else if (flag == 124) {
            merchantId = intent.getStringExtra("merchantId");
            requestDetail();
        } else if (flag == 126) {
            merchantId = intent.getStringExtra("merchantId");
            requestDetail();
        } else if (flag == 125) {
            merchantId = intent.getStringExtra("merchantId");
            requestDetail();
        }

    }

    // 返回活动后回调，根据请求码继续分享或添加收藏
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues: request code 47 shares shareContent, 48 runs addFavorite
        // again, and any other code is ignored.
        if (resultCode == RESULT_OK) {
            // 根据requestCode 来处理
            switch (requestCode) {
                case 47:
                    CouponShare couponShare=new CouponShare(activity);
                    couponShare.share(shareContent);
                    break;
                case 48:
                    addFavorite();
                    break;
                default:
                    break;
            }
        }
    }

    private void requestDetail() {
        // The tag coupon_details labels this request and DetailRequestCallback receives the
        // outcome; reload calls this again after a failure.
        RequestTask task = RequestFactory.createCouponDetailRequest(new DetailRequestCallback(this), merchantId, "coupon_details");
        activity.addPendingReport(task);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including before the detail has loaded, when couponData is still
        // null and the plain favorite label is used.
        refreshFavoriteState(this, merchantId, couponData);
    }

    /**
     * The already-favorited label wins only when InputValidator.isValid passes. Otherwise the
     * label depends on couponData alone: the entry-count label when data exists, and the plain
     * label when it is null.
     */
    private void refreshFavoriteState(Context context, String merchantId, CouponParseDto couponData) {
        if (InputValidator.isValid(context)) {
            if (collectManager.isCollected(context, merchantId)) {
                favoriteButton.setText(R.string.already_fav);
            } else if (couponData != null) {
                updateFavoriteButton();
            } else {
                favoriteButton.setText(R.string.FAVORITES);
            }
        } else {
            if (couponData != null) {
                updateFavoriteButton();
            } else {
                favoriteButton.setText(R.string.FAVORITES);
            }
        }
    }


    protected void initViews() {
        progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));// 设置提示文字
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置进度条的形式为圆形转动的进度条
        progressDialog.setCancelable(true); // 设置是否可以按下退回键取消
        // Shown here so the spinner covers the detail request; it is dismissed on the flag error
        // or in showLoadFailure.
        progressDialog.show();

        favoriteButton = (Button) this.findViewById(R.id.coupons_collect_button);
        favoriteButton.setText(R.string.FAVORITES);
        // 详情加载完成前收藏按钮不可点击
        favoriteButton.setEnabled(false);
        favoriteButton.setTextColor(this.getResources().getColor(R.color.window_grey));
        webView = (WebView) this.findViewById(R.id.web_view);
        failLayout = (LinearLayout) this.findViewById(R.id.coupons_detail_fail_load);
    }

    protected void bindListeners() {
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        // 不能通过点击屏幕取消
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new CancelListener(this));
    }

    public void reload() {
        // Brings back the spinner and hides the failure layout before requesting again, so a
        // second failure shows the layout afresh.
        progressDialog.show();
        failLayout.setVisibility(View.GONE);
        requestDetail();
    }

    /**
     * 加载优惠详情
     */
    final void loadContent() {
        // Order matters: couponData must be parsed before setupWebView hands it to
        // DetailWebViewClient, and the client must be set before loadPage starts loading.
        loadCouponInfo();
        setupWebView();
        String startPage = readStartPage();
        // readStartPage returns null on any read or parse error; null and empty both lead to the
        // failure layout instead of a load.
        if (startPage == null || startPage.equals("")) {
            showLoadFailure();
            return;
        }
        loadPage(startPage);
    }

    public void setupWebView() {
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebViewClient(new DetailWebViewClient(this, this, merchantId, couponData));
    }

    public void loadCouponInfo() {
        FileReader fromFile = null;
        BufferedReader reader = null;
        try {
            fromFile = new FileReader(new File(cacheDir+"/coupons_info.json"));
            reader=new BufferedReader(fromFile);
            String line;
            StringBuffer buffer = new StringBuffer();
            // Lines are joined without separators, which keeps the JSON valid because its line
            // breaks can only be whitespace between tokens.
            while ((line=reader.readLine())!=null){
                buffer.append(line);
            }
            String json;
            json=buffer.toString();
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // If the file is missing or malformed, the exception is printed and couponData keeps
            // its earlier value, possibly null.
            couponData = gson.fromJson(json, CouponParseDto.class);
            // Updates the label at once, so a multi-entry coupon shows the all-favorite text
            // before the page loads.
            refreshFavoriteState(activity, merchantId, couponData);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (fromFile != null) {
                    fromFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * @return 第一次要加载的HTML文件路径
     */
    public String readStartPage() {
        FileReader resourceFile = null;
        BufferedReader reader = null;
        try {
            resourceFile = new FileReader(new File(cacheDir + "/resource.json"));
            reader=new BufferedReader(resourceFile);
            String line;
            StringBuffer buffer = new StringBuffer();
            while ((line=reader.readLine())!=null){
                buffer.append(line);
            }

            String resourceJson;
            resourceJson=buffer.toString();
            JSONObject jsonObject;
            jsonObject = new JSONObject(resourceJson);
            JSONObject Json_html = jsonObject.getJSONObject("htmlz");
            String startPage = "file://" + cacheDir + "/" + Json_html.getString("startpage");
            LogUtil.d(TAG, "Json_html:" + Json_html.getString("startpage"));
            return startPage;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (resourceFile != null) {
                    resourceFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception, since the try block returns on success.
        return null;
    }

    public void loadPage(String startPage) {
        webView.loadUrl(startPage);
        // 将优惠收藏button设置为可点击
        favoriteButton.setEnabled(true);
        // Restores the enabled colour that initViews, addFavorite and deleteFavorite replace with
        // grey.
        favoriteButton.setTextColor(activity.getResources().getColor(R.color.white));
        // Uses the same label priority as refreshFavoriteState, but checks the collected state
        // without the InputValidator gate.
        if (collectManager.isCollected(getApplicationContext(), merchantId)) {
            favoriteButton.setText(R.string.already_fav);
        } else if (couponData != null) {
            updateFavoriteButton();
        } else {
            favoriteButton.setText(R.string.FAVORITES);
        }
    }

    final void showLoadFailure() {
        // 没获取到详情的情况下优惠详情按钮不可点击
        favoriteButton.setEnabled(false);
        progressDialog.dismiss();
        webView.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);

        Button refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);
        // A new RefreshClickListener is attached each time the failure layout appears.
        refreshButton.setOnClickListener(new RefreshClickListener(this));
    }

    public void updateFavoriteButton() {
        // Callers must ensure couponData is non-null. Three coupon entries give the fav_all label,
        // while one or zero give the plain one.
        if (couponData.getCouponInfo().size() > 1) {
            favoriteButton.setText(R.string.fav_all);
        } else {
            favoriteButton.setText(R.string.FAVORITES);
        }
    }

    /**
     * 取消收藏
     */
    final void deleteFavorite() {
        // Disabling and greying the button keeps a second tap from sending another request while
        // this one is pending. Neither favorite method re-enables it, and loadPage is the only
        // method here that does.
        LoadingDialogs.getInstance().show(this, getResources().getString(R.string.details_far_update), false);
        favoriteButton.setEnabled(false);
        favoriteButton.setTextColor(getResources().getColor(R.color.window_grey));
        List<CollectParam> collectParams = new ArrayList<CollectParam>();
        // Only this merchant's id is sent, wrapped as a single coupon collect parameter, and the
        // result goes to DelCollectCallback.
        collectParams.add(new ColCouponParam(merchantId));
        collectManager.deleteCollect(new DelCollectCallback(this), collectParams, "del_collect");
    }

    /**
     * 添加收藏
     */
    final void addFavorite() {
        LoadingDialogs.getInstance().show(this, getResources().getString(R.string.details_far_update), false);
        favoriteButton.setEnabled(false);
        favoriteButton.setTextColor(getResources().getColor(R.color.window_grey));
        List<CollectParam> collectParams = new ArrayList<CollectParam>();
        collectParams.add(new ColCouponParam(merchantId));
        // Also reached from onActivityResult on request code 48; AddCollectCallback receives the
        // result of the add_collect request.
        collectManager.addCollect(new AddCollectCallback(this), collectParams, "add_collect");
    }
}
