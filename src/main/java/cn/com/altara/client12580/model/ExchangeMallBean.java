package cn.com.altara.client12580.model;

public class ExchangeMallBean {

	private String goodsType;
	private String id;
	private String image;
	private String name;
	private String payType;
	private String price;
	private String showPrice;

	public String getGoodsType() {
		return goodsType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPayType() {
		return payType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShowPrice() {
		return showPrice;
	}

	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}

	public void setGoodsType(GoodsType goodsType) {
		this.goodsType = goodsType.toString();
	}

	public void setPayType(PayType payType) {
		this.payType = payType.toString();
	}

	/** 兑换商品类型 */
	public enum GoodsType {
		LOTTERY, MALL, TEAMBUY, VOUCHER
	}

	/** 支付方式：1 现金，2 商城币，3 积分（与支付页读取的 payType 一致） */
	public enum PayType {
		FEE("1"), SC_COIN("2"), SCORE("3");

		private final String value;

		PayType(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return value;
		}
	}
}
