/*
 * Lets the user pick a front and a back identity photo, each from the camera or the gallery, then
 * uploads both and returns their server ids to the caller. The two image buttons record the side
 * in action and open a bottom sheet. The chosen source starts an external activity whose request
 * code encodes both side and source. onActivityResult passes the resulting file to setPhoto, which
 * stores a re-encoded copy and remembers its path. Submitting starts two UploadTasks at once;
 * their callbacks close the modal dialog once both have ended and finish with result code 11 once
 * both succeeded.
 */
package cn.com.altara.client12580;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.dialog.UpLoadDialog;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.UploadTask;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.ImagePathUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagePhotoActivity extends BaseActivity implements HttpTaskListener {
    /**
     * The first four values are request codes for startActivityForResult; the last two are the ids
     * UploadTask reports back to onSuccess and onException.
     */
    public static final int GET_FRONT_FROM_CAMERA = 0;
    public static final int GET_BACK_FROM_CAMERA = 1;
    public static final int GET_FRONT_FROM_GALLERY = 2;
    public static final int GET_BACK_FROM_GALLERY = 3;
    public static final int UP_LOAD_FRONT_IMAGE = 4;
    public static final int UP_LOAD_BACK_IMAGE = 5;

    private LinearLayout contain;
    private View parent;
    private TextView title;

    private ImageView ivBackPhoto;
    private ImageView ivFrontPhoto;
    private UpLoadDialog dialogBottom;

    /**
     * Side currently being chosen: GET_FRONT_FROM_CAMERA for the front or GET_BACK_FROM_CAMERA for
     * the back, whichever source is picked next.
     */
    public int action;
    private FileCache fileCache;
    /**
     * Paths of the re-encoded copies written by setPhoto; uploadImage starts only when both are
     * set.
     */
    private String imageFrontPath;
    private String imageBackPath;
    /**
     * Where the camera was asked to save its picture; onActivityResult reads it back because the
     * result does not carry the file name.
     */
    private String imageFileUrl;
    private String imgFrontId;
    private String imgBackId;
    private Dialog dialog;
    /**
     * Set when that side's upload has ended, whether it succeeded or failed; the progress dialog
     * closes only when both are true.
     */
    private boolean taskFront;
    private boolean taskBack;
    private UploadTask loadFront;
    private UploadTask loadBack;
    /**
     * Set only when that side's upload returned a non-empty image id; resultImagePath finishes the
     * activity only when both are true.
     */
    private boolean upFront;
    private boolean upBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_adress);
        fileCache = FileCache.newInstance(this);
        contain = (LinearLayout) findViewById(R.id.ll_aaa_contain);
        parent = findViewById(R.id.main);
        findViewById(R.id.ll_btn_return).setOnClickListener(this);
        findViewById(R.id.bt_aaa_submit).setOnClickListener(this);
        title = (TextView) findViewById(R.id.tvTitle);
        title.setVisibility(View.VISIBLE);
        title.setText("选择照片");

        View view = getLayoutInflater().inflate(R.layout.layout_chose_id_photo, null);
        ivBackPhoto = (ImageView) view.findViewById(R.id.ivBackPhoto);
        ivFrontPhoto = (ImageView) view.findViewById(R.id.ivFrontPhoto);
        ivBackPhoto.setOnClickListener(this);
        ivFrontPhoto.setOnClickListener(this);
        view.findViewById(R.id.btnChosePhoto).setOnClickListener(this);
        view.findViewById(R.id.btnUpLoad).setOnClickListener(this);
        contain.addView(view);

        initDialog();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_btn_return:
                finish();
                break;

            case R.id.bt_aaa_submit:
                uploadImage();
                break;

            case R.id.btnCamera:
                takeFromCamera();
                dialogBottom.dismiss();
                break;

            case R.id.btnGallery:
                getFromGallery();
                dialogBottom.dismiss();
                break;

            case R.id.btnClose:
                dialogBottom.dismiss();
                break;

            case R.id.ivFrontPhoto:
                previewImage(imageFrontPath);
                break;

            // This button chooses the front photo and btnChosePhoto chooses the back one; action
            // records which side before the sheet opens.
            case R.id.btnUpLoad:
                action = GET_FRONT_FROM_CAMERA;
                showBottomDialog();
                break;

            case R.id.ivBackPhoto:
                previewImage(imageBackPath);
                break;

            case R.id.btnChosePhoto:
                action = GET_BACK_FROM_CAMERA;
                showBottomDialog();
                break;
        }
    }

    public void previewImage(String imgUrl) {
        Intent intent = new Intent(this, SingleImageViewActivity.class);
        intent.putExtra("imageUrl", imgUrl);
        startActivity(intent);
    }

    public void showBottomDialog() {
        // The sheet is inflated once and reused on later opens.
        if (dialogBottom == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_up_load, null);
            view.findViewById(R.id.btnGallery).setOnClickListener(this);
            view.findViewById(R.id.btnCamera).setOnClickListener(this);
            view.findViewById(R.id.btnClose).setOnClickListener(this);
            dialogBottom = new UpLoadDialog(this, view);
        }
        dialogBottom.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void uploadImage() {
        // Both sides must be chosen first; otherwise a toast asks for the missing information and
        // nothing is sent.
        if (Util.isEmpty(imageFrontPath) || Util.isEmpty(imageBackPath)) {
            Util.showToast(this, "填写的信息不全，请补充！");
            return;
        }
        dialog.show();
        // All four flags are reset so that values left from an earlier attempt cannot close the
        // dialog or finish the activity early.
        taskFront = false;
        taskBack = false;
        upFront = false;
        upBack = false;
        // The two uploads run at the same time, and their callbacks may arrive in either order.
        upLoadFront();
        upLoadBack();
    }

    public void upLoadFront() {
        File file = new File(imageFrontPath);
        if (file.exists()) {
            if (loadFront != null) {
                loadFront.cancel(true);
            }
            loadFront = new UploadTask(this, UP_LOAD_FRONT_IMAGE);
            // The second argument tags the upload with "f_" for the front and "o_" for the back,
            // followed by the user id.
            loadFront.execute(imageFrontPath, "f_" + AccountInfo.mallUserId);
        } else {
            // A missing file counts as a finished front upload, so the dialog still closes once
            // the back upload has ended.
            taskFront = true;
            if (taskFront && taskBack) {
                dialog.dismiss();
            }
            Util.showToast(this, "照片获取异常，请重试");
        }
    }

    public void upLoadBack() {
        File file = new File(imageBackPath);
        if (file.exists()) {
            if (loadBack != null) {
                loadBack.cancel(true);
            }
            loadBack = new UploadTask(this, UP_LOAD_BACK_IMAGE);
            loadBack.execute(imageBackPath, "o_" + AccountInfo.mallUserId);
        } else {
            taskBack = true;
            if (taskFront && taskBack) {
                dialog.dismiss();
            }
            Util.showToast(this, "照片获取异常，请重试");
        }
    }

    public void takeFromCamera() {
        // Maps the side to its camera request code; any action other than the front value is
        // treated as the back.
        int code = (action == GET_FRONT_FROM_CAMERA) ? GET_FRONT_FROM_CAMERA : GET_BACK_FROM_CAMERA;
        // A millisecond timestamp keeps each capture's file name distinct.
        String mCurrentPicName = "umessage" + System.currentTimeMillis() + ".jpg";
        imageFileUrl = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + mCurrentPicName;

        File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, mCurrentPicName);
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture to this file, which onActivityResult later finds
        // through imageFileUrl.
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intentFromCapture, code);
    }

    public void getFromGallery() {
        // Maps the side to its gallery request code, so onActivityResult knows which view to
        // update.
        int code = (action == GET_FRONT_FROM_CAMERA) ? GET_FRONT_FROM_GALLERY : GET_BACK_FROM_GALLERY;
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/jpg,png"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or pick is ignored, and the photo chosen earlier stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GET_FRONT_FROM_CAMERA:
                    setPhoto(ivFrontPhoto, imageFileUrl, GET_FRONT_FROM_CAMERA);
                    break;
                case GET_BACK_FROM_CAMERA:
                    setPhoto(ivBackPhoto, imageFileUrl, GET_BACK_FROM_CAMERA);
                    break;
                case GET_FRONT_FROM_GALLERY:
                    // Gallery results pass the camera constants as type because setPhoto tests
                    // only for 0 to tell front from back.
                    setPhoto(ivFrontPhoto, getPhotoUri(data), GET_FRONT_FROM_CAMERA);
                    break;
                case GET_BACK_FROM_GALLERY:
                    setPhoto(ivBackPhoto, getPhotoUri(data), GET_BACK_FROM_CAMERA);
                    break;
            }
        }
    }

    public void setPhoto(ImageView iv, String imgUrl, int type) {
        // Empty paths, including a null from getPhotoUri, and files that do not exist are ignored.
        if (Util.isEmpty(imgUrl)) {
            return;
        }
        File file = new File(imgUrl);
        if (file.exists()) {
            String mCurrentPicName = "umessage" + System.currentTimeMillis() + ".jpg";
            // Each pick gets a new file under DCIM/Camera/Cathe, so choosing a side again does not
            // overwrite the earlier copy.
            String filePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/Cathe/" + mCurrentPicName;
            Bitmap bitmap = null;
            try {
                bitmap = Util.revitionImageSize(imgUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The path and preview change only when FileCache reports a successful write;
            // otherwise the earlier choice for that side stays.
            if (fileCache.putBitmap(filePath, bitmap)) {
                // 0 is GET_FRONT_FROM_CAMERA, so every other value updates the back path.
                if (type == 0) {
                    imageFrontPath = filePath;
                } else {
                    imageBackPath = filePath;
                }
                iv.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Resolves a gallery result to a file path, or returns null when there is no result intent.
     * From KitKat on, the content URI goes through ImagePathUtil; on older versions the MediaStore
     * DATA column is queried.
     */
    public String getPhotoUri(Intent data) {
        String picturePath = null;
        if (data == null) {
            return picturePath;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Uri uri = data.getData();
            String fileName = ImagePathUtil.getPath(this, uri);
            if (fileName != null) {
                File tempFile = new File(fileName);
                // Passing the name through a file Uri and back yields the plain file-system path.
                picturePath = Uri.fromFile(tempFile).getPath();
            } else {
                LogUtil.e("msg", "获取图片出错");
            }
        } else {
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            cursor.close();
        }
        return picturePath;
    }

    /**
     * Builds the full-width upload progress dialog; it cannot be cancelled by touch, so it stays
     * until both uploads have ended.
     */
    public void initDialog() {
        dialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
        View dl = LayoutInflater.from(this).inflate(R.layout.dialog_upload_img, null);
        dialog.setContentView(dl);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = Util.getWidth(this);
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Only flag "00-00" with a non-empty first imagePath entry counts as success. Every other
        // response shows the failure toast, but that side is still marked as ended.
        String flag = jsonObject.optString("flag");
        switch (id) {
            case UP_LOAD_FRONT_IMAGE:
                taskFront = true;
                if ("00-00".equals(flag)) {
                    JSONArray array = jsonObject.optJSONArray("imagePath");
                    if (array.length() > 0) {
                        imgFrontId = array.optString(0);
                        if (Util.isNotEmpty(imgFrontId)) {
                            upFront = true;
                            // Called after each successful side; the first call does nothing
                            // because the other side has not yet succeeded.
                            resultImagePath();
                        } else {
                            Util.showToast(this, "上传失败，请稍后重试！");
                        }
                    } else {
                        LogUtil.e("error", "arrar=0");
                        Util.showToast(this, "上传失败，请稍后重试！");
                    }
                } else {
                    LogUtil.e("error", "falg:error");
                    Util.showToast(this, "上传失败，请稍后重试！");
                }
                break;
            case UP_LOAD_BACK_IMAGE:
                taskBack = true;
                if ("00-00".equals(flag)) {
                    JSONArray array = jsonObject.optJSONArray("imagePath");
                    if (array.length() > 0) {
                        imgBackId = array.optString(0);
                        if (Util.isNotEmpty(imgBackId)) {
                            upBack = true;
                            resultImagePath();
                        } else {
                            Util.showToast(this, "上传失败，请稍后重试！");
                        }
                    } else {
                        LogUtil.e("error", "arrar=0");
                        Util.showToast(this, "上传失败，请稍后重试！");
                    }
                } else {
                    LogUtil.e("error", "falg:error");
                    Util.showToast(this, "上传失败，请稍后重试！");
                }
                break;
        }
        // Checked after every response, so the dialog closes after the later of the two callbacks.
        if (taskFront && taskBack) {
            dialog.dismiss();
        }
    }

    /**
     * Once both ids are present, returns them as the "front" and "back" extras under result code
     * 11 and closes the screen.
     */
    public void resultImagePath() {
        if (upFront && upBack) {
            Util.showToast(this, "身份证正反面已上传成功");
            Intent intent = new Intent();
            intent.putExtra("front", imgFrontId);
            intent.putExtra("back", imgBackId);
            setResult(11, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; other keys return false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onKeyBack(keyCode, event);
        } else {
            return false;
        }
    }

    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // While the upload dialog is showing, the back key is consumed, so the screen cannot be
        // left during an upload.
        return dialog.isShowing() ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onException(int id) {
        switch (id) {
            case UP_LOAD_FRONT_IMAGE:
                // A failure marks the side as ended but not as succeeded, so the dialog can close
                // while the screen stays open for another try.
                taskFront = true;
                LogUtil.e("onException", "front");
                Util.showToast(this, "上传失败，请稍后重试！");
                break;
            case UP_LOAD_BACK_IMAGE:
                taskBack = true;
                LogUtil.e("onException", "back");
                Util.showToast(this, "上传失败，请稍后重试！");
                break;
        }
        if (taskBack && taskFront) {
            dialog.dismiss();
        }
    }

}
