/*
 * Offers a retry screen with reload and network-settings buttons. On reload with a network
 * available, it reopens what failed according to the come extra: an event through
 * HandlerEventActivity, a travel page, or a web page in WebViewActivity. It then finishes. Without
 * a network it only shows a toast.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.stonesun.mandroid.tools.Md5;

import java.security.NoSuchAlgorithmException;

public class LoadAgainActivity extends BaseActivity implements View.OnClickListener {
	private Button reload;
	private Button check_network;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_again);
		initUI();
	}

	/**
	 * Names the screen that sent the user here, read from the come extra; the reload branch
	 * switches on it.
	 */
	private String come;
	private TextView title;

	private void initUI() {
		reload = (Button) findViewById(R.id.reload);
		check_network = (Button) findViewById(R.id.check_network);
		reload.setOnClickListener(this);
		check_network.setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_city_title);
		title.setText("网络设置");
		come = getIntent().getStringExtra("come");
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.reload:
			if (Util.isNetworkAvailable(LoadAgainActivity.this)) {
				if (come.equals("handler")) {
					int eventId = getIntent().getIntExtra("eventId", 112);
					String url = getIntent().getStringExtra("url");

					HandlerEventActivity.handlerEvent(LoadAgainActivity.this,
							eventId, url);
				}
				else if (come.equals("myTravel")) {
					String tmpUrl = getIntent().getStringExtra("myTravel");
					Intent intent1 = new Intent(LoadAgainActivity.this,  WebViewActivity.class);
					intent1.putExtra("URL", tmpUrl);
					startActivity(intent1);
				}
				else if (come.equals("web")) {
					String url = "";
					Intent intent = new Intent(getApplicationContext(),
							WebViewActivity.class);
					// A signed URL gets a fresh signature here, because the current time is part
					// of it.
					if (getIntent().getBooleanExtra("isNeedEncrypt", false)) {
						// 网络不可用时提示用户
						if (!Util.isNetworkAvailable(getApplicationContext())) {
							Toast.makeText(getApplicationContext(), "无网络连接，请检查网络!",
									Toast.LENGTH_LONG).show();
							return;
						}
						// The signature is the MD5 of v, m, the time in milliseconds and key
						// joined in that order, computed only for a logged-in user. If Md5 throws,
						// md5Str stays empty and no sign parameters are added.
						String v = "YOUR_CLIENT_CODE";
						String m = AccountInfo.terminalId;
						long time = System.currentTimeMillis();
						String key = "YOUR_SIGN_KEY";
						String signStr = "&m=" + m + "&time=" + time;
						String md5Str = "";
						if (AccountInfo.isLogon) {
							String md5Temp = v + m + String.valueOf(time) + key;
							try {
								md5Str = Md5.md5(md5Temp);
							} catch (NoSuchAlgorithmException e) {
								e.printStackTrace();
							}
						}

						url = getIntent().getStringExtra("URL");
						// A URL ending in cityid= gets the stored mall area code, or the default,
						// appended before the sign, m and time parameters.
						if (url.endsWith("cityid=")) {
							url = url
									+ PreferenceUtil
											.getValue(
													getApplicationContext(),
													"store_alliance",
													"areacodeMall", "320500");
							if (Util.isNotEmpty(md5Str)) {
								url = url + "&sign=" + md5Str + signStr;
							}
						} else {
							if (Util.isNotEmpty(md5Str)) {
								url = url + "&sign=" + md5Str + signStr;
							}
						}
						intent.putExtra("isNeedEncrypt", true);
					} else {
						url = getIntent().getStringExtra("URL");
					}
					// Optional extras are forwarded only when they are non-empty.
					if (Util.isNotEmpty(getIntent().getStringExtra("TITLE"))) {
						intent.putExtra("TITLE",
								getIntent().getStringExtra("TITLE"));
					}
					if (Util.isNotEmpty(getIntent().getStringExtra(
							"NetworkImage"))) {
						intent.putExtra("NetworkImage", getIntent()
								.getStringExtra("NetworkImage"));
					}
					if (Util.isNotEmpty(getIntent().getStringExtra(
							"SupportZoom"))) {
						intent.putExtra("SupportZoom", getIntent()
								.getStringExtra("SupportZoom"));
					}
					if (Util.isNotEmpty(getIntent().getStringExtra("functionName"))) {
						intent.putExtra("functionName",
								getIntent().getStringExtra("functionName"));
					}
					if (Util.isNotEmpty(getIntent().getStringExtra("needReLocation"))) {
						intent.putExtra("needReLocation",
								getIntent().getStringExtra("needReLocation"));
					}
					// If a WebViewActivity is already in the task, CLEAR_TOP closes the activities
					// above it and delivers the intent to that one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("URL", url);
					startActivity(intent);
				}
				// Finishes for any come value while the network is up, even one that matched no
				// branch.
				LoadAgainActivity.this.finish();
			} else {
				Toast.makeText(LoadAgainActivity.this, "加载失败，请检查网络!",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.check_network:
			// Opens the system settings screen by its action string.
			Intent intent = new Intent(
					"android.settings.SETTINGS");
			startActivity(intent);
			break;
		}
	}
}
