package cn.com.altara.client12580.presentation.view.adapter;

import android.widget.BaseAdapter;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.image.ImageLoader2;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 由页面自己画行的列表适配器:子类给出行数与行视图,图片统一用 displayOptions
 */
public abstract class ItemViewAdapter extends BaseAdapter {

	protected final DisplayImageOptions displayOptions = ImageLoader2.getInstance().buildOptions(
			R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher);

	@Override
	public long getItemId(int position) {
		return position;
	}
}
