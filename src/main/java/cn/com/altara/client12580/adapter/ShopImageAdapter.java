/*
 * Fills grid cells with a shop image and its title through the AsyncListAdapter hooks:
 * getViewHolder makes the holder, bindView finds the image and text views, and setViewContent
 * starts loading bigimg into the image and sets the title.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ShopImage;
import cn.com.altara.client12580.utils.ImageLoadUtil;

public class ShopImageAdapter extends AsyncListAdapter<ShopImage, ShopImageAdapter.ViewHolder> {

	public ShopImageAdapter(Context context, GridView listView, int layout, RetryCallback callback) {
		super(context, listView, layout, callback);
	}

	@Override
	public ViewHolder getViewHolder() {
		return new ViewHolder();
	}

	@Override
	public void bindView(ViewHolder viewHolder, View row) {
		viewHolder.image = (ImageView) row.findViewById(R.id.img);
		viewHolder.title = (TextView) row.findViewById(R.id.text);
	}

	@Override
	public void setViewContent(ViewHolder viewHolder, ShopImage record) {
		// A load is started on every bind, so a reused cell requests the current record's image.
		ImageLoadUtil.loadImg(context, record.bigimg, viewHolder.image,R.drawable.img_load_failed);
		// A null or empty title clears the TextView's text.
		if(record.title!=null&&record.title.length()>0){
			viewHolder.title.setText(record.title);
		}else{
			viewHolder.title.setText("");
		}
	}

	public class ViewHolder{
		ImageView image;
		TextView title;
	}
}
