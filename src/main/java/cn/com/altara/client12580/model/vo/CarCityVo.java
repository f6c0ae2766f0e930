/*
 * Holder for a list of CarCityInnerVo entries together with an update-time string. It defines a
 * TAG constant holding the class name.
 */
package cn.com.altara.client12580.model.vo;

import java.util.List;

public class CarCityVo {

	public static final String TAG = "CarCityVo";
	
	private List<CarCityInnerVo> List;

	private String updateTime;

	public List<CarCityInnerVo> getList() {
		return List;
	}

	public void setList(List<CarCityInnerVo> list) {
		// This assigns the field named List; the lowercase parameter name keeps it distinct, so no
		// this prefix is required.
		List = list;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
