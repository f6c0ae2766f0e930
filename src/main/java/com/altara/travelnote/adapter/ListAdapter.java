package com.altara.travelnote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altara.R;
import com.altara.travelnote.bean.IndexSpotBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 景点列表(直播/语音导游):大图和景点名
 */
public class ListAdapter extends BaseAdapter {

	private List<IndexSpotBean> mList;
	private LayoutInflater mInflater;
	private DisplayImageOptions mOptions;

	public ListAdapter(Context context, List<IndexSpotBean> list, DisplayImageOptions options) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		mOptions = options;
	}

	@Override
	public int getCount() {
		return mList.size();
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.umessage_index_horizontal_list_item, parent, false);
		}
		IndexSpotBean bean = mList.get(position);
		((TextView) convertView.findViewById(R.id.xq_index_horizontal_text)).setText(bean.getName());
		ImageLoader.getInstance().displayImage(bean.getBigPic(),
				(ImageView) convertView.findViewById(R.id.xq_index_horizontal_image), mOptions);
		return convertView;
	}
}
