/*
 * Base for the app's screens. On create it hides the title bar, registers the screen with
 * ActivityCollector and ActivityRegistry, logs a page event and applies a theme that survives
 * recreation. Two lazily created Vectors hold pending RequestTask and ApiRequest work, which
 * onDestroy stops before unregistering. onStop checks whether the app process has left the
 * foreground and tells AppContainer; the next onResume then calls every resume listener. onResume
 * also restarts the screen when the stored theme no longer matches.
 */
package cn.com.altara.client12580.presentation.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ActivityRegistry;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.activity.ActivityCollector;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.application.AppContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 所有的activity父类 
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	private static final String logTag = LogUtil.makeTag(BaseActivity.class, true);
	/** 页面内容区上方(状态栏与标题栏)的高度,居中放提示时减去 */
	public static int divH;
	/**
	 * Theme applied in onCreate, saved under the key theme so a recreated activity keeps it, and
	 * compared with the stored preference in onResume.
	 */
	private int themeRes = R.style.AppTheme_Default;
	/**
	 * Created on first add; onDestroy stops each entry and then drops the Vector.
	 */
	private Vector<RequestTask> pendingReports;
	private Vector<ApiRequest<?>> pendingRequests;
	/**
	 * Starts true; onStop sets it false when the whole app goes to the background, and onResume
	 * sets it back to true while calling the resume listeners once.
	 */
	private boolean isInBackground = true; // false 表示程序已进入后台
	
	/**
	 * addResumeListener skips a listener already present, so each listener is called once per
	 * return to the foreground.
	 */
	public ArrayList<HomeCallback> resumeListeners = new ArrayList<HomeCallback>();

	public void addResumeListener(HomeCallback resumeListener) {
		if (!resumeListeners.contains(resumeListener)) {
			resumeListeners .add(resumeListener);
		}
	}

	public void removeResumeListener(HomeCallback resumeListener) {
		if (resumeListeners.contains(resumeListener)) {
			resumeListeners.remove(resumeListener);
		}
	}

	public void registerActivityCallback(HomeCallback callback) {
		addResumeListener(callback);
	}

	public void unregisterActivityCallback(HomeCallback callback) {
		removeResumeListener(callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and any setContentView, because window features can only
		// be requested before content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityCollector.getInstance().addActivity(this);
		ActivityRegistry.register(this);
		ActionLogger.log("PAGE", getClass().getName());
		// A fresh start reads the theme from AppPreferences; a recreation reuses the theme saved
		// in onSaveInstanceState.
		if (savedInstanceState == null) {
			themeRes = AppPreferences.getInstance().getThemeRes(this);
		} else {
			themeRes = savedInstanceState.getInt("theme");
		}
		// setTheme runs before super.onCreate so the theme is in place before any view is
		// inflated.
		setTheme(themeRes);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("theme", themeRes);
	}

	@Override
	protected void onDestroy() {
		if (pendingReports != null) {
			for (RequestTask t : pendingReports) {
				// Null entries are skipped, and the result of stop(true) is only logged.
				if (t != null) {
					LogUtil.d("bug", "" + t.stop(true));
				}
			}
		}
		// After this, a later add creates a fresh Vector.
		pendingReports = null;
		if (pendingRequests != null) {
			for (ApiRequest<?> r : pendingRequests) {
				r.stop(true);
			}
		}
		pendingRequests = null;
		ActivityRegistry.unregister(this);
		super.onDestroy();
	}

	protected void restartActivity() {
		// Reusing the launching intent gives the new instance the same extras.
		Intent intent = getIntent();
		// Zero transitions around finish and start, together with FLAG_ACTIVITY_NO_ANIMATION, make
		// the swap look instant.
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		/* 退出该Activity */
		finish();
		overridePendingTransition(0, 0);
		/* 重新跳转至该Activity */
		startActivity(intent);
	}

	/**
	 * 换肤后重建本页,使新的主题生效
	 */
	protected void applyTheme() {
		restartActivity();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ActionLogger.log("resume", getClass().getName());
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Runs for every screen that stops, but acts only when no process of this package is in
		// the foreground, for example after pressing Home; moving to another screen of the app
		// keeps it in the foreground.
		if (!isAppInForeground()) {
			LogUtil.d(logTag, "onStop(),程序进入后台");
			isInBackground = false;
			AppContainer.getInstance(this.getApplicationContext()).onEnterBackground();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A theme changed elsewhere while this screen was stopped triggers a restart here.
		if (themeRes != AppPreferences.getInstance().getThemeRes(this)) {
			restartActivity();
		}
		
		// The listener loop runs only after a trip to the background, and the flag is reset first
		// so the loop runs once per return.
		if (!isInBackground ) {
			isInBackground = true;
			if (resumeListeners .size()>0) {
				for (HomeCallback resumeListener : resumeListeners ) {
					resumeListener.onReturnToForeground();// 动态更新
				}
			}
		}
	}
	
	/**
	 * 判断程序是否在前台运行
	 */
	public boolean isAppInForeground(){   
		// Looks for the process whose name equals the package name with IMPORTANCE_FOREGROUND; a
		// null process list counts as not in the foreground.
		ActivityManager am = (ActivityManager)this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = this.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();   
		if (appProcesses == null){   
			return false;   
		}  
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){   
				return true;   
			}   
		}
		return false;   
	}
	
	
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the menu key is logged; every key, menu included, still goes on to the default
		// handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				ActionLogger.log("FME", getClass().getName());
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 本页发出的接口请求:页面关闭时取消,不再回调
	 */
	public synchronized void addRequest(ApiRequest<?> request) {
		// Synchronized guards the lazy creation; the Vector starts with capacity 2 and grows as
		// needed.
		if (pendingRequests == null) {
			pendingRequests = new Vector<ApiRequest<?>>(2);
		}
		pendingRequests.add(request);
	}

	/** 发出页面自己建的请求,页面关闭时取消 */
	public void executeRequest(ApiRequest<?> request) {
		// Starts the request, then records it so onDestroy stops it.
		request.start();
		addRequest(request);
	}

	/**
	 * trackRequest, startRequest, addSubscription and sendRequest only record the request for
	 * cancelling in onDestroy; none of them starts it.
	 */
	public void trackRequest(ApiRequest<?> request) {
		addRequest(request);
	}

	public void startRequest(ApiRequest<?> request) {
		addRequest(request);
	}

	public void addSubscription(ApiRequest<?> request) {
		addRequest(request);
	}

	/** 已发出的请求交给页面看管(页面关闭时取消) */
	public void sendRequest(ApiRequest<?> request) {
		addRequest(request);
	}

	/** 不再等这个请求:取消它,结果不再回调 */
	public synchronized void cancelRequest(ApiRequest<?> request) {
		// Null is ignored; any other request is cancelled even if this page never recorded it.
		if (request == null) {
			return;
		}
		request.cancel();
		if (pendingRequests != null) {
			pendingRequests.remove(request);
		}
	}

	/**
	 * Reports are kept apart from ApiRequests and stopped with stop(true) in onDestroy.
	 */
	public synchronized void addPendingReport(RequestTask task) {
		if (pendingReports == null) {
			pendingReports = new Vector<RequestTask>(2); 
		}
		pendingReports.add(task);
	}

	/** 页面关闭时取消的请求(同 addPendingReport) */
	public void addRequestTask(RequestTask task) {
		addPendingReport(task);
	}

	public void registerTask(RequestTask task) {
		addPendingReport(task);
	}
}
