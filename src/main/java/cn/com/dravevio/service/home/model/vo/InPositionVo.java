package cn.com.dravevio.service.home.model.vo;

public class InPositionVo {

	private String mapDim;
	private String mapLong;

	public void setMapDim(String mapDim) {
		this.mapDim = mapDim;
	}

	public void setMapLong(String mapLong) {
		this.mapLong = mapLong;
	}
}
