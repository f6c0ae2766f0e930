/*
 * Shows a travel hub with bus, hotel, flight and cash-back rows; the last three open signed web
 * pages in WebViewActivity. For each tap, onClick builds a signed query from the terminal id and
 * the current time, appends the row's url parameter and checks the network before launching. The
 * bus row opens a native order list instead, and it is shown only for areas whose code begins with
 * 32.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.Util;

import com.stonesun.mandroid.tools.Md5;

/**
 * 我的旅行
 */
public class UserCenterMyTravelActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each of these is appended to the signed query as the url parameter that selects which list
	 * page loads.
	 */
	private String hotel = "url=user!htlist.do";
	private String plane = "url=user!flightTicketList.do";
	private String huibao = "url=user!xianjin.do";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_travel);
		
		setHeadTitle("我的旅行");
		
		// The area code defaults to 320500 when unset; that starts with 32, so the bus row shows
		// by default.
		if(setting.getString("areacodeMall", "320500").startsWith("32")){
			findViewById(R.id.area_my_travel_bus).setVisibility(View.VISIBLE);
			findViewById(R.id.area_my_travel_bus).setOnClickListener(this);
		}else{
			findViewById(R.id.area_my_travel_bus).setVisibility(View.GONE);
		}
		findViewById(R.id.area_my_travel_hotel).setOnClickListener(this);
		findViewById(R.id.area_my_travel_plane).setOnClickListener(this);
		findViewById(R.id.area_my_travel_huibao).setOnClickListener(this);
	}

	public void onClick(View view) {
		super.onClick(view);
		String v = "CLIENT_ID_PLACEHOLDER";
		String m = AccountInfo.terminalId;
		long time = System.currentTimeMillis();
		String  key = "SIGN_KEY_PLACEHOLDER";
		// The time is in milliseconds, and the same value goes into both the query and the
		// signature, so the two stay consistent.
		String signStr = "&m="+m+"&time="+time;
		String sign ;
		String URL = "";
		if (AccountInfo.isLogon) {
			// 签名为 md5(v + m + time + key)
			String md5Temp = v + m + String.valueOf(time)+key ;
			try {
				sign = Md5.md5(md5Temp);
				
				URL = 
						"http://t.service.example/h5/index.do?" + "v="+ v + signStr+ "&sign="+ sign;
			} catch (Exception e) {
				// If hashing fails, URL stays empty and the later append produces only the url
				// parameter.
				e.printStackTrace();
			}
		}else {
			// When logged out, login is started, and only the bus row still goes on; the web rows
			// return here.
			doLogin();
			if (view.getId() != R.id.area_my_travel_bus) {
				return;
			}
		}
		switch (view.getId()) {
		case R.id.area_my_travel_bus:
			Intent intent = new Intent(this, MyOrderBusTicketActivity.class);
			startActivity(intent);
			break;
		case R.id.area_my_travel_hotel:
			// Example: the base query ending in &sign=<hash> becomes that query followed by
			// &url=user!htlist.do.
			URL += "&"+hotel;
			if (isNetWork(URL)) {
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("URL", URL);
				startActivity(intent);
			}
			break;
		case R.id.area_my_travel_plane:
			URL += "&"+plane;
			if (isNetWork(URL)) {
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("URL", URL);
				startActivity(intent);
			}
			break;
		case R.id.area_my_travel_huibao:
			URL += "&"+huibao;
			if (isNetWork(URL)) {
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("URL", URL);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * When no network is available, opens LoadAgainActivity with the URL and a myTravel source tag
	 * and returns false, so the caller skips launching the web view.
	 */
	private boolean isNetWork(String url){
		boolean flag = true;
		if (!Util.isNetworkAvailable(this)) {
			Intent intent = new Intent(this, LoadAgainActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("come", "myTravel");
			startActivity(intent);
			flag = false;
		}
		return flag;
	}
}
