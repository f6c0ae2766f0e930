/*
 * Subway detail response whose content holds one line with its stands.
 */
package cn.com.altara.client12580.traffic.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;

public class ResponseSubwayDetail  extends OutBaseVo {

    public SubwayDetailContent content;
}
