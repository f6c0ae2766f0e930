/*
 * Violation query response extending OutBaseVo that holds a private list of CarWZ results.
 */
package cn.com.altara.client12580.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.model.entity.CarWZ;

import java.util.List;

/**
 * 查询违章(出参)
 */
public class ResponseWZCXVo extends OutBaseVo{

	private List<CarWZ> result;//违章查询结果
}
