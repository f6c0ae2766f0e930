/*
 * Upload request holding the contact list, each entry an UpLoadContactsModel.
 */
package cn.com.altara.client12580.home.model.vo;

import cn.com.altara.client12580.home.model.entity.UpLoadContactsModel;

import java.util.List;

public class UpLoadContractsInPutVo {

	public List<UpLoadContactsModel> terminalIds;	//联系人集合[{"terminalId":"...","kinship":"爸爸"}, {"terminalId":"...","kinship":"妈妈"}]
}
