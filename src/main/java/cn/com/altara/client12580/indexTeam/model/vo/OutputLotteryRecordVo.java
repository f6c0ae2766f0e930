package cn.com.altara.client12580.indexTeam.model.vo;

import cn.com.altara.client12580.indexTeam.model.LotteryRecordModel;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import java.util.List;

public class OutputLotteryRecordVo extends OutBaseVo {

	private List<LotteryRecordModel> datas;
	private String prizeSum;
	private String rules;
	private String totalCount;

	public List<LotteryRecordModel> getDatas() {
		return datas;
	}

	public String getPrizeSum() {
		return prizeSum;
	}

	public String getRules() {
		return rules;
	}

	public String getTotalCount() {
		return totalCount;
	}
}
