package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.MCardShopModel;

import java.util.ArrayList;

/**
 * 会员卡适用门店列表：门店名、地址、电话。
 */
public class CardOfShopsAdapter extends BaseAdapter {

	private final Context context;

	private final LayoutInflater inflater;

	private final ArrayList<MCardShopModel> list;

	public CardOfShopsAdapter(Context context, ArrayList<MCardShopModel> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_card_shop, parent, false);
		}
		MCardShopModel item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(item.getShopName());
		((TextView) convertView.findViewById(R.id.tv_shop_address)).setText(item.getShopAddress());
		((TextView) convertView.findViewById(R.id.tv_shop_phone)).setText(item.getPhone());
		return convertView;
	}
}
