/*
 * Response object that adds a lottery result model, kept in data, to the fields it inherits from
 * OutputBaseVo.
 */
package cn.com.talreza.model.Vo;

import cn.com.talreza.model.LotteryResultModel;

/**
 * @ClassName: LotteryResultVo
 * @Description: 开奖结果
 **/
public class LotteryResultVo extends OutputBaseVo {
	public static final String TAG = "LotteryResultVo";

	/**
	 * Stays null until setData is called; nothing is created by default.
	 */
	private LotteryResultModel data;

	public LotteryResultModel getData() {
		return data;
	}

	public void setData(LotteryResultModel data) {
		this.data = data;
	}

}
