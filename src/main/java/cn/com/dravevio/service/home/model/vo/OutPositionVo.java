/*
 * Response holding a list of DistrictInfo entries; DistrictListPresenterImpl delivers it for both
 * the position call and the district-list call.
 */
package cn.com.dravevio.service.home.model.vo;

import cn.com.dravevio.service.home.model.entity.DistrictInfo;
import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.List;

public class OutPositionVo extends OutBaseVo {
    private List<DistrictInfo> districtList;

	public List<DistrictInfo> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictInfo> districtList) {
		this.districtList = districtList;
	}

    
}
