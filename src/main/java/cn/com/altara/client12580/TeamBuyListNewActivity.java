package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.fragment.MyOrderChannelTuanFragment;
import cn.com.altara.client12580.fragment.NearbyTeambuyListFragment;
import cn.com.altara.client12580.fragment.TeamBuyLikeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 快乐团购：底部三个页签——团购列表、我的团购（需登录）、猜你喜欢，
 * 与电子卡券页 VoucherListActivity 用同一布局。
 */
public class TeamBuyListNewActivity extends BaseActivity implements View.OnClickListener {

	private TextView headTitleTv;
	private TextView homeLbl;
	private TextView orderLbl;
	private TextView likeLbl;
	private View search;
	private Fragment mContent;
	private int clickType = 0;
	private final List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_list);
		findViewById(R.id.btn_showMenu).setOnClickListener(this);
		headTitleTv = (TextView) findViewById(R.id.tv_city_title);
		search = findViewById(R.id.search_key);
		search.setOnClickListener(this);
		homeLbl = (TextView) findViewById(R.id.team_buy_home);
		orderLbl = (TextView) findViewById(R.id.team_buy_order);
		likeLbl = (TextView) findViewById(R.id.team_buy_ticket);
		homeLbl.setText("团购");
		likeLbl.setVisibility(View.VISIBLE);
		likeLbl.setText(R.string.love);
		homeLbl.setOnClickListener(this);
		orderLbl.setOnClickListener(this);
		likeLbl.setOnClickListener(this);

		fragments.add(new NearbyTeambuyListFragment());
		fragments.add(new MyOrderChannelTuanFragment());
		fragments.add(new TeamBuyLikeListFragment());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment old = getSupportFragmentManager().findFragmentByTag("tab" + i);
			if (old != null) {
				ft.remove(old);
			}
		}
		mContent = fragments.get(0);
		ft.add(R.id.llFragmentItem, mContent, "tab0").commit();
		setHeadOrBottomView();
	}

	private void setHeadOrBottomView() {
		TextView[] labels = { homeLbl, orderLbl, likeLbl };
		for (int i = 0; i < labels.length; i++) {
			labels[i].setTextColor(getResources().getColor(i == clickType ? R.color.foot_selected : R.color.gray));
		}
		switch (clickType) {
		case 0:
			String cateName = getIntent().getStringExtra("cateName");
			if (cateName != null && cateName.length() > 0) {
				headTitleTv.setText(cateName);
			} else {
				String city = setting.getString("city", "南京");
				if (city.endsWith("市")) {
					city = city.substring(0, city.length() - 1);
				}
				headTitleTv.setText("快乐团购-" + city);
			}
			search.setVisibility(View.VISIBLE);
			break;
		case 1:
			headTitleTv.setText("我的团购");
			search.setVisibility(View.GONE);
			break;
		default:
			headTitleTv.setText(R.string.love);
			search.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void switchContent(int type) {
		clickType = type;
		setHeadOrBottomView();
		Fragment to = fragments.get(type);
		if (mContent != to) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (!to.isAdded()) {
				transaction.hide(mContent).add(R.id.llFragmentItem, to, "tab" + type).commit();
			} else {
				transaction.hide(mContent).show(to).commit();
			}
			mContent = to;
		}
	}

	/** 从"我的团购"回到团购列表 */
	public void showHeadAndBottom() {
		switchContent(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_showMenu:
			finish();
			break;
		case R.id.search_key:
			Intent intent = new Intent(this, SearchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("SEARCH_TYPE", "TUAN");
			startActivity(intent);
			break;
		case R.id.team_buy_home:
			switchContent(0);
			break;
		case R.id.team_buy_order:
			if (isLogon()) {
				switchContent(1);
			} else {
				doLogin();
			}
			break;
		case R.id.team_buy_ticket:
			switchContent(2);
			break;
		default:
			break;
		}
	}
}
