/*
 * Callback reporting a clicked view together with its item position.
 */
package com.altara.common.view.Swiperefresh;

import android.view.View;

public interface OnlhdSwipItemClickListener {
	void onItemClick(View view, int position);
}
