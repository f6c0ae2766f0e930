/*
 * A search result that adds a public list of OutSearchModel matches to OutBaseVo's base fields.
 */
package cn.com.altara.client12580.home.model.vo;

import cn.com.altara.client12580.home.model.entity.OutSearchModel;
import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.List;

public class AllFriendSearchOutPutVo extends OutBaseVo {
  public List<OutSearchModel> datas;

}
