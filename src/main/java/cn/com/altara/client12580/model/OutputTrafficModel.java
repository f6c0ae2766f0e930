/*
 * Holds a list of VcuInfoListModel entries, null until setVcuInfoList runs; the getter hands back
 * that same list reference.
 */
package cn.com.altara.client12580.model;

import java.util.List;

public class OutputTrafficModel{

	public static final String TAG = OutputTrafficModel.class.getSimpleName();
	private List<VcuInfoListModel> vcuInfoList;
	
	public List<VcuInfoListModel> getVcuInfoList() {
		return vcuInfoList;
	}
	public void setVcuInfoList(List<VcuInfoListModel> vcuInfoList) {
		this.vcuInfoList = vcuInfoList;
	}
	
}
