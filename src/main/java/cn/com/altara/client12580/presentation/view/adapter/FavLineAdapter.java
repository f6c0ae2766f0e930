package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.presentation.model.dto.ColLineDto;

import java.util.List;

/**
 * 收藏的公交线路:线路名
 */
public class FavLineAdapter extends SelectableAdapter<ColLineDto> {

	public FavLineAdapter(Context context, List<ColLineDto> lines, Handler handler) {
		super(context, lines, handler);
	}

	public List<ColLineDto> getSelectedLines() {
		return getSelectedItems();
	}

	@Override
	protected String idOf(ColLineDto item) {
		return item.getCityid() + ":" + item.getName();
	}

	@Override
	protected String titleOf(ColLineDto item) {
		return item.getName();
	}

	@Override
	protected String detailOf(ColLineDto item) {
		return "";
	}
}
