package cn.com.altara.client12580.presentation.view.activities.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.upload.UploadState;
import cn.com.altara.client12580.presentation.model.dto.PhotoUpLoadingDto;

/**
 * 上传列表:每行照片标题与状态(等待、上传中、失败)
 */
class ListAdapter extends BaseAdapter {

	private final PhotoUploadingListActivity activity;

	ListAdapter(PhotoUploadingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.photoList.size();
	}

	@Override
	public PhotoUpLoadingDto getItem(int position) {
		return activity.photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2,
					parent, false);
		}
		PhotoUpLoadingDto photo = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(photo.title != null ? photo.title
				: photo.name);
		int state = UploadState.UPLOADING.equals(photo.state) ? R.string.presentation_upload_uploading
				: UploadState.FAILED.equals(photo.state) ? R.string.presentation_upload_failed
						: R.string.presentation_upload_waiting;
		((TextView) convertView.findViewById(android.R.id.text2)).setText(state);
		return convertView;
	}
}
