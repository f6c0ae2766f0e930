package cn.com.altara.client12580.presentation.logic.focus;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.ResourceCheckDto;

/**
 * 首页焦点(活动)列表:向服务器取某城市的焦点;handler 收到 0 开始加载,1 加载好(obj 为 List&lt;FocusDto&gt;),2 失败
 */
public class FocusDataLoader {

	private final Handler handler;

	public FocusDataLoader(Context context, Handler handler) {
		this.handler = handler;
	}

	public void load(String cityId) {
		handler.sendEmptyMessage(0);
		new ApiRequest<ResourceCheckDto>("resource_check", new ICodeMsgHandler<ResourceCheckDto>() {
			@Override
			public void handleResult(ResourceCheckDto result) {
				if (result == null) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendMessage(Message.obtain(handler, 1, result.getIndex_focus()));
				}
			}
		}).put("city_id", cityId).start();
	}
}
