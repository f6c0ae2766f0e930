/*
 * Renders one check-in per row for AsyncListAdapter. bindView caches the name, time, content,
 * level and image views in a holder. setViewContent fills them from a Checkin_ShopCheckin,
 * formatting the update time through Util and hiding the image when there is no usable path. The
 * constructor also calls CacheInFileUtils.getCachePath for the "ad" directory. A nested click
 * listener starts PreviewImageActivity with an image URL.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.PreviewImageActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Checkin_ShopCheckin;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

public class Checkin_ShopCheckinListAdapter
		extends
		AsyncListAdapter<Checkin_ShopCheckin, Checkin_ShopCheckinListAdapter.Checkin_ShopCheckinViewHolder> {

	public Checkin_ShopCheckinListAdapter(Context context, ListView listView,
										  int bottomLayoutResId, RetryCallback retryCallback) {
		super(context, listView, bottomLayoutResId, retryCallback);

		String cache_dir = "ad";
		CacheInFileUtils.getCachePath(context, cache_dir);
	}

	@Override
	public Checkin_ShopCheckinViewHolder getViewHolder() {
		return new Checkin_ShopCheckinViewHolder();
	}

	/**
	 * One field per child view of a row. They are filled by bindView and read by setViewContent.
	 */
	public class Checkin_ShopCheckinViewHolder {
		TextView level;
		TextView name;
		TextView time;
		TextView cont;
		ImageView img;

	}

	@Override
	public void bindView(Checkin_ShopCheckinViewHolder viewHolder,
			View convertView) {
		viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.time = (TextView) convertView.findViewById(R.id.comm_time);
		viewHolder.cont = (TextView) convertView.findViewById(R.id.checkin_cont);
		viewHolder.level = (TextView) convertView.findViewById(R.id.level);
		viewHolder.img = (ImageView)convertView.findViewById(R.id.checkin_img);
	}

	@Override
	public void setViewContent(Checkin_ShopCheckinViewHolder viewHolder,
			Checkin_ShopCheckin record) {
		// A null or empty level clears the text, so a recycled row never shows a stale level.
		if (record.level != null && record.level.length() > 0) {
			viewHolder.level.setText(record.level);
		} else {
			viewHolder.level.setText("");
		}

		viewHolder.name.setText(record.user_name);
		viewHolder.time.setText(Util.formatTimeString(record.update_time));
		// Null content is shown as empty text instead of being passed to setText.
		viewHolder.cont
				.setText((record.cont == null ? "" : record.cont));
		// There is no image for a null path, an empty path, or a path that is just "/". GONE also
		// removes the image's room in the layout.
		if ( record.check_info_img == null || record.check_info_img.length() <= 0 || "/".equals(record.check_info_img)) {
			viewHolder.img.setVisibility(View.GONE);
		} else {
			// Made visible again, because a recycled row may have been hidden by an earlier item.
			viewHolder.img.setVisibility(View.VISIBLE);
			ImageLoadUtil.loadImg(context, record.check_info_img, viewHolder.img);
		}
	}
	
     /**
      * Holds a context and a URL captured at construction. onClick starts PreviewImageActivity and
      * passes the URL under the extra key IMAGE_URL, which must match the key that activity reads.
      */
     class checkInfoImageClickListener implements View.OnClickListener {
		String image_url;
		Context context_;
		
		checkInfoImageClickListener(Context context, String url) {
			image_url = url;
			context_ = context;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context_,PreviewImageActivity.class);
			intent.putExtra("IMAGE_URL", image_url);
			context_.startActivity(intent);
		}
     }
}
