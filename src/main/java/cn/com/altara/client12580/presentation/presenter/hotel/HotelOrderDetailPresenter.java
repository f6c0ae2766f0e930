package cn.com.altara.client12580.presentation.presenter.hotel;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.view.hotel.HotelOrderDetailActivity;

import java.io.File;

/**
 * 酒店订单详情:取它的页面包,取到时告诉页面起始页的地址与文件,失败时告诉页面
 */
public class HotelOrderDetailPresenter {

	private final HotelOrderDetailActivity activity;
	private final String orderId;

	public HotelOrderDetailPresenter(HotelOrderDetailActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	public void load() {
		activity.addPendingReport(RequestFactory.requestPage(new ICodeMsgHandler<String>() {
			@Override
			public void handleResult(String dir) {
				if (activity.isFinishing()) {
					return;
				}
				if (dir == null) {
					activity.onLoadFailed();
					return;
				}
				File page = new File(dir, "index.html");
				activity.filePath = page.getPath();
				activity.url = "file://" + page.getPath();
				activity.onLoadSuccess();
			}
		}, orderId == null ? "" : orderId, "hotel_order_detail", "order_id", orderId));
	}
}
