package cn.com.altara.client12580.fragment;

/**
 * 评价列表的基类：列表、空页、错误页、加载页与分页都沿用订单列表基类，
 * commentStatus 为评价分类（""全部、"G"好评、"M"中评、"N"差评）。
 */
public abstract class MyCommentBaseFragment extends MyOrderBaseFragment {

	protected String commentStatus = "";

	public abstract void requsetCommentist();

	@Override
	public void requsetOrderList() {
		requsetCommentist();
	}
}
