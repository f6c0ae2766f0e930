package cn.com.altara.client12580.presentation.presenter.hotel;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.HotelOrderDto;
import cn.com.altara.client12580.presentation.view.hotel.HotelOrderListActivity;
import cn.com.altara.client12580.util.AppPreferences;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的酒店订单:一页一页地取(每页 PAGE_SIZE 个),接在已取到的后面;
 * 不满一页时没有更多,一个都没有时告诉页面没有订单,失败时告诉页面
 */
public class HotelOrderListPresenter {

	static final int PAGE_SIZE = 10;

	private final HotelOrderListActivity activity;
	private final List<HotelOrderDto> orders = new ArrayList<HotelOrderDto>();
	private int page = 1;

	public HotelOrderListPresenter(HotelOrderListActivity activity) {
		this.activity = activity;
	}

	public List<HotelOrderDto> getOrders() {
		return orders;
	}

	public void loadOrders() {
		String memberId = AppPreferences.getInstance().getString(activity, "member_memberid");
		activity.addPendingReport(RequestFactory.requestHotelOrders(new ICodeMsgHandler<JSONObject>() {
			@Override
			public void handleResult(JSONObject result) {
				if (activity.isFinishing()) {
					return;
				}
				if (result == null) {
					activity.onLoadFailed();
					return;
				}
				JSONArray list = result.optJSONArray("orders");
				int count = list == null ? 0 : list.length();
				Gson gson = new Gson();
				for (int i = 0; i < count; i++) {
					orders.add(gson.fromJson(list.optJSONObject(i).toString(), HotelOrderDto.class));
				}
				page++;
				activity.hasMore = count >= PAGE_SIZE;
				if (orders.isEmpty()) {
					activity.onNoData();
				} else {
					activity.onDataLoaded();
				}
			}
		}, memberId, String.valueOf(page), String.valueOf(PAGE_SIZE), "hotel_order_list"));
	}
}
