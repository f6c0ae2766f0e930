package cn.com.altara.client12580.fragment;

/**
 * 我的订单中的一个频道：三个页签各放一个 MyOrderQdFragment，按状态 1、2、3 查询。
 */
public class MyOrderChannelQdFragment extends MyOrderChannelBaseFragment {

	@Override
	public void addFragmentList() {
		MyOrderBaseFragment payFragemtn = new MyOrderQdFragment();
		payFragemtn.setStatus("2");
		MyOrderBaseFragment unPayFragemtn = new MyOrderQdFragment();
		unPayFragemtn.setStatus("1");
		MyOrderBaseFragment failPayFragemtn = new MyOrderQdFragment();
		failPayFragemtn.setStatus("3");
		fragments.add(unPayFragemtn);
		fragments.add(payFragemtn);
		fragments.add(failPayFragemtn);
	}

}
