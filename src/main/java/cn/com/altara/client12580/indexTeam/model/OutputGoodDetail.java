package cn.com.altara.client12580.indexTeam.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;

public class OutputGoodDetail extends OutBaseVo {

	private Data data;
	private GoodsInfo goodsInfo;

	public Data getData() {
		return data;
	}

	public GoodsInfo getGoodsInfo() {
		return goodsInfo;
	}

	public static class Data {

		private String notice;
		private String tip;
		private String useRage;

		public String getNotice() {
			return notice;
		}

		public String getTip() {
			return tip;
		}

		public String getUseRage() {
			return useRage;
		}
	}
}
