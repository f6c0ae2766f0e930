/*
 * Turns the phone into a torch. It opens the camera only when the flash feature is reported, wraps
 * the camera in CameraFlash and switches it with the light_switch button. On devices whose
 * manufacturer contains "motorola" it switches a DroidLED instead. A SurfaceView supplies the
 * holder passed to CameraFlash.lightsOn, and the surface callbacks keep mHolder current. A
 * screen-bright wake lock is held from onCreate to onDestroy. A screen-off broadcast turns the
 * flash off and resets the icon, and onCreate ends by trying to switch the light on.
 */
package cn.com.altara.client12580;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.utils.CameraFlash;
import cn.com.altara.client12580.utils.DroidLED;

import java.util.Locale;

public class FlashLightActivity extends Activity implements View.OnClickListener {
	
	protected PowerManager.WakeLock mWakeLock;
	/**
	 * Static, so it is shared by all instances and rewritten on each onCreate.
	 */
	private static boolean mCameraFlashAvailable;
	private CameraFlash mCameraFlash;
	private Camera mCamera;
	private String manuName;
	private static final String MOTO = "motorola";
	private SurfaceView mCameraView;
	private ImageView mFlashLight;
	/**
	 * State of the Motorola LED. Both Moto methods flip it, so either call toggles the LED.
	 */
	private boolean mMotoSwitch;
	private SurfaceHolder mHolder;
	private RelativeLayout mMainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mMainView = (RelativeLayout) this.getLayoutInflater().inflate(
				R.layout.flow_flashlight, null);
		this.setContentView(mMainView);
		((TextView)findViewById(R.id.head_title)).setText(R.string.flow_flashlight);

		mCameraFlashAvailable = this.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);
		if (mCameraFlashAvailable) {
			// Opened only when the flash feature is reported. Otherwise mCamera and mCameraFlash
			// stay null, and the null checks below rely on that.
			mCamera = Camera.open();
			mCameraFlash = new CameraFlash(mCamera);
		}

		addCamreaView();
		// Lower-cased so the contains check against MOTO matches any case.
		manuName = Build.MANUFACTURER.toLowerCase(Locale.getDefault());

		mFlashLight = (ImageView) findViewById(R.id.light_img);

		findViewById(R.id.light_switch).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);

		 IntentFilter filter = new IntentFilter();
	        filter.addAction(Intent.ACTION_SCREEN_ON);
	        filter.addAction(Intent.ACTION_SCREEN_OFF);
	        // Paired with unregisterReceiver in onDestroy.
	        registerReceiver(mBroadcastReceiver, filter);

		// wake lock
		PowerManager pm = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);

		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				"KEEP_LIGHT_ON");
		// Keeps the screen bright while the activity lives; released once in onDestroy.
		mWakeLock.acquire();

		// Forces the flash off so that the lightsOnOff call below finds it off and turns it on.
		lightsOff();

		if (mCameraFlashAvailable) {
			try {
				// mHolder was already set in addCamreaView, so lightsOn gets a holder even before
				// surfaceCreated runs.
				lightsOnOff();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "设备不支持闪光灯", Toast.LENGTH_SHORT).show();
		}
	}

	private void addCamreaView() {
		mCameraView = (SurfaceView) findViewById(R.id.sfv);
		// This surface type is required for camera preview surfaces on older Android versions.
		mCameraView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mHolder = mCameraView.getHolder();
		mHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (mCamera != null) {
					if (mFlashLight != null) {
						mFlashLight.setImageResource(R.drawable.flow_nicon_gotone);
					}
					if (mCameraFlash != null) {
						mCameraFlash.lightsOff();
					}
				}
				// Cleared, so a later lightsOn call passes null until surfaceCreated sets it
				// again.
				mHolder = null;
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				mHolder = holder;
				try {
					if (mCamera != null) {
						// Attaches the camera preview to the new surface.
						mCamera.setPreviewDisplay(mHolder);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

			}
		});
	}

	private void lightsOnOff() {

		// The Motorola path is checked first, whether or not a CameraFlash exists, and toggles
		// using mMotoSwitch.
		if(null != manuName && manuName.contains(MOTO)){
			if(mMotoSwitch){
				lightsOffForMoto();
				mFlashLight.setImageResource(R.drawable.flow_nicon_gotone);
			}else{
				lightsOnForMoto();
				mFlashLight.setImageResource(R.drawable.flow_nicon_mzone);
			}
		}else if (null != mCameraFlash) {
			if (mCameraFlash.isOff()) {
				// If the flash does not light, a toast is shown and the icon keeps its off image.
				if(lightsOn(mHolder)){
					mFlashLight.setImageResource(R.drawable.flow_nicon_mzone);
				}else{
					Toast.makeText(this, "设备不支持闪光灯", Toast.LENGTH_SHORT).show();
				}
			} else {
				lightsOff();
				mFlashLight.setImageResource(R.drawable.flow_nicon_gotone);
			}
		}
	}
	private DroidLED led;

	private void lightsOnForMoto() {
		try {
			led = new DroidLED();
			// The flip comes after the constructor, so if constructing DroidLED throws,
			// mMotoSwitch keeps its old value.
			mMotoSwitch = !mMotoSwitch;
			led.enable(mMotoSwitch);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void lightsOffForMoto() {
		try {
			led = new DroidLED();
			// Same body as lightsOnForMoto; the outcome depends only on the current mMotoSwitch
			// value.
			mMotoSwitch = !mMotoSwitch;
			led.enable(mMotoSwitch);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns on the light.
	 * 
	 * @return whether the light was turned on
	 */
	private boolean lightsOn(SurfaceHolder holder) {
		// Stays false when no CameraFlash exists.
		boolean lit = false;
		if (null != mCameraFlash) {
			lit = mCameraFlash.lightsOn(holder);
		}
		return lit;
	}

	/**
	 * Turns off the light.
	 */
	private void lightsOff() {
		if (null != mCameraFlash) {
			mCameraFlash.lightsOff();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			if (null != mCameraFlash) {
				mCameraFlash.release();
			}

			if (null != mCamera) {
				mCamera.release();
				// Nulling mCamera makes onDestroy skip both releases, so neither object is
				// released twice.
				mCamera = null;
			}
			// When started with the DESKTOP extra, brings MainActivity forward, clearing the
			// activities above it.
			if(getIntent().getBooleanExtra("DESKTOP", false)){
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);

		if (null != mCamera) {
			// CameraFlash is released before the camera it wraps.
			if (null != mCameraFlash) {
				mCameraFlash.release();
			}
			mCamera.release();
			mCamera = null;
		}
		
		// release wake lock
		mWakeLock.release();
		super.onDestroy();
	}

	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only screen-off acts. It resets the icon and turns off the camera flash, but leaves
			// the DroidLED and mMotoSwitch as they are.
			if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
				if (mFlashLight != null) {
					mFlashLight.setImageResource(R.drawable.flow_nicon_gotone);
				}
				if (mCameraFlash != null) {
					mCameraFlash.lightsOff();
				}
			}
			if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.light_switch:
			// Uses the flash-feature flag alone, so a Motorola device without the feature also
			// gets the toast.
			if (mCameraFlashAvailable) {
				try {
					lightsOnOff();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "设备不支持闪光灯", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.btn_return:
			// Reuses the back-key path so the camera is released in the same way.
			onBackPressed();
			break;

		default:
			break;
		}

	}

}
