/* Stand-in for the Baidu SDK class BitmapDescriptor: written from this app's callers, not from the maker's code. It holds the image of a marker; the stand-in map does not draw it. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
	private Bitmap bitmap;
	final int resourceId;

	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
