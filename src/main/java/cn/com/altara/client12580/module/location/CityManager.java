package cn.com.altara.client12580.module.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import cn.com.altara.client12580.presentation.view.application.AppState;
import cn.com.altara.client12580.util.NetworkUtil;

import java.util.Observable;

/**
 * 子程序的定位与城市数据:requestLocation 定位一次,结果存进 AppState 并通知观察者
 * (参数为 LocationInfo,定位失败时它的 status 为 2,没有网络时为 3)
 */
public class CityManager extends Observable implements BDLocationListener {

	private static CityManager instance;
	private static boolean ready = false;

	private final Context context;
	private LocationClient client;
	private boolean refreshing;

	protected CityManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized CityManager getInstance(Context context) {
		if (instance == null) {
			instance = new CityManager(context);
		}
		return instance;
	}

	public static synchronized void init(Context context) {
		getInstance(context);
		AppState.init(context);
		ready = true;
	}

	public static boolean isReady() {
		return ready;
	}

	public static boolean isInitialized() {
		return isReady();
	}

	/** 程序启动时调用一次:准备城市数据和应用状态 */
	public void initialize() {
		init(context);
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public synchronized void requestLocation() {
		if (client == null) {
			client = new LocationClient(context);
			LocationClientOption option = new LocationClientOption();
			option.setIsNeedAddress(true);
			client.setLocOption(option);
			client.registerLocationListener(this);
		}
		if (client.isStarted()) {
			client.requestLocation();
		} else {
			client.start();
		}
	}

	/** force 为 true 时不用上一次的结果,重新定位 */
	public void requestLocation(boolean force) {
		requestLocation();
	}

	public void startLocation(boolean force) {
		requestLocation(force);
	}

	public void startLocation() {
		requestLocation();
	}

	public void startLocating() {
		requestLocation();
	}

	public void refresh() {
		setRefreshing(true);
		requestLocation();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		LocationInfo info;
		if (location != null && location.getLatitude() != Double.MIN_VALUE
				&& location.getLongitude() != Double.MIN_VALUE) {
			info = new LocationInfo((float) location.getLatitude(), (float) location.getLongitude());
			info.status = 1;
			info.state = 1;
			info.city = location.getCity();
			info.cityName = info.city;
			info.address = location.getAddrStr();
		} else {
			info = new LocationInfo();
			info.status = NetworkUtil.isNetworkAvailable(context) ? 2 : 3;
			info.state = info.status;
		}
		AppState.getInstance(context).setLocation(info);
		if (client != null) {
			client.stop();
		}
		refreshing = false;
		setChanged();
		notifyObservers(info);
	}
}
