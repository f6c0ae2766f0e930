/*
 * Shows one page of an exchange screen. It styles a header for one of three modes (fee, sccoin,
 * score), chosen by currentFragment, and swaps two child fragments inside R.id.fragment_layout
 * when the user taps the two tabs: a recommend list and a for-me list. onCreate builds both
 * children and hands them the mode. onCreateView inflates the layout, colors the header and adds
 * the recommend child. onClick handles tab changes and moves the hosting
 * UserCenterExchangeActivity's pager through the arrows. Opening the for-me tab is gated by
 * commonTips, which reads static AccountInfo fields and explains any refusal with a toast.
 */
package cn.com.altara.client12580.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.UserCenterExchangeActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.Util;

public class UserCenterExchangeFragment extends Fragment implements
		View.OnClickListener {
	private ImageView mLeftArrow;
	private ImageView mRightArrow;
	private RelativeLayout mHeaderLayout;
	private TextView mRecommendTab;
	private TextView mMyTab;
	private ImageView mArrowRecommend;
	private ImageView mArrowForme;
	private FrameLayout mFragmentLayout;
	private BaseActivity activity;
	private TextView mContentText;
	private ImageView mContentIcon;

	/**
	 * Mode ids held in currentFragment; they select header colors, texts and which arrows show,
	 * and they are passed on to both children.
	 */
	public static final int FRAGMENT_FEE = 0;
	public static final int FRAGMENT_SCCOIN = 1;
	public static final int FRAGMENT_SCORE = 2;
	/**
	 * Tab ids held in currentTabType; changeTab and onClick branch on them.
	 */
	protected static final int TAB_RECOMMEND = 0;
	protected static final int TAB_FORME = 1;

	/**
	 * Both children are created once in onCreate and kept for the fragment's lifetime, so
	 * switching tabs hides and shows them instead of recreating them.
	 */
	private ExchangeBaseFragment recommendFragment;
	private ExchangeBaseFragment formeFragment;

	private int currentFragment = FRAGMENT_FEE;
	protected int currentTabType = TAB_RECOMMEND;
	/**
	 * Resource ids chosen in initHeaderView for the current mode and reused by changeTab, so a
	 * tab's highlight color and underline match the header; the initial values match the fee mode.
	 */
	private int currentColor = R.color.fee_color;
	private int currentTextColor = R.color.fee_text_color;
	private int currentBottomDrawable = R.drawable.fee_bottom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast means the host must be a BaseActivity, or this fails with a ClassCastException.
		activity = (BaseActivity) getActivity();
		recommendFragment = new ExchangeRecommendFragment();
		// The mode is copied into the children here, so setCurrentFragment must be called before
		// onCreate for the children to see it; a later call only affects this fragment's header
		// and click handling.
		recommendFragment.setCurrentFragment(currentFragment);

		formeFragment = new ExchangeFormeFragment();
		formeFragment.setCurrentFragment(currentFragment);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exchangefragment, null);
		initView(view);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Child fragments are only forwarded pause and resume once they have been added; before
		// initFragment runs, or for the for-me child before its first tab switch, they are
		// skipped.
		if (recommendFragment != null && recommendFragment.isAdded()) {
			recommendFragment.onPause();
		}
		if (formeFragment != null && formeFragment.isAdded()) {
			formeFragment.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (recommendFragment != null && recommendFragment.isAdded()) {
			recommendFragment.onResume();
		}
		if (formeFragment != null && formeFragment.isAdded()) {
			formeFragment.onResume();
		}
	}
	private void initView(View view) {
		mHeaderLayout = (RelativeLayout) view.findViewById(R.id.rl_header);
		mContentText = (TextView) view.findViewById(R.id.tv_content);
		mContentIcon = (ImageView) view.findViewById(R.id.iv_content);
		mRecommendTab = (TextView) view.findViewById(R.id.tab_recommend);
		mMyTab = (TextView) view.findViewById(R.id.tab_my);
		mRecommendTab.setOnClickListener(this);
		mMyTab.setOnClickListener(this);
		mArrowRecommend = (ImageView) view.findViewById(R.id.arrow1);
		mArrowForme = (ImageView) view.findViewById(R.id.arrow2);
		mFragmentLayout = (FrameLayout) view.findViewById(R.id.fragment_layout);
		initHeaderView(view);
		// initHeaderView must run before initFragment because changeTab inside it needs the tab
		// views found above.
		initFragment();
	}

	/**
	 * 初始化顶部的view.
	 * 
	 * @param v
	 */
	protected void initHeaderView(View v) {
		// The left arrow is made visible or hidden by Util.isSuZhouWithOutInterface() before the
		// mode switch, so in the sccoin mode it ends up hidden either way.
		mLeftArrow = (ImageView) v.findViewById(R.id.arraw_left);
		mLeftArrow.setOnClickListener(this);
		//苏州专用
		if(Util.isSuZhouWithOutInterface()){
			mLeftArrow.setVisibility(View.GONE);
		}else{
			mLeftArrow.setVisibility(View.VISIBLE);
		}
		mRightArrow = (ImageView) v.findViewById(R.id.arraw_right);
		mRightArrow.setOnClickListener(this);
		// Each mode hides the arrow that leads nowhere: fee hides the right arrow, score hides the
		// right arrow, sccoin hides the left arrow; an unknown mode leaves the header unstyled and
		// skips changeTab.
		switch (currentFragment) {
		case FRAGMENT_FEE:
			currentColor = R.color.fee_color;
			currentTextColor = R.color.fee_text_color;
			currentBottomDrawable = R.drawable.fee_bottom;
			mHeaderLayout.setBackgroundResource(currentColor);
			mContentIcon.setImageResource(R.drawable.fee_header);
			mContentText.setText("话费" + "." + "轻松买单");
			mRightArrow.setVisibility(View.GONE);
			mMyTab.setText("我能换什么");
			changeTab();
			break;
		case FRAGMENT_SCCOIN:
			currentColor = R.color.sccoin_color;
			currentTextColor = R.color.sccoin_text_color;
			currentBottomDrawable = R.drawable.sccoin_bottom;
			mHeaderLayout.setBackgroundResource(currentColor);
			mContentIcon.setImageResource(R.drawable.sccoin_header);
			mContentText.setText("商城币" + "." + "随心兑");
			mLeftArrow.setVisibility(View.GONE);
			mMyTab.setText("我能换什么");
			changeTab();
			break;
		case FRAGMENT_SCORE:
			currentColor = R.color.score_color;
			currentTextColor = R.color.score_text_color;
			currentBottomDrawable = R.drawable.score_bottom;
			mRightArrow.setVisibility(View.GONE);
			mHeaderLayout.setBackgroundResource(currentColor);
			mContentIcon.setImageResource(R.drawable.score_header);
			mContentText.setText("小积分" + "." + "大用途");
			mMyTab.setText("我能换什么");
			changeTab();
			break;
		}
	}

	/**
	 * Highlights the selected tab in currentTextColor with the mode's underline drawable and grays
	 * the other tab; any value of currentTabType other than the two tab ids changes nothing.
	 */
	private void changeTab() {
		if (currentTabType == TAB_RECOMMEND) {
			mRecommendTab.setTextColor(getResources().getColor(
					currentTextColor));
			mArrowRecommend.setVisibility(View.VISIBLE);
			mArrowRecommend.setBackgroundResource(currentBottomDrawable);
			mMyTab.setTextColor(getResources().getColor(R.color.gray));
			mArrowForme.setVisibility(View.GONE);
		} else if (TAB_FORME == currentTabType) {
			mMyTab.setTextColor(getResources().getColor(
					currentTextColor));
			mArrowForme.setVisibility(View.VISIBLE);
			mArrowForme.setBackgroundResource(currentBottomDrawable);
			mRecommendTab.setTextColor(getResources().getColor(R.color.gray));
			mArrowRecommend.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化fragment
	 */
	private void initFragment() {
		// Only the recommend child is added at start; the for-me child is added lazily by
		// switchFragment on the first switch to it.
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		transaction.add(R.id.fragment_layout, recommendFragment);
		transaction.commit();
	}

	/**
	 * 更新fragment
	 * 
	 * @param from
	 * @param to
	 */
	private void switchFragment(Fragment from, Fragment to) {
		// Uses hide and show so the outgoing child keeps its state. If from has not been added,
		// nothing is committed and the view stays as it was.
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();

		if (from.isAdded() && !to.isAdded()) {
			transaction.hide(from).add(R.id.fragment_layout, to).commit();
		} else if (from.isAdded() && to.isAdded()) {
			transaction.hide(from).show(to).commit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arraw_left:
			// Left arrow: from fee asks the activity for pager page 0, from score for page 1; in
			// sccoin mode the arrow is hidden and the click does nothing.
			if (currentFragment == FRAGMENT_FEE) {
				if (activity instanceof UserCenterExchangeActivity) {
					((UserCenterExchangeActivity) activity).changeViewPager(0);
				}
			} else if (currentFragment == FRAGMENT_SCORE) {
				if (activity instanceof UserCenterExchangeActivity) {
					((UserCenterExchangeActivity) activity).changeViewPager(1);
				}
			}
			break;
		case R.id.arraw_right:
			// Right arrow: from fee asks for page 2, from sccoin for page 1; score has no right
			// target.
			if (currentFragment == FRAGMENT_FEE) {
				if (activity instanceof UserCenterExchangeActivity) {
					((UserCenterExchangeActivity) activity).changeViewPager(2);
				}
			} else if (currentFragment == FRAGMENT_SCCOIN) {
				if (activity instanceof UserCenterExchangeActivity) {
					((UserCenterExchangeActivity) activity).changeViewPager(1);
				}
			}
			break;
		case R.id.tab_recommend:
			// Re-tapping the active tab is ignored, so no empty transaction is committed.
			if (currentTabType != TAB_RECOMMEND) {
				currentTabType = TAB_RECOMMEND;
				changeTab();
				switchFragment(formeFragment, recommendFragment);
			}
			break;
		case R.id.tab_my:
			if (currentTabType != TAB_FORME) {
				// The for-me tab opens only when commonTips accepts the current mode; on refusal
				// the tab state, highlight and child fragment all stay unchanged.
				if (checkCurrentFragment()) {
					currentTabType = TAB_FORME;
					changeTab();
					switchFragment(recommendFragment, formeFragment);
				}
			}
			break;
		}
	}

	/**
	 * 判断是否登录
	 */
	private boolean judgeLogin() {
		// Mirrors AccountInfo.isLogon.
		boolean isLogon = false;
		if (AccountInfo.isLogon) {
			isLogon = true;
		} else {
			isLogon = false;
		}

		return isLogon;
	}
	/**
	 * 显示公共提示
	 * @param type
	 * @return
	 */
	private boolean commonTips(int type){
		// Returns whether the for-me list may open for the given mode; every refusal and one
		// acceptance also shows a toast.
		boolean result = false;
		// The checks run in order: login, then a non-empty terminalId, then the payment flag, then
		// the per-mode balance.
		if (!(judgeLogin())) {
			result = false;
			Toast.makeText(activity, "尊敬的用户，请登录后查看您可以购买的商品", Toast.LENGTH_SHORT)
					.show();
		} else if (!(AccountInfo.terminalId == null)
				&& !(AccountInfo.terminalId.length() == 0)) {
			// With supportNonCashPayment set, each mode checks its own AccountInfo value against
			// -9999; for example, in fee mode payFee == -9999 yields false plus a toast, while any
			// other payFee yields true.
			if (AccountInfo.supportNonCashPayment) {
				switch (type) {
				case FRAGMENT_FEE:
					if (AccountInfo.payFee == -9999) {
						result = false;
						Toast.makeText(activity, "当前可用余额未获取成功",
								Toast.LENGTH_SHORT).show();
					} else {
						result = true;
					}
					break;
				case FRAGMENT_SCCOIN:
					if (AccountInfo.money == -9999.0) {
						result = false;
						Toast.makeText(activity, "当前商城币未获取成功",
								Toast.LENGTH_SHORT).show();
					} else {
						result = true;
					}
					break;
				case FRAGMENT_SCORE:
					// A type outside the three modes falls to default and stays false.
					if (AccountInfo.mScore == -9999) {
						result = false;
						Toast.makeText(activity, "当前积分未获取成功",
								Toast.LENGTH_SHORT).show();
					} else {
						result = true;
					}
					break;
				default:
					break;
				}
			} else {
				// Without non-cash payment the tab still opens (true), but a toast tells the user
				// that only cash payment is available.
				result = true;
				Toast.makeText(
						activity,
						"尊敬的用户，话费与商城币付款仅支持江苏移动用户，您仅可使用现金付款",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// A null or empty terminalId refuses the tab.
			result = false;
			Toast.makeText(activity, "您暂时仅能使用现金购买商品，请绑定手机号后查看其他可用的支付方式",
					Toast.LENGTH_SHORT).show();
		}
		
		return result;
	}
	/**
	 * Forwards currentFragment to commonTips; an unknown mode returns false.
	 */
	private boolean checkCurrentFragment() {
		boolean result = false;
		switch (currentFragment) {
		case FRAGMENT_FEE:
			result = commonTips(FRAGMENT_FEE);
			break;
		case FRAGMENT_SCCOIN:
			result = commonTips(FRAGMENT_SCCOIN);
			break;
		case FRAGMENT_SCORE:
			result = commonTips(FRAGMENT_SCORE);
			break;
		}
		return result;
	}

	public int getCurrentFragment() {
		return currentFragment;
	}

	/**
	 * Call before the fragment is created so that onCreate passes the value on to both children.
	 */
	public void setCurrentFragment(int currentFragment) {
		this.currentFragment = currentFragment;
	}
}
