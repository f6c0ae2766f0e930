package cn.com.altara.client12580.utils;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * 摩托罗拉机型的闪光灯：通过系统硬件服务开关手电筒（设备不支持时构造失败）。
 */
public class DroidLED {
	private final Object service;
	private final Method setFlashlightEnabled;

	public DroidLED() throws Exception {
		Class<?> serviceManager = Class.forName("android.os.ServiceManager");
		Method getService = serviceManager.getMethod("getService", String.class);
		IBinder binder = (IBinder) getService.invoke(null, "hardware");
		Class<?> stub = Class.forName("android.os.IHardwareService$Stub");
		Method asInterface = stub.getMethod("asInterface", IBinder.class);
		service = asInterface.invoke(null, binder);
		setFlashlightEnabled = service.getClass().getMethod("setFlashlightEnabled", boolean.class);
	}

	public void enable(boolean on) throws Exception {
		setFlashlightEnabled.invoke(service, on);
	}
}
