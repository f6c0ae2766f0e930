/*
 * Line-list response: each SubwayLine in contents carries its stands and times.
 */
package cn.com.altara.client12580.traffic.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.List;

public class ResponseLine extends OutBaseVo {
    public List<SubwayLine> contents;
}
