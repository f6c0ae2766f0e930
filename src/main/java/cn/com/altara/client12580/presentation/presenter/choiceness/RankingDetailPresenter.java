package cn.com.altara.client12580.presentation.presenter.choiceness;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.RankingDetailDto;
import cn.com.altara.client12580.presentation.model.dto.RankingDetailListDto;
import cn.com.altara.client12580.presentation.view.activities.choiceness.ChoRankingDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 取一个排行榜的商户:到了交给页面列出,失败时页面显示失败视图
 */
public class RankingDetailPresenter implements ICodeMsgHandler<RankingDetailListDto> {

	private final ChoRankingDetailActivity activity;
	private final String rankId;
	private List<RankingDetailDto> details = new ArrayList<RankingDetailDto>();

	public RankingDetailPresenter(ChoRankingDetailActivity activity, String rankId) {
		this.activity = activity;
		this.rankId = rankId;
	}

	public void loadRankingDetail() {
		ActiveService.loadRankingDetail(this, rankId);
	}

	public List<RankingDetailDto> getRankingDetails() {
		return details;
	}

	@Override
	public void handleResult(RankingDetailListDto result) {
		if (result == null) {
			activity.showLoadError();
			return;
		}
		details = result.list == null ? new ArrayList<RankingDetailDto>() : result.list;
		activity.onDataLoaded();
	}
}
