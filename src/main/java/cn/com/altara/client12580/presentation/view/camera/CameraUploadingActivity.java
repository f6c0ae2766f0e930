/*
 * Takes a photo just shot with the camera (request code 1) or picked from the gallery (request
 * code 2) and uploads it for a shop, together with a title, a category and an optional share.
 * onCreate reads the photo and both codes from the static AnalyticsTracker store or from the saved
 * bundle, then passes them to dispatchResult. That call goes through the free-space check in
 * saveImage and hands the image to PhotoPicker with uploadListener. The click handlers set
 * cameraType, syncDisabled and the title, and upload() reads all three when it runs.
 * onActivityResult either takes in a new photo the same way or, for code 12580, uploads at once if
 * the user is logged in.
 */
package cn.com.altara.client12580.presentation.view.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.application.UmApplication;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.logic.photo.PhotoPickListener;
import cn.com.altara.client12580.presentation.logic.photo.PhotoPicker;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;
import cn.com.altara.client12580.presentation.view.common.ProgressKeyListener;
import cn.com.altara.client12580.util.AnalyticsTracker;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.ConnectivityHelper;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.presentation.view.common.DismissListener;
import cn.com.altara.client12580.presentation.view.common.FinishListener;

import java.io.File;

/**
 * 描述: 上传图片的Activity包含图片描述以及种类型的选择.
 * 
 */
public class CameraUploadingActivity extends BaseActivity {

    /**
     * 日志打印Tag
     */
    private static final String TAG = LogUtil.makeTag(CameraUploadingActivity.class, true);

    /**
     * 上传图片按钮.
     */
    private Button uploadButton;

    /**
     * 单位名称.
     */
    private TextView shopNameView;

    /**
     * 按钮.
     */
    private Button textButton;
    /**
     * 选择类型布局.
     */
    private LinearLayout environmentLayout, foodLayout, elseLayout;

    /**
     * 选择类型图片展示.
     */
    private ImageView environmentImageView, foodImageView, elseImageView;

    /**
     * 图片描述.
     */
    EditText titleEditText;

    /**
     * 单位ID.
     */
    private String shopId;

    /**
     * 单位名称.
     */
    private String shopName;

    /**
     * 分享布局.
     */
    private LinearLayout synchronismLayout;

    /**
     * 分享的图片.
     */
    private ImageView synchronismImageView;
    /**
     * 默认是否分享.
     */
    boolean syncDisabled = true;
    /**
     * 图片类型(0:美食，1:环境，100:其他).
     */
    private String cameraType = "1";
    /**
     * 文字清除按钮ImageView.
     */
    ImageView cleanImageView;

    /**
     * 图片预览.
     */
    ImageView imageView;

    /**
     * Path of the photo. onCreate fills it from the AnalyticsTracker key "uri" or from the saved
     * bundle, and onSaveInstanceState writes it back only when it is non-null.
     */
    Uri imageUri;

    /**
     * Last data intent handed to dispatchResult, stored next to resultUri.
     */
    Intent resultIntent;

    /**
     * 拍照或者选择图片 requestCode.
     */
    int requestCode = 0;

    /**
     * 拍照或者选择图片 resultCode.
     */
    private int resultCode = 0;
    /**
     * 拍照或者选择图片 data.
     */
    private Intent dataIntent;

    /**
     * Uri.
     */
    Uri photoUri;
    /**
     * 分享功能.
     */
    private ConnectivityHelper shareManager;
    /**
     * 上传动画.
     */
    private ProgressDialog progressDialog;
    /**
     * 描述信息.
     */
    private TextView describeView;

    /**
     * 上传类.
     */
    PhotoPicker uploader;
    /**
     * 启动Intent.
     */
    private Intent intent;

    /**
     * 标题输入的Watcher.
     */
    private TextWatcher titleWatcher = new TitleTextWatcher(this);

    /**
     * 图片上传的Listener.
     */
    PhotoPickListener uploadListener = new UploadListener(this);
    /**
     * 整个上传的Handler.
     */
    Handler handler = new UploadHandler(this);

