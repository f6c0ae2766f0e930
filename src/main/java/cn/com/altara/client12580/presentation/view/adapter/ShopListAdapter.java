package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.view.activities.shop.ShopDetailsActivity;

import java.util.List;

/**
 * 商户列表:每行商户名与地址(有价格时附上),点一行打开商户详情
 */
public class ShopListAdapter extends BaseAdapter {

	private final List<ShopListDto> shops;

	public ShopListAdapter(List<ShopListDto> shops) {
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	@Override
	public ShopListDto getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		final ShopListDto shop = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(shop.getName());
		String price = shop.getPricedisplay();
		((TextView) convertView.findViewById(android.R.id.text2)).setText(shop.getAddress()
				+ (price == null || price.length() == 0 ? "" : "  " + price));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShopDetailsActivity.class);
				intent.putExtra("shop_rebate_shopid", shop.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
