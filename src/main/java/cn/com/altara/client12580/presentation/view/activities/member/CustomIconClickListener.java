package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.HeadPortraitDto;
import cn.com.altara.client12580.presentation.view.activities.camera.PhotoAlbumActivity;

/**
 * 第一格"添加":从相册选一张照片裁成头像;其它格:换成这个上传过的头像
 */
class CustomIconClickListener implements AdapterView.OnItemClickListener {

	private final MemberEditHeadIconActivity activity;

	CustomIconClickListener(MemberEditHeadIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			Intent intent = new Intent(activity, PhotoAlbumActivity.class);
			intent.putExtra("photo_select_head", "head");
			activity.startActivity(intent);
			return;
		}
		HeadPortraitDto icon = (HeadPortraitDto) parent.getItemAtPosition(position);
		activity.headIconImageId = icon.imageId;
		activity.uploadHeadIcon(icon.imageId, "", HeadPortraitDto.PORTRAIT_TYPE_CUSTOM, false);
	}
}
