/*
 * Lottery response extending OutBaseVo with public button and message fields.
 */
package cn.com.altara.client12580.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

/**
 * 抽奖
 */
public class OutputPrizeVo extends OutBaseVo{
	
	public int buttonId;
	public String buttonMsg;
	public String prizeMsg;
}
