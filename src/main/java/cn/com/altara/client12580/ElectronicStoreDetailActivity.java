/*
 * Shows one shop from the MCardShopModel passed as the "discountBean" extra: its name, phone and
 * address, plus a Baidu map centred on a marker at the shop's coordinates. initUI finds the views
 * and calls setView, which fills the text and parses the coordinates, and setView then calls
 * setMap. Tapping the phone row strips everything but digits and opens the dialer. Pause, resume
 * and destroy are passed on to the MapView.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.model.MCardShopModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElectronicStoreDetailActivity extends BaseActivity implements BaiduLocationBackListener, View.OnClickListener {
	private String TAG = "EletronicStoreDetailActivity";
	private TextView storeName;
	private TextView storeTel;
	private LinearLayout telImg;
	private TextView storeAddress;
	private Intent intent;
	private MCardShopModel mCardShopModel;
	private HttpTask task;
	private double cLat;
	private double cLon;


	private MapView mapView; // 地图
	private LatLng mLatlng = null; // 地图上的经纬度
	private BaiduMap mBaiduMap = null;
	/**
	 * Marker icon used for the shop's position on the map.
	 */
	private BitmapDescriptor myPositionIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_myposition_normal);// 设置我的位置标签

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.electronic_store_detail_activity);
		intent = getIntent();
		if (intent != null) {
			mCardShopModel = (MCardShopModel) intent.getSerializableExtra("discountBean");
		} else {
			// When there is no intent the model stays null, and initUI still runs after finish()
			// is requested.
			finish();
		}
		initUI();

	}

	private void initUI() {
		storeName = (TextView) findViewById(R.id.store_name);
		mapView = (MapView) findViewById(R.id.electronic_store_map);
		storeTel = (TextView) findViewById(R.id.store_tel);
		telImg = (LinearLayout) findViewById(R.id.tel_img);
		storeAddress = (TextView) findViewById(R.id.store_address);

		telImg.setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		setView();
	}

	private void setView() {
		LogUtil.e(TAG, "setView()");
		storeName.setText(mCardShopModel.getShopName());
		storeTel.setText(mCardShopModel.getPhone());
		storeAddress.setText(mCardShopModel.getShopAddress());
		// map_dim is read as latitude and map_long as longitude; parseDouble throws if either is
		// null or not numeric.
		cLat = Double.parseDouble(mCardShopModel.getMap_dim());
		cLon = Double.parseDouble(mCardShopModel.getMap_long());

		setMap();
	}

	private void setMap() {
		LogUtil.e(TAG, "设置地图setMap()");
		mBaiduMap = mapView.getMap();
		mLatlng = new LatLng(cLat, cLon);
		// Adds a draggable marker at z-index 9 at the shop's coordinates.
		OverlayOptions ooA = new MarkerOptions().position(mLatlng).icon(myPositionIcon).zIndex(9).draggable(true);
		mBaiduMap.addOverlay(ooA);
		// Moves the map with animation so the marker is at the centre.
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mLatlng));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.tel_img:
			// Example: "12-34 5" becomes "12345"; if no digits remain, nothing is dialled.
			String str = filterUnNumber(storeTel.getText().toString());
			if (str == null || str.length() == 0) {
				return;
			}
			doTel(str);
			break;
		}
	}

	@Override
	protected void cancelTask() {
		if (task != null) {
			task.cancel(true);
		}
	}

	private void doTel(String str) {
		Intent intent = new Intent();

		intent.setAction(Intent.ACTION_DIAL);
		// ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
		// without the user.
		intent.setData(Uri.parse("tel:" + str));
		startActivity(intent);
	}

	private String filterUnNumber(String str) {
		// 只允数字
		String regEx = "[^0-9]";
		// Matches every character that is not an ASCII digit; replaceAll removes them all.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	@Override
	protected void onPause() {
		// The MapView is paused before the activity and resumed before it, following its own
		// lifecycle.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume(); // 重新载入
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView is destroyed after the activity's own teardown.
		mapView.onDestroy();

	}

	@Override
	public void baiduLocationBack(BDLocation bdLocation) {

	}

}
