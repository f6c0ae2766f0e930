/*
 * Shows a one-time overlay with no title bar on a transparent background, which only its close
 * image can dismiss because back is ignored; when destroyed it sets "recommend_prompt_show", which
 * stops MyRecommendActivity from opening it again.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;

public class RecommendPromptActivity extends Activity{
	private ImageView closeImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set; here this also comes before
		// the base onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		setContentView(R.layout.my_recommend_prompt);
		
		closeImage = (ImageView)findViewById(R.id.pro_close_img);
		closeImage.setOnClickListener(new PromptCloseListener(this));
		
	}
	
	@Override
	public void onBackPressed() {
		// Swallows back, leaving the close image as the way out.
		return;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Written on every destruction of this activity, however it was closed.
		AppPreferences.getInstance().putBoolean(this, "recommend_prompt_show", true);
	}
}
