package cn.com.altara.client12580.presentation.view.activities.faces;

import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.PhotoItem;

/**
 * 点一张照片:选中它(只选一张),完成按钮可按
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	private final PhotoSelectActivity activity;

	PhotoItemClickListener(PhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			activity.adapter.getItem(i).setSelect(i == position);
		}
		PhotoItem item = activity.adapter.getItem(position);
		activity.selectedPath = item.getPath();
		activity.completeButton.setEnabled(true);
		activity.adapter.notifyDataSetChanged();
	}
}
