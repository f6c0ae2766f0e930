package cn.com.altara.client12580;

/**
 * 电子卡券订单详情：与团购订单同一接口和页面（券码查询、重发也相同），
 * 调用方传 ORDER_ID，可带 TYPE=2。
 */
public class VoucherOrderDetailActivity extends TeamOrderDetailActivity {
}
