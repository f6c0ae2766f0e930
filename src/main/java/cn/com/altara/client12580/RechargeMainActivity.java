/*
 * Hosts two pages, QCurrencyFragment at index 0 and TimeCardFragment at index 1, inside
 * llFragmentItem, and switches between them with two buttons. onCreate reads the starting index,
 * then initUI builds the fragment list, adds the selected fragment and colours the buttons. Each
 * later button click sets currentPosition and reruns setBtnStyle, which ends in switchContent.
 * Fragments are hidden rather than removed, so each keeps its state. Callers can hide or show the
 * title bar.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.fragment.QCurrencyFragment;
import cn.com.altara.client12580.fragment.TimeCardFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RechargeMainActivity extends BaseActivity {

	@Bind(R.id.btnQcoin)
	Button btnQcoin;
	@Bind(R.id.btnCard)
	Button btnCard;
	@Bind(R.id.rlRechargeMainTitle)
	RelativeLayout rlRechargeMainTitle;
	// 当前点击导航栏的索引
	private int currentPosition;
	// 当前Fragment
	private Fragment currentFrament;
	// 设置连个Fragment
	private List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_main);
		ButterKnife.bind(this);

		// The extra is a string. A non-numeric value makes parseInt throw, and any number other
		// than 0 or 1 later fails in fragments.get. Without the extra the index stays 0.
		String position = getIntent().getStringExtra("position");
		if (StringUtils.isNotEmpty(position)) {
			currentPosition = Integer.parseInt(position);
		}
		initUI();
	}

	private void initUI() {
		setFragments();
		initFragment();
		setBtnStyle();
	}

	private List<Fragment> setFragments() {
		fragments = new ArrayList<>();
		fragments.add(new QCurrencyFragment());
		fragments.add(new TimeCardFragment());
		return fragments;
	}

	public void initFragment() {
		currentFrament = fragments.get(currentPosition);
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// Removing every fragment the manager already holds, such as ones restored with saved
		// state, keeps an older copy from staying under the newly added one.
		for (Fragment old : getSupportFragmentManager().getFragments()) {
			mFragmentTransaction.remove(old);
		}
		mFragmentTransaction.add(R.id.llFragmentItem, currentFrament);
		mFragmentTransaction.commit();
	}

	public void switchContent(Fragment from, Fragment to) {
		if (currentFrament != to) {
			currentFrament = to;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			// A fragment not yet added is added once. Later switches only hide and show it, and
			// call onPause and onResume on the two fragments directly.
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.llFragmentItem, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
				from.onPause();
				to.onResume();
			}
		}
	}

	/**
	 * Position 0 gives btnQcoin white text on the blue left background and btnCard blue text on
	 * the plain right background; position 1 swaps them. On the first call from initUI,
	 * currentFrament already equals the target, so switchContent does nothing.
	 */
	private void setBtnStyle() {
		btnQcoin
				.setTextColor(Color
						.parseColor(currentPosition == 0 ? "#FFFFFF" : "#3990ff"));
		btnQcoin
				.setBackgroundResource(currentPosition == 0 ? R.drawable.bg_left_select_blue_content
						: R.drawable.bg_left_select);
		btnCard
				.setTextColor(Color
						.parseColor(currentPosition == 0 ? "#3990ff" : "#FFFFFF"));
		btnCard
				.setBackgroundResource(currentPosition == 0 ? R.drawable.bg_right_select
						: R.drawable.bg_right_select_blue_content);
		switchContent(currentFrament, fragments.get(currentPosition));

	}

	@OnClick({ R.id.showMenu, R.id.llOrderRecord, R.id.btnQcoin, R.id.btnCard })
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.showMenu:
			finish();
			break;
		case R.id.llOrderRecord:
			// Order records need a logged-on user; without one, doLogin is called instead.
			if (isLogon())
				startActivity(new Intent(this, MyOrderQdActivity.class));
			else
				doLogin();
			break;
		case R.id.btnQcoin:
			currentPosition = 0;
			setBtnStyle();
			break;
		case R.id.btnCard:
			currentPosition = 1;
			setBtnStyle();
			break;
		default:
			break;
		}
	}

	/**
	 * Sets a "qq" extra but no "position" extra, so onCreate starts on index 0.
	 */
	public static Intent getIntent(Context context, String qq) {
		Intent intent = new Intent(context, RechargeMainActivity.class);
		intent.putExtra("qq", qq);
		// 清除栈中位于该Activity之上的其它Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	public void hideActionBar() {
		rlRechargeMainTitle.setVisibility(View.GONE);
	}

	public void showActionBar() {
		rlRechargeMainTitle.setVisibility(View.VISIBLE);
	}

}
