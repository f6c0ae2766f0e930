package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.GetUimgDto;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;

/**
 * 我上传的照片:缩略图、商户名与时间;点缩略图看大图
 */
class ImageAdapter extends ResultsAdapter {

	private final MyCommentImageActivity activity;

	ImageAdapter(MyCommentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.images == null ? 0 : activity.images.size();
	}

	@Override
	public GetUimgDto getItem(int position) {
		return activity.images.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_comment_image_item, parent,
					false);
		}
		final GetUimgDto item = getItem(position);
		ImageView thumbnail = (ImageView) convertView.findViewById(R.id.my_comment_image_thumb);
		activity.loadThumbnail(1, (ImageView) convertView.findViewById(R.id.my_comment_image_frame), thumbnail,
				item.url, "");
		thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.progressDialog.show();
				activity.showImagePopup(item.url);
			}
		});
		((TextView) convertView.findViewById(R.id.my_comment_image_text)).setText(item.shopname + "  " + item.time);
		return convertView;
	}
}
