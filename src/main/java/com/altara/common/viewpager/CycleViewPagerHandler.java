/*
 * A Handler tied to the looper of the thread that builds it, which keeps the given context.
 */
package com.altara.common.viewpager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	// 传入activity
	Context context;

	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}

	
}
