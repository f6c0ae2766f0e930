/*
 * Builds a CityDbAdapter from the given context at construction; selectShopInfo returns the
 * instance's shop field.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;

import cn.com.altara.client12580.model.Shop;

public class WifDBManager {
	private CityDbAdapter dbAdapter;
	
	private static final String TAG="WifDBManager";

	public WifDBManager(Context context){
		if (dbAdapter==null) {
			dbAdapter=new CityDbAdapter(context);
		}
	}
	
	public Shop selectShopInfo(int shopId){
		
		return shop;
	}
	
	private Shop shop;
}
