/*
 * Fills a ListView with OrderTypeBean names. Selected entries show blue text and a visible check
 * image; the others show gray text and a hidden image. Rows reuse a HolderView kept in the view's
 * tag. The list is held by reference and returned by getList, so flags changed through it take
 * effect on the next redraw.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.OrderTypeBean;

import java.util.List;

public class CarSortRightListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<OrderTypeBean> list;
	private Context ctx;
	public CarSortRightListAdapter(Context c, List<OrderTypeBean> list) {
		this.ctx = c;
		this.layoutInflater = LayoutInflater.from(c);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
	
			HolderView holder = null;
			// A new row is inflated and its two child views are cached in the holder. A recycled
			// row reads them back from the tag.
			if (convertView == null) {
				holder = new HolderView();
				convertView = layoutInflater.inflate(R.layout.car_service_sort_right_list_item,
						null);
				holder.name = (TextView) convertView.findViewById(R.id.tvCity);
				holder.selectImage = (ImageView) convertView
						.findViewById(R.id.selectImage);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			OrderTypeBean type = list.get(position);
			// Both branches set the color and the image visibility, so a reused row never shows
			// another item's selection.
			if (type.isSelect()) {
				holder.name.setTextColor(Color.parseColor("#3990ff"));
				holder.selectImage.setVisibility(View.VISIBLE);
			} else {
				holder.name.setTextColor(Color.parseColor("#666666"));
				// INVISIBLE rather than GONE keeps the image's room in the layout, so the text
				// does not shift when the selection changes.
				holder.selectImage.setVisibility(View.INVISIBLE);
			}
			holder.name.setText(type.getName());
			return convertView;
	}
	
	class HolderView {
		TextView name;
		ImageView selectImage;
	}

	public List<OrderTypeBean> getList() {
		return list;
	}

}