    /**
     * 回调方法.
     */
    ResultCallback shopCallback = new PickerCallback(this);
    /**
     * Last Uri handed to dispatchResult.
     */
    Uri resultUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fresh starts read the Uri and both codes from AnalyticsTracker and the shop from the
        // launch extras. A recreated activity reads the same values from the bundle written by
        // onSaveInstanceState.
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "*onCreate*");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.camera_uploading);
        // The picker must exist before dispatchResult runs below, because saveImage calls it.
        uploader = new PhotoPicker();

        // Views must be looked up before bindListeners attaches handlers to them and before the
        // shop name and description are set below.
        initViews();
        bindListeners();
        shareManager = ConnectivityHelper.getInstance();
        intent = getIntent();
        if (savedInstanceState == null) {
            imageUri = (Uri) AnalyticsTracker.get("uri");
            shopName = intent.getStringExtra("shop_name");
            requestCode = (Integer) AnalyticsTracker.get("requestCode");
            resultCode = (Integer) AnalyticsTracker.get("resultCode");
            shopId = intent.getStringExtra("shop");
        } else {
            shopName = savedInstanceState.getString("shop_name");
            requestCode = savedInstanceState.getInt("requestCode");
            resultCode = savedInstanceState.getInt("resultCode");
            shopId = savedInstanceState.getString("shop");
            // The bundle holds only a path string, and Uri.parse of a plain path gives a Uri whose
            // getPath returns that same path, which is all later code reads.
            imageUri = Uri.parse(savedInstanceState.getString("uri"));
        }
        // Read in both branches because the bundle never holds the intent. onActivityResult keeps
        // it under "data" for gallery picks and removes it for camera shots.
        dataIntent = (Intent) AnalyticsTracker.get("data");
        // The photo enters the pipeline here, before any user input. Type, title and share choices
        // are read only later, when upload() runs.
        dispatchResult(requestCode, resultCode, dataIntent, imageUri);

        shopNameView.setText(shopName);
        // The share_imge string is formatted with the shop name, and this text becomes the
        // description sent with the upload and the share.
        describeView.setText(getResources().getString(R.string.share_imge, shopName));
        LogUtil.debug(TAG, "" + dataIntent + "uri:" + imageUri + "mShopName:" + shopName + "shopId"
                + shopId + "requestCode:" + requestCode + "resultCode:" + resultCode);
    }

    /**
     * titleWatcher is a field initialiser, so it already exists when onCreate calls this.
     */
    protected void initViews() {
        foodImageView = (ImageView) findViewById(R.id.camera_food_imge);
        environmentImageView = (ImageView) findViewById(R.id.camera_environment_imge);
        elseImageView = (ImageView) findViewById(R.id.camera_else_imge);
        imageView = (ImageView) findViewById(R.id.image);
        cleanImageView = (ImageView) findViewById(R.id.camera_clean_imageView);
        uploadButton = (Button) findViewById(R.id.camera_uploading_button);
        shopNameView = (TextView) findViewById(R.id.camera_uploading_shopname);
        environmentLayout = (LinearLayout) findViewById(R.id.camera_uploading_environment);
        foodLayout = (LinearLayout) findViewById(R.id.camera_uploading_food);
        elseLayout = (LinearLayout) findViewById(R.id.camera_uploading_else);
        synchronismLayout = (LinearLayout) findViewById(R.id.camera_synchronism_layout);
        synchronismImageView = (ImageView) findViewById(R.id.camera_uploading_synchronism);
        titleEditText = (EditText) findViewById(R.id.camera_uploading_title);
        titleEditText.addTextChangedListener(titleWatcher);
        describeView = (TextView) findViewById(R.id.camera_uploading_describe);
        textButton = (Button) findViewById(R.id.camera_text_button);
    }

    /**
     * Every clickable view routes to this activity's onClick, which switches on the view id.
     */
    protected void bindListeners() {
        textButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        cleanImageView.setOnClickListener(this);
        environmentLayout.setOnClickListener(this);
        foodLayout.setOnClickListener(this);
        elseLayout.setOnClickListener(this);
        synchronismLayout.setOnClickListener(this);
        describeView.setLongClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the last result code in AnalyticsTracker, where the next fresh onCreate reads
        // "resultCode" back.
        AnalyticsTracker.put("resultCode", resultCode);
    }

    /**
     * 上传photoUri对应的图片，选中分享时同时分享.
     */
    final void upload() {
        // The dialog is not cancelable, so it stays up until showProgress(false) is called.
        showProgress(true);
        // With sharing ticked (syncDisabled false) and an authorised account, the image is shared
        // with the description plus share URL and then uploaded with the plain description. With
        // sharing off, the upload itself carries the description with the share URL appended.
        if (!syncDisabled) {
            if (shareManager.isAuthorized(this)) {
                shareManager.refreshAuthorization(this);
                shareManager.shareImage(CameraUploadingActivity.this, photoUri.getPath(),
                        describeView.getText().toString() + buildShareUrl(shopId), null, null,
                        new ShareCallback(this));
                LogUtil.debug(TAG, photoUri.getPath());

                // The upload is started right after shareImage, with the same file path and the
                // current cameraType.
                uploader.upload(shopId, cameraType, shopCallback, titleEditText
                        .getText().toString(), describeView.getText()
                        .toString(), photoUri.getPath());
                ActionLogger.log("", getClass().getName());
            }
        } else {
            LogUtil.debug(TAG, photoUri.getPath());
            uploader.upload(shopId, cameraType, shopCallback, titleEditText
                    .getText().toString(), describeView.getText()
                    .toString()
                    + buildShareUrl(shopId), photoUri.getPath());
        }

        LogUtil.debug(TAG, describeView.getText().toString()
                + buildShareUrl(shopId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_uploading_button: {
                // Uploading needs a logged-in user; otherwise a dialog offers login or cancel.
                if (InputValidator.isLoggedIn(this)) {
                    upload();
                } else {
                    showLoginDialog();
                }
                ActionLogger.log("", getClass().getName());
            }
                break;
            case R.id.camera_text_button: {

                showPickDialog();
            }
                break;
            case R.id.camera_uploading_environment: {

                selectEnvironmentType();
            }
                break;
            case R.id.camera_uploading_food: {

                selectFoodType();
                LogUtil.debug(TAG, "");
            }
                break;
            case R.id.camera_uploading_else: {

                selectElseType();
            }
                break;
            case R.id.camera_clean_imageView: {

                titleEditText.setText("");
            }
                break;
            // Ticking sharing first starts authorisation when none exists, then flips the checkbox
            // at once. If authorisation is cancelled, onActivityResult later finds "auth_cancel"
            // and unticks it.
            case R.id.camera_synchronism_layout: {
                ActionLogger.log("", getClass().getName());
                if (!shareManager.isAuthorized(this)) {
                    shareManager.authorize(this);
                }

                toggleSync();
            }
                break;
            default:
                break;
        }
    }

    /**
     * Each show call builds a new dialog and overwrites progressDialog, so show=false dismisses
     * only the latest one. Dismissing is skipped when no dialog was ever shown.
     */
    void showProgress(boolean show) {
        if (show) {
            progressDialog = new ProgressDialog(this);

            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            // Since the dialog cannot be cancelled, key presses are handled by
            // ProgressKeyListener.
            progressDialog.setOnKeyListener(new ProgressKeyListener(this));
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 回退时的提示.
     */
    public void showAbandonDialog() {

        Builder builder = new Builder(this);
        builder.setMessage(getString(R.string.confirm_abandon));
        builder.setTitle(getString(R.string.dialog_title_prompt));
        builder.setPositiveButton(getString(R.string.dialog_button_positive),
                new FinishListener(this));
        builder.setNegativeButton(getString(R.string.camera_cancel),
                new DismissListener(this));
        builder.create().show();
    }

    /**
     * syncDisabled true means sharing is off and shows check_null. Each call flips the flag and
     * the drawable together, so callers needing a known state set the flag first. Setting it to
     * false and then toggling always ends unticked, with syncDisabled true.
     */
    final void toggleSync() {
        if (syncDisabled) {
            synchronismImageView
                    .setBackgroundResource(R.drawable.check_press);
            syncDisabled = false;
        } else {
            synchronismImageView.setBackgroundResource(R.drawable.check_null);
            syncDisabled = true;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 12580 is the only code handled apart from photo results; every other code goes through
        // the photo path below.
        if (requestCode != 12580) {
            LogUtil.debug(TAG, "*onActivityResult*" + ("拍照了" + requestCode));
            // A non-null result from removing "auth_cancel" marks a cancelled authorisation; the
            // flag is used up here. Forcing false and then toggling leaves sharing unticked.
            if (null != AnalyticsTracker.remove("auth_cancel")) {
                syncDisabled = false;
                toggleSync();
            }

            // A camera shot may come back with no intent, so imageUri alone is enough to continue.
            // A cancelled result leaves the current photo and codes as they were.
            if (data != null || imageUri != null) {
                if (resultCode != Activity.RESULT_CANCELED) {
                    this.requestCode = requestCode;
                    this.resultCode = resultCode;
                    if (requestCode == 2) {

                        // Gallery results keep the intent and drop any stale "uri", so a later
                        // fresh onCreate rebuilds from the gallery source only.
                        AnalyticsTracker.put("data", data);
                        AnalyticsTracker.remove("uri");
                        AnalyticsTracker.put("requestCode", 2);
                        dispatchResult(requestCode, resultCode, data, imageUri);
                    } else if (requestCode == 1) {
                        // Camera results keep the Uri and drop any stale intent, the reverse of
                        // the gallery case.
                        AnalyticsTracker.put("uri", imageUri);
                        AnalyticsTracker.remove("data");
                        AnalyticsTracker.put("requestCode", 1);

                        dispatchResult(requestCode, resultCode, data, imageUri);
                    }
                    // Each new photo resets the form: environment type, sharing unticked and an
                    // empty title.
                    selectEnvironmentType();
                    syncDisabled = false;
                    toggleSync();
                    titleEditText.setText("");
                }
            }
        } else {

                /* 如果用户登录的话直接上传 */
            if (InputValidator.isLoggedIn(this)) {
                upload();
            }
        }
    }

    /**
     * 选中其他类别型的方法.
     */

    private void selectElseType() {
        // Exactly one of the three icons shows the pressed drawable. "100" is the value upload()
        // sends as the category.
        foodImageView.setBackgroundResource(R.drawable.camera_type_release);
        environmentImageView
                .setBackgroundResource(R.drawable.camera_type_release);
        elseImageView.setBackgroundResource(R.drawable.camera_type_press);
        cameraType = "100";
    }

    /**
     * 选中美食类别型的方法.
     */
    private void selectFoodType() {
        // Food is sent as category "0".
        foodImageView.setBackgroundResource(R.drawable.camera_type_press);
        environmentImageView
                .setBackgroundResource(R.drawable.camera_type_release);
        elseImageView.setBackgroundResource(R.drawable.camera_type_release);
        cameraType = "0";
    }

	/**
     * 选中环境类别型的方法.
	 */
    final void selectEnvironmentType() {
        // Environment is "1", matching the initial cameraType, and onActivityResult reselects it
        // for each new photo.
        foodImageView.setBackgroundResource(R.drawable.camera_type_release);
        environmentImageView
                .setBackgroundResource(R.drawable.camera_type_press);
        elseImageView.setBackgroundResource(R.drawable.camera_type_release);
        cameraType = "1";
    }

    /**
     * 分发结果
     * 
     * @param requestCode
     *            requestCode
     * @param resultCode
     *            resultCode
     * @param data
     *            intent
     * @param uri
     *            Uri
     */
    protected void dispatchResult(final int requestCode, final int resultCode, Intent data, Uri uri) {
        // Only codes 1 and 2 do anything. For code 1, String.equals with a Uri argument is always
        // false, so any non-null uri goes to saveImage; with no uri, a non-null intent is used
        // instead. Code 2 requires the intent.
        resultIntent = data;
        resultUri = uri;
        switch (requestCode) {
            case 1: {
                if (uri != null) {
                    if (!"".equals(uri)) {
                        saveImage(1, data, uri);
                    } else {
                        if (data != null && !"".equals(data)) {
                            saveImage(1, data, uri);
                        }
                    }
                } else {
                    if (data != null && !"".equals(data)) {
                        saveImage(1, data, uri);
                    }
                }

            }
                break;
            case 2: {
                if (data != null && !"".equals(data)) {
                    saveImage(2, data, uri);
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * 保存图片.
     * 
     * @param src
     *            怎么来的图片
     * @param data
     *            Intent
     * @param photoUri
     *            Uri
     * @return false
     */
    private boolean saveImage(int src, Intent data, Uri photoUri) {
        // The free space from NetworkUtil.getFreeSpace is compared with the image file's length,
        // and processing happens only when free space is strictly larger: 5000 against a 3000-byte
        // file proceeds, but 3000 against 3000 shows the toast and finishes the screen. The result
        // is always false.
        switch (src) {

            case 1: {
                long freeSpaceSize = NetworkUtil.getFreeSpace();
                if (freeSpaceSize > new File(photoUri.getPath()).length()) {
                    // Passes the requestCode field, not src. Both are 1 on this path, because
                    // onCreate and onActivityResult set the field before calling dispatchResult.
                    uploader.processCameraImage(this, requestCode, data, photoUri, true,
                            uploadListener);
                } else {
                    Toast.makeText(UmApplication.getInstance(), getString(R.string.dialog_message_free_space_prompt),
                            Toast.LENGTH_LONG).show();
                    CameraUploadingActivity.this.finish();
                }

            }
                break;
            case 2: {
                long freeSpaceSize = NetworkUtil.getFreeSpace();
                // For gallery picks, the file to measure is found by resolving the intent through
                // getImageUri.
                Uri u = uploader.getImageUri(data, this);
                if (freeSpaceSize > new File(u.getPath()).length()) {
                    uploader.processGalleryImage(this, requestCode, data, true, uploadListener);
                } else {
                    Toast.makeText(UmApplication.getInstance(), getString(R.string.dialog_message_free_space_prompt),
                            Toast.LENGTH_LONG).show();
                    CameraUploadingActivity.this.finish();
                }
            }
                break;
            default:
                break;

        }

        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved without a photo. The keys match those onCreate reads back; the shop
        // name is taken again from the launch intent, and only the Uri's path is stored.
        if (null != imageUri) {
            outState.putString("shop_name", intent.getStringExtra("shop_name"));
            outState.putInt("requestCode", requestCode);
            outState.putInt("resultCode", resultCode);
            outState.putString("shop", shopId);
            outState.putString("uri", imageUri.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only logs the "camera" entry. This class writes nothing under that key, and all
        // restoring happens in onCreate.
        String savedCamera = savedInstanceState.getString("camera");
        LogUtil.debug(TAG, "*onRestoreInstanceState*" + savedCamera);
    }

    /**
     * 显示登陆提示框
     */
    private void showLoginDialog() {
        Builder builder = new Builder(this);

        builder.setMessage(getString(R.string.LAND_UPLOADING_INTEGRAL));
        builder.setTitle(getString(R.string.dialog_title_prompt));
        builder.setPositiveButton(getString(R.string.comment_login),
                new LoginDialogListener(this));
        builder.setNegativeButton(getString(R.string.image_sub),
                new DismissListener(this));
        builder.create().show();
    }

    /**
     * 生成分享URL.
     * 
     * @param sid
     *            单位ID
     * @return 分享URL
     */
    public String buildShareUrl(String sid) {
        // Joins the city code for the saved "my_city" preference, the shop id and fixed zero map
        // coordinates. With city code C and id 42 the result is C42&mapx=0&mapy=0; a null sid is
        // appended as "null".
        String cityName = CityCodeUtil.getCityCode(AppPreferences.getInstance().getString(
                UmApplication.getInstance(), "my_city"));
        StringBuilder builder = new StringBuilder();
        builder.append(cityName).append(sid).append("&mapx=0&mapy=0");
        return builder.toString();
    }

    /**
     * 显示上传成功提示框
     */
    public void showUploadSucceedDialog() {
        Builder builder = new Builder(this);

        builder.setMessage(getString(R.string.uploading_succeed));
        builder.setTitle(getString(R.string.dialog_title_prompt));
        builder.setPositiveButton(getString(R.string.back),
                new FinishListener(this));
        builder.setNegativeButton(getString(R.string.repeated_transmission),
                new RepeatDialogListener(this));
        builder.create().show();
    }

    /**
     * 显示选择图片来源dialog
     */
    final void showPickDialog() {
        // Item order matters: index 0 is the camera entry and index 1 the gallery entry, and
        // PickTypeListener receives the clicked index.
        String[] items = new String[]{
                getResources().getString(R.string.camera_uploading),
                getResources().getString(R.string.photo_uploading)};
        AlertDialog.Builder builder = new Builder(this);
        builder.setTitle(getResources().getString(R.string.uploading_print));
        builder.setItems(items, new PickTypeListener(this));
        builder.show();
    }
}
