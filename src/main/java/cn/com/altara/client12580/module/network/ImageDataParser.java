package cn.com.altara.client12580.module.network;

import android.graphics.BitmapFactory;

/**
 * 解析为 Bitmap
 */
public class ImageDataParser extends BaseDataParser {

	@Override
	public Object parse(byte[] data, Class<?> targetClass) throws Exception {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
