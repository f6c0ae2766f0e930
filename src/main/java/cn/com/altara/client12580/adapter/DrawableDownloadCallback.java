/*
 * Callback for a drawable load: onLoad receives the drawable when the load succeeds, and
 * onLoadFail reports a failure.
 */
package cn.com.altara.client12580.adapter;

import android.graphics.drawable.Drawable;

public interface DrawableDownloadCallback {
	public void onLoad(Drawable drawable);
	
	public void onLoadFail();
}
