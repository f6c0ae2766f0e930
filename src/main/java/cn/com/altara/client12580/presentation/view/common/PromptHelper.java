package cn.com.altara.client12580.presentation.view.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇:加速度超过阈值时通知(两次之间至少隔 1 秒);start 开始监听,stop 停止
 */
public class PromptHelper implements SensorEventListener {

	private static final float THRESHOLD = 15f;
	private static final long INTERVAL = 1000;
	private final SensorManager sensorManager;
	private PromptCallback callback;
	private long lastShake;

	public PromptHelper(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setCallback(PromptCallback callback) {
		this.callback = callback;
	}

	public void start() {
		Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		boolean shaken = Math.abs(x) > THRESHOLD || Math.abs(y) > THRESHOLD || Math.abs(z) > THRESHOLD;
		long now = System.currentTimeMillis();
		if (shaken && now - lastShake > INTERVAL && callback != null) {
			lastShake = now;
			callback.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
