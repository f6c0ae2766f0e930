/*
 * Callback for an image load: loadSuccess receives the Bitmap, while loadFail carries no detail.
 */
package cn.com.altara.client12580.adapter;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
	public void loadSuccess(Bitmap bitmap);
	public void loadFail();
}
