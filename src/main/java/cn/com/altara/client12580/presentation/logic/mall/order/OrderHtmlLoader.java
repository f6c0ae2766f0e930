package cn.com.altara.client12580.presentation.logic.mall.order;

import android.app.Activity;
import android.os.Handler;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import java.io.File;

/**
 * 商城订单列表与订单详情的页面包:存进 cacheDir,成功时给 handler 发 MSG_LOADED
 * (obj 为起始页的 file:// 地址),失败时发 MSG_FAILED
 */
public class OrderHtmlLoader {

	public static final int MSG_FAILED = 0;
	public static final int MSG_LOADED = 1;

	private final Activity activity;
	private final Handler handler;
	private final String cacheDir;

	public OrderHtmlLoader(Activity activity, Handler handler, String cacheDir) {
		this.activity = activity;
		this.handler = handler;
		this.cacheDir = cacheDir;
	}

	private ICodeMsgHandler<String> pageHandler() {
		return new ICodeMsgHandler<String>() {
			@Override
			public void handleResult(String dir) {
				if (dir == null) {
					handler.sendEmptyMessage(MSG_FAILED);
				} else {
					handler.obtainMessage(MSG_LOADED, "file://" + new File(dir, "index.html").getPath())
							.sendToTarget();
				}
			}
		};
	}

	public void loadOrderList(String cityCode, String memberId) {
		RequestFactory.requestPage(pageHandler(), new File(cacheDir), "mall_order_list", "city_id", cityCode,
				"member_id", memberId);
	}

	public void loadOrderDetail(String orderId, String memberId) {
		RequestFactory.requestPage(pageHandler(), new File(cacheDir, orderId == null ? "" : orderId),
				"mall_order_detail", "order_id", orderId, "member_id", memberId);
	}
}
