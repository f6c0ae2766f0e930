package cn.com.altara.client12580.presentation.logic.shop;

import android.app.Activity;
import android.os.Handler;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.ShopListAllDto;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.view.activities.RequestCallback;
import cn.com.altara.client12580.presentation.view.adapter.ShopListAdapter;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;

/**
 * 商户列表的查询:结果的商户累加在 shops 里(第一页时先清空),再交给 RequestCallback
 */
public class ShopDataRequest {

	/** 当前列表里的商户(列表页、地图页共用) */
	public static ArrayList<ShopListDto> shops = new ArrayList<ShopListDto>();
	/** 按距离筛选的档位(米) */
	public static final String[] distanceOptions = { "500", "1000", "2000", "5000" };

	private String account = "";
	private boolean located;

	public void setAccount(String account) {
		this.account = account;
	}

	public void setLocated(Boolean located) {
		this.located = located;
	}

	/** 列表的适配器(商户的点击由它打开详情) */
	public ShopListAdapter createAdapter() {
		return new ShopListAdapter(shops);
	}

	public void request(final Activity activity, final RequestCallback callback, int categoryIndex,
			Handler handler, String districtName, String typeCode, String orderBy, String nearOrderBy,
			String cityId, String latitude, String longitude, final String page, String pageSize, String keyword,
			String distance, ResultsListView listView, String markType, boolean resetList) {
		ActiveService.searchShops(new ICodeMsgHandler<ShopListAllDto>() {
			@Override
			public void handleResult(ShopListAllDto result) {
				if (result == null) {
					callback.onFailure();
					return;
				}
				if ("1".equals(page)) {
					shops.clear();
				}
				shops.addAll(result.getList());
				callback.onSuccess(result);
			}
		}, keyword, typeCode, districtName, located ? latitude : "", located ? longitude : "", page, orderBy,
				nearOrderBy, pageSize, distance, cityId, markType);
	}
}
