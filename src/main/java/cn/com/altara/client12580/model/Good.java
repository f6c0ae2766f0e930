package cn.com.altara.client12580.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.io.Serializable;
import java.util.List;

/**
 * Most fields are public and written directly. Unset prices read 0 and every support flag reads
 * false, supportScore included, so an unset field reads as unsupported. B2CForU elements must be
 * Serializable for a Good to serialize.
 */
public class Good extends BaseRecyclerModel implements Serializable {

	private static final long serialVersionUID = -2449792625484736783L;

	/** 主键 */
	public String id;
	/** 类型 */
	public String catagory;
	/** 商品名称 */
	public String name;
	/** 所属商家ID */
	public String storeId;
	/** 所属商家名称 */
	public String storeName;
	/**
	 * 支持付款方式<br>
	 * type：对应通用数据字典<br>
	 * dealChannel.属性<br>
	 */
	public List<Integer> Pay_support;
	/** 商品现金价格 */
	public double mallPrice;
	/** 市场价格 */
	public double marketPrice;
	/** 当前价格 */
	public double scorePrice;
	/** 支持金币 */
	public boolean supportCoin = false;
	/** 电子券 */
	public boolean supportTicket = false;
	/** 支持和豆 */
	public boolean supportHeDou = false;
	/** 金币价格 */
	public double coinPoint;
	/** 支持现金 */
	public boolean supportCash = false;
	/** 支持手机支付 */
	public boolean supportBill = false;
	/** 支持积分 */
	public boolean supportScore;
	/** 已销售数量 */
	public int sales;
	/** 库存 */
	public int store;
	/** 邮费 */
	public boolean hasFare;
	/** 邮费 */
	public double fare;
	/** 邮费模板 */
	public String fareType;
	/** 免邮数量 */
	public int freeFareNum;
	/** 度加邮费 */
	public double fareMore;
	/** 图片 */
	public List<String> imgs;
	/** 封面图片 */
	public String icon;
	/** 商品排序号 */
	public String eventId;
	/** 开始时间 */
	public String start_time;
	/** 结束时间 */
	public String end_time;
	/** 全国销售 */
	public String globalAddress;
	/** 商品和豆兑换价 */
	public String hnscorePay;
	/** 商品红包抵扣 */
	public double redRemPrice;
	/** 商品来源 */
	public String good_source;
	/** 商品限定的用户等级 */
	public String userLevels;
	public int consultNum;

	/** 平台商品 id */
	public String thirdId;

	/** 平台 ： MP5 */
	public String source;

	/** 第三方：是否实时校验 */
	public String isValid;
	/** 跳转地址*/
	public String jumpId;
	/** 是否支持实物验证 */
	public String postFlag;

	/** 移动端第三方参数  */
	public String REFERER;

	/** 是否需要验证码  */
	public String isNeedCaptcha;

	public List<B2CForU> getForUList() {
		return forUList;
	}

	public void setForUList(List<B2CForU> forUList) {
		this.forUList = forUList;
	}

	/**
	 * The only private field. Its accessors store and return this same list.
	 */
	private List<B2CForU> forUList;

	/** 是否VIP专享 */
	public boolean isVipOnly;
	/** 仅限当前区域 */
	public String areaOnly;
	/** 是否秒杀商品 */
	public String isSecKill;
	/**
	 * Member prices are doubles that default to 0, so 0 cannot be told apart from a value that was
	 * never set.
	 */
	public String itemMode;
	public double memberPrice;
	public double memberScorePrice;
	public String warmPrompt;
	public String invoiceInfo;
	public String remark;

}
