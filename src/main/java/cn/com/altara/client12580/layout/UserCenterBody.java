/*
 * Builds the user-center body section. onCreate inflates a shell layout once and passes it to
 * addView. Each onResume or autoLoginBack call empties the inner container and inflates one of two
 * item layouts, chosen from AccountInfo's payment flag and terminal id. The grids in that layout
 * report taps to onItemClick, which switches on the tapped view's id and opens the matching
 * screen. Almost every destination goes through isLogon or the private startActivity helper, which
 * start the login flow instead when the activity has no session. Some also require a bound
 * terminal id or a mall user id.
 */
package cn.com.altara.client12580.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.CollectActivity2;
import cn.com.altara.client12580.FlowRechargeMainActivity;
import cn.com.altara.client12580.MyGiftActivity;
import cn.com.altara.client12580.MyOrderMallActivity;
import cn.com.altara.client12580.MyOrderMovieTicketActivity;
import cn.com.altara.client12580.MyOrderTuanActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.UserCenterExchangeActivity;
import cn.com.altara.client12580.UserCenterMoreActivity;
import cn.com.altara.client12580.UserCheckinActivity;
import cn.com.altara.client12580.UserCommentsActivity;
import cn.com.altara.client12580.UserCouponActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.CustomGridView;
import cn.com.altara.client12580.widget.UserProfileItem;

/**
 * The class is itself the grid item listener, so a single switch in onItemClick serves the
 * account, order and life grids alike.
 */
