package cn.com.altara.client12580.indexTeam.activity;

/**
 * 金豆兑奖分享
 */
public class ShareGoldPic {

}
