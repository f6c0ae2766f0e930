package cn.com.altara.client12580;

/**
 * 新版订单支付页（兑换订单用）的基类：支付方式选择、余额查询、支付均与 CommitOrderBaseActivity 相同，
 * 另用 type 记下当前选中的支付方式（1 话费、2 商城币、3 积分、4 支付宝……），选支付方式时随之更新。
 */
public class CommitOrderBaseNewActivity extends CommitOrderBaseActivity {

	protected int type;

	@Override
	public void setSelectedBg(int mSelectPayType, int flag) {
		type = mSelectPayType;
		super.setSelectedBg(mSelectPayType, flag);
	}
}
