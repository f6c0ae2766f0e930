// Stand-in for afinal's BitmapDecoder: decodes image bytes scaled down by a power of two to about the asked size.
package net.tsz.afinal.bitmap.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

	public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int offset, int length, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, offset, length, options);
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, offset, length, options);
	}

	static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int size = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			while (width / (size * 2) >= reqWidth && height / (size * 2) >= reqHeight) {
				size *= 2;
			}
		}
		return size;
	}
}
