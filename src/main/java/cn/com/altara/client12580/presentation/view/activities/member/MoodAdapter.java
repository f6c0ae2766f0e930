package cn.com.altara.client12580.presentation.view.activities.member;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 签到心情的格子:每格一个心情图
 */
class MoodAdapter extends BaseAdapter {

	private final MemberMainActivity activity;
	private final int[] images;

	MoodAdapter(MemberMainActivity activity, LayoutInflater inflater, int[] images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Integer getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView != null ? (ImageView) convertView : new ImageView(activity);
		image.setImageResource(images[position]);
		return image;
	}
}
