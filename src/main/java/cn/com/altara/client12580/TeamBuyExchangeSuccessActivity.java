/*
 * Shows the result screen after a team-buy exchange, with the pay_result string as title and the
 * "wap_title" extra in the tuan_name view. The return button and the back key both open
 * TeamBuyListNewActivity and finish this screen.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.model.TuanTuiJian;

import java.util.ArrayList;

//成功页
public class TeamBuyExchangeSuccessActivity extends BaseActivity implements View.OnClickListener {

	private final static String LOG_TAG = "StoreAlliance -> TeamBuyExchangeSuccessActivity";

	Button buyBtn;

	private String wap_title = "";
	ArrayList<TuanTuiJian> cachelist =  new ArrayList<TuanTuiJian>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuy_exchange_success);

		setHeadTitle(R.string.pay_result);

		// The intent must carry extras, or getExtras() returns null and this throws; "wap_title"
		// is read as a Serializable and cast to String.
		wap_title = (String) getIntent().getExtras().getSerializable("wap_title");
		init();
	}

	private void init() {
		TextView tv = (TextView) findViewById(R.id.tuan_name);
		tv.setText(wap_title);

		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeamBuyExchangeSuccessActivity.this,
						TeamBuyListNewActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			Intent intent = new Intent(this,TeamBuyListNewActivity.class);
			startActivity(intent);
			finish();
			// Returning true consumes the back key, so only the list screen is opened and the
			// default back handling is skipped.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
