package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

/**
 * 影片介绍页的剧照，每格一张图。
 */
public class StillAdapter extends BaseAdapter {

	private final Context context;

	private final ArrayList<String> list;

	public StillAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	public StillAdapter(Context context, ArrayList<String> list, ViewGroup gallery) {
		this(context, list);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int w = Util.dip2px(context, 116);
		int h = Util.dip2px(context, 90);
		imageView.setLayoutParams(parent instanceof Gallery ? new Gallery.LayoutParams(w, h) : new AbsListView.LayoutParams(w, h));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(R.drawable.defaultpic_big);
		ImageLoadUtil.loadImg(context, list.get(position), imageView);
		return imageView;
	}
}
