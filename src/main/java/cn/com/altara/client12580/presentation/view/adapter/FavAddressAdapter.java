package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.presentation.model.dto.TrafficFavAddessDto;

import java.util.List;

/**
 * 收藏的地点:地点名与说明
 */
public class FavAddressAdapter extends SelectableAdapter<TrafficFavAddessDto> {

	public FavAddressAdapter(Context context, List<TrafficFavAddessDto> addresses, Handler handler) {
		super(context, addresses, handler);
	}

	@Override
	protected String idOf(TrafficFavAddessDto item) {
		return String.valueOf(item.getId());
	}

	@Override
	protected String titleOf(TrafficFavAddessDto item) {
		return item.getmAddress();
	}

	@Override
	protected String detailOf(TrafficFavAddessDto item) {
		return item.getmDescription();
	}
}
