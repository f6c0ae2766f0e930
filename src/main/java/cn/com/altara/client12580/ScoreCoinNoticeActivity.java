/*
 * Shows a pushed system message whose title and content come from the PushMessage in the "PUSH"
 * extra. The score and coin buttons both open UserCenterExchangeActivity, and the return button
 * closes this screen.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.push.model.PushMessage;

public class ScoreCoinNoticeActivity extends BaseActivity {
	private PushMessage msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.push_score_coin_notify);

		findViewById(R.id.btn_return).setOnClickListener(this);

		setHeadTitle("系统消息");

		msg = (PushMessage) getIntent().getSerializableExtra("PUSH");

		((TextView) findViewById(R.id.title)).setText(msg.getTitle());
		((TextView) findViewById(R.id.content)).setText(msg.getContent());

		findViewById(R.id.push_score).setOnClickListener(this);
		findViewById(R.id.push_coin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.push_score: {
			Intent intent = new Intent(this, UserCenterExchangeActivity.class);
			// With CLEAR_TOP, if the exchange screen is already in the task, the activities above
			// it are closed instead of a new copy being stacked on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(intent);
		}
			break;
		// The coin button takes the same path as the score button.
		case R.id.push_coin: {
			Intent intent = new Intent(this, UserCenterExchangeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(intent);
		}
			break;
		}
	}
}
