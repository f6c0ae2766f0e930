/*
 * Response body of the collect-list request, carrying the saved favourites in datas.
 */
package cn.com.altara.client12580.traffic.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.List;

public class OutputCollectVo extends OutBaseVo {

    public List<CollectStationOrLineModel> datas;
}
