/*
 * Prize claim request; level is an Integer and may be null.
 */
package cn.com.altara.client12580.model.vo;

/**
 * 领取奖项入参
 */
public class RequestPrizeVo{

	public int sumDaily;
	public String prize;
	public Integer level;
	
}
