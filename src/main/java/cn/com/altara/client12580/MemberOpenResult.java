/*
 * Shows the outcome of opening membership, switching between two sets of views on the IS_SM extra,
 * which defaults to true when absent. In that case it shows the chosen fee with a per-month or
 * per-year unit and wires the shop links. Otherwise it shows the mall rights views and wires two
 * links back to MemberMallRightActivity. The return button closes the screen in both cases.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.utils.Util;

public class MemberOpenResult extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_open_result);

		setHeadTitle(R.string.member_open_head);
		// 判断商城爱之行成功页面
		if (getIntent().getBooleanExtra("IS_SM", true)) {
			int type = getIntent().getIntExtra("TYPE", 0);
			int fee = getIntent().getIntExtra("FEE", 0);
			TextView tvFee = ((TextView) findViewById(R.id.member_fee));

			if (type == 0) {
				// A missing or zero FEE falls back to a default: TYPE 0 with FEE 0 shows 5 per
				// month, TYPE 1 with FEE 0 shows 30 per year, and TYPE 0 with FEE 12 shows 12 per
				// month. Any TYPE other than 0 takes the yearly unit.
				tvFee.setText((("" + (((fee == 0) ? 5 : fee))) + "元/月"));
			} else {
				tvFee.setText((("" + (((fee == 0) ? 30 : fee))) + "元/年"));
			}

			// 点击事件
			findViewById(R.id.ll_shop).setOnClickListener(this);
			// ll_shop and tv_shop get listeners only in this branch, so their onClick cases are
			// reachable only when IS_SM is true; the same holds for the two rights links in the
			// other branch.
			findViewById(R.id.tv_shop).setOnClickListener(this);

			findViewById(R.id.member_title).setVisibility(View.VISIBLE);
			findViewById(R.id.member_qy).setVisibility(View.VISIBLE);
			findViewById(R.id.result_title).setVisibility(View.VISIBLE);
			findViewById(R.id.result_cont).setVisibility(View.VISIBLE);
			findViewById(R.id.member_mall_title).setVisibility(View.GONE);
			findViewById(R.id.member_mall_qy).setVisibility(View.GONE);
		} else {
			findViewById(R.id.member_title).setVisibility(View.GONE);
			findViewById(R.id.member_qy).setVisibility(View.GONE);
			findViewById(R.id.result_title).setVisibility(View.GONE);
			findViewById(R.id.result_cont).setVisibility(View.GONE);
			findViewById(R.id.member_mall_title).setVisibility(View.VISIBLE);
			findViewById(R.id.member_mall_qy).setVisibility(View.VISIBLE);
			findViewById(R.id.member_right_one).setOnClickListener(this);
			findViewById(R.id.member_right).setOnClickListener(this);
		}
		findViewById(R.id.btn_return).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;

		// Both rights links reopen MemberMallRightActivity, clearing anything stacked above an
		// existing copy of it, then close this result page.
		case R.id.member_right:
		case R.id.member_right_one:
			Intent intent1 = new Intent(this, MemberMallRightActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			finish();
			break;

		case R.id.ll_shop:
			Intent intent2 = new Intent(this, WebViewActivity.class);
			String url = "http://m.member-portal.example/vip-lottery/vipRight/index.jsp";
			intent2.putExtra("URL", url);
			// TITLE is passed as a string resource id, an int, not as text.
			intent2.putExtra("TITLE", R.string.member_rights);
			startActivity(intent2);
			finish();
			break;
		case R.id.tv_shop:
			// The shop list opens only when Util.isInJs accepts this context; otherwise the tap
			// does nothing, and unlike the other links this page is not closed.
			if (Util.isInJs(this)) {
				Intent intent3 = new Intent(this, ShopListActivity.class);
				intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent3);
			}
			break;

		default:
			super.onClick(v);
			break;
		}
	}

}
