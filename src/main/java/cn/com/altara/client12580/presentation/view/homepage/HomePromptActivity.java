/*
 * Full-screen first-run prompt with no title bar; Back is ignored, so the close image is the
 * in-app way out. When destroyed it sets "home_prompt_show" to true, which stops HomeActivity from
 * opening it again.
 */
package cn.com.altara.client12580.presentation.view.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.presentation.view.common.PromptCloseListener;

public class HomePromptActivity extends Activity {

	private ImageView closeImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be called before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_prompt_layout);
		closeImage = (ImageView) findViewById(R.id.pro_close_img);
		closeImage.setOnClickListener(new PromptCloseListener(this));
	}

	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		AppPreferences.getInstance().putBoolean(this, "home_prompt_show",
				true);

	}
}
