/*
 * Pickup result on top of OutBaseVo; money is a long, received amounts are doubles, and isOverTime
 * starts false.
 */
package cn.com.altara.client12580.model;
import cn.com.dravevio.service.model.vo.OutBaseVo;

public class PickUpModel extends OutBaseVo{
	//领取总个数  / 已领取个数
	public int reciverCopies;
	//已被领取的钱
	public double recivedMoney;
	//记录领取总金额数量
	public double reciverTotalMoney;
	//礼包总金额
	public long money;
	public boolean isOverTime = false;
	
}
