package cn.com.altara.client12580.fragment;

/**
 * 我的订单中的一个频道：三个页签各放一个 MyOrderAllFragment，按状态 1、2、3 查询。
 */
public class MyOrderChannelAllFragment extends MyOrderChannelBaseFragment {

	@Override
	public void addFragmentList() {
		MyOrderBaseFragment payFragemtn = new MyOrderAllFragment();
		payFragemtn.setStatus("2");
		MyOrderBaseFragment unPayFragemtn = new MyOrderAllFragment();
		unPayFragemtn.setStatus("1");
		MyOrderBaseFragment failPayFragemtn = new MyOrderAllFragment();
		failPayFragemtn.setStatus("3");
		fragments.add(unPayFragemtn);
		fragments.add(payFragemtn);
		fragments.add(failPayFragemtn);
	}

}
