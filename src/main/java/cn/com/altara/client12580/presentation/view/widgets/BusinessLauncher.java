package cn.com.altara.client12580.presentation.view.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.altara.client12580.presentation.view.activities.camera.PhotoAlbumActivity;
import cn.com.altara.client12580.presentation.view.activities.faces.FacesCameraActivity;

/**
 * 拍照业务的入口:photot_view_business 为 2 是人脸(先拍照),为 1 是给商户传图(先选相册)
 */
public class BusinessLauncher {

	private final Activity activity;
	private final Bundle data;

	public BusinessLauncher(Activity activity, Bundle data) {
		this.activity = activity;
		this.data = data;
	}

	public void launch() {
		Class<?> target = data.getInt("photot_view_business") == 2 ? FacesCameraActivity.class
				: PhotoAlbumActivity.class;
		Intent intent = new Intent(activity, target);
		intent.putExtras(data);
		activity.startActivity(intent);
	}
}
