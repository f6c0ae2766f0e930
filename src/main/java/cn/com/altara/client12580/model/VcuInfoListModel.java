package cn.com.altara.client12580.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import java.util.List;

public class VcuInfoListModel extends BaseRecyclerModel {

	private List<CameraInfoListModel> cameraInfoList;

	public List<CameraInfoListModel> getCameraInfoList() {
		return cameraInfoList;
	}
}
