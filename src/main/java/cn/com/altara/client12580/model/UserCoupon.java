package cn.com.altara.client12580.model;

public class UserCoupon {
    public String CouponEndTime;//有效期
    public String CouponId;
    public String CouponDiscount;//折扣
    public String CouponUpdateTime;//更新时间
    /**
     * The count, discount and dates are strings, and nothing is parsed here.
     */
    public String CouponLeaveCnt;//剩余
    public String CouponName;//优惠卷名称
    public String CouponImage;//图片

}
