package cn.com.altara.client12580.presentation.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.FlightOrderDto;
import cn.com.altara.client12580.presentation.view.flight.FlightSearchOrderActivity;

import java.util.List;

/**
 * 我的机票订单:行程、日期与金额;停在最后一行(表尾的"更多")时点一下它,页面就取下一页
 */
public class FlightOrderListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private final FlightSearchOrderActivity activity;
	private final List<FlightOrderDto> orders;

	public FlightOrderListAdapter(FlightSearchOrderActivity activity, List<FlightOrderDto> orders) {
		this.activity = activity;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setTextColor(Color.DKGRAY);
		FlightOrderDto order = orders.get(position);
		view.setText(order.getGodepartureCity() + " - " + order.getGoarrivalCity() + "  " + order.getCreateTime()
				+ "\n¥" + order.getOrderPrice());
		return view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int last = view.getCount() - 1;
		if (scrollState == SCROLL_STATE_IDLE && last >= orders.size() && view.getLastVisiblePosition() >= last
				&& !orders.isEmpty()) {
			view.performItemClick(view.getChildAt(last - view.getFirstVisiblePosition()), last, last);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
