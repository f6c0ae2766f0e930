/*
 * A BitmapHelper.IHelper that does no scaling or unit conversion. The decode methods ignore the
 * scale argument and decode at full size, and the size converters return their input unchanged, so
 * dip2px(ctx, 10) returns 10.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

final class BitmapHelperSdk1 implements BitmapHelper.IHelper {
	@Override
	public final Bitmap decodeFile(String imageFile, float scale) {
		return BitmapFactory.decodeFile(imageFile);
	}

	@Override
	public final Bitmap decodeStream(InputStream is) {
		return BitmapFactory.decodeStream(is);
	}

	@Override
	public final Bitmap decodeStream(InputStream is, float scale) {
		return decodeStream(is);
	}

	@Override
	public final float convertUnitToPixel(Context context, int unit, float size) {
		return size;
	}

	@Override
	public final float dip2px(Context ctx, float dip){
		return dip;
	}
	@Override
	public final float px2dip(Context ctx, float px){
		return px;
	}
}
