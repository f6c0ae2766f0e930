package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.HeadPortraitDto;

/**
 * 选了预置头像:换成它
 */
class DefaultIconClickListener implements AdapterView.OnItemClickListener {

	private final MemberEditHeadIconActivity activity;

	DefaultIconClickListener(MemberEditHeadIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HeadPortraitDto icon = (HeadPortraitDto) parent.getItemAtPosition(position);
		activity.headIconImageId = icon.imageId;
		activity.uploadHeadIcon(icon.imageId, "", HeadPortraitDto.PORTRAIT_TYPE_PRESET, false);
	}
}
