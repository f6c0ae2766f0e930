/*
 * Request body for GameHomePresenter.yaoLottery: a level and a team id held as a String.
 */
package cn.com.altara.client12580.indexTeam.model.vo;

/**
 * 摇一摇入参VO
 */

public class InputYaoLotteryVo{
	public int level;
	public String teamId;
}
