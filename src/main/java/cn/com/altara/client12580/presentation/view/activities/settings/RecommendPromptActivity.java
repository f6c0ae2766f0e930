/*
 * A transparent, untitled overlay shown over the recommend screen. It closes when a finger lifts
 * anywhere on it or when the close image is tapped, and the back key is ignored. When it is
 * destroyed it stores "recommend_prompt_show" as true, so RecommendActivity stops opening it.
 */
package cn.com.altara.client12580.presentation.view.activities.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.presentation.view.common.PromptCloseListener;

public class RecommendPromptActivity extends Activity {
	
	private ImageView closeImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent));
		setContentView(R.layout.setting_recommend_prompt_layout);
		closeImage = (ImageView) findViewById(R.id.pro_close_img);
		closeImage.setOnClickListener(new PromptCloseListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that ends with lifting the finger closes the overlay.
		if(event.getAction() == MotionEvent.ACTION_UP){
			finish();
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Left empty so the back key cannot dismiss the overlay.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Written in onDestroy, so the flag is stored however the overlay ends.
		ThemeManager.getInstance().setBoolean(this, "recommend_prompt_show", true);
	}
	
}
