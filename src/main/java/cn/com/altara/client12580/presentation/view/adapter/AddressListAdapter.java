package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.presentation.model.dto.MallAddressDto;

import java.util.List;

/**
 * 下单时选收货人的列表:在收货人列表上加一个选中的行
 */
public class AddressListAdapter extends MallAddressAdapter {

	private int selectedIndex = -1;

	public AddressListAdapter(Context context, Handler handler, List<MallAddressDto> addresses) {
		super(context, handler, addresses);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public void clearSelection() {
		selectedIndex = -1;
	}

	@Override
	protected boolean isSelected(int position) {
		return position == selectedIndex;
	}
}
