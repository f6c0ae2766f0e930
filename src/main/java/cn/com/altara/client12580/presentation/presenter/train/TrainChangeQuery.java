package cn.com.altara.client12580.presentation.presenter.train;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.TrainChangeDto;

/**
 * 查两城之间的中转方案,结果发给页面的 handler:1 方案(obj 为方案的 json 文本),3 请求失败
 */
public class TrainChangeQuery implements ICodeMsgHandler<TrainChangeDto> {

	private final Handler handler;
	private final String startCity;
	private final String endCity;

	public TrainChangeQuery(Context context, Handler handler, String startCity, String endCity) {
		this.handler = handler;
		this.startCity = startCity;
		this.endCity = endCity;
	}

	public void request() {
		ActiveService.queryTrainChange(this, startCity, endCity);
	}

	@Override
	public void handleResult(TrainChangeDto result) {
		if (result == null) {
			handler.sendEmptyMessage(3);
		} else {
			handler.obtainMessage(1, result.getItems()).sendToTarget();
		}
	}
}
