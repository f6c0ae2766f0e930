/*
 * Builds the user-center header. onCreate inflates and registers the header and binds its views
 * once. Each onResume refreshes the views from static AccountInfo fields through initData, and
 * tries auto login when there is no session and the network is up. initData shows either the login
 * prompt or the name, membership badges and phone row. On first load, or after an address edit, it
 * sends an HTTP request; onSuccess stores the returned counts in AccountInfo and fills the address
 * line. onClick handles taps on the avatar, phone, address and login button, while onTouch treats
 * a short vertical movement on the profile row as a tap. onActivityResult records avatar and
 * address changes that steer the next refresh.
 */
package cn.com.altara.client12580.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.AddressListActivity;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.BindingActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.UserCenterProfileMsg;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.UploadAvatarListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AvatarImageView;

import org.json.JSONObject;

public class UserCenterHeader extends CellAgent implements HttpTaskListener,
		View.OnTouchListener, UploadAvatarListener {
	private static final String LOG_TAG = "UserCenterHeader";

	/**
	 * Request code passed to startActivityForResult for the address list; onActivityResult matches
	 * on it.
	 */
	private static final int EDITADDRESS_REQUEST_ID = 4;
	/**
	 * Identifies the count request when its reply reaches onSuccess.
	 */
	private static final int GETORDER_NUM_REQUEST_ID = 1;

	private View mUserHeaderView;

	private AvatarImageView mUserPhotoImage;
	private ImageView mMemberSmImage;
	private ImageView mMemberVipImage;
	private TextView mUserNameText;
	private TextView mMemberSmName;
	private TextView mMemberVipName;
	private TextView mUserPhoneText;
	private TextView mUserAddressText;
	private RelativeLayout mUserLoginLayout;
	private LinearLayout mUserInfoLayout;
	private LinearLayout mUserMemberLayout;
	private LinearLayout mUserPhoneLayout;
	private LinearLayout mUserPhoneAddressLayout;
	private LinearLayout mMySignLayout;

	/**
	 * Set only after a complete count reply. Together with addressChanged, it decides whether
	 * initData sends the request again.
	 */
	private boolean hasGetOrderCount;
	/**
	 * Once true, initData stops reloading the avatar from AccountInfo.userPhoto, so the image set
	 * by the avatar widget is kept.
	 */
	private boolean avatarChanged;
	/**
	 * Set when the address list returns, so the next initData refetches and updates the address
	 * line.
	 */
	private boolean addressChanged;

	/**
	 * Kept for the network check in onResume and for color lookups in initData and onSuccess.
	 */
	private Context context;

	public UserCenterHeader(Object obj) {
		super(obj);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		mUserHeaderView = inflater.inflate(R.layout.usercenters_header, null);
		addView("30UserCenterHeader.", mUserHeaderView);
		// initView must run here, before any onResume, because initData dereferences every view
		// field it assigns.
		initView();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {

		initData();
		// Offline shows a toast. Online calls autologin, and the progress dialog is shown only
		// when that call returns true.
		if (!AccountInfo.isLogon) {
			boolean isNetwork = Util.isNetworkAvailable(context);
			if (!isNetwork) {
				activity.showToast("无网络连接");
			} else {
				if (activity.autologin()) {
					activity.showInfoProgressDialog();
				}
			}

		}

	}

	private void initView() {
		mUserPhotoImage = (AvatarImageView) mUserHeaderView
				.findViewById(R.id.uc_icon);
		mUserNameText = (TextView) mUserHeaderView.findViewById(R.id.uc_name);
		mMemberSmImage = (ImageView) mUserHeaderView
				.findViewById(R.id.member_sm);
		mMemberSmName = (TextView) mUserHeaderView.findViewById(R.id.tv_sm_name);
		mMemberVipImage = (ImageView) mUserHeaderView
				.findViewById(R.id.member_vip);
		mMemberVipName = (TextView) mUserHeaderView
				.findViewById(R.id.tv_vip_name);
		mUserPhoneText = (TextView) mUserHeaderView
				.findViewById(R.id.myphone);
		mUserAddressText = (TextView) mUserHeaderView
				.findViewById(R.id.myaddress);
		mUserPhoneLayout = (LinearLayout) mUserHeaderView
				.findViewById(R.id.userPhone_ll);
		mUserPhoneAddressLayout = (LinearLayout) mUserHeaderView
				.findViewById(R.id.userphone_address_ll);
		mUserMemberLayout = (LinearLayout) mUserHeaderView
				.findViewById(R.id.my_member_ll);
		mUserInfoLayout = (LinearLayout) mUserHeaderView
				.findViewById(R.id.my_info_ll);
		mUserLoginLayout = (RelativeLayout) mUserHeaderView
				.findViewById(R.id.my_login_ll);
		mMySignLayout = (LinearLayout) mUserHeaderView
				.findViewById(R.id.my_sign_ll);
		// The profile row gets both a click and a touch listener; onClick has no case for it, and
		// taps on it are resolved in onTouch.
		mUserPhotoImage.setOnClickListener(this);
		mUserHeaderView.findViewById(R.id.userinfo_ll).setOnClickListener(this);
		mUserHeaderView.findViewById(R.id.userinfo_ll).setOnTouchListener(this);
		mUserPhoneLayout.setOnClickListener(this);
		mUserHeaderView.findViewById(R.id.address_ll).setOnClickListener(this);
		mUserHeaderView.findViewById(R.id.btn_login).setOnClickListener(this);
	}

	private void initData() {

		/**
		 * 用户未登录
		 */
		if (!AccountInfo.isLogon) {
			mUserInfoLayout.setVisibility(View.GONE);
			mUserLoginLayout.setVisibility(View.VISIBLE);
			mUserPhoneAddressLayout.setVisibility(View.GONE);
			return;
		}

		/**
		 * 用户已登录
		 */
		mUserInfoLayout.setVisibility(View.VISIBLE);
		mUserLoginLayout.setVisibility(View.GONE);
		mUserPhoneAddressLayout.setVisibility(View.VISIBLE);
		// The avatar widget is told to resume before any reload from the URL.
		mUserPhotoImage.onResume();
		if (!avatarChanged)
			mUserPhotoImage.loadFromUrl(AccountInfo.userPhoto);

		// The name falls back in order: userName, then the terminal id masked by hidePhoneNo, then
		// a prompt to set one.
		if (Util.isEmpty(AccountInfo.userName)) {
			if (Util.isEmpty(AccountInfo.terminalId)) {
				mUserNameText.setText("尚未设置，点击设置");
			} else {
				mUserNameText.setText(Util.hidePhoneNo(AccountInfo.terminalId));
			}
		} else {
			mUserNameText.setText(AccountInfo.userName);
		}

		/**
		 * hide member info if non-cash payment is not supported
		 */
		if (!AccountInfo.supportNonCashPayment) {
			mUserMemberLayout.setVisibility(View.GONE);
		}

		// Without a terminal id, both badges show grey with the not-opened text, whatever the
		// membership flags say.
		if (Util.isEmpty(AccountInfo.terminalId)) {
			mMemberSmImage
					.setBackgroundResource(R.drawable.usercenter_member_grey);
			mMemberVipImage.setBackgroundResource(R.drawable.member_sc_grey);
			mMemberSmName.setText("未开通");
			mMemberSmName.setTextColor(context.getResources().getColor(
					R.color.gray));
			mMemberVipName.setText("未开通");
			mMemberVipName.setTextColor(context.getResources().getColor(
					R.color.gray));

		} else {

			// With a terminal id, the two badges are set independently: isMember() drives the
			// first and isVip the second.
			if (AccountInfo.isMember()) {
				mMemberSmImage
						.setBackgroundResource(R.drawable.usercenter_member);
				mMemberSmName.setText("mo生活会员(" + AccountInfo.getMemberName()
						+ ")");
				mMemberSmName.setTextColor(context.getResources().getColor(
						R.color.black));

			} else {
				mMemberSmImage
						.setBackgroundResource(R.drawable.usercenter_member_grey);
				mMemberSmName.setText("未开通");
				mMemberSmName.setTextColor(context.getResources().getColor(
						R.color.gray));
			}

			if (AccountInfo.isVip) {
				mMemberVipImage
						.setBackgroundResource(R.drawable.member_sc_red);
				mMemberVipName.setText("mo购物会员");
				mMemberVipName.setTextColor(context.getResources().getColor(
						R.color.black));
			} else {
				mMemberVipImage
						.setBackgroundResource(R.drawable.member_sc_grey);
				mMemberVipName.setText("未开通");
				mMemberVipName.setTextColor(context.getResources().getColor(
						R.color.gray));
			}

		}

		if (!AccountInfo.supportNonCashPayment) {
			mMySignLayout.setVisibility(View.GONE);
		}
		// Writing "P".equals keeps this safe when loginType is null. Login type "P" hides the
		// phone row; any other value shows it, either masked or as a bind prompt.
		if ("P".equals(BaseActivity.loginType)) {
			mUserPhoneLayout.setVisibility(View.GONE);

		} else {
			mUserPhoneLayout.setVisibility(View.VISIBLE);
			if (Util.isEmpty(AccountInfo.terminalId)) {
				mUserPhoneText.setText("未绑定,点击绑定");
				mUserPhoneText.setTextColor(context.getResources().getColor(
						R.color.orange_color));

			} else {
				mUserPhoneText
						.setText(Util.hidePhoneNo(AccountInfo.terminalId));
				mUserPhoneText.setTextColor(context.getResources().getColor(
						R.color.light_gray));
			}
		}
		// The request is sent on the first logged-in refresh, and again whenever an address edit
		// has been recorded.
		if (!hasGetOrderCount || addressChanged) {
			getOrderCount();
		}

	}

	private void getOrderCount() {
		final String url = "https://hi.service.example:8080/client/center_count";
		JSONObject request = new JSONObject();
		// kw and sid go into the JSON body and are also passed to execute. A failed put is only
		// logged, and the partly filled body is still sent.
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(activity,
				"store_alliance", "SID", "");
		try {
			request.put("VERSION", Util.getVersionName(activity));
			request.put("TERMINAL_ID", AccountInfo.terminalId);
			request.put("USER_ID", AccountInfo.uid);
			request.put("MALL_U_ID", AccountInfo.mallUserId);
			request.put("KW", kw);
			request.put("SID", sid);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
		// The reply returns through onSuccess or onException of this object, tagged with
		// GETORDER_NUM_REQUEST_ID.
		HttpTask countTask = new HttpTask(GETORDER_NUM_REQUEST_ID, this);
		countTask.execute(url, request.toString(), kw, sid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uc_icon:
			// The avatar widget takes over the tap, with this object passed as its
			// UploadAvatarListener.
			mUserPhotoImage.onClick(activity, this);
			break;
		case R.id.userPhone_ll:
			Intent intent = new Intent(activity, BindingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("COMEFROM", "USER_CENTER");
			activity.startActivity(intent);
			break;
		case R.id.btn_login:
			Intent intent1 = new Intent(activity, LoginActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent1);
			break;
		case R.id.address_ll:
			// 收货地址
			if (activity.isLogon()) {
				// This reuses the intent variable declared in the userPhone_ll case, which Java
				// switch scoping allows. The result comes back to onActivityResult under
				// EDITADDRESS_REQUEST_ID.
				intent = new Intent(activity, AddressListActivity.class);
				intent.putExtra("ORDER", false);
				activity.startActivityForResult(intent,
						EDITADDRESS_REQUEST_ID);
			} else {
				activity.doLogin();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void autoLoginBack() {
		// Refreshes the views once auto login reports back.
		initData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The avatar widget sees every result before the flags below are set.
		mUserPhotoImage.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Result code 202 sets avatarChanged, so initData leaves the current avatar image in
		// place.
		case 202:
			avatarChanged = true;
			break;
		case EDITADDRESS_REQUEST_ID:
			addressChanged = true;
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(int requestId, JSONObject result) {
		// The dialog is hidden on any reply, covering the one onResume may have shown.
		activity.hideInfoProgressDialog();
		switch (requestId) {
		case GETORDER_NUM_REQUEST_ID:
			try {
				// getString throws when a key is missing. The remaining assignments are then
				// skipped and hasGetOrderCount stays false, so the next initData retries.
				AccountInfo.tuanNum = result.getString("USERTUAN");
				AccountInfo.huiNum = result.getString("USERYHJ");
				AccountInfo.commentNum = result.getString("USER_COMMENTS");
				AccountInfo.checkinNum = result.getString("USER_CHECKIN");
				AccountInfo.collectNum = result.getString("USERFAV");
				AccountInfo.voucherNum = result.getString("USEROTO");
				hasGetOrderCount = true;
				// A missing key yields "0". A non-numeric value makes Integer.valueOf throw, which
				// the catch below logs. Example: "2" sets the filled text in light gray; "0" sets
				// the prompt in orange.
				String addressNum = result.optString("MY_ADDRESS_SIZE", "0");
				// The address row is made visible only after a count reply that parses this far.
				mUserHeaderView.findViewById(R.id.address_ll).setVisibility(
						View.VISIBLE);
				if (Integer.valueOf(addressNum) > 0) {
					mUserAddressText.setText("收货地址已填写");
					mUserAddressText.setTextColor(context.getResources()
							.getColor(R.color.light_gray));
				} else {
					mUserAddressText.setText("未填写,点击填写");
					mUserAddressText.setTextColor(context.getResources()
							.getColor(R.color.orange_color));
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onException(int requestId) {
		// Only the dialog is cleared; no flag changes, so the next initData sends the request
		// again.
		activity.hideInfoProgressDialog();
	}

	/**
	 * Raw Y positions and distance shared between successive touch events of one gesture.
	 */
	float startY;
	float endY;
	float moveYDistance;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.userinfo_ll) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getRawY();
				// Resetting on each down keeps a previous gesture's distance from leaking in. A
				// press with no move events ends with distance 0, which counts as a tap.
				moveYDistance = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				endY = event.getRawY();
				// Uses the absolute distance from the down point, so upward and downward drags
				// count alike.
				moveYDistance = Math.abs(endY - startY);
				break;
			case MotionEvent.ACTION_UP:
				// Vertical movement under 15 raw pixels counts as a tap. Example: down at 400 and
				// last move at 410 gives 10 and opens the profile; a last move at 420 gives 20 and
				// does nothing.
				if (moveYDistance < 15) {
					if (activity.isLogon()) {
						Intent intent = new Intent(activity,
								UserCenterProfileMsg.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(intent);
					} else {
						activity.doLogin();
					}
				}
				break;
			}
		}
		// Returns true for every view and action, consuming the events, so the row's click
		// listener is never reached.
		return true;
	}

	@Override
	public void uploadAvatarSuccess() {
	}

}
