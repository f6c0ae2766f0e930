/*
 * Share response that wraps one ShareNetInfoModel. It extends OutputBaseVo instead of OutBaseVo
 * and defines a TAG constant.
 */
package cn.com.altara.client12580.model.vo;

import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.altara.client12580.model.entity.ShareNetInfoModel;

public class ShareInfoVo extends OutputBaseVo{
	public static final String TAG = "ShareInfoVo";
	private ShareNetInfoModel data;

	public ShareNetInfoModel getData() {
		return data;
	}

	public void setData(ShareNetInfoModel data) {
		this.data = data;
	}
}
