/*
 * One-time guide screen with no title bar. It finishes when the close image is tapped, when any
 * touch is released on the window, or when the new-message checker reports a positive count. The
 * back key does nothing, and onDestroy sets the preference that EvaluateActivity checks before
 * opening this screen.
 */
package cn.com.altara.client12580.presentation.view.activities.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.helper.NewMessageChecker;
import cn.com.altara.client12580.presentation.view.helper.NewMessageListener;
import cn.com.altara.client12580.util.ThemeManager;

public class EvaluatePromptActivity extends Activity {
	private ImageView closeImage;

	NewMessageChecker promptHelper;
	NewMessageListener callback = new NewMessageListener() {

		@Override
		public void onRemove(int state) {

		}

		@Override
		public void onNumber(int number) {
			if (number > 0) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this call comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_prompt_layout);
		closeImage = (ImageView) findViewById(R.id.pro_close_img);
		promptHelper = new NewMessageChecker(this);
		promptHelper.setListener(callback);
		closeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		// Polling runs only between onResume and onPause, so a message count can close the guide
		// only while it is in front.
		promptHelper.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (promptHelper != null) {
			promptHelper.stop();
		}
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			finish();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (promptHelper != null) {
			promptHelper.stop();
		}
		// Written on every destroy, whichever way the guide was closed, so any exit marks the
		// guide as seen.
		ThemeManager.getInstance()
				.putBoolean(this, "evaluate_prompt_show_278", true);
	}
}
