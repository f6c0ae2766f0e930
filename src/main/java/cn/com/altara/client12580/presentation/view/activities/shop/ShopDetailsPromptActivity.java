/*
 * Shows a transparent, untitled overlay that closes on the first finger lift and ignores the back
 * key. onDestroy stores "regist_prompt_show" as true, which ShopDetailsActivity checks, so the
 * overlay appears only until dismissed once.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ThemeManager;

public class ShopDetailsPromptActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		setContentView(R.layout.shop_details_prompt_layout);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			this.finish();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThemeManager.getInstance().putBoolean(this, "regist_prompt_show", true);
	}
	
}
