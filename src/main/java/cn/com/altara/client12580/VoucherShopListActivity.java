/*
 * Lists the shops passed in the shoplist extra. The list arrives as a Serializable and backs an
 * inner adapter that builds one row per shop. Each row uses either a region-and-space layout or an
 * address-only layout. The bar icon closes the screen.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商家店铺列表
 */
public class VoucherShopListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	public static final String SHOP_LIST = "shoplist";
	ListView viewShopList;
	private TextView shopNameTv, locationTv, spitTv, spaceTv, shopAddressTv;
	ArrayList<Shop> shopList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voucher_shop_list);
		super.setHeadTitle("商家列表");
		viewShopList = (ListView) findViewById(R.id.shopList);
		// 接受传过来的商家店铺列表，更新布局
		Serializable intentSerializable = getIntent().getExtras()
				.getSerializable(SHOP_LIST);
		if (intentSerializable != null) {
			// The cast is unchecked, so the extra has to hold an ArrayList of Shop.
			shopList = (ArrayList<Shop>) intentSerializable;
		}
		viewShopList.setOnItemClickListener(this);
		viewShopList.setAdapter(new myAdapter());
	}

	class myAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return shopList.size();
		}

		@Override
		public Object getItem(int position) {
			return shopList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply its position in shopList.
			return position;
		}

		/**
		 * A new row is inflated on every call instead of reusing convertView. The activity's
		 * text-view fields are reassigned each time, so they always refer to the row built most
		 * recently.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = getLayoutInflater();
			View rectView = null;
			Shop shop = shopList.get(position);
			if (shop != null) {
				rectView = layoutInflater
						.inflate(R.layout.voucher_shop_item, null);
				shopNameTv = (TextView) rectView.findViewById(R.id.shop_name);
				if (Util.isNotNull(shop.name)) {
					shopNameTv.setText(shop.name);
				} else {
					shopNameTv.setText("");
				}
				locationTv = (TextView) rectView.findViewById(R.id.location);
				spitTv = (TextView) rectView.findViewById(R.id.spit);
				spaceTv = (TextView) rectView.findViewById(R.id.space);
				shopAddressTv = (TextView) rectView
						.findViewById(R.id.shop_address);
				// When both region and space are present, the row shows region, space and the
				// address, or an empty address if it is missing. Otherwise the address moves into
				// the location slot and spaceTv, spitTv and shopAddressTv are hidden. For example,
				// a null region with address "No. 5 Road" gives a single location line reading
				// "No. 5 Road".
				if (Util.isNotNull(shop.region) && Util.isNotNull(shop.space)) {
					locationTv.setText(shop.region);
					spaceTv.setText(shop.space);
					if (Util.isNotNull(shop.address)) {
						shopAddressTv.setText(shop.address);
					} else {
						shopAddressTv.setText("");
					}
				} else {
					locationTv.setText(Util.isNotNull(shop.address) ? shop.address
							: "");
					spaceTv.setVisibility(View.GONE);
					spitTv.setVisibility(View.GONE);
					shopAddressTv.setVisibility(View.GONE);
				}

			}
			return rectView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Tapping the bar icon closes the list and returns to the previous screen.
		case R.id.bar_icon:
			finish();
			break;
		default:
			break;
		}
	}

}
