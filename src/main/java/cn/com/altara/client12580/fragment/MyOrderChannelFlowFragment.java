package cn.com.altara.client12580.fragment;

/**
 * 我的订单中的一个频道：三个页签各放一个 MyOrderFlowFragment，按状态 1、2、3 查询。
 */
public class MyOrderChannelFlowFragment extends MyOrderChannelBaseFragment {

	@Override
	public void addFragmentList() {
		MyOrderBaseFragment payFragemtn = new MyOrderFlowFragment();
		payFragemtn.setStatus("2");
		MyOrderBaseFragment unPayFragemtn = new MyOrderFlowFragment();
		unPayFragemtn.setStatus("1");
		MyOrderBaseFragment failPayFragemtn = new MyOrderFlowFragment();
		failPayFragemtn.setStatus("3");
		fragments.add(unPayFragemtn);
		fragments.add(payFragemtn);
		fragments.add(failPayFragemtn);
	}

}
