package cn.com.altara.client12580.presentation.view.activities.faces;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.altara.client12580.presentation.model.dto.PhotoAibum;
import cn.com.altara.client12580.presentation.model.dto.PhotoItem;

import java.util.List;

/**
 * 相册里的照片:缩略图格子,选中的一张半透明
 */
class PhotoAdapter extends BaseAdapter {

	private final Context context;
	private final List<PhotoItem> photos;

	PhotoAdapter(Activity activity, Context context, PhotoAibum album, List<PhotoItem> selected) {
		this.context = context;
		this.photos = album.getBitList();
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public PhotoItem getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int size = context.getResources().getDisplayMetrics().widthPixels / 4;
		view.setLayoutParams(new GridView.LayoutParams(size, size));
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		PhotoItem item = getItem(position);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 8;
		Bitmap bitmap = item.getPath() == null ? null : BitmapFactory.decodeFile(item.getPath(), options);
		view.setImageBitmap(bitmap);
		view.setAlpha(item.isSelect() ? 0.5f : 1f);
		return view;
	}
}
