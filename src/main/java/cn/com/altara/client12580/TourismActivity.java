/*
 * Shows the travel menu and turns each tap into navigation. The plane and hotel buttons build a
 * personalized address and open it in ActionWebViewActivity, the train button opens a fixed page
 * there, and the ticket button opens TicketMainActivity. For the two personalized pages, the
 * account token, IMEI and IMSI from AccountInfo are joined, DES-encrypted and passed with a stored
 * area code to a Fields URL builder.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.DesUtils;
import cn.com.altara.client12580.utils.Fields;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;

public class TourismActivity extends BaseActivity {

	private static final String LOG_TAG = "TourismActivity";

	private TextView mTitle;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("onCreat", "TourismActivity");
		setContentView(R.layout.tourism);
		initView();

	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.head_title);
		mTitle.setText(R.string.tour);
	}

	@Override
	public void onClick(final View v) {
		// Created once so the train and ticket cases can reuse it through setClass; the plane and
		// hotel cases replace it with a new Intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.order_plane: // 机票
			intent = new Intent(TourismActivity.this, ActionWebViewActivity.class);

			String TOKEN = AccountInfo.TOKEN;
			final String IMEI = AccountInfo.IMEI;
			final String IMSI = AccountInfo.IMSI;

			try {
				DesUtils desUtils = new DesUtils("CHANGEME");
				// The three values are joined as token,IMEI,IMSI in that order and encrypted as
				// one string; the result is the first argument Fields receives.
				String cdata = TOKEN + "," + IMEI + "," + IMSI;
				String jyms = desUtils.encrypt(cdata);

				// Area code comes from the store_alliance preferences and falls back to 320500
				// when none has been saved.
				final String areacode = PreferenceUtil.getValue(TourismActivity.this, "store_alliance",
						"areacodeMall", "320500");
				String URL = Fields.getAirportUrl(jyms, areacode);
				intent.putExtra("URL", URL);
				intent.putExtra("TITLE", "机票");
				intent.putExtra("NetworkImage", "1");
				intent.putExtra("SupportZoom", "1");
				intent.putExtra("show_bottom", true);
				startActivity(intent);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.order_train: // 火车票
			intent.setClass(this, ActionWebViewActivity.class);
			intent.putExtra("URL", "http://wap.example/wap5/train.do?t.trflag=1");
			intent.putExtra("TITLE", "火车票");
			intent.putExtra("show_bottom", true);
			startActivity(intent);
			break;

		case R.id.order_hotel: // 酒店
	
			intent = new Intent(TourismActivity.this, ActionWebViewActivity.class);
			String token = AccountInfo.TOKEN;
			final String imei = AccountInfo.IMEI;
			final String imsi = AccountInfo.IMSI;
			try {
				DesUtils desUtils = new DesUtils("CHANGEME");
				String cdata = token + "," + imei + "," + imsi;
				String jyms = desUtils.encrypt(cdata);
				final String areacode = PreferenceUtil.getValue(TourismActivity.this, "store_alliance",
						"areacodeMall", "320500");
				String URL = Fields.getHotelUrl(jyms, areacode);
				intent.putExtra("URL", URL);
				intent.putExtra("TITLE", "酒店");
				intent.putExtra("NetworkImage", "1");
				intent.putExtra("SupportZoom", "1");				
				intent.putExtra("show_bottom", true);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
	
			break;
		case R.id.order_ticket:// 景点门票
			intent.setClass(this, TicketMainActivity.class);
			startActivity(intent);
			break;

		default:
			break;

		}
		// Runs after every case, including after finish() for the return button, so the base class
		// also sees each click.
		super.onClick(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
