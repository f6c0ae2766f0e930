package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.altara.client12580.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 洗车未开通页顶部的图片格，每格一张图。
 */
public class CartopBannerAdapter extends BaseAdapter {

	private final List<String> list;

	private final Context context;

	private final LayoutInflater inflater;

	public CartopBannerAdapter(List<String> list, Context context) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image, parent, false);
		}
		String item = list.get(position);
		Glide.with(context).load(item).into((ImageView) convertView.findViewById(R.id.iv_image));
		return convertView;
	}
}
