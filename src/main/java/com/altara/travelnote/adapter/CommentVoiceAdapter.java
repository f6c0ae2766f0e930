/*
 * Lists spots as image-and-name rows: each IndexSpotBean's big picture is loaded through
 * ImageLoader, and its name is set on a recycled row view. The display options are built once in
 * the constructor and shared by every row, and setmList swaps the backing list and redraws.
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
import com.altara.travelnote.bean.IndexSpotBean;

import java.util.List;

public class CommentVoiceAdapter extends BaseAdapter {
	private List<IndexSpotBean> mList;
	private LayoutInflater mInflater;
	private DisplayImageOptions imageOptions;
	private Context mContext;

	public CommentVoiceAdapter(Context context, List<IndexSpotBean> list) {
		this.mContext = context;
		this.mList = list;
		mInflater = LayoutInflater.from(mContext);
		// Uses the default drawable for an empty or failed URI, caches in memory and on disk,
		// decodes with power-of-two subsampling, and uses RGB_565 at two bytes per pixel to keep
		// bitmap memory low.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.umessage_load_default)
				.showImageOnFail(R.drawable.umessage_load_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still index the list directly, so a
		// null list is only safe while nothing asks for a row.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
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
			convertView = mInflater.inflate(
					R.layout.umessage_list_comment_voice, null);
			mViewHolder.bigImage = (ImageView) convertView
					.findViewById(R.id.iv_big_list_comment_voice);
			mViewHolder.smallImage = (ImageView) convertView
					.findViewById(R.id.iv_small_list_comment_voice);
			mViewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_list_comment_voice);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		IndexSpotBean item = mList.get(position);

		ImageLoader.getInstance().displayImage(item.getBigPic(),
				mViewHolder.bigImage, imageOptions);
		mViewHolder.nameText.setText(item.getName());

		return convertView;
	}

	/**
	 * Stores the given reference as it is, so null is accepted and later reads go to the caller's
	 * list.
	 */
	public void setmList(List<IndexSpotBean> spotBeanList) {
		mList = spotBeanList;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private ImageView bigImage;
		private ImageView smallImage;
		private TextView nameText;
	}
}
