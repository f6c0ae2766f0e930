/*
 * Carries one order's summary: ids, times, status codes, amounts, ticket and voucher codes, cinema
 * and goods details, and a list of MallOrder.Good items. Most fields are public and are written
 * directly. A few are private and reached only through accessors. Some public fields, such as
 * voucherId and cinemaId, also have accessors, and those read and write the same field.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 手机端接口封装
 * 
 */
public class SimpleOrderInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 订单号
	public Long b2cOrderId;
	// 交易时间
	public String createTime;
	// 取消时间
	public String closeTime;
	// <!-- 交易状态 0 未确认 1 已取消 2 已作废 3 已完成-->
	public Integer closeStatus;
	// <!-- 交易状态描述 -->
	public String closeDescription;
	// 交易支付状态
	public Integer payStatus;
	// 支付金额，包含运费以及优惠信息
	public Long payAmount;
	// 订单总金额
	public Long orderAmount;
	// 取票码
	public String getTicketNumber;
	// 券码
	public String getTicketCode;
	// 凭证号
	public String voucherId;
	// 校验起始日期
	public String verifyStartTime;
	// 校验截止日期
	public String verifyStopTime;
	// 可取票次数
	public int verifyDay;
	// 订单channel 电影
	public String catagory;
	public String weichatCode;
	// 显示过期时间
	public int expireTime;

	public String mfilmLog;
	/**
	 * movieName and screening start as empty strings, so their getters return "" rather than null
	 * before any set. A setter can still store null.
	 */
	private String movieName = "";
	private String screening = "";

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public ArrayList<MallOrder.Good> getList() {
		return list;
	}

	public void setList(ArrayList<MallOrder.Good> list) {
		this.list = list;
	}

	public String cinemaId;
	public String getMversion() {
		return mversion;
	}

	public void setMversion(String mversion) {
		this.mversion = mversion;
	}

	public String mversion;
	/**
	 * setList stores the given ArrayList by reference, and getList returns that same list, or null
	 * if it was never set.
	 */
	private ArrayList<MallOrder.Good> list;

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public boolean isHasSeat() {
		return hasSeat;
	}

	public void setHasSeat(boolean hasSeat) {
		this.hasSeat = hasSeat;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public String getScreening() {
		return screening;
	}

	public void setScreening(String screening) {
		this.screening = screening;
	}

	public int getSurplusTime() {
		return surplusTime;
	}

	public void setSurplusTime(int surplusTime) {
		this.surplusTime = surplusTime;
	}

	// 券码

	public String ticketSerialNumber;
	// 电影影院名称
	public String cinemaName;
	// 商品名称
	public String goodsTitle;
	// 票数
	public Integer quantity;
	// 票价
	public Long price;
	// 商品id
	public Long goodsId;
	// pos编号
	public String ticketNo;

	/**
	 * hasSeat and surplusTime are private primitives, so they read false and 0 until set, and only
	 * their accessors reach them.
	 */
	private boolean hasSeat;

	public String logo;

	private int surplusTime;

	public String getVoucherId() {
		return voucherId;
	}

	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}

	/**
	 * This field is private and null until set, unlike most of the public fields above.
	 */
	private String payType;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
