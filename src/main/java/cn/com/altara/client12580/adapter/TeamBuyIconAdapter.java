/*
 * Fills grid cells with a shop icon and its label. bindView finds the ImageView and TextView in a
 * cell, and setViewContent sets the image from the drawable resource id in res and the text from
 * txt.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ShopIcon;

public class TeamBuyIconAdapter extends AsyncListAdapter<ShopIcon, TeamBuyIconAdapter.ViewHolder> {

	public TeamBuyIconAdapter(Context context, GridView lv, int viewLayout, RetryCallback loader) {
		super(context, lv, viewLayout, loader);
	}

	@Override
	public TeamBuyIconAdapter.ViewHolder getViewHolder() {
		return new TeamBuyIconAdapter.ViewHolder();
	}

	public class ViewHolder {
		ImageView img;
		TextView text;
	}

	@Override
	public void bindView(TeamBuyIconAdapter.ViewHolder viewHolder, View view) {
		viewHolder.img = (ImageView) view.findViewById(R.id.img);
		viewHolder.text = (TextView) view.findViewById(R.id.text);
	}

	@Override
	public void setViewContent(ViewHolder viewHolder, ShopIcon record) {
		viewHolder.img.setImageResource(record.res);
		viewHolder.text.setText(record.txt);
	}

}
