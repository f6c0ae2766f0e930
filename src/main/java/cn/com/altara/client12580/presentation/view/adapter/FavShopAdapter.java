package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.presentation.model.dto.ShopListDto;

import cn.com.altara.client12580.presentation.view.activities.favourites.FavActivity;

import java.util.List;

/**
 * 收藏的商户:商户名与地址
 */
public class FavShopAdapter extends SelectableAdapter<ShopListDto> {

	public FavShopAdapter(Context context, List<ShopListDto> shops, Handler handler) {
		super(context, shops, handler);
	}

	@Override
	protected String idOf(ShopListDto item) {
		return item.getId();
	}

	@Override
	protected String titleOf(ShopListDto item) {
		return item.getName();
	}

	@Override
	protected String detailOf(ShopListDto item) {
		return item.getAddress();
	}

	@Override
	protected void onSelectionChanged(int count) {
		FavActivity.selectedCount = count;
	}
}
