/*
 * Holds one coupon row as an id, a shop name, a discount string, a deadline string and an int day
 * count, each with a getter and setter.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class CouponFavListDto extends BaseDto {
    private String coupon_id;
    private String shop_name;
    //廉价
    private String wl_discount;
    private String deadline;
    /**
     * A plain int that defaults to 0, so a row whose day count was never set reads the same as one
     * with zero days.
     */
    private int leftDay;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getWl_discount() {
        return wl_discount;
    }

    public void setWl_discount(String wl_discount) {
        this.wl_discount = wl_discount;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getLeftDay() {
        return leftDay;
    }

    public void setLeftDay(int leftDay) {
        this.leftDay = leftDay;
    }


}
