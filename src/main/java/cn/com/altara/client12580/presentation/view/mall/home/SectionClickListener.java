package cn.com.altara.client12580.presentation.view.mall.home;

import android.content.Intent;
import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.mall.list.MallListActivity;

/**
 * 首页的推荐、热销、促销、新品:打开对应的商品列表(类型 1 到 4)
 */
class SectionClickListener implements View.OnClickListener {

	private final MallMainFragment fragment;

	SectionClickListener(MallMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String type;
		switch (v.getId()) {
		case R.id.mall_home_hot_textView:
			type = "2";
			break;
		case R.id.mall_home_sale_textView:
			type = "3";
			break;
		case R.id.mall_home_new_textView:
			type = "4";
			break;
		default:
			type = "1";
			break;
		}
		Intent intent = new Intent(fragment.getActivity(), MallListActivity.class);
		intent.putExtra("mall_list_home_intent", type);
		fragment.startActivity(intent);
	}
}
