/*
 * A shake screen that checks the current location fix and saved city, then opens the nearby-shop
 * list. A shake or a tap on the shake button runs shakeProcess, which first detaches the shake
 * callback so further shakes are ignored while it works. Each path that stays on this screen
 * re-attaches the callback, and onResume re-attaches it after the list screen returns. City names
 * are compared after a trailing 市 is stripped from both. A match opens the list in mode 0; a
 * mismatch shows a dialog whose buttons open the list in mode 1 or go back to the main screen.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.ShakeListener;
import cn.com.altara.client12580.utils.UMengUtil;

import com.baidu.location.BDLocation;

public class ShakeActivity extends BaseActivity implements ShakeListener.OnShakeListener {
	/** 摇一摇Listener */
	protected ShakeListener shakeListener;

	/** 初始化摇一摇页面 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_shake).setOnClickListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/** 恢复时设定摇一摇侦听器的回调函数 */
	@Override
	protected void onResume() {
		super.onResume();
		// Re-attaching here is what restores shaking after shakeProcess detached the callback
		// before leaving for the list screen.
		addShakeListener();
	}

	/** 销毁时停止摇一摇侦听器 */
	@Override
	protected void onDestroy() {
		// The listener is only created in onResume, so it can still be null here.
		if (shakeListener != null) {
			shakeListener.stop();
		}
		super.onDestroy();
	}

	/** 按钮点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_shake:
			shakeProcess();
			break;
		default:
			break;
		}

	}

	/** 首页摇一摇特定效果处理 */
	protected void shakeProcess() {
		// Detached first so shakes during the checks or the dialog cannot start a second pass.
		shakeListener.setOnShakeListener(null);
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// 200 ms of vibration as feedback before the checks run.
		vibrator.vibrate(200);
		toNearbyShop();
	}

	/** 首页摇一摇侦听器 */
	protected void addShakeListener() {
		if (shakeListener == null) {
			shakeListener = new ShakeListener(this);
		}
		shakeListener.setOnShakeListener(this);
		shakeListener.start();
	}

	/** 附近商家 */
	protected void toNearbyShop() {
		// 检测本地定位功能是否正常
		BDLocation bdLocation = BaiduLocationService.bdLocation;
		// Double.MIN_VALUE in either coordinate is treated as having no fix, the same as a null
		// location.
		if (bdLocation == null
				|| bdLocation.getLatitude() == Double.MIN_VALUE
				|| bdLocation.getLongitude() == Double.MIN_VALUE) {
			shakeListener.setOnShakeListener(this);
			Toast.makeText(this, "无网络链接，请检查网络", Toast.LENGTH_SHORT).show();
			UMengUtil.onEvent(this, "homeIcon4");
			return;
		}

		// 检测定位结果中是否有城市信息
		if (TextUtils.isEmpty(bdLocation.getCity())) {
			shakeListener.setOnShakeListener(this);
			Toast.makeText(this, "获取城市信息失败，请手动选择所在地市，否则附近功能可能会受影响。", Toast.LENGTH_SHORT)
					.show();
			UMengUtil.onEvent(this, "homeIcon4");
			return;
		}
		// 获取设置当前城市,我的城市
		String saveCity = setting.getString("city", "南京");
		String newAreaName = bdLocation.getCity();
		// 处理首页城市名与定位结果不一致的情况
		if (newAreaName.length() < 2 || saveCity.length() < 2) {
			shakeListener.setOnShakeListener(this);
			UMengUtil.onEvent(this, "homeIcon4");
			return;
		}
		// With the default saved city, a located city of "南京市" becomes "南京" here and then matches.
		if (newAreaName.endsWith("市")) {
			newAreaName = newAreaName.substring(0, newAreaName.length() - 1);
		}
		if (saveCity.endsWith("市")) {
			saveCity = saveCity.substring(0, saveCity.length() - 1);
		}
		// Mode 0 asks the list screen for a radius search around the current fix.
		if (newAreaName.equals(saveCity)) {
			// 查询附近商家
			getOneShopNearby(0);
		} else {
			// The dialog text uses the unstripped names, read again from the preference and the
			// fix.
			String city = setting.getString("city", "南京");
			String tem = bdLocation.getCity();
			new AlertDialog.Builder(this)
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Cancel still opens the list, in mode 1, which searches the
									// saved area without coordinates.
									getOneShopNearby(1);
								}
							})
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											ShakeActivity.this,
											MainActivity.class);
									// CLEAR_TOP brings back an existing main screen by removing
									// the screens above it; this one is finished as well.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									finish();
								}
							})
					.setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									// Dismissing the dialog without a button is the only dialog
									// path that stays here, so it alone re-attaches the callback.
									shakeListener.setOnShakeListener(ShakeActivity.this);
								}
							})
					.setMessage("您当前选择的城市是" + city + "，请到首页切换城市至" + tem)
					.setTitle(R.string.dlg_change_city_title).show();
		}
		// 出发数据采集
		UMengUtil.onEvent(this, "homeIcon4");
	}

	/** 当前城市弹出框回调执行的方法 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 城市选择弹出框回调执行
		if (resultCode == 200 || resultCode == 202) {
			String cityname = data.getExtras().getString("cityname");
			String citycode = data.getExtras().getString("citycode");
			String parentcode = data.getExtras().getString("parentcode");
			setLocationInfo(citycode, cityname, parentcode);
		}
		// 查询附近商家
		if (requestCode == 12345) {
			getOneShopNearby(0);
		}
	}

	public void setLocationInfo(String citycode, String cityname,
			String parentcode) {
		// 设定我的城市
		String oldAreacode = setting.getString("areacode", "025");
		// The stored area code, "025" if unset, is compared, so choosing the same city again
		// writes nothing.
		if (!citycode.equals(oldAreacode)) {
			// 保存区域信息
			PreferenceUtil.saveValue(this, "store_alliance", "areacode",
					citycode);
			PreferenceUtil
					.saveValue(this, "store_alliance", "city", cityname);
			PreferenceUtil.saveValue(this, "store_alliance", "parentcode",
					parentcode);
		}
	}

	/** 跳转到ShakeListActivity并传递查询模式 */
	private void getOneShopNearby(int mode) {
		// The list screen reads MODE: 0 is a radius search around the fix, 1 is the whole saved
		// area.
		Intent intent = new Intent(this, ShakeListActivity.class);
		// 0 - 周边，1- 本地城市
		intent.putExtra("MODE", mode);
		startActivity(intent);
	}

	@Override
	public void onShake() {
		// A detected shake takes the same path as the shake button.
		shakeProcess();
	}
}
