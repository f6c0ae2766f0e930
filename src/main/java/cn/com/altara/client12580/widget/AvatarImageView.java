package cn.com.altara.client12580.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.UploadAvatarListener;
import cn.com.altara.client12580.utils.Constants;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

/**
 * 用户头像：圆形显示网络头像；点击后选择拍照或相册，取回的图片裁成正方形显示并上传(修改用户资料接口)，
 * 上传成功回调 UploadAvatarListener.uploadAvatarSuccess。
 */
public class AvatarImageView extends CircleImageView implements HttpTaskListener {

	public static final int REQUEST_CAMERA = 200;
	public static final int REQUEST_ALBUM = 201;
	private static final int TASK_UPLOAD = 203;
	private static final int AVATAR_SIZE = 200;

	private Activity mActivity;
	private Fragment mFragment;
	private UploadAvatarListener mListener;
	/** 本次选的头像，上传后服务器地址更新前一直显示它 */
	private Bitmap mLocalAvatar;
	private String mUrl;

	public AvatarImageView(Context context) {
		super(context);
	}

	public AvatarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadFromUrl(String url) {
		if (mLocalAvatar != null && TextUtils.equals(url, mUrl)) {
			setImageBitmap(mLocalAvatar);
			return;
		}
		mLocalAvatar = null;
		mUrl = url;
		if (!TextUtils.isEmpty(url)) {
			Glide.with(getContext()).load(url).into(this);
		}
	}

	public void onResume() {
		if (mLocalAvatar != null) {
			setImageBitmap(mLocalAvatar);
		}
	}

	public void onClick(Activity activity, UploadAvatarListener listener) {
		onClick(null, activity, listener);
	}

	public void onClick(Fragment fragment, Activity activity, UploadAvatarListener listener) {
		mFragment = fragment;
		mActivity = activity;
		mListener = listener;
		new AlertDialog.Builder(activity).setTitle("设置头像")
				.setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
						} else {
							start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
						}
					}
				}).show();
	}

	private void start(Intent intent, int requestCode) {
		try {
			if (mFragment != null) {
				mFragment.startActivityForResult(intent, requestCode);
			} else {
				mActivity.startActivityForResult(intent, requestCode);
			}
		} catch (Exception e) {
			Toast.makeText(getContext(), "无法打开", Toast.LENGTH_SHORT).show();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
			bitmap = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
			bitmap = decode(data.getData());
		}
		if (bitmap != null) {
			mLocalAvatar = squareCrop(bitmap);
			mUrl = AccountInfo.userPhoto;
			setImageBitmap(mLocalAvatar);
			upload(mLocalAvatar);
		}
	}

	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream is = getContext().getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(is, null, options);
			is.close();
			int sample = 1;
			while (options.outWidth / (sample * 2) >= AVATAR_SIZE && options.outHeight / (sample * 2) >= AVATAR_SIZE) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			is = getContext().getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	private static Bitmap squareCrop(Bitmap src) {
		int side = Math.min(src.getWidth(), src.getHeight());
		Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
		return Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
	}

	private void upload(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		try {
			JSONObject object = new JSONObject();
			object.put("id", AccountInfo.mallUserId);
			object.put("userPhoto", android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP));
			object.put("type", "2");
			object.put("userName", TextUtils.isEmpty(AccountInfo.terminalId) ? AccountInfo.email : AccountInfo.terminalId);
			object.put("VERSION", Util.getVersionName(getContext()));
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getContext(), "store_alliance", "SID", "");
			new HttpTask(TASK_UPLOAD, this).execute(Constants.URI_MODIFY_PROFILE, object.toString(), kw, sid);
		} catch (Exception e) {
			Toast.makeText(getContext(), "头像上传失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(int requestId, JSONObject obj) {
		if (obj != null && "00-00".equals(obj.optString("flag"))) {
			String photo = obj.optString("USER_PHOTO");
			if (!TextUtils.isEmpty(photo)) {
				AccountInfo.userPhoto = photo;
				mUrl = photo;
			}
			if (mListener != null) {
				mListener.uploadAvatarSuccess();
			}
		} else {
			mLocalAvatar = null;
			loadFromUrl(mUrl);
			Toast.makeText(getContext(), obj == null ? "头像上传失败" : obj.optString("msg", "头像上传失败"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onException(int requestId) {
		mLocalAvatar = null;
		loadFromUrl(mUrl);
		Toast.makeText(getContext(), "头像上传失败", Toast.LENGTH_SHORT).show();
	}
}
