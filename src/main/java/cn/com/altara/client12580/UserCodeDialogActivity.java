/*
 * Reuses UserCodeActivity as a dialog-style window: after the parent builds its screen, it hides
 * linearLayout1 and sets the window width to Util.getWidth minus 40.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.com.altara.client12580.utils.Util;

public class UserCodeDialogActivity extends UserCodeActivity {

	public static final String TAG = "UserCodeDialogActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first so the parent's layout exists before linearLayout1 is looked up.
		super.onCreate(savedInstanceState);
		// 设置layout属性
		findViewById(R.id.linearLayout1).setVisibility(View.GONE);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = Util.getWidth(this) - 40;
		getWindow().setAttributes(lp);
	}
}