public class UserCenterBody extends CellAgent implements
		CustomGridView.OnItemClickListener {
	/**
	 * Outer view, inflated once. initView looks up items on it, which finds them because the
	 * chosen layout is added under mBodyLayout inside this view.
	 */
	private View mUserBodyView;
	/**
	 * Container that initView empties and refills on every rebuild.
	 */
	private LinearLayout mBodyLayout;
	private View mUserBodyView_henan;
	private View mUserBodyView_jiangsu;

	/**
	 * My Account
	 * 
	 */
	private UserProfileItem mUserFlowItem;
	private UserProfileItem mUserCoinItem;
	private UserProfileItem mUserGifrCardItem;
	private UserProfileItem mAccountMoreItem;

	/**
	 * My Order
	 */
	private UserProfileItem mMyTuanItem;
	private UserProfileItem mMyShoppingItem;
	private UserProfileItem mMyMovieItem;
	private UserProfileItem mOrderMoreItem;

	/**
	 * My Life
	 */
	private UserProfileItem mLifeCommentItem;
	private UserProfileItem mMySaveShopItem;
	private UserProfileItem mLifeCouponsItem;
	private UserProfileItem mLifeSignItem;
	private UserProfileItem mLifeMoreItem;
	/**
	 * Assigned and wired only in the second layout branch of initView.
	 */
	private CustomGridView mAccountTable;

	public UserCenterBody(Object obj) {
		super(obj);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Context context) {
		// The inherited inflater is kept here because initView needs it again on each resume.
		inflater = LayoutInflater.from(context);
		mUserBodyView = inflater.inflate(R.layout.usercenters_body, null);
		mBodyLayout = (LinearLayout) mUserBodyView.findViewById(R.id.usercenter_body_layout);
		addView("30UserCenterBody.", mUserBodyView);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		// The body is rebuilt on every resume, so the layout choice follows the current
		// AccountInfo values.
		initView();
	}

	/**
	 * Rebuilds the body with the layout matching the current account.
	 */
	private void initView() {
		// Clearing first keeps exactly one layout variant in the container; without it, each
		// resume would stack another copy below the last.
		mBodyLayout.removeAllViews();
		// The first branch is taken only when non-cash payment is off and a terminal id is
		// present. Example: supportNonCashPayment=false with a non-empty terminalId gives
		// usercenters_body_henan; supportNonCashPayment=true, or an empty terminalId, gives
		// usercenters_body_jiangsu.
		if (!AccountInfo.supportNonCashPayment
				&& !TextUtils.isEmpty(AccountInfo.terminalId)) {
			mUserBodyView_henan = inflater.inflate(R.layout.usercenters_body_henan, null);
			mBodyLayout.addView(mUserBodyView_henan);
			// In this variant only the order and life grids get the click listener; the account
			// item fields keep whatever a previous build assigned.
			mMyTuanItem = (UserProfileItem) mUserBodyView.findViewById(R.id.my_tuan);
			mMyShoppingItem = (UserProfileItem) mUserBodyView.findViewById(R.id.my_shopping);
			mMySaveShopItem = (UserProfileItem) mUserBodyView.findViewById(R.id.life_saveshop);
			mLifeSignItem = (UserProfileItem) mUserBodyView.findViewById(R.id.life_sign);
			((CustomGridView) mUserBodyView.findViewById(R.id.order_table)).setOnItemClickListener(this);
			((CustomGridView) mUserBodyView.findViewById(R.id.life_table)).setOnItemClickListener(this);
		}else{
			mUserBodyView_jiangsu = inflater.inflate(R.layout.usercenters_body_jiangsu, null);
			mBodyLayout.addView(mUserBodyView_jiangsu);
			// This variant binds the account, order and life items and wires all three grids.
			mUserFlowItem = (UserProfileItem) mUserBodyView.findViewById(R.id.user_flow);
			mUserCoinItem = (UserProfileItem) mUserBodyView.findViewById(R.id.user_coin);
			mUserGifrCardItem = (UserProfileItem) mUserBodyView.findViewById(R.id.user_giftcard);
			mAccountMoreItem = (UserProfileItem) mUserBodyView.findViewById(R.id.account_more);
			mMyTuanItem = (UserProfileItem) mUserBodyView.findViewById(R.id.my_tuan);
			mMyShoppingItem = (UserProfileItem) mUserBodyView.findViewById(R.id.my_shopping);
			mMyMovieItem = (UserProfileItem) mUserBodyView.findViewById(R.id.my_movie);
			mOrderMoreItem = (UserProfileItem) mUserBodyView.findViewById(R.id.order_more);
			mLifeCommentItem = (UserProfileItem) mUserBodyView.findViewById(R.id.life_comment);
			mMySaveShopItem = (UserProfileItem) mUserBodyView.findViewById(R.id.life_saveshop);
			mLifeCouponsItem = (UserProfileItem) mUserBodyView.findViewById(R.id.life_coupons);
			mLifeMoreItem = (UserProfileItem) mUserBodyView.findViewById(R.id.life_more);
			mAccountTable = (CustomGridView) mUserBodyView.findViewById(R.id.account_table);
			// Wiring each grid is what routes its taps to onItemClick.
			mAccountTable.setOnItemClickListener(this);
			((CustomGridView) mUserBodyView.findViewById(R.id.order_table)).setOnItemClickListener(this);
			((CustomGridView) mUserBodyView.findViewById(R.id.life_table)).setOnItemClickListener(this);
		}

	}

	/**
	 * Left empty; taps in this section arrive through onItemClick.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public void autoLoginBack() {
		// Rebuilds after the auto-login callback, so the layout choice reflects AccountInfo as it
		// stands then.
		initView();
	}

	@Override
	public void onItemClick(CustomGridView parent, View view, int position,
			long id) {
		// Dispatch uses the item view's id, not its position, so grid order does not matter.
		// Unknown ids reach default and do nothing.
		switch (view.getId()) {
		/**
		 * My Account
		 * 
		 */
		case R.id.user_flow:
			if (isLogon()) {
				// When logged in but with no terminal id, the bind-phone dialog replaces the
				// recharge screen. When not logged in, isLogon has already started login and
				// nothing else happens.
				if (AccountInfo.terminalId == null
						|| AccountInfo.terminalId.length() == 0) {
					activity.showDialog(BaseActivity.DIALOG_BIND_PHONE);
					return;
				}

				Intent intent = new Intent(activity, FlowRechargeMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
			return;
		case R.id.user_coin:
			if (isLogon()) {
				if (AccountInfo.terminalId == null
						|| AccountInfo.terminalId.length() == 0) {
					activity.showDialog(BaseActivity.DIALOG_BIND_PHONE);
					return;
				}
				// Reads "areacodeMall" from the "store_alliance" preferences, falling back to the
				// literal default when nothing is stored. With supportNonCashPayment true and a
				// value beginning "32", the exchange screen opens; any other case shows a toast
				// instead.
				String areaCodeMall = PreferenceUtil.getValue(activity,
						"store_alliance", "areacodeMall", "320500");
				if (AccountInfo.supportNonCashPayment
						&& areaCodeMall.startsWith("32")) {

					Intent intent = new Intent(activity,
							UserCenterExchangeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				} else
					Toast.makeText(activity, "当前城市暂未开放话费积分兑换专区，敬请期待！",
							Toast.LENGTH_SHORT).show();
			}
			return;
		case R.id.user_giftcard:
			// The helper performs the login check itself, so no isLogon call is needed here.
			startActivity(MyGiftActivity.class);
			return;
		case R.id.account_more:
			if (isLogon()) {
				Intent intent = new Intent(activity, UserCenterMoreActivity.class);
				// The shared "more" screen receives COMEFROM; the account, order and life entries
				// pass MYACCOUNT, MYORDER and MYLIFE respectively.
				intent.putExtra("COMEFROM", "MYACCOUNT");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
			return;

		/**
		 * My Order
		 * 
		 */
		case R.id.my_tuan:
			startActivity(MyOrderTuanActivity.class);
			return;
		case R.id.my_movie:
			startActivity(MyOrderMovieTicketActivity.class);
			return;
		case R.id.my_shopping:
			// The && short-circuits, so a logged-out user is sent to login. A logged-in user
			// without a mallUserId gets no response at all.
			if (isLogon() && Util.isNotEmpty(AccountInfo.mallUserId)) {
				Intent intent = new Intent(activity, MyOrderMallActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Opens the mall order list with order_type 0.
				intent.putExtra("order_type", 0);
				activity.startActivity(intent);
			}
			return;
		case R.id.order_more:
			if (isLogon()) {
				Intent intent = new Intent(activity, UserCenterMoreActivity.class);
				intent.putExtra("COMEFROM", "MYORDER");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
			return;
		/**
		 * My Life
		 * 
		 */
		case R.id.life_comment:
			// The analytics event is logged before the helper's login check, so it is counted even
			// when the tap only leads to login.
			UMengUtil.onEvent(activity, "myComment");
			startActivity(UserCommentsActivity.class);
			return;
		case R.id.life_coupons:
			UMengUtil.onEvent(activity, "myCoupon");
			startActivity(UserCouponActivity.class);
			return;
		case R.id.life_saveshop:
			startActivity(CollectActivity2.class);
			return;
		case R.id.life_sign:
			UMengUtil.onEvent(activity, "myCheckin");
			startActivity(UserCheckinActivity.class);
			return;
		case R.id.life_more:
			if (isLogon()) {
				Intent intent = new Intent(activity, UserCenterMoreActivity.class);
				intent.putExtra("COMEFROM", "MYLIFE");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
			return;
		default:
			return;
		}
	
	}

	/**
	 * Returns true when the activity reports a session. Otherwise it calls doLogin as a side
	 * effect and returns false, so callers only need to test the result.
	 */
	private boolean isLogon() {
		if (activity.isLogon()) {
			return true;
		} else {
			activity.doLogin();
		}
		return false;
	}
	
	/**
	 * Applies the same login gate as isLogon, then opens the given screen with
	 * FLAG_ACTIVITY_CLEAR_TOP. That flag brings an existing instance of the screen in the task to
	 * the top and finishes the activities above it.
	 */
	private void startActivity(Class<?> clazz) {
		if (activity.isLogon()) {
			Intent intent = new Intent(activity, clazz);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} else {
			activity.doLogin();
		}
	}
}
