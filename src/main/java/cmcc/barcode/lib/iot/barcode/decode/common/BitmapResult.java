package cmcc.barcode.lib.iot.barcode.decode.common;

import android.graphics.Bitmap;

/**
 * 存放最近一次扫描成功时的图像（不经Intent传递）
 */
public class BitmapResult {
	private static final BitmapResult bitmapResult = new BitmapResult();
	private Bitmap bitmap;

	public static BitmapResult getBitmapResult() {
		return bitmapResult;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
