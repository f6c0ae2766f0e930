/*
 * Shows a comment page for the user's city in a pull-to-refresh WebView, with buttons that open
 * shop selection in comment mode or start a photo upload. loadPage builds a "comment" request
 * through RequestFactory, with an EvaluateLoadCallback that is given the loading, failure and web
 * views. The device position is sent only when the current city equals the selected city. onResume
 * reloads when the current city no longer matches the one recorded by the last loadPage. Photo
 * results come back through onActivityResult and go to PhotoPicker, and imageUri survives
 * recreation through the "camera" bundle entry.
 */
package cn.com.altara.client12580.presentation.view.camera;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.location.LocationInfo;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.application.AppContainer;
import cn.com.altara.client12580.presentation.logic.photo.PhotoPickListener;
import cn.com.altara.client12580.presentation.logic.photo.PhotoPicker;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.widgets.PullToRefreshWebView;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;

import java.io.File;

/**
 * 描述: 点评、图片上传页面
 * 
 */
public class EvaluateActivity extends BaseActivity {
    static final String TAG = LogUtil.makeTag(EvaluateActivity.class,
        true);

    private ImageButton topMenuButton;
    private Button commentButton;
    private Button commitPicButton;

    private WebView webView;
    private LinearLayout loadingLayout;
    private LinearLayout failLayout;
    private Button refreshButton;
    private PullToRefreshWebView pullToRefreshWebView;

    private LocationInfo location = null;
    private String currentCity;
    private String selectedCity;
    private RequestTask requestTask;

    /**
     * 图片上传类.
     */
    PhotoPicker uploader;
    /**
     * 图像Uri.
     */
    Uri imageUri;
    /**
     * 拍照或者选择图片 requestCode.
     */
    int requestCode;
    /**
     * 拍照或者选择图片 resultCode.
     */
    int resultCode;
    /**
     * 拍照或者选择图片 data.
     */
    Intent resultData;

    /**
     * The same object as this, set in onCreate and used as the Context for the prompt check and
     * the picker dialog.
     */
    BaseActivity activity;

    String city;

    /**
     * 图片上传的Listener.
     */
    PhotoPickListener uploadListener = new EvaluateUploadListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_layout);
        // Must be set before checkEvaluatePrompt, which uses it as its context.
        activity = this;
        checkEvaluatePrompt();

        uploader = new PhotoPicker();
        initViews();
        bindListeners();
        // Empties this folder on every creation. Only direct children are deleted, and the loop
        // condition also covers listFiles returning null.
        File file = new File("/sdcard/12580Upload/compress_fatality/");
        if (file.exists()) {
            File[] files = file.listFiles();
            for (int i = 0;files != null && i < files.length;i++) {
                files[i].delete();
            }
        }
        loadPage();

    }

    /**
     * 判断首次点击评价
     */
    private void checkEvaluatePrompt() {
        // The hint page opens only on a first launch and only until EvaluatePromptActivity has
        // stored "evaluate_prompt_show" as true.
        boolean isFirst = AppContainer.getInstance(activity).isFirstLaunch();
        boolean promptShown = AppPreferences.getInstance().getBoolean(activity, "evaluate_prompt_show", false);
        if (isFirst && !promptShown) {
            Intent intent = new Intent(activity, EvaluatePromptActivity.class);
            activity.startActivity(intent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentCity holds the city from the last loadPage, so the page reloads only after the
        // city changes. The views are put back into the loading state first.
        if (!AppContainer.getInstance(getApplicationContext()).getCurrentCity().equals(currentCity)) {
            failLayout.setVisibility(View.GONE);
            pullToRefreshWebView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadPage();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        topMenuButton = (ImageButton) findViewById(R.id.eval_top_menu_ibt);
        topMenuButton.setOnClickListener(this);
        commitPicButton = (Button) findViewById(R.id.camera_commit_pic);
        commentButton = (Button) findViewById(R.id.evaluate_comment);
        loadingLayout = (LinearLayout) findViewById(R.id.web_laod);
        pullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.evaluate_web_view);
        webView = (WebView) pullToRefreshWebView.getRefreshableView();
        pullToRefreshWebView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        failLayout = (LinearLayout) findViewById(R.id.evaluate_fail_load);
        refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);

    }

    @Override
    protected void bindListeners() {
        commitPicButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

    }

    public void loadPage() {
        EvaluateLoadCallback callback = new EvaluateLoadCallback(this, failLayout, loadingLayout,
                webView, pullToRefreshWebView);
        AppContainer container = AppContainer.getInstance(getApplicationContext());
        location = container.getLocation();
        // Coordinates become strings by concatenation; a longitude of 116.4 gives "116.4".
        String mapX = "" + location.longitude;
        String mapY = "" + location.latitude;
        currentCity = container.getCurrentCity();
        selectedCity = container.getSelectedCity();
        // When the current city differs from the selected one, the position is left out and empty
        // coordinates are sent.
        if (currentCity.equals(selectedCity)) {
            LogUtil.info(TAG, "same_city!" + mapX + "-" + mapY);
            requestTask = RequestFactory.create(callback, mapX, mapY, currentCity, "", "", "comment");
        } else {
            LogUtil.info(TAG, "different_city!");
            requestTask = RequestFactory.create(callback, "", "", currentCity, "", "", "comment");

        }
        addPendingReport(requestTask);
    }

    /**
     * Hides the failure view and shows the loading view before requesting again, the same reset
     * onResume does before it reloads.
     */
    public void reload() {
        failLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadPage();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.eval_top_menu_ibt:
                UmSlidingActivityGroup.slidingMenu.toggle();
                break;
            case R.id.evaluate_comment: {
                Intent intent = new Intent(this, CameraShopSelectActivity.class);
                intent.putExtra("comment", true);
                startActivity(intent);
            }
                break;
            case R.id.camera_commit_pic: {
                // 选择图片来源
                String item1 = getApplicationContext().getResources().getString(
                        R.string.camera_uploading);
                String item2 = getApplicationContext().getResources().getString(
                        R.string.photo_uploading);
                new AlertDialog.Builder(activity).setTitle(R.string.uploading_print)
                        .setItems(new String[]{item1, item2}, new EvaluatePickListener(this)).show();

            }
                break;
            case R.id.refresh_btn:
                this.reload();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        LogUtil.debug(TAG, "*onActivityResult*");
        // The codes and intent are stored whatever the result code is; it is not checked here.
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.resultData = data;
        if (data != null) {
            // Gallery picks (code 2) need the returned intent.
            if (2 == requestCode) {

                LogUtil.debug(TAG, "*data*" + data);
                uploader.processGalleryImage(this, requestCode, data, false, uploadListener);
            }

        }
        // Camera shots (code 1) rely on imageUri alone, so they are handled even when no intent
        // comes back, and null is passed as the data.
        if (null != imageUri) {

            if (1 == requestCode) {
                LogUtil.debug(TAG, "*uri*" + imageUri);
                LogUtil.debug(TAG, "*uri!=null*" + requestCode + "**" + data);
                uploader.processCameraImage(this, requestCode, null, imageUri, false, uploadListener);
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug(TAG, "*" + NetworkUtil.getNetworkType(this) + "*");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is stored, under "camera", and onRestoreInstanceState parses it back into
        // imageUri.
        if (null != imageUri) {
            outState.putString("camera", imageUri.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String savedCamera = savedInstanceState.getString("camera");
        if (savedCamera != null) {
            imageUri = Uri.parse(savedCamera);
        }
    }

}
