/*
 * Lists travel note summaries: each TourNoteShotBean becomes a row with a picture, name, format
 * and creation date. Pictures are loaded by ImageLoader from a fixed host prefix plus the note's
 * path, using options built once in the constructor. updateList replaces the backing list and
 * redraws.
 */
package com.altara.travelnote.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.altara.R;
import com.altara.travelnote.bean.TourNoteShotBean;

import java.util.ArrayList;
import java.util.List;

public class TourNoteListAdapter extends BaseAdapter {

	private Context mContext;
	private List<TourNoteShotBean> tourNoteShotBeanList;
	private DisplayImageOptions imageOptions;

	/**
	 * A null list becomes an empty ArrayList, so getCount never sees null.
	 */
	public TourNoteListAdapter(Context context,
			List<TourNoteShotBean> tourNoteShotBeanList) {
		this.mContext = context;
		this.tourNoteShotBeanList = tourNoteShotBeanList == null ? new ArrayList<TourNoteShotBean>()
				: tourNoteShotBeanList;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.umessage_load_default)
				.showImageOnFail(R.drawable.umessage_load_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return tourNoteShotBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return tourNoteShotBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.umessage_tour_note_list_item, null);
			mViewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.xq_tour_note_item_image);
			mViewHolder.tourName = (TextView) convertView
					.findViewById(R.id.xq_tour_note_item_name);
			mViewHolder.tourTypeName = (TextView) convertView
					.findViewById(R.id.xq_tour_note_item_type);
			mViewHolder.tourTimeName = (TextView) convertView
					.findViewById(R.id.xq_tour_note_item_time);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		TourNoteShotBean tourNoteShotBean = tourNoteShotBeanList.get(position);

		String imgStr = tourNoteShotBean.getNotes_pic();
		// With no picture path the load is skipped, so a recycled row can keep the previous note's
		// image.
		if (imgStr != null) {
			ImageLoader.getInstance().displayImage(
					"http://travelnote.example" + imgStr, mViewHolder.imageView,
					imageOptions);
		}
		mViewHolder.tourName.setText(tourNoteShotBean.getNotes_name());
		mViewHolder.tourTypeName.setText(tourNoteShotBean.getFormat());
		// Keeps only the first ten characters of the creation time; a shorter or null value throws
		// here.
		mViewHolder.tourTimeName.setText(tourNoteShotBean.getCreate_time()
				.substring(0, 10));
		return convertView;
	}

	/**
	 * Null keeps the current list but still notifies; otherwise the given reference is stored
	 * without copying.
	 */
	public void updateList(List<TourNoteShotBean> tourNoteShotBeanList) {
		if (tourNoteShotBeanList != null) {
			this.tourNoteShotBeanList = tourNoteShotBeanList;
		}
		notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView imageView;
		TextView tourName;
		TextView tourTypeName;
		TextView tourTimeName;
	}

}
