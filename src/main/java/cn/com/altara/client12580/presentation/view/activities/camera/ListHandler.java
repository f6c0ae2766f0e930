package cn.com.altara.client12580.presentation.view.activities.camera;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.PhotoUpLoadingDto;
import cn.com.altara.client12580.module.upload.UploadState;

/**
 * 上传队列的变化:1 刷新列表(全部传完时显示空视图);2 一张传完;5 一张失败(可重传);3 恢复的任务已重新排队
 */
class ListHandler extends Handler {

	private final PhotoUploadingListActivity activity;

	ListHandler(PhotoUploadingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.loadUploadingList().isEmpty()) {
				activity.showEmptyState();
			} else {
				activity.showList();
			}
			activity.listAdapter.notifyDataSetChanged();
			break;
		case 2:
			Toast.makeText(activity, R.string.presentation_upload_done, Toast.LENGTH_SHORT).show();
			break;
		case 5:
			boolean uploading = false;
			for (PhotoUpLoadingDto p : activity.photoList) {
				uploading |= UploadState.UPLOADING.equals(p.state);
			}
			activity.againButton.setEnabled(!uploading);
			break;
		case 3:
			activity.showList();
			break;
		}
	}
}
