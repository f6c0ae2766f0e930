/*
 * Lets a user write a check-in comment for a shop, rate it, pick one of three types and optionally
 * attach a photo, then posts everything as one JSON request. The shop comes from the launching
 * intent, and onClick drives type selection, the photo pickers and submission. A photo comes back
 * through onActivityResult and is shown in mLayoutLoading as a LoadingImageView, and callBackView
 * stores it Base64-encoded in mPhotoEncode. validate must run before doSubmit because it copies
 * the rating and comment into mLevel and mComment, which doSubmit sends. The reply arrives in
 * onSuccess or onException, and on success RESULT_OK with notice extras is returned after a
 * one-second delay.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.altara.client12580.layout.LoadingImageView;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ShopDetail;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCheckinCommentActivity extends BaseActivity implements
        View.OnClickListener, HttpTaskListener {
    private static final String LOG_TAG = "StoreAlliance -> ShopCheckinCommentActivity";

    public static boolean chFlag = false;

    private Handler mHandler;
    private ShopDetail mShopDetail;
    private EditText mCommentView;
    private RatingBar rbLevel;
    private Button mBtnCheckin;
    private TextView tv_name;
    private TextView tv_grade;
    private TextView tv_trade;
    private TextView type_0;
    private TextView type_1;
    private TextView type_2;
    /**
     * Selected check-in type, sent as TYPE; as an int field it starts at 0, and onClick only ever
     * sets it to 0, 1 or 2.
     */
    private int type;
    public LinearLayout mLayoutLoading;

    /**
     * Filled by validate from the rating bar and comment box; doSubmit sends them as LEVEL and
     * CONT.
     */
    private String mLevel;
    private String mComment;

    private String showCount;

    public View mView;

    private ProgressDialog mProgressDialog;

    private HttpTask checkinTask;

    /**
     * Copied from mShopDetail.id at start and sent as SHOP_ID.
     */
    private String shopId;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    public static final int PICK_CAMERA = 88;
    public static final int PICK_GALLERY = 89;
    /**
     * Base64 of the JPEG photo, set by callBackView; it stays empty when no photo was encoded and
     * is sent as IMG either way.
     */
    private String mPhotoEncode = "";
    /**
     * Directory under external storage where the camera is asked to write temp.png; pickFromCamera
     * and the no-extras branch of onActivityResult must build the same path from it.
     */
    private String sd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        LogUtil.d(LOG_TAG, "onCreate");

        super.onCreate(savedInstanceState);

        initActivityView();

        sd = (Environment.getExternalStorageDirectory().getAbsolutePath()) + "/.umsg/";

    }

    /**
     * Binds views, reads the shop and coupon count from the intent and wires click listeners; the
     * intent must carry a SHOP_DETAIL extra, since its id and name are read without a null check.
     */
    private void initActivityView() {
        setContentView(R.layout.checkin_now);

        mShopDetail = (ShopDetail) getIntent().getSerializableExtra(
                "SHOP_DETAIL");
        showCount = getIntent().getStringExtra("SHOP_COUNT");

        shopId = mShopDetail.id;

        setHeadTitle(R.string.check_in_now);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(mShopDetail.name);
        findViewById(R.id.btn_return).setOnClickListener(this);

        ImageView iconView = (ImageView) findViewById(R.id.icon);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_trade = (TextView) findViewById(R.id.tv_trade);
        findViewById(R.id.ll_checkin).setOnClickListener(this);

        mHandler = new Handler();
        mProgressDialog = new ProgressDialog(this);
        mView = LayoutInflater.from(this).inflate(R.layout.checkin_preview,
                null);
        mCommentView = (EditText) findViewById(R.id.et_checkin);
        rbLevel = (RatingBar) findViewById(R.id.ratingbar);

        // mBtnCheckin is reassigned three times, so from here on it refers to the submit button,
        // which the pickers later disable and re-enable.
        mBtnCheckin = (Button) findViewById(R.id.checkin_camera);
        mBtnCheckin.setOnClickListener(this);

        mBtnCheckin = (Button) findViewById(R.id.checkin_gallery);
        mBtnCheckin.setOnClickListener(this);

        mBtnCheckin = (Button) findViewById(R.id.checkin_enter);
        mBtnCheckin.setOnClickListener(this);

        mLayoutLoading = (LinearLayout) findViewById(R.id.layout_loading);

        type_0 = (TextView) findViewById(R.id.type_0);
        type_1 = (TextView) findViewById(R.id.type_1);
        type_2 = (TextView) findViewById(R.id.type_2);

        type_0.setOnClickListener(this);
        type_1.setOnClickListener(this);
        type_2.setOnClickListener(this);


        if (mShopDetail.grade != null) {
            tv_grade.setText(mShopDetail.grade);
        }
        // Trade only shows when region is present: trade A with region B gives "A | B", region
        // alone gives "B", and a null region leaves the view as laid out.
        if (mShopDetail.region != null) {
            if (mShopDetail.trade != null) {
                tv_trade.setText(mShopDetail.trade + " | " + mShopDetail.region);
            } else {
                tv_trade.setText(mShopDetail.region);
            }
        }
        ((TextView) findViewById(R.id.tv_coupon)).setText(showCount);

        ImageLoadUtil.loadImg(this, mShopDetail.img, iconView);
    }


    @Override
    protected void onDestroy() {
        // Dismissing a still-showing dialog before destruction keeps its window from leaking.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void cancelTask() {
        // Cancels the in-flight check-in request, passing true so a running task may be
        // interrupted.
        if (checkinTask != null) {
            checkinTask.cancel(true);
        }
    }

    @Override
    public void onException(int id) {
        // Skipped once the activity is finishing, so the dialog and toast are not touched after
        // teardown starts.
        if (!isFinishing()) {
            mProgressDialog.dismiss();
            showToast("签到失败");
        }
    }

    @Override
    public void onSuccess(int id, final JSONObject jsonObject) {
        if (!isFinishing()) {
            mProgressDialog.dismiss();

            try {
                // getString throws when FLAG is missing, which lands in the catch and shows the
                // failure toast just as any flag other than "0" does.
                final String flag = jsonObject.getString("FLAG");
                LogUtil.v(LOG_TAG, "flag=" + flag);

                if ("0".equals(flag)) {
                    showToast("签到成功");

                    // The one-second delay lets the success toast appear before finish(); the
                    // caller then receives RESULT_OK with the notice text and type read from the
                    // response.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Intent it = new Intent();
                            it.putExtra("noticeContent", Util.readNoticeMsg(jsonObject));
                            it.putExtra("noticeType", Util.readNoticeType(jsonObject));
                            setResult(RESULT_OK, it);
                            finish();
                        }
                    }, 1000);
                } else {
                    showToast("签到失败");
                }
            } catch (JSONException e) {
                LogUtil.v(LOG_TAG,
                        "JSONException:" + e.getMessage());
                showToast("签到失败");
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return: {
                finish();
            }
            break;
            case R.id.type_0: {
                // Re-selecting the current type does nothing; otherwise the field changes and all
                // three radio drawables are redrawn.
                if (type != 0) {
                    type = 0;
                    setImageType();
                }
            }
            break;
            case R.id.type_1: {
                if (type != 1) {
                    type = 1;
                    setImageType();
                }
            }
            break;
            case R.id.type_2: {
                if (type != 2) {
                    type = 2;
                    setImageType();
                }
            }
            break;
            case R.id.checkin_camera: {
                pickFromCamera();
            }
            break;
            case R.id.checkin_gallery: {
                pickFromGallery();
            }
            break;
            case R.id.checkin_enter: {
                // Submission only happens when validate passes, and validate is also what loads
                // mLevel and mComment.
                if (validate()) {
                    doSubmit();
                }
            }
            break;
            case R.id.ll_checkin: {
                // Opens the check-in screen for the same shop and coupon count;
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task and clears the
                // activities above it.
                Intent it = new Intent(this, ShopCheckinActivity.class);
                it.putExtra("SHOP_DETAIL", mShopDetail);
                it.putExtra("SHOP_COUNT", showCount);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
            }
            break;
            default:
                break;
        }
    }

    private void setImageType() {
        // Exactly one label, the one matching type, gets the selected drawable at its left edge;
        // the other two get the unselected one.
        type_0.setCompoundDrawablesWithIntrinsicBounds(type == 0 ? R.drawable.rbtn_selected : R.drawable.rbtn_unselected, 0, 0, 0);
        type_1.setCompoundDrawablesWithIntrinsicBounds(type == 1 ? R.drawable.rbtn_selected : R.drawable.rbtn_unselected, 0, 0, 0);
        type_2.setCompoundDrawablesWithIntrinsicBounds(type == 2 ? R.drawable.rbtn_selected : R.drawable.rbtn_unselected, 0, 0, 0);
    }


    /**
     * Shows the sending dialog, builds the request JSON and starts HttpTask with id 1; onSuccess
     * or onException hides the dialog later.
     */
    private void doSubmit() {
        mProgressDialog.setMessage(getString(R.string.sending));
        mProgressDialog.show();

        checkinTask = new HttpTask(1, this);

        JSONObject params = new JSONObject();

        try {
            params.put("VERSION", version);
            // Area code comes from the shared settings and falls back to "025" when none is
            // stored.
            params.put("AREA_CODE", setting.getString("areacode", "025"));
            // Null account fields are sent as empty strings so every key is present in the
            // request.
            params.put("TERMINAL_ID",
                    AccountInfo.terminalId == null ? "" : AccountInfo.terminalId);
            params.put("USER_ID",
                    AccountInfo.userId == null ? "" : AccountInfo.userId);
            params.put("USER_NAME",
                    AccountInfo.userName == null ? "" : AccountInfo.userName);
            params.put("SHOP_ID", shopId);
            params.put("LEVEL", mLevel);
            params.put("CONT", mComment);
            params.put("IMG", mPhotoEncode);
            params.put("TYPE", type);
            params.put("U_ID", AccountInfo.uid == null ? "" : AccountInfo.uid);

            // The verify string and stored session id go both into the JSON body and as separate
            // task arguments after the URL and body.
            String check_kw = Util.getVerifyString();
            String check_sid = PreferenceUtil.getValue(this, "store_alliance",
                    "SID", "");
            params.put("CHECK_KW", check_kw == null ? "" : check_kw);
            params.put("CHECK_SID", check_sid == null ? "" : check_sid);

            // 不记录校验串和会话ID
            LogUtil.d(LOG_TAG, "SHOP_ID=" + shopId);
            String url= "http://api.service.example:8080/client/shopCheckinDo";
            checkinTask.execute(url, params.toString(), check_kw,
                    check_sid);
        } catch (JSONException e) {
            // When a put fails the task is never executed, so no listener callback will hide the
            // dialog; it is hidden here instead.
            mProgressDialog.hide();
            LogUtil.v(LOG_TAG,
                    "JSONException:" + e.getMessage());
        }
    }

    /**
     * 调系统拍照功能
     */
    private void pickFromCamera() {
        // Disables the submit button until onActivityResult re-enables it.
        mBtnCheckin.setEnabled(false);
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        // Without mounted storage no output file is requested, so the photo can only come back in
        // the result's data extra.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            Uri uri = Uri.fromFile(new File(sd, "temp.png"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            showToast("未检测到SD卡，可能导致相机无法使用");
        }
        startActivityForResult(intent, PICK_CAMERA);
    }

    private void pickFromGallery() {
        mBtnCheckin.setEnabled(false);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");

        startActivityForResult(intent, PICK_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtil.v(LOG_TAG, "onActivityResult reqCode=" + requestCode
                + "rstCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Re-enabled for every result, including cancellations, undoing the disable done by the
        // pickers.
        mBtnCheckin.setEnabled(true);
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_GALLERY) {
                if (data != null) {
                    // Only one preview is shown at a time: existing views are removed before the
                    // new one is added.
                    removeAllViews();
                    Uri uri = data.getData();
                    // The gallery preview gets the URI plus the file path from getPicPath, which
                    // may be null.
                    LoadingImageView mLoadingImageView = new LoadingImageView(
                            this, PICK_GALLERY, uri, getPicPath(uri));
                    addRefreshView(mLoadingImageView);
                }
            } else if (requestCode == PICK_CAMERA) {
                removeAllViews();
                // With extras, the bitmap under "data" is used; without them the image is read
                // from sd/temp.png, which pickFromCamera asked the camera to write.
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    Uri uri = (Uri) bundle.get(MediaStore.EXTRA_OUTPUT);
                    if (uri != null) {
                        LogUtil.v(LOG_TAG, "uri" + uri.getPath());
                    } else {
                        LogUtil.v(LOG_TAG, "uri is null");
                    }
                    // 相机返回的缩略图
                    Bitmap bitmap = (Bitmap) ((data.getExtras()).get("data"));
                    if (bitmap != null) {
                        try {
                            // 按比例缩放到320以内
                            float w = bitmap.getWidth();
                            float h = bitmap.getHeight();
                            if (w > 0 && h > 0) {
                                float fixw = 320;
                                float fixh = 320;

                                // Fits the longer side to 320 keeping the aspect ratio, also
                                // enlarging small images: 640x480 gives 320x240, 480x640 gives
                                // 240x320, 160x120 gives 320x240.
                                if (w > h) {
                                    fixh = fixw * h / w;
                                } else {
                                    fixw = fixh * w / h;
                                }
                                bitmap = Bitmap.createScaledBitmap(bitmap,
                                        (int) fixw, (int) fixh, true);
                            }
                        } catch (Exception e) {
                            LogUtil.v(LOG_TAG,
                                    "Exception:" + e.getMessage());
                            // On a scaling failure the bitmap is recycled and dropped, so no
                            // preview is added.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            bitmap = null;
                        }
                        if (bitmap != null) {
                            LoadingImageView imView = new LoadingImageView(
                                    this, bitmap);
                            addRefreshView(imView);
                        }
                    }
                } else {
                    Bitmap bitmap = null;
                    try {
                        showInfoProgressDialog();
                        File f = new File(sd, "temp.png");
                        if (f != null && f.exists()) {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            // RGB_565 uses two bytes per pixel instead of four, halving decode
                            // memory; purgeable and input-shareable let the system free the pixels
                            // and decode them again.
                            opt.inPreferredConfig = Bitmap.Config.RGB_565;
                            opt.inPurgeable = true;
                            opt.inInputShareable = true;
                            FileInputStream fis = new FileInputStream(f);
                            try {
                                bitmap = BitmapFactory.decodeStream(fis, null, opt);
                            } finally {
                                // The stream is closed even when decoding throws.
                                fis.close();
                            }
                            if (bitmap != null) {
                                // 按比例缩放到320以内
                                float w = bitmap.getWidth();
                                float h = bitmap.getHeight();
                                if (w > 0 && h > 0) {
                                    float fixw = 320;
                                    float fixh = 320;

                                    if (w > h) {
                                        fixh = fixw * h / w;
                                    } else {
                                        fixw = fixh * w / h;
                                    }
                                    bitmap = Bitmap.createScaledBitmap(bitmap,
                                            (int) fixw, (int) fixh, true);
                                }
                                LoadingImageView imView = new LoadingImageView(
                                        this, bitmap);
                                addRefreshView(imView);
                            }
                        }
                        hideInfoProgressDialog();
                    } catch (Exception e) {
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        LogUtil.w(LOG_TAG, "ERROR AGAIN.. " + e.toString(),
                                e);
                    }
                }
            }
        }
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column; returns null when
     * the query yields no cursor, the column is absent or there is no first row, and managedQuery
     * leaves the cursor's lifecycle to the activity.
     */
    private String getPicPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        @SuppressWarnings("deprecation")
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        // 根据列名获取column索引
        int column_index = cursor.getColumnIndex(proj[0]);
        // 让光标移到第一条记录
        if (column_index < 0 || !cursor.moveToFirst()) {
            return null;
        }
        // 根据column索引值获取图片真实路径
        String img_path = cursor.getString(column_index);

        return img_path;
    }

    /**
     * Turns the float rating into text, e.g. 3.5 stars become "3.5" and none "0.0", and reads the
     * comment; an empty or whitespace-only comment sets an error on the box and fails, though
     * mLevel and mComment are updated either way.
     */
    private boolean validate() {
        boolean valid = true;

        mLevel = String.valueOf(rbLevel.getRating());
        mComment = mCommentView.getText().toString();
        if (TextUtils.isEmpty(mComment.trim())) {
            mCommentView.setError(Util.getTextError(
                    getString(R.string.check_in_comment_error)));

            valid = false;
        }

        return valid;
    }

    public void removeAllViews() {
        mLayoutLoading.removeAllViews();
    }

    private void addRefreshView(View view) {
        mLayoutLoading.addView(view);
    }

    /**
     * Encodes the given bitmap as full-quality JPEG, then Base64, into mPhotoEncode for the next
     * doSubmit, and re-enables the submit button; any failure, including a null bitmap, clears the
     * field to empty, and nothing happens once the activity is finishing.
     */
    public void callBackView(Bitmap bmp) {
        if (!isFinishing()) {
            try {
                mBtnCheckin.setEnabled(true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                LogUtil.v(LOG_TAG,
                        "UpLoad Pic length=" + bytes.length);
                mPhotoEncode = new String(Base64.encode(bytes), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                mPhotoEncode = "";
            }
        }
    }
}
