/*
 * Shows OrderTypeBean names in a ListView. The selected entry gets blue text on a light gray
 * background; the others get gray text on white. Rows are reused through a HolderView stored as
 * the view's tag. The list is kept by reference and exposed through getList, so selection flags
 * changed there show on the next redraw.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.OrderTypeBean;

import java.util.List;

public class CarSortListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<OrderTypeBean> list;
	private Context ctx;

	public CarSortListAdapter(Context c, List<OrderTypeBean> list) {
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
		// A new row is inflated and its child views are looked up once. A recycled row gets them
		// back from its tag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = layoutInflater.inflate(
					R.layout.car_service_sort_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.city_name);
			holder.selectImage = (ImageView) convertView
					.findViewById(R.id.selectImage);
			holder.bg_layout = (RelativeLayout) convertView
					.findViewById(R.id.bg_layout);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		OrderTypeBean type = list.get(position);
		// Both branches set the text color and the background, so a recycled row never keeps the
		// previous item's highlight.
		if (type.isSelect()) {
			holder.name.setTextColor(Color.parseColor("#3990ff"));
			holder.bg_layout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		} else {
			holder.name.setTextColor(Color.parseColor("#666666"));
			holder.bg_layout.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		// Text is centred on every bind, whichever gravity the layout sets.
		holder.name.setText(type.getName());
		holder.name.setGravity(Gravity.CENTER);
		return convertView;
	}

	class HolderView {
		TextView name;
		ImageView selectImage;
		RelativeLayout bg_layout;
	}

	public List<OrderTypeBean> getList() {
		return list;
	}

}
