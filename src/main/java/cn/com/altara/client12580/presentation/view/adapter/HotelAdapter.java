package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.presentation.model.dto.HotelDto;
import cn.com.altara.client12580.presentation.view.favourites.FavHotelActivity;

import java.util.List;

/**
 * 收藏的酒店:酒店名与地址;勾选数记在 FavHotelActivity.selectedCount
 */
public class HotelAdapter extends SelectableAdapter<HotelDto> {

	public HotelAdapter(Context context, List<HotelDto> hotels, Handler handler) {
		super(context, hotels, handler);
	}

	public List<HotelDto> getSelectedHotels() {
		return getSelectedItems();
	}

	/** 传入的是切换前的全选状态 */
	public void selectAll(boolean wasAllSelected) {
		toggleSelectAll(wasAllSelected);
	}

	@Override
	protected void onSelectionChanged(int count) {
		FavHotelActivity.selectedCount = count;
	}

	@Override
	protected String idOf(HotelDto item) {
		return item.getHotelId();
	}

	@Override
	protected String titleOf(HotelDto item) {
		return item.getName();
	}

	@Override
	protected String detailOf(HotelDto item) {
		return item.getAddress();
	}
}
