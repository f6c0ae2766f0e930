package cn.com.talreza.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.com.talreza.model.ImageItem;

/**
 * 相册帮助类: 从媒体库读出所有图片,并按所在目录(相册)分组
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private Context context;

	private final List<ImageItem> imagesItemList = new ArrayList<ImageItem>();
	private final List<String> bucketNameList = new ArrayList<String>();
	private final HashMap<String, ImageBucket> bucketList = new HashMap<String, ImageBucket>();

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/**
	 * 读出所有图片(最新的在前),同时建立相册列表; 每个相册的封面为其中最新的一张
	 */
	public void buildImagesBucketList() {
		imagesItemList.clear();
		bucketNameList.clear();
		bucketList.clear();
		String[] columns = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cur = null;
		try {
			cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
					null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cur == null) {
			return;
		}
		while (cur.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = cur.getString(0);
			item.imagePath = cur.getString(1);
			item.thumbnailPath = item.imagePath;
			item.bucketName = cur.getString(2) == null ? "" : cur.getString(2);
			imagesItemList.add(item);
			ImageBucket bucket = bucketList.get(item.bucketName);
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = item.bucketName;
				bucket.imageURL = item.imagePath;
				bucket.thumbURL = item.imagePath;
				bucketList.put(item.bucketName, bucket);
				bucketNameList.add(item.bucketName);
			}
			bucket.count++;
		}
		cur.close();
	}

	public List<ImageItem> getImagesItemList() {
		return imagesItemList;
	}

	public List<String> getBucketNameList() {
		return bucketNameList;
	}

	public HashMap<String, ImageBucket> getBucketList() {
		return bucketList;
	}
}
