package cn.com.altara.client12580.model;

/**
 * 接收者地址详情
 */
public class OrderAddress {
    /** 收货人 */
    public String buyName;
    /** 收货人地址 */
    public String buyAddress;
    /** 收货人手机号 */
    public String buyMobile;
}
