package cn.com.altara.client12580.utils;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Provides simple access to the camera's flash. <b>Requires
 * android.permission.CAMERA permission </b>
 */
public class CameraFlash {
	static {
		// Loading this class fails with a RuntimeException when Camera is missing. checkAvailable
		// does nothing but trigger that load.
		try {
			Class.forName("android.hardware.Camera");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static void checkAvailable() {
	}

	private Camera mCamera;

	public CameraFlash(Camera camera) {
		mCamera = camera;
	}

	public void release() {
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Holding a camera means the light is on.
	 */
	public boolean isOff() {
		return mCamera == null;
	}

	/**
	 * Acts only when no camera is held. Returns false if the light is already on or no flash mode
	 * is supported. A preview display failure is only logged.
	 */
	public boolean lightsOn(SurfaceHolder holder) {
		if (mCamera == null) {
			mCamera = Camera.open();
			try {
				mCamera.setPreviewDisplay(holder);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Camera.Parameters params = mCamera.getParameters();
			String flash = getFlashMode(params);
			if (flash != null) {
				params.setFlashMode(flash);
				mCamera.setParameters(params);
				mCamera.startPreview();
				return true;
			} else {
				// Release the camera if we were unable to set the flash
				mCamera.release();
				mCamera = null;
			}
		}
		return false;
	}

	public void lightsOff() {
		if (mCamera != null) {

			Camera.Parameters params = mCamera.getParameters();
			// The flash is switched off before the camera is released.
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(params);
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Helper to get a supported "torch" or, failing that, "on" flash mode.
	 * 
	 * @param params
	 *            Camera.Parameters
	 * @return a String flash mode if one is available on the device, otherwise
	 *         null.
	 */
	public String getFlashMode(Camera.Parameters params) {
		if (params != null) {
			List<String> modes = params.getSupportedFlashModes();
			if (modes != null && modes.size() != 0) {
				// Torch is preferred, then on.
				String[] preferredModes = {Camera.Parameters.FLASH_MODE_TORCH,
						Camera.Parameters.FLASH_MODE_ON};
				for (int i = 0; i < preferredModes.length; ++i) {
					if (modes.contains(preferredModes[i])) {
						return preferredModes[i];
					}
				}
			}
		}
		return null;
	}
}
