package cn.com.altara.client12580.presentation.logic.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.PhotoUpLoadingDto;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;
import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.util.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照、相册选图后的照片:缩到上传用的大小(scale 为 true 时另存一份 JPEG),给出预览;
 * 以及把一张照片连同标题、说明传给商户
 */
public class PhotoPicker {

	/** 上传用的照片最长边 */
	private static final int MAX_SIDE = 1024;
	/** 预览图最长边 */
	private static final int PREVIEW_SIDE = 320;

	/** 相册返回的照片:换成文件的 Uri */
	public Uri getImageUri(Intent data, Activity activity) {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return Uri.EMPTY;
		}
		if ("file".equals(uri.getScheme())) {
			return uri;
		}
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor == null) {
			return uri;
		}
		try {
			return cursor.moveToFirst() && cursor.getString(0) != null ? Uri.fromFile(new File(cursor.getString(0)))
					: uri;
		} finally {
			cursor.close();
		}
	}

	/** 拍照的结果(照片在拍照时给的 uri 里) */
	public void processCameraImage(Activity activity, int requestCode, Intent data, Uri uri, boolean scale,
			PhotoPickListener listener) {
		Uri photo = uri != null ? uri : data == null ? null : data.getData();
		process(activity, photo, scale, listener);
	}

	/** 相册选图的结果 */
	public void processGalleryImage(Activity activity, int requestCode, Intent data, boolean scale,
			PhotoPickListener listener) {
		process(activity, getImageUri(data, activity), scale, listener);
	}

	public void handleResult(Activity activity, int requestCode, Intent data, boolean scale, PhotoPickListener listener) {
		processGalleryImage(activity, requestCode, data, scale, listener);
	}

	public void handleResult(Activity activity, int requestCode, Intent data, Uri uri, boolean scale,
			PhotoPickListener listener) {
		processCameraImage(activity, requestCode, data, uri, scale, listener);
	}

	private void process(Activity activity, Uri photo, boolean scale, PhotoPickListener listener) {
		String path = photo == null ? null : photo.getPath();
		if (path == null || !new File(path).isFile()) {
			listener.onPhotoPicked(null, null);
			return;
		}
		Bitmap preview = decode(path, PREVIEW_SIDE);
		if (preview == null) {
			listener.onPhotoPicked(null, null);
			return;
		}
		if (scale) {
			Bitmap bitmap = decode(path, MAX_SIDE);
			File out = new File(activity.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream stream = new FileOutputStream(out);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
				} finally {
					stream.close();
				}
				photo = Uri.fromFile(out);
			} catch (IOException e) {
				// 另存不了时传原图
			}
		}
		listener.onPhotoPicked(photo, preview);
	}

	/** 按最长边不超过 side 缩小读入 */
	private static Bitmap decode(String path, int side) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > side) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 把照片传给商户(type:0 美食,1 环境,100 其他);结果交给 callback,失败时为 null */
	public void upload(String shopId, String type, final ResultCallback callback, String title, String desc,
			String path) {
		PhotoUpLoadingDto task = new PhotoUpLoadingDto();
		task.memberId = AppPreferences.getInstance().getString(AppState.getApplication(), "member_memberid");
		task.id = shopId;
		task.type = type;
		task.title = title;
		task.desc = desc;
		task.setPath(path);
		ActiveService.uploadPhoto(new ICodeMsgHandler<Object>() {
			@Override
			public void handleResult(Object result) {
				callback.onResult(result);
			}
		}, task);
	}
}
