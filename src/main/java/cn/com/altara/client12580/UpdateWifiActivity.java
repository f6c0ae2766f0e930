/*
 * Fetches WiFi records from the server and writes them into the local database through
 * CityDbAdapter. A click on the update button shows a progress dialog and calls updateWifi, which
 * posts the stored "wifi_time" value through an HttpTask. On a "00-00" reply, onSuccess saves the
 * reply's "newestTime" as the next "wifi_time". It then parses the "DATA" array into WifiShopBean
 * objects and inserts them. Both callbacks cancel the dialog unless the activity is finishing.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.com.altara.client12580.model.WifiShopBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateWifiActivity extends BaseActivity implements HttpTaskListener{
	
	private HttpTask updateTask;
	/**
	 * Tag shared by both requests; the callbacks never branch on it.
	 */
	private final int TASK_GET_JSON = 1;
	private ProgressDialog mProgressDialog;
	private CityDbAdapter adapter;
	private int temp = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_wifi);
		setHeadTitle("更新WIFI");
		
		findViewById(R.id.update_wifi_btn).setOnClickListener(this);
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在更新WIFI信息,请等待...");
	}
	
	@Override
	public void onClick(View v) {

		if(v.getId() == R.id.update_wifi_btn) {
			
			mProgressDialog.show();
			
			updateWifi();
		}
	}
	
	
	/**
	 * 获取页面跳转ID
	 */
	private void getWifiJumpId() {
		if (updateTask != null) {
			updateTask.cancel(true);
		}

		updateTask = new HttpTask(TASK_GET_JSON, this);
		JSONObject json;
		
		json = new JSONObject();
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		
		try {
			
			PreferenceUtil.getValue(UpdateWifiActivity.this, "index_update_time", "", "190001010000");
			json.put("id","10003");
			
		} catch (Exception e) {
			
		}
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
    		updateTask.execute("http://api.example:8080/client_new/v1//wifi/getInfo", json.toString(), kw, sid);
		} else {
			updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client_new/v1//wifi/getInfo", json.toString(), kw, sid);
		}
	}
	
	/**
	 * 更新Wifi
	 */
	private void updateWifi() {
		if (updateTask != null) {
			updateTask.cancel(true);
		}

		updateTask = new HttpTask(TASK_GET_JSON, this);
		JSONObject json;
		
		json = new JSONObject();
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		
		try {
			// With no stored time, "190001010000" is sent, which predates any real update time.
			String lastTime = PreferenceUtil.getValue(UpdateWifiActivity.this, "store_alliance", "wifi_time", "190001010000");
			json.put("updateTime", lastTime);
		} catch (Exception e) {
			
		} 
		
		// Below Honeycomb, execute is used. From Honeycomb on, executeOnExecutor with
		// THREAD_POOL_EXECUTOR runs the task in parallel instead of on AsyncTask's serial default
		// executor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
    		updateTask.execute("http://api.example:8080/client_new/v1//wifi/getNewestWifiInfo", json.toString(), kw, sid);
		} else {
			updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client_new/v1//wifi/getNewestWifiInfo", json.toString(), kw, sid);
		}
	}
	
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		
		// Skips all work once the activity is closing, so the dialog and database are not touched
		// after finish.
		if (!isFinishing()) {
			
			String flag = jsonObject.optString("flag");
			if ("00-00".equals(flag)) {
				
				String time = jsonObject.optString("newestTime");
				// The time is stored before the array is checked, so it is updated even when
				// "DATA" is missing; a missing "newestTime" is stored as an empty string.
				PreferenceUtil.saveValue(this, "store_alliance", "wifi_time", time);
				
				JSONArray array = jsonObject.optJSONArray("DATA");
				if(array != null) {
					
					List<WifiShopBean> list = parseJson(array);
					// The adapter is created once and reused on later updates; open is called
					// before every insert.
					if(adapter == null) {
						adapter = new CityDbAdapter(this);
					}
					adapter.open();
					adapter.insertWifiInfo(list);
				}
			}
			
			// The dialog is cancelled whatever the flag was, so a failed reply also ends the wait.
			mProgressDialog.cancel();
		}
	}

	@Override
	public void onException(int id) {
		
		if (!isFinishing()) {
			mProgressDialog.cancel();
		}
	}
	
	
	/**
	 * 解析json数据
	 */
	private List<WifiShopBean> parseJson(JSONArray array) {
		
		List<WifiShopBean> list = new ArrayList<WifiShopBean>();
		WifiShopBean bean;
		// Each array element becomes one bean, and optString gives "" for any missing key.
		for (int i = 0; i < array.length(); i++) {
			
			bean = new WifiShopBean();
				
			JSONObject object = array.optJSONObject(i);
				
			bean.setCreateTime(object.optString("CREATE_TIME"));
			bean.setEventContent(object.optString("EVENT_CONTENT"));
			bean.setEventId(object.optString("EVENT_ID"));
			try {
				// A missing "MAP_DIM" makes parseDouble("") throw, which leaves both coordinates
				// unset because the longitude line is skipped too.
				bean.setMapLat(Double.parseDouble(object.optString("MAP_DIM")));
				bean.setMapLon(Double.parseDouble(object.optString("MAP_LON")));
			} catch(Exception e) {
				
			}
			bean.setMapType(object.optString("MAP_TYPE"));
			bean.setName(object.optString("NAME"));
			bean.setPassword(object.optString("PASSWORD"));
			bean.setShopId(object.optString("SHOP_ID"));
			bean.setSSID(object.optString("SSID"));
			bean.setStatus(object.optString("STATUS"));
			bean.setStoreId(object.optString("STORE_ID"));
			bean.setType(object.optString("TYPE"));
			bean.setUpdateTime(object.optString("UPDATE_TIME"));
			bean.setId(object.optString("id"));
				
			list.add(bean);
		}
		
		return list;
	}
}
