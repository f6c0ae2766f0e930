package cn.com.dravevio.service.weibo.picutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页共用的已选图片: drr 为选中图片的路径, bmp 为已载入的缩略图, max 为已载入的张数.
 */
public class Bimp {
	public static int max = 0;

	public static List<Bitmap> bmp = new ArrayList<Bitmap>();

	public static List<String> drr = new ArrayList<String>();

	/**
	 * 按边长不超过 1000 像素缩小采样后载入图片,读不出时返回 null
	 */
	public static Bitmap revitionImageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int i = 0;
		while ((options.outWidth >> i) > 1000 || (options.outHeight >> i) > 1000) {
			i++;
		}
		options.inSampleSize = 1 << i;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
