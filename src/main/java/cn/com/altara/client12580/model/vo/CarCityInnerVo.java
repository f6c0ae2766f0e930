package cn.com.altara.client12580.model.vo;

import cn.com.altara.client12580.model.CarCityInfo;
import java.util.List;

public class CarCityInnerVo {

	private List<CarCityInfo> data;
	private String sheng;

	public List<CarCityInfo> getData() {
		return data;
	}

	public String getSheng() {
		return sheng;
	}
}
