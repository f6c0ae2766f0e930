package cn.com.altara.client12580.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import java.util.List;

public class OutputCinemaData extends OutBaseVo {

	private List<DatasEntity> datas;

	public List<DatasEntity> getDatas() {
		return datas;
	}

	public void setDatas(List<DatasEntity> datas) {
		this.datas = datas;
	}

	public static class DatasEntity {

		private List<TheatreData> cinemaInfoList;
		private List<TheatreRegionCode> regions;

		public List<TheatreData> getCinemaInfoList() {
			return cinemaInfoList;
		}

		public void setCinemaInfoList(List<TheatreData> cinemaInfoList) {
			this.cinemaInfoList = cinemaInfoList;
		}

		public List<TheatreRegionCode> getRegions() {
			return regions;
		}

		public void setRegions(List<TheatreRegionCode> regions) {
			this.regions = regions;
		}
	}
}
