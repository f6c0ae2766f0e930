/*
 * Feeds a grid of exchange-mall items from a caller-supplied list, showing each item's image, name
 * and display price. The constructor builds an inflater and a FinalBitmap loader whose disk cache
 * points at the "tuan_detail" cache path. getView reuses recycled cells through a ViewHolder kept
 * in the view's tag, then fills them from the bean at that position.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ExchangeMallBean;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ExchangeGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<ExchangeMallBean> list;

	private LayoutInflater inflater;
	private String cacheDir;
	private FinalBitmap finalBitmap;

	@Override
	public int getCount() {
		// The list is held by reference, so it must be non-null, and changes the caller makes to
		// it show up here.
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they are not stable across list changes.
		return position;
	}

	/**
	 * Caches the child lookups so recycled cells skip findViewById.
	 */
	final class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
	}

	public ExchangeGridViewAdapter(Context context, List<ExchangeMallBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		cacheDir = CacheInFileUtils.getCachePath(context, "tuan_detail");
		finalBitmap = FinalBitmap.create(context);
		// The loader takes the cache path once here; a later setCacheDir does not reach it.
		finalBitmap.configDiskCachePath(cacheDir);
	}

	@Override
	public View getView(int arg0, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		// Inflates only when no recycled view is offered.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.exchange_grideitem, null);
			holder.image = (ImageView) view.findViewById(R.id.image);

			// The cast requires the image's parent in the layout to be a LinearLayout.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image
					.getLayoutParams();
			// Makes a square cell of half the screen width minus 30; for example, a width of 720
			// gives 330 by 330.
			layoutParams.width = Util.getWidth(context) / 2 - 30;
			layoutParams.height = Util.getWidth(context) / 2 - 30;
			holder.image.setLayoutParams(layoutParams);

			holder.name = (TextView) view.findViewById(R.id.name);
			holder.price = (TextView) view.findViewById(R.id.price);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ExchangeMallBean bean = list.get(arg0);

		// A null or empty URL falls back to the default drawable, which also clears any image a
		// recycled cell still shows.
		if (!TextUtils.isEmpty(bean.getImage())) {
			String fileName = Util.getFileNameFromUrl(bean.getImage());
			String filePath = cacheDir + fileName;
			String url = bean.getImage();
			finalBitmap.display(holder.image, url);
		} else {
			int resouceId = R.drawable.shop_pic_default;

			holder.image.setImageResource(resouceId);
		}

		holder.name.setText(bean.getName());
		holder.price.setText(bean.getShowPrice());
		String payType = bean.getPayType();
		return view;
	}

	public String getCacheDir() {
		return cacheDir;
	}

	/**
	 * Changes only this field, not the loader's disk cache set in the constructor.
	 */
	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

}
