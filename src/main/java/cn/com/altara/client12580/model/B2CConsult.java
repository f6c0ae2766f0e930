package cn.com.altara.client12580.model;

/**
 * The same fields carry either a consultation or its reply, per the notes below.
 */
public class B2CConsult {
	public String id;
	public String reply_content;
	public String reply_time;
	public String content;
	public String name;
	public String time;
	// id Integer 否 商品咨询编号/回复编号不用传
	// name String 是 商品咨询用户 回复商品咨询对应的name为空值
	// time Timestamp 是 商品咨询时间/回复商品咨询时间回复的时候不用传
	// content String 是 商品咨询内容/回复内容
	// reply_time Timestamp 否 回复时间/无回复对应的值为空
	// reply_content String 否 回复内容/无回复则对应值为空
}
