package cn.com.altara.client12580.presentation.presenter.train;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.TrainStationDto;
import cn.com.altara.client12580.presentation.view.activities.trains.TrainCodeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按车次号查车次:有结果时页面列出,没有时显示无数据,请求失败时显示失败视图
 */
public class TrainCodeQuery implements ICodeMsgHandler<TrainStationDto[]> {

	private final TrainCodeActivity activity;
	private final String trainCode;
	private List<TrainStationDto> results = new ArrayList<TrainStationDto>();

	public TrainCodeQuery(TrainCodeActivity activity, String trainCode) {
		this.activity = activity;
		this.trainCode = trainCode;
	}

	public void request() {
		ActiveService.queryTrainCode(this, trainCode);
	}

	public List<TrainStationDto> getResults() {
		return results;
	}

	@Override
	public void handleResult(TrainStationDto[] result) {
		if (result == null) {
			activity.showFailure();
		} else if (result.length == 0) {
			activity.showNoData();
		} else {
			results = Arrays.asList(result);
			activity.showResults();
		}
	}
}
