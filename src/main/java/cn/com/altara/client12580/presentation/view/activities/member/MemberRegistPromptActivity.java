/*
 * Shows a title-less guide page over the registration screen, which launches it until it has been
 * shown once. Lifting a finger anywhere, or tapping the close image, finishes it, and the back key
 * is ignored. onDestroy records that the page was shown, so MemberRegistActivity skips it next
 * time.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.presentation.view.common.PromptCloseListener;

/**
 * 注册引导页
 * 
 */
public class MemberRegistPromptActivity extends Activity {
	private ImageView closeImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title feature is requested above, before super.onCreate and before any content is
		// set, as the window requires.
		super.onCreate(savedInstanceState);
		// The window background is set to the transparent colour resource.
		getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

		setContentView(R.layout.member_regist_prompt_layout);
		closeImage = (ImageView) findViewById(R.id.pro_close_img);
		closeImage.setOnClickListener(new PromptCloseListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP finishes the page, so a tap closes it when the finger lifts; the event
		// still goes to the default handling.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			finish();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		/* 不响应返回键 */
	}

	@Override
	protected void onDestroy() {
		// The flag is written here, so it is recorded however the page ends, whether by touch, by
		// the close image or by the system destroying it.
		super.onDestroy();
		// 记录下已经显示过注册引导页
		ThemeManager.getInstance().putBoolean(this, "regist_prompt_show", true);
	}
}
