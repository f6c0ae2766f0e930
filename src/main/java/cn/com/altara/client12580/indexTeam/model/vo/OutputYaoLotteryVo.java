/*
 * Result of one shake draw, delivered through GameHomePresenter.yaoLottery; its fields are public
 * ints.
 */
package cn.com.altara.client12580.indexTeam.model.vo;

import cn.com.talreza.model.Vo.OutputBaseVo;

/**
 * 摇一摇获取金币接口返回数据
 */

public class OutputYaoLotteryVo extends OutputBaseVo{
	public int remainChance;//当前剩余的游客摇奖机会
	public int teamJinbi;//当前团队剩余金币
	public int prize;//本次摇奖获得的金币数


}
