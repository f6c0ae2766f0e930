package cn.com.altara.client12580;

/**
 * 新版订单支付页（兑换订单用）的基类：支付方式选择、余额查询、支付均与 CommitOrderBaseActivity 相同。
 */
public class CommitOrderBaseNewActivity extends CommitOrderBaseActivity {
}
