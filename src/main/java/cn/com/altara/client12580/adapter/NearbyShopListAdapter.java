/*
 * Fills list rows of nearby shops by overriding three hooks of AsyncListAdapter: getViewHolder
 * creates an empty holder, bindView finds the row's child views, and setViewContent writes one
 * Shop into them. setViewContent loads the photo and picks a display name. It then turns the raw
 * average spend, distance and score strings into a price label, a metre or kilometre label and a
 * row of five star images. Finally it shows a coupon link when the shop has a bizcode. Each
 * numeric field is parsed inside its own try, so a bad value blanks only that field, while an
 * outer try logs anything else. context and tempPosition are fields inherited from the base
 * adapter.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WebViewActivity;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

public class NearbyShopListAdapter extends AsyncListAdapter<Shop, NearbyShopListAdapter.ShopViewHolder>{
	public static final String LOG_TAG = "NearbyShopListAdapter";

	
	/**
	 * All arguments are passed to AsyncListAdapter unchanged.
	 */
	public NearbyShopListAdapter(Context c, ListView listView, int layoutId,
			RetryCallback retryCallback) {
		super(c, listView, layoutId, retryCallback);
	}

	/**
	 * Stores each child view of a row in the holder; every id must exist in the row layout given
	 * to the constructor, or the casts here or the setters in setViewContent fail.
	 */
	@Override
	public void bindView(ShopViewHolder tag, View convertView) {
		tag.image = (ImageView)convertView.findViewById(R.id.image);
		tag.name = (TextView)convertView.findViewById(R.id.name);
		tag.score1 = (ImageView)convertView.findViewById(R.id.score1);
		tag.score2 = (ImageView)convertView.findViewById(R.id.score2);
		tag.score3 = (ImageView)convertView.findViewById(R.id.score3);
		tag.score4 = (ImageView)convertView.findViewById(R.id.score4);
		tag.score5 = (ImageView)convertView.findViewById(R.id.score5);
		tag.avgSpend = (TextView)convertView.findViewById(R.id.avgSpend);
		tag.trade = (TextView)convertView.findViewById(R.id.trade);
		tag.addresss = (TextView)convertView.findViewById(R.id.addresss);
		tag.distance = (TextView)convertView.findViewById(R.id.distance);
		tag.couponImage = (LinearLayout)convertView.findViewById(R.id.couponImage);
		tag.couponLine = convertView.findViewById(R.id.couponLine);
		tag.wifi = (ImageView)convertView.findViewById(R.id.wifi);

		
	}

	@Override
	public ShopViewHolder getViewHolder() {
		return new ShopViewHolder();
	}

	@Override
	public void setViewContent(ShopViewHolder vh, final Shop record) {
		try {
			if (record == null){
				// Early response if shop object is null
				return;
			}
			
			// The default image is passed together with the photo and target view.
			ImageLoadUtil.loadImg(context, record.photo , vh.image , R.drawable.item_default_image);		
		
			// The name falls back to shortName when name is empty, and to an empty string when
			// both are empty.
			String nameString = "";
			if(Util.isNotEmpty(record.name)){
				nameString = record.name;
			}else if(Util.isNotEmpty(record.shortName)){
				nameString = record.shortName;
			}
			
			vh.name.setText(nameString);
			
			
			// The wifi icon can appear only while tempPosition is 0. It then also needs both
			// isWifiInfo and isNeedShow, and isConnectSuccess chooses the highlighted icon.
			if (tempPosition == 0) {
				if(record.isWifiInfo && record.isNeedShow){
					vh.wifi.setVisibility(View.VISIBLE);
					if(record.isConnectSuccess){
						vh.wifi.setImageResource(R.drawable.nearby_connect_wifi_icon_highlight);
					}else{
						vh.wifi.setImageResource(R.drawable.nearby_connect_wifi_icon);
					}
				}else {
					vh.wifi.setVisibility(View.GONE);
				}
			} else {
					vh.wifi.setVisibility(View.GONE);
			}
			// Hidden first, so a reused row shows a price only when this record parses to more
			// than zero. For example, "35" is shown through Util.getCashStyle followed by "/人",
			// while "0" or "abc" leave it hidden.
			vh.avgSpend.setVisibility(View.GONE);
			if(Util.isNotEmpty(record.avgSpend)){
				Double price = 0.0;
				try {
					price = Double.valueOf(record.avgSpend);
					if(price > 0.0){
						vh.avgSpend.setVisibility(View.VISIBLE);
						vh.avgSpend.setText(Util.getCashStyle(Util.showMoreOneNumAfterPoint(price))+"/人");
					}
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "人均消费", e);;
				}
			}
			
			vh.trade.setText(record.trade);
			vh.addresss.setText(record.address);
			try {
				// Space is read as metres. A value of 0 or below gives blank, 850 gives "850m",
				// 1234 gives "1.23km", exactly 100000 gives blank, and above that gives ">100km".
				// If parsing fails, the distance is cleared.
				String distanceText = "";
				if(Util.isNotEmpty(record.space)){
					distanceText = record.space;
					float meters = Float.valueOf(distanceText);
					if(meters <= 0.0f){
						distanceText = "";
					}else if(meters < 1000f){
						distanceText += "m";
					}else if(meters <= 100000.0f){
						// The kilometre text is cut, not rounded, to two digits after the point by
						// keeping index+3 characters. For example, 12345 gives "12.345" and then
						// "12.34", while 2000 gives "2.0", which is already short enough to keep.
						float km = meters /1000;
						distanceText = String.valueOf(km);
						if(Util.isNotEmpty(distanceText) && distanceText.contains(".")){
							int index = distanceText.indexOf(".");
							if(distanceText.length() - index > 3){
								distanceText = distanceText.substring(0,index+3);
							}
						}
						distanceText += "km";
						if(meters == 100000){
							distanceText = "";
						}
					}else{
						distanceText = ">100km";
					}
				}
				vh.distance.setText(distanceText);
			} catch (Exception e) {
				vh.distance.setText("");
				LogUtil.e(LOG_TAG, "距离", e);;
			}
			
			// A missing or unparsable score stays 0 and so shows five empty stars.
			float number = 0f;
			if(Util.isNotEmpty(record.score)){
				try {
					number = Float.valueOf(record.score);
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "评分", e);;
				}
			}
			
			// Full stars equal the whole part of the score, and a half star follows when the rest
			// is at least 0.5. For example, 3.7 gives three full, one half and one empty, anything
			// from 5 up gives five full, and a negative score gives five empty.
			if(number >= 5d){
				vh.score1.setImageResource(R.drawable.nearby_star_all);
				vh.score2.setImageResource(R.drawable.nearby_star_all);
				vh.score3.setImageResource(R.drawable.nearby_star_all);
				vh.score4.setImageResource(R.drawable.nearby_star_all);
				vh.score5.setImageResource(R.drawable.nearby_star_all);
			}else if(number >= 4.5f){
					vh.score1.setImageResource(R.drawable.nearby_star_all);
					vh.score2.setImageResource(R.drawable.nearby_star_all);
					vh.score3.setImageResource(R.drawable.nearby_star_all);
					vh.score4.setImageResource(R.drawable.nearby_star_all);
					vh.score5.setImageResource(R.drawable.nearby_star_half);
			}else if(number >= 4.0f){
					vh.score1.setImageResource(R.drawable.nearby_star_all);
					vh.score2.setImageResource(R.drawable.nearby_star_all);
					vh.score3.setImageResource(R.drawable.nearby_star_all);
					vh.score4.setImageResource(R.drawable.nearby_star_all);
					vh.score5.setImageResource(R.drawable.nearby_star_void);
			}else if(number >= 3.5f){
					vh.score1.setImageResource(R.drawable.nearby_star_all);
					vh.score2.setImageResource(R.drawable.nearby_star_all);
					vh.score3.setImageResource(R.drawable.nearby_star_all);
					vh.score4.setImageResource(R.drawable.nearby_star_half);
					vh.score5.setImageResource(R.drawable.nearby_star_void);
			}else if(number >= 3.0f){
					vh.score1.setImageResource(R.drawable.nearby_star_all);
					vh.score2.setImageResource(R.drawable.nearby_star_all);
					vh.score3.setImageResource(R.drawable.nearby_star_all);
					vh.score4.setImageResource(R.drawable.nearby_star_void);
					vh.score5.setImageResource(R.drawable.nearby_star_void);
			}else if(number >= 2.5f){
					vh.score1.setImageResource(R.drawable.nearby_star_all);
					vh.score2.setImageResource(R.drawable.nearby_star_all);
					vh.score3.setImageResource(R.drawable.nearby_star_half);
					vh.score4.setImageResource(R.drawable.nearby_star_void);
					vh.score5.setImageResource(R.drawable.nearby_star_void);
			}else if(number >= 2.0f){
					vh.score1.setImageResource(R.drawable.nearby_star_all);
					vh.score2.setImageResource(R.drawable.nearby_star_all);
					vh.score3.setImageResource(R.drawable.nearby_star_void);
					vh.score4.setImageResource(R.drawable.nearby_star_void);
					vh.score5.setImageResource(R.drawable.nearby_star_void);
			}else if(number >= 1.5f){
					vh.score1.setImageResource(R.drawable.nearby_star_all);
					vh.score2.setImageResource(R.drawable.nearby_star_half);
					vh.score3.setImageResource(R.drawable.nearby_star_void);
					vh.score4.setImageResource(R.drawable.nearby_star_void);
					vh.score5.setImageResource(R.drawable.nearby_star_void);
			}else if(number >= 1.0f){
					vh.score1.setImageResource(R.drawable.nearby_star_all);
					vh.score2.setImageResource(R.drawable.nearby_star_void);
					vh.score3.setImageResource(R.drawable.nearby_star_void);
					vh.score4.setImageResource(R.drawable.nearby_star_void);
					vh.score5.setImageResource(R.drawable.nearby_star_void);
			}else if(number >= 0.5f){
					vh.score1.setImageResource(R.drawable.nearby_star_half);
					vh.score2.setImageResource(R.drawable.nearby_star_void);
					vh.score3.setImageResource(R.drawable.nearby_star_void);
					vh.score4.setImageResource(R.drawable.nearby_star_void);
					vh.score5.setImageResource(R.drawable.nearby_star_void);
			}else{
					vh.score1.setImageResource(R.drawable.nearby_star_void);
					vh.score2.setImageResource(R.drawable.nearby_star_void);
					vh.score3.setImageResource(R.drawable.nearby_star_void);
					vh.score4.setImageResource(R.drawable.nearby_star_void);
					vh.score5.setImageResource(R.drawable.nearby_star_void);
			}
			// The coupon strip and its divider appear only for a shop with a bizcode. Its click
			// opens WebViewActivity with a coupon detail address built from that bizcode through
			// Util.getXunQiUrl.
			if(Util.isNotEmpty(record.bizcode)){
				vh.couponLine.setVisibility(View.VISIBLE);
				vh.couponImage.setVisibility(View.VISIBLE);
				vh.couponImage.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View v) {
						if(Util.isNotEmpty(record.bizcode)){
							String couponDetailUrl = "coupon!d.do?r.coupon_id="+record.bizcode;
							Intent intent = new Intent(context, WebViewActivity.class);
							intent.putExtra("URL",Util.getXunQiUrl("http://m.example/wap5/indexr.do?v=", couponDetailUrl));
							context.startActivity(intent);
						}
					}
				});
			}else{
				vh.couponLine.setVisibility(View.GONE);
				vh.couponImage.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Anything else that fails is logged, and the row stays as far as it was filled.
			LogUtil.e(LOG_TAG, "setViewContent()", e);;
		}
	}
	
	/**
	 * Filled once per row by bindView and read by setViewContent each time the row is bound.
	 */
	public class ShopViewHolder{
		ImageView image;
		ImageView wifi;
		/**
		 * Divider shown and hidden together with couponImage.
		 */
		View couponLine;
		ImageView score1;
		ImageView score2;
		ImageView score3;
		ImageView score4;
		ImageView score5;
		TextView name;
		TextView avgSpend;
		TextView trade;
		TextView distance;
		TextView addresss;
		LinearLayout couponImage;
	}
}
