package cn.com.altara.client12580.presentation.view.activities.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.PhotoAibum;

/**
 * 相册列表:相册名与照片张数
 */
class AlbumListAdapter extends BaseAdapter {

	private final PhotoAlbumActivity activity;

	AlbumListAdapter(PhotoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.albums == null ? 0 : activity.albums.size();
	}

	@Override
	public PhotoAibum getItem(int position) {
		return activity.albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		PhotoAibum album = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(album.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(album.getCount());
		return convertView;
	}
}
