package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.presentation.model.dto.NewCouponDto;

import cn.com.altara.client12580.presentation.view.activities.favourites.FavCouponActivity;

import java.util.List;

/**
 * 收藏的优惠券:名称与剩余天数
 */
public class FavCouponAdapter extends SelectableAdapter<NewCouponDto> {

	public FavCouponAdapter(Context context, List<NewCouponDto> coupons, Handler handler) {
		super(context, coupons, handler);
	}

	@Override
	protected String idOf(NewCouponDto item) {
		return item.getId();
	}

	@Override
	protected String titleOf(NewCouponDto item) {
		return item.getName();
	}

	@Override
	protected String detailOf(NewCouponDto item) {
		return String.valueOf(item.getLeftDay());
	}

	@Override
	protected void onSelectionChanged(int count) {
		FavCouponActivity.selectedCount = count;
	}
}
