package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.altara.client12580.presentation.model.dto.mall.MallPicsDetailDto;

import java.util.List;

/**
 * 商品图片页下方的缩略图:图片是页面包里的本地文件
 */
public class MallPicsGalleryAdapter extends BaseAdapter {

	private final Context context;
	private final List<MallPicsDetailDto> pics;

	public MallPicsGalleryAdapter(Context context, List<MallPicsDetailDto> pics) {
		this.context = context;
		this.pics = pics;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int size = (int) (64 * context.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new Gallery.LayoutParams(size, size));
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageBitmap(BitmapFactory.decodeFile(pics.get(position).getSmallImgName()));
		return view;
	}
}
