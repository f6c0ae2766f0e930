package cn.com.altara.client12580.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把图库返回的 Uri（含 4.4 以后的文档 Uri）转为文件路径。
 */
public class ImagePathUtil {

	private ImagePathUtil() {
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
			String authority = uri.getAuthority();
			String docId = DocumentsContract.getDocumentId(uri);
			if ("com.android.externalstorage.documents".equals(authority)) {
				String[] split = docId.split(":");
				if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				try {
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.parseLong(docId));
					return getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			} else if ("com.android.providers.media.documents".equals(authority)) {
				String[] split = docId.split(":");
				Uri contentUri = null;
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				if (contentUri != null && split.length > 1) {
					return getDataColumn(context, contentUri, "_id=?", new String[] { split[1] });
				}
			}
			return null;
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, selection,
					args, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (Exception e) {
			LogUtil.w("ImagePathUtil", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
