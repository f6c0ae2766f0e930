/*
 * Wraps a single NearSubway in content, not a list of stations.
 */
package cn.com.altara.client12580.traffic.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;

/**
 * 附近地铁站点信息的响应
 */
public class ResponseNearSubway extends OutBaseVo {

    public NearSubway content;
}
