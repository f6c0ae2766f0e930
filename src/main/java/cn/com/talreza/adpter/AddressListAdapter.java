/*
 * Adapts a list of DistrictModel entries to a swipe-menu list of saved addresses. Entries with
 * viewType 1 render only a placeholder text; every other entry renders a name row where type 7
 * marks the default address. Tapping the set-default label on a non-default row calls back into
 * the hosting MyDistrictListActivity with the row position, and getSwipEnableByPosition keeps the
 * default row and placeholder rows from swiping.
 */
package cn.com.talreza.adpter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talreza.MyDistrictListActivity;
import cn.com.talreza.model.DistrictModel;
import cn.com.altara.client12580.R;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;

import java.util.List;

/**
 * 地址适配器
 * 
 * 
 */
public class AddressListAdapter extends BaseSwipListAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference; getCount and getItem read it directly, so a null list fails on first use.
	 */
	private List<DistrictModel> addressModels;

	public AddressListAdapter(Context context, List<DistrictModel> addressModels) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.addressModels = addressModels;
	}

	@Override
	public int getCount() {
		return addressModels.size();
	}

	@Override
	public Object getItem(int position) {
		return addressModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (contentView == null) {
			// Inflated without a parent; the holder keeps the looked-up views in the tag so
			// recycled rows skip findViewById.
			contentView = inflater.inflate(R.layout.listitem_address, null);
			viewHolder = new ViewHolder();
			viewHolder.ivPositionSign = (ImageView) contentView
					.findViewById(R.id.ivPositionSign);
			viewHolder.tvName = (TextView) contentView.findViewById(R.id.tvName);
			viewHolder.tvIsDefault = (TextView) contentView
					.findViewById(R.id.tvIsDefault);
			viewHolder.tvEmpty = (TextView) contentView
					.findViewById(R.id.tvEmpty);
			viewHolder.llAddressItem = (LinearLayout) contentView
					.findViewById(R.id.llAddressItem);
			viewHolder.llEmpty = (LinearLayout) contentView
					.findViewById(R.id.llEmpty);
			viewHolder.vLine = contentView.findViewById(R.id.vLine);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		DistrictModel addressModel = addressModels.get(position);
		if (addressModel != null) {
			// Both sections are hidden first because a recycled view may still show the other row
			// kind.
			viewHolder.llEmpty.setVisibility(View.GONE);
			viewHolder.llAddressItem.setVisibility(View.GONE);
			int viewType = addressModel.viewType;
			if (viewType == 1) {
				viewHolder.tvEmpty.setText(addressModel.districtName);
				viewHolder.llEmpty.setVisibility(View.VISIBLE);
			} else {
				// The divider is hidden under the last row only.
				viewHolder.vLine.setVisibility(
						position == getCount() - 1 ? View.GONE : View.VISIBLE);
				viewHolder.tvName.setText(addressModel.districtName);
				// Drives icon, label text, colour, background and gravity: the default row shows
				// "默认" with no background, the others a "设为默认" button.
				final boolean isDefault = addressModel.type == 7;
				viewHolder.ivPositionSign.setImageResource(isDefault ? R.drawable.sign_qtdz1 : R.drawable.sign_qtdz);
				viewHolder.tvIsDefault.setText(isDefault ? "默认" : "设为默认");
				viewHolder.tvIsDefault.setTextColor(context.getResources().getColor(isDefault ? R.color.search_bus_header : R.color.tv_start));
				viewHolder.tvIsDefault.setBackgroundResource(isDefault ? 0 : R.drawable.swmr);
				viewHolder.tvIsDefault.setGravity(isDefault ? Gravity.RIGHT | Gravity.CLIP_VERTICAL : Gravity.CENTER);
				// position is final so the listener keeps this row's index; the context must be a
				// MyDistrictListActivity or the cast fails on click.
				viewHolder.tvIsDefault.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!isDefault) {
							((MyDistrictListActivity) context)
							.setDefaultAddress(position);
						}
					}
				});
				viewHolder.llAddressItem.setVisibility(View.VISIBLE);
			}
		}
		return contentView;
	}
	
	@Override
	public boolean getSwipEnableByPosition(int position) {
		DistrictModel addressModel = (DistrictModel) getItem(position);
		// Example: a row with type 7 or viewType 1 returns false and cannot swipe, while one with
		// type 3 and viewType 0 can.
		return addressModel.type != 7 && addressModel.viewType != 1;
	}
	
	class ViewHolder {
		LinearLayout llAddressItem, llEmpty;
		ImageView ivPositionSign;
		TextView tvName, tvIsDefault, tvEmpty;
		View vLine;
	}
}
