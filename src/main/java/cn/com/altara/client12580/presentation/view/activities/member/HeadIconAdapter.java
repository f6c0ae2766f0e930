package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.HeadPortraitDto;

import java.util.List;

/**
 * 头像格子:type 0 为预置头像,1 为自己上传的(第一格是"添加");选中的一格带底色
 */
class HeadIconAdapter extends BaseAdapter {

	private final Context context;
	private final List<HeadPortraitDto> icons;
	private final int type;

	HeadIconAdapter(MemberEditHeadIconActivity activity, Context context, List<HeadPortraitDto> icons, int type) {
		this.context = context;
		this.icons = icons;
		this.type = type;
	}

	@Override
	public int getCount() {
		return icons.size();
	}

	@Override
	public HeadPortraitDto getItem(int position) {
		return icons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView != null ? (ImageView) convertView : new ImageView(context);
		HeadPortraitDto icon = getItem(position);
		if (type == 0) {
			image.setImageResource(MemberEditHeadIconActivity.getHeadIconRes(icon.imageId));
		} else if (icon.imageBitmap != null) {
			image.setImageBitmap(icon.imageBitmap);
		} else {
			image.setImageResource(position == 0 ? R.drawable.ic_launcher : MemberEditHeadIconActivity
					.getHeadIconRes(""));
		}
		image.setBackgroundColor(icon.checked ? Color.LTGRAY : Color.TRANSPARENT);
		return image;
	}
}
