package cn.com.altara.client12580;

/**
 * 新版下单页（兑换订单用）的基类：数量、礼金券、提交订单均与 CreateNewOrderBaseActivity 相同。
 */
public class CreateOrderBaseNewActivity extends CreateNewOrderBaseActivity {
}
