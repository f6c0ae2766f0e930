/*
 * Represents one item in a shopping cart: its goods, shop, price and quantity data, flash-sale and
 * captcha markers, weight and postage, stock and quantity bounds, and flags for which payment
 * kinds the item accepts. All state is private and reached through plain getters and setters that
 * store or return the field unchanged, with no checks or derived values. Prices appear both as
 * strings and as doubles, and quantities both as a string and as ints, so callers must keep
 * related fields consistent themselves.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class ShoppingCartModel implements Serializable {

    /**
     * A fixed version id keeps serialized cart items readable while the field layout stays
     * compatible; every field is serialized, including UI state such as listPosition, edit and
     * checked.
     */
    private static final long serialVersionUID = -2788284756208807641L;

    private String cartModelGoodId;                                 //购物车中单品id
    private String cartModelImg;                                    //单品图片URL
    private String cartModelName;                                   //单品标题
    /**
     * The quantity is a string while stock and bounds are ints, so comparing them requires parsing
     * the count first.
     */
    private String cartModelNum;                                    //单品数量
    private String cartModelPrice;                                  //单品单价
    private String cartModelShopId;                                 //单品店铺Id
    private String cartModelShopName;                               //单品店铺名
    /**
     * totalPrice is only stored; nothing here computes it from unit price and quantity, so it can
     * disagree with them if either changes.
     */
    private String totalPrice;                                      //总价
    private String type;                                            //商品类型
    private int listPosition;                                       //点击坐标
    private String edit;                                            //编辑状态
    private String checked;                                         //是否选中
    private String parentId;                                        //商品父ID
    private String postFlag;                                       // 是否需要邮寄
    private int stocknum;                                          //库存
    private String isSecKill;      // 是否秒杀商品     0:普通   1:秒杀
    private String shopPrice;                                      // 秒杀价格(秒杀价格为该字段非销售价格字段)
    private String marketPrice;
    private String minPrice;
    /**
     * minValue starts at 1 and maxValue at 0; neither setter checks the other, so a caller must
     * set maxValue before using the pair as a quantity range.
     */
    private int minValue = 1;
    private int maxValue;
    private String isNeedCaptcha;
    private String shortName;
    private String itemMode;
    private String source;
    private String category;
    private double weight;      // 商品重量
    private double totalFee;    // 商品总邮费
    private int maxStockNum; // 最大库存量
    private String isValid; // 商品是否有效
    private String isGlobalAddress;//是否支持跨境商品。  "1"：支持    "0"：不支持（表现在购物车侧，只显示不支持跨境商品,去掉店铺名称.显示非活动购物车）
    /**
     * singlePrice and amountLimit are doubles that read 0.0 when never set.
     */
    private double singlePrice;    // 商品单价( 本字段与find 的ShoppingCartInfo 单品对应的竞价字段.在支付页面 显示单品价格时使用)
    private double amountLimit; // 商品限额(每个单品的交易限额)
    /**
     * Each allow flag reads false until its setter runs.
     */
    private boolean allowScore;                //是否支持积分
    private boolean allowBill;
    private boolean allowCash;                 //是否支持现金
    private boolean allowTicket;               //是否支持快钱币
    private boolean allowRed;                  //是否支持红包
    private boolean allowCoin;                 //是否支持Q币
    private boolean allowHedou;                 //是否支持哈兜



    /**
     * Leaves every field at its default except minValue, which its initializer sets to 1.
     */
    public ShoppingCartModel() {
        super();
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIsGlobalAddress() {
        return this.isGlobalAddress;
    }

    public void setIsGlobalAddress(String isGlobalAddress) {
        this.isGlobalAddress = isGlobalAddress;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * amountLimit is stored without checking it against singlePrice or totalFee.
     */
    public double getAmountLimit() {
        return amountLimit;
    }

    public void setAmountLimit(double amountLimit) {
        this.amountLimit = amountLimit;
    }

    public String getItemMode() {
        return this.itemMode;
    }

    public void setItemMode(String itemMode) {
        this.itemMode = itemMode;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getShortName() {
        return this.shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getIsValid() {
        return this.isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    /**
     * maxStockNum is separate from stocknum; setting one never changes the other.
     */
    public int getMaxStockNum() {
        return maxStockNum;
    }

    public void setMaxStockNum(int maxStockNum) {
        this.maxStockNum = maxStockNum;
    }

    public String getIsNeedCaptcha() {
        return this.isNeedCaptcha;
    }

    public void setIsNeedCaptcha(String isNeedCaptcha) {
        this.isNeedCaptcha = isNeedCaptcha;
    }

    /**
     * Returns the raw marker string; comparing it to "1" is up to the caller, and null means it
     * was never set.
     */
    public String getIsSecKill() {
        return isSecKill;
    }

    public void setIsSecKill(String isSecKill) {
        this.isSecKill = isSecKill;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Stores any int, including values below minValue, with no clamping.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public double getTotalFee() {
        return totalFee;
    }

    /**
     * Stores the total postage as given; nothing here derives it from weight.
     */
    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public int getStocknum() {
        return stocknum;
    }

    public void setStocknum(int stocknum) {
        this.stocknum = stocknum;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Returned as a string, so a flash-sale price needs parsing before arithmetic.
     */
    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }


    /**
     * Payment-kind getters use the is-prefix boolean convention; each setter takes the new flag
     * and stores it directly.
     */
    public boolean isAllowScore() {
        return allowScore;
    }

    public void setAllowScore(boolean allowScore) {
        this.allowScore = allowScore;
    }

    public boolean isAllowBill() {
        return allowBill;
    }

    public void setAllowBill(boolean allowBill) {
        this.allowBill = allowBill;
    }

    public boolean isAllowCash() {
        return allowCash;
    }

    public void setAllowCash(boolean allowCash) {
        this.allowCash = allowCash;
    }

    public boolean isAllowTicket() {
        return allowTicket;
    }

    public void setAllowTicket(boolean allowTicket) {
        this.allowTicket = allowTicket;
    }

    public boolean isAllowRed() {
        return allowRed;
    }

    public void setAllowRed(boolean allowRed) {
        this.allowRed = allowRed;
    }

    public boolean isAllowCoin() {
        return allowCoin;
    }

    public void setAllowCoin(boolean allowCoin) {
        this.allowCoin = allowCoin;
    }

    public String getCartModelGoodId() {
        return cartModelGoodId;
    }

    /**
     * The parameter is named shoppingCartId, but the value is stored as the goods id that
     * getCartModelGoodId reads back.
     */
    public void setCartModelGoodId(String shoppingCartId) {
        this.cartModelGoodId = shoppingCartId;
    }

    public int getListPosition() {
        return listPosition;
    }

    /**
     * Stores the list position as given; nothing here updates it when the list changes.
     */
    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getChecked() {
        return checked;
    }

    /**
     * checked and edit are strings, so their true and false values are whatever the caller writes.
     */
    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCartModelImg() {
        return cartModelImg;
    }

    public void setCartModelImg(String cartModelImg) {
        this.cartModelImg = cartModelImg;
    }

    public String getCartModelName() {
        return cartModelName;
    }

    public void setCartModelName(String cartModelName) {
        this.cartModelName = cartModelName;
    }

    public String getCartModelNum() {
        return cartModelNum;
    }

    public void setCartModelNum(String cartModelNum) {
        this.cartModelNum = cartModelNum;
    }

    public String getCartModelPrice() {
        return cartModelPrice;
    }

    public void setCartModelPrice(String cartModelPrice) {
        this.cartModelPrice = cartModelPrice;
    }

    public String getCartModelShopId() {
        return cartModelShopId;
    }

    public void setCartModelShopId(String cartModelShopId) {
        this.cartModelShopId = cartModelShopId;
    }

    public String getCartModelShopName() {
        return cartModelShopName;
    }

    public void setCartModelShopName(String cartModelShopName) {
        this.cartModelShopName = cartModelShopName;
    }

    public String getPostFlag() {
        return postFlag;
    }

    /**
     * postFlag is stored as a string, and no values are checked here.
     */
    public void setPostFlag(String postFlag) {
        this.postFlag = postFlag;
    }
    
	public boolean isAllowHedou() {
		return allowHedou;
	}

	/**
	 * Like the other allow flags, stores the value directly with no link to the remaining payment
	 * flags.
	 */
	public void setAllowHedou(boolean allowHedou) {
		this.allowHedou = allowHedou;
	}
    
}
