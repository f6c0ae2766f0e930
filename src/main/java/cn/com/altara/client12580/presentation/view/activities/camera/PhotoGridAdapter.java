package cn.com.altara.client12580.presentation.view.activities.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.altara.client12580.presentation.model.dto.PhotoAibum;
import cn.com.altara.client12580.presentation.model.dto.PhotoItem;
import cn.com.altara.client12580.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片格子:一个相册里的照片(选中的带底色),或待上传的照片
 */
class PhotoGridAdapter extends BaseAdapter {

	private final Context context;
	private final PhotoAibum album;

	PhotoGridAdapter(Activity activity, Context context, PhotoAibum album, Object unused) {
		this.context = context;
		this.album = album;
	}

	PhotoGridAdapter(PhotoUploadingActivity activity) {
		this(activity, activity, null, null);
	}

	private List<String> paths() {
		List<String> paths = new ArrayList<String>();
		if (album != null) {
			for (PhotoItem item : album.getBitList()) {
				paths.add(item.getPath());
			}
		} else if (PhotoUploadingActivity.uploadingPhotos != null) {
			for (int i = 0; i < PhotoUploadingActivity.uploadingPhotos.size(); i++) {
				paths.add(PhotoUploadingActivity.uploadingPhotos.get(i).getPath());
			}
		}
		return paths;
	}

	@Override
	public int getCount() {
		return paths().size();
	}

	@Override
	public String getItem(int position) {
		return paths().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView != null ? (ImageView) convertView : new ImageView(context);
		image.setImageBitmap(BitmapLoader.decodeFile(getItem(position), 120, 120));
		boolean selected = album != null && album.getBitList().get(position).isSelect();
		image.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
		return image;
	}
}
