package cn.com.altara.client12580.presentation.view.activities.faces;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 记下手机当前的朝向(0、90、180、270 度),拍好的照片按它转正
 */
class OrientationListener extends OrientationEventListener {

	private final FacesCameraActivity activity;

	OrientationListener(FacesCameraActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation == ORIENTATION_UNKNOWN) {
			return;
		}
		activity.rotation = ((orientation + 45) / 90 * 90) % 360;
	}
}
