package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.model.CountdownAdModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

/**
 * 启动倒计时广告：显示已下载的广告图（filePath），倒数 3 秒后或点"跳过"进入首页；
 * 点广告图进入首页并打开广告对应的事件（model 的 EVENT_ID、link）。
 */
public class CountdownAdActivity extends BaseActivity implements View.OnClickListener {

	private static final String LOG_TAG = "CountdownAdActivity";

	private static final int COUNTDOWN_SECONDS = 3;

	private CountDownTimer timer;

	private CountdownAdModel model;

	private boolean gone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_countdown_ad);
		model = (CountdownAdModel) getIntent().getSerializableExtra("model");
		ImageView ivAd = (ImageView) findViewById(R.id.iv_countdown_ad);
		ivAd.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("filePath")));
		ivAd.setOnClickListener(this);
		final TextView tvSkip = (TextView) findViewById(R.id.tv_countdown_skip);
		tvSkip.setOnClickListener(this);
		tvSkip.setText("跳过 " + COUNTDOWN_SECONDS);
		timer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				tvSkip.setText("跳过 " + (millisUntilFinished / 1000 + 1));
			}

			@Override
			public void onFinish() {
				goMain(false);
			}
		};
		timer.start();
	}

	private void goMain(boolean openAd) {
		if (gone) {
			return;
		}
		gone = true;
		timer.cancel();
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		if (openAd && model != null && Util.isNotEmpty(model.getEVENT_ID())) {
			try {
				HandlerEventActivity.handlerEvent(this, Integer.parseInt(model.getEVENT_ID()), model.getLink());
			} catch (NumberFormatException e) {
				LogUtil.w(LOG_TAG, "EVENT_ID " + model.getEVENT_ID());
			}
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		goMain(v.getId() == R.id.iv_countdown_ad);
	}

	@Override
	public void onBackPressed() {
		goMain(false);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
