/*
 * Red-packet screen that inflates activity_my_red_packets and keeps references to its container,
 * the received and sent tab labels, and the underline under the selected tab.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MyRedPacketsActivity extends BaseActivity {
	public static final String TAG = "MyRedPacketsActivity";
	private FrameLayout flContainer;
	private TextView tvReciverRed;//收到的红包
	private TextView tvSendRed;//发出的红包
	private View viewSelectedLine;//选中选项下面的下签


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_red_packets);
		initViews();

	}

	/**
	 * Must run after setContentView, since each lookup searches the inflated layout; an id missing
	 * from it leaves that field null.
	 */
	private void initViews() {
		flContainer = (FrameLayout) findViewById(R.id.flContainer);
		tvReciverRed = (TextView) findViewById(R.id.tvReciverRed);
		tvSendRed = (TextView) findViewById(R.id.tvSendRed);
		viewSelectedLine = findViewById(R.id.viewSelectedLine);
	}
}
