package cn.com.altara.client12580.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * 图片解码与尺寸换算的接口，按系统版本由不同实现提供。
 */
public final class BitmapHelper {

	private BitmapHelper() {
	}

	interface IHelper {
		Bitmap decodeFile(String imageFile, float scale);

		Bitmap decodeStream(InputStream is);

		Bitmap decodeStream(InputStream is, float scale);

		float convertUnitToPixel(Context context, int unit, float size);

		float dip2px(Context ctx, float dip);

		float px2dip(Context ctx, float px);
	}
}
