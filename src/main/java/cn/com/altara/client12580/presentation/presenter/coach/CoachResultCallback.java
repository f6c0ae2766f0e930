package cn.com.altara.client12580.presentation.presenter.coach;

import cn.com.altara.client12580.presentation.model.dto.CoachDto;

import java.util.ArrayList;

/**
 * 汽车票查询的结果
 */
public interface CoachResultCallback {

	void onResultsLoaded(ArrayList<CoachDto> result);

	void onLoadFailed(String errorMsg);
}
