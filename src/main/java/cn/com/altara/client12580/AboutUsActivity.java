/*
 * Lists contact lines, a website, terms and a disclaimer, and sends taps on them to the dialer or
 * to WebViewActivity. onCreate registers this activity as the click listener for the five rows.
 * onClick picks the action by view id and passes any other id to the base class.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.utils.Util;

public class AboutUsActivity extends BaseActivity {

	private LinearLayout telOneLayout;
	private LinearLayout telTwoLayout;
	private LinearLayout websiteLayout;
	private LinearLayout termsLayout;
	private LinearLayout dutyLayout;
	private TextView telOne;
	private TextView telTwo;
	private TextView websiteTextView;
	private TextView versionCode;
	private String LOG_TAG = "AboutUsActivity";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		setHeadTitle(R.string.about_us);
		
		findViewById(R.id.tel_line_one).setOnClickListener(this);
		findViewById(R.id.tel_line_two).setOnClickListener(this);
		findViewById(R.id.website).setOnClickListener(this);
		findViewById(R.id.terms).setOnClickListener(this);
		findViewById(R.id.duty).setOnClickListener(this);
		
		telOne = (TextView) findViewById(R.id.tel_one);
		telTwo = (TextView) findViewById(R.id.tel_two);
		websiteTextView = (TextView) findViewById(R.id.website_name);
		versionCode = (TextView) findViewById(R.id.version_code);
		versionCode.setText("V" + Util.getVersion());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tel_line_one:
			// The first line dials whatever number the tel_one label shows, so changing that
			// label's text changes the number called.
			String mobile = telOne.getText().toString();
			Util.call(this, mobile);
			break;
		case R.id.tel_line_two:
			// The second line dials a number fixed in code. The tel_two label is read nowhere
			// here, so editing it alone does not change what is called.
			String mobileTwo = "5550100";
			Util.call(this, mobileTwo);
			break;
		case R.id.website:
			String websiteName = websiteTextView.getText().toString();
			Intent intent  = new Intent(this,WebViewActivity.class);
			// The website row passes the label text itself as the URL extra, so that text is
			// exactly what WebViewActivity receives.
			intent.putExtra("URL", websiteName);
			startActivity(intent);
			break;
		case R.id.terms:
			Intent intent1 = new Intent(this,WebViewActivity.class);
			intent1.putExtra("URL", "http://mo.portal.example/event/zhucexieyi/agreement1.html");
			startActivity(intent1);
			break;
		case R.id.duty:
			Intent intent2 = new Intent(this,WebViewActivity.class);
			// The disclaimer is loaded from the app's bundled assets, while the terms page is
			// given as a remote address.
			intent2.putExtra("URL", "file:///android_asset/www/impunity.html");
			startActivity(intent2);
			break;
		case R.id.btn_return:
			finish();
			break;

		default:
			super.onClick(v);
			break;
		}
	}

}
