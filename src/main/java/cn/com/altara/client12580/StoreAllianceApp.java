package cn.com.altara.client12580;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;

import cn.com.altara.client12580.model.ContactsModel;
import cn.com.altara.client12580.utils.Util;
import cn.com.dravevio.service.remotecontrol.core.dagger.component.DaggerStoreAllianceAppComponent;
import cn.com.dravevio.service.remotecontrol.core.dagger.component.StoreAllianceAppComponent;
import cn.com.dravevio.service.remotecontrol.core.dagger.module.StoreAllianceAppModule;

import com.network.NetworkManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用程序对象：保存全局状态（网络管理、屏幕尺寸、通讯录缓存等）
 */
public class StoreAllianceApp extends Application {

	private static StoreAllianceApp instance;

	/** 网络管理（由首页创建和释放） */
	public static NetworkManager mNetworkMgr;
	/** 通讯录数据库正在导入时为 true，此时各 DAO 直接返回 */
	public static boolean isProgress = false;
	/** 通话类型：1 语音 2 视频 */
	public static String type = "1";
	/** 本次启动是否还可以显示首页大图广告 */
	public static boolean showBigAd = true;
	/** 联系人头像目录（旧位置与新位置） */
	public static String OLD_PHOTOPATH = Environment.getExternalStorageDirectory().getPath() + "/lifeservice/photo/";
	public static String PHOTOPATH = Environment.getExternalStorageDirectory().getPath() + "/Android/data/cn.com.altara.client12580/photo/";

	public int screenWidth;
	public int screenHeight;
	/** gif 数据缓存，按地址索引 */
	public Map<String, byte[]> gifData = new HashMap<String, byte[]>();

	private List<ContactsModel> contactBeanList = new ArrayList<ContactsModel>();
	private StoreAllianceAppComponent storeAppComponent;

	public static StoreAllianceApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 列表的头像等控件自己也用 setTag: Glide 把请求记在另一个 tag 上 (一个进程只能设一次)
		try {
			com.bumptech.glide.request.target.ViewTarget.setTagId(R.id.glide_tag);
		} catch (IllegalArgumentException alreadySet) {
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		Util.setConstantParameters(this);
	}

	/**
	 * 当前接入点是否为 cmwap（需要走 10.0.0.172 代理）
	 */
	public static boolean isNetworkCMWap() {
		if (instance == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		String extra = info.getExtraInfo();
		return extra != null && extra.toLowerCase().contains("cmwap");
	}

	public StoreAllianceAppComponent getStoreAppComponent() {
		if (storeAppComponent == null) {
			storeAppComponent = DaggerStoreAllianceAppComponent.builder()
					.storeAllianceAppModule(new StoreAllianceAppModule(this)).build();
		}
		return storeAppComponent;
	}

	public List<ContactsModel> getContactBeanList() {
		return contactBeanList;
	}

	public void setContactBeanList(List<ContactsModel> contactBeanList) {
		this.contactBeanList = contactBeanList;
	}
}
