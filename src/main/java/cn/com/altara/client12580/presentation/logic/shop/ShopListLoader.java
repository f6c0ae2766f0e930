package cn.com.altara.client12580.presentation.logic.shop;

import android.app.Activity;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.ShopListAllDto;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.model.dto.ShopMerchantDto;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.adapter.ShopListAdapter;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边商户列表的查询:结果的商户累加在 shops 里(第一页时先清空),
 * 再把整页结果(失败时为 null)交给 ResultCallback。地图页按 shopList 与 pageOffsets(每页的终点)分页显示,
 * 围绕某个商户查询时 merchant 为该商户
 */
public class ShopListLoader {

	public static ArrayList<ShopListDto> shops = new ArrayList<ShopListDto>();
	public static List<ShopListDto> shopList = shops;
	public static SparseIntArray pageOffsets = new SparseIntArray();
	public static ShopMerchantDto merchant;

	private String userInfo = "";
	private boolean located;

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	/** true 时按定位的经纬度查询 */
	public void setFlag(boolean located) {
		this.located = located;
	}

	/** 列表的适配器:总是列出当前的 shops(点一行打开商户详情) */
	public ResultsAdapter getAdapter() {
		return new ResultsAdapter() {
			@Override
			public int getCount() {
				return shops == null ? 0 : shops.size();
			}

			@Override
			public Object getItem(int position) {
				return shops.get(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return new ShopListAdapter(shops).getView(position, convertView, parent);
			}
		};
	}

	public void loadShops(Activity activity, final ResultCallback callback, int categoryIndex, Handler handler,
			String shopId, String typeFilter, String orderBy, String nearOrderBy, String cityId, String latitude,
			String longitude, final String page, String pageSize, String keyword, String distance,
			ResultsListView listView, String mark, boolean resetList) {
		ActiveService.searchShops(new ICodeMsgHandler<ShopListAllDto>() {
			@Override
			public void handleResult(ShopListAllDto result) {
				if (result != null) {
					if (shops == null) {
						shops = new ArrayList<ShopListDto>();
					}
					if ("1".equals(page)) {
						shops.clear();
						pageOffsets.clear();
					}
					if (result.getList() != null) {
						shops.addAll(result.getList());
					}
					// 每页的终点(不含):地图页按它把列表切成页
					pageOffsets.put(Integer.parseInt(page), shops.size());
					shopList = shops;
				}
				callback.onResult(result);
			}
		}, keyword, typeFilter, shopId, latitude == null ? "" : latitude, longitude == null ? "" : longitude, page,
				orderBy, nearOrderBy, pageSize, distance, cityId, mark);
	}
}
