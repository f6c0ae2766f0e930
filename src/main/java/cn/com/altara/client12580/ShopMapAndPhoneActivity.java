/*
 * Shows a shop's phone numbers and a map entry; a tap either dials the number or hands the shop's
 * name and coordinates to CallInstallMap. All input comes from the shopName, mapdim, maplong and
 * shopPhone intent extras. The comma-separated phone text is split into phoneList and turned into
 * one clickable row per number. The activity is the click listener for the map view and every row,
 * and it finishes whichever is chosen.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.push.CallInstallMap;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ShopMapAndPhoneActivity extends BaseActivity{
	private String shopName;
	private String mapdim;
	private String maplong;
	private String shopPhone;
	private TextView shopMapTv;
	private LinearLayout shopPhoneLl;
	private List<String> phoneList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
	}
	
	private void initUI(){
		setContentView(R.layout.shop_map_and_phone);
		
		shopName = getIntent().getStringExtra("shopName");
		mapdim = getIntent().getStringExtra("mapdim");
		maplong = getIntent().getStringExtra("maplong");
		shopPhone = getIntent().getStringExtra("shopPhone");
		shopMapTv = (TextView)findViewById(R.id.shop_map);
		shopMapTv.setOnClickListener(this);
		shopPhoneLl = (LinearLayout)findViewById(R.id.shop_phone);
		
		getShopPhones();
	}
	
	/**
	 * 对外部传入的电话号码进行截取
	 */
	private void getShopPhones(){
		// Splitting on commas and skipping empty pieces turns "123,,456" into two numbers; an
		// empty or missing extra builds no list and no rows.
		if(!TextUtils.isEmpty(shopPhone)){
			phoneList = new ArrayList<String>();
			String[] phones = shopPhone.split(",");
			int len = phones.length;
			String phoneString;
			for (int i = 0; i < len; i++) {
				phoneString = phones[i];
				if (!TextUtils.isEmpty(phoneString)) {
					phoneList.add(phoneString);
				}
			}
			
			setShopPhonesView();
		}
	}
	
	/**
	 * 功能->显示商家预留的电话号码
	 */
	private void setShopPhonesView(){
		if(phoneList != null && phoneList.size() != 0){
			
			LayoutInflater inflater = LayoutInflater.from(this);
			// Rows are cleared first so the container holds exactly one row per number.
			shopPhoneLl.removeAllViews();
			int len = phoneList.size();
			for (int i = 0; i < len; i++) {
				View view = inflater.inflate(R.layout.shop_phone_item, null);
				TextView phoneTv = (TextView) view.findViewById(R.id.shop_phone_item);
				String phoneString = phoneList.get(i);
				phoneTv.setText(phoneString);
				// The number is kept as the row's tag, which onClick reads to dial it.
				view.setTag(phoneString);
				view.setOnClickListener(this);
				shopPhoneLl.addView(view);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shop_map:
				finish();
				// The map opens only when the name and both coordinates are present; otherwise the
				// screen just closes.
				if (!TextUtils.isEmpty(shopName)
						&& !TextUtils.isEmpty(mapdim)
						&& !TextUtils.isEmpty(maplong)) {
					CallInstallMap.judgeExternalMap(
							ShopMapAndPhoneActivity.this, shopName, mapdim, maplong);
				}
				break;
			// Phone rows are matched by -1, the value getId returns for a view that has no id
			// (View.NO_ID).
			case -1:
				finish();
				String phoneString = (String)v.getTag();
				Util.directTelephone(this, phoneString);
				break;
			default:
				super.onClick(v);
				break;
		}
	}
}
