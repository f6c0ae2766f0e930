package cn.com.altara.client12580.fragment;

/**
 * 我的订单中的一个频道：三个页签各放一个 MyOrderBusTicketFragment，按状态 1、2、3 查询。
 */
public class MyOrderChannelBusTicketFragment extends MyOrderChannelBaseFragment {

	@Override
	public void addFragmentList() {
		MyOrderBaseFragment payFragemtn = new MyOrderBusTicketFragment();
		payFragemtn.setStatus("2");
		MyOrderBaseFragment unPayFragemtn = new MyOrderBusTicketFragment();
		unPayFragemtn.setStatus("1");
		MyOrderBaseFragment failPayFragemtn = new MyOrderBusTicketFragment();
		failPayFragemtn.setStatus("3");
		fragments.add(unPayFragemtn);
		fragments.add(payFragemtn);
		fragments.add(failPayFragemtn);
	}

}
