package cn.com.altara.client12580.presentation.view.mall.mymallaccount;

import android.content.Intent;
import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.myloginmember.MyLoginActivity;
import cn.com.altara.client12580.presentation.view.mall.order.MallAccountAddressManageActivity;
import cn.com.altara.client12580.presentation.view.mall.order.MallOrderListActivity;

/**
 * "我的"页的按钮:登录(回来时刷新)、条款三种(服务条款 1、交易条款 2、免责声明 3、售后服务政策 4)、
 * 查询订单与收货人管理
 */
class MallMyClickListener implements View.OnClickListener {

	private final MallMyFragment fragment;

	MallMyClickListener(MallMyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mall_login:
			fragment.startActivityForResult(new Intent(fragment.getActivity(), MyLoginActivity.class), 11);
			break;
		case R.id.mall_terms_btn:
			openTerms("1");
			break;
		case R.id.mall_disclaimer_btn:
			openTerms("3");
			break;
		case R.id.mall_after_service_policy_btn:
			openTerms("4");
			break;
		case R.id.my_order_inquiry:
			fragment.startActivity(new Intent(fragment.getActivity(), MallOrderListActivity.class));
			break;
		case R.id.rcv_ifm_mngmt:
			fragment.startActivity(new Intent(fragment.getActivity(), MallAccountAddressManageActivity.class));
			break;
		default:
			break;
		}
	}

	private void openTerms(String type) {
		Intent intent = new Intent(fragment.getActivity(), MallTermsActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("taskKey", "mall_terms_" + type);
		fragment.startActivity(intent);
	}
}
