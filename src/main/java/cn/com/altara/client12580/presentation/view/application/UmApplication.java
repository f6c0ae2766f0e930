/*
 * Keeps a static reference to the running Application and prepares the city data once at process
 * start. Other classes reach the context through the static getters, which fall back to AppState
 * until onCreate has stored the instance.
 */
package cn.com.altara.client12580.presentation.view.application;

import android.app.Activity;
import android.app.Application;

import cn.com.altara.client12580.module.location.CityManager;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.BMapManager;

public class UmApplication extends FrontiaApplication {
	public static  Activity currentActivity = null; 
	private static Application mInstance = null;
	public BMapManager mapManager;
	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		// CityManager may already be ready, so init runs only when it is not, and runs at most
		// once per onCreate.
		if (!CityManager.isReady()) {
			CityManager.init(this);
		}
	} 

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	public static Application getInstance() {
		return getApplication();
	}

	public static Application getApplication() {
		// Returns AppState's application until onCreate has run; after that it always returns this
		// instance.
		return mInstance != null ? mInstance : AppState.getApplication();
	}
}
