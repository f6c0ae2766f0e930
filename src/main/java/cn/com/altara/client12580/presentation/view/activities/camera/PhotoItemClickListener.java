package cn.com.altara.client12580.presentation.view.activities.camera;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点一张待传的照片:打开它编辑标题与分类(请求码 2388)
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	private final PhotoUploadingActivity activity;

	PhotoItemClickListener(PhotoUploadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, PhotoShowActivity.class);
		intent.putExtra("photo_show_path", PhotoUploadingActivity.uploadingPhotos.get(position).getPath());
		intent.putExtra("photo_show_id", position);
		activity.startActivityForResult(intent, 2388);
	}
}
