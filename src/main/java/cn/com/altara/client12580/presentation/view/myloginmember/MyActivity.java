/*
 * Shows the member's profile screen and sends its buttons to favourites, orders, comments, photos,
 * the event page, profile editing and logout. onCreate registers the activity with
 * ActivityRegistry, binds views and click listeners, and sets the exit button's visibility once.
 * onResume redraws name, contact and points from AppPreferences, then asks the server for fresh
 * user info through a UserInfoCallback. The isDoing flag gates that request: fetchUserInfo sends
 * only while it is 0. Logout clears the session, sends a flight stop request, hides the exit
 * button and replaces this screen with the login screen.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ActivityRegistry;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.LoginDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.activities.favourites.FavActivity;
import cn.com.altara.client12580.presentation.view.flight.FlightSearchOrderActivity;
import cn.com.altara.client12580.presentation.view.hotel.HotelOrderListActivity;

public class MyActivity extends BaseActivity {

	/**
	 * Shows the member's points; refreshUserView writes it only when the stored value is
	 * non-empty.
	 */
	TextView pointText;
	private LinearLayout loginLayout;
	private TextView nameText;
	private TextView phoneText;
	private ImageView editBtn;
	private TextView couponBtn;
	private TextView merchantBtn;
	private TextView specialBtn;
	private LinearLayout addNumLayout;
	private ImageView arrowImage;
	private Button exitBtn;
	AppPreferences prefs;
	private TextView flightBtn;
	private TextView hotelBtn;
	private TextView collectText;
	private TextView orderText;
	private TextView footText;
	private TextView commentBtn;
	private TextView commentImageBtn;
	// 显示通知传过来的值
	private int showNotification;
	private ImageView awardTipImage;
	private LinearLayout gamePointLayout;
	private FrameLayout eventPointLayout;
	TextView eventCodeText;
	// 是否处于获取数据
	int isDoing = 0;
	private String memberId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityRegistry.register(this);
		prefs = AppPreferences.getInstance();
		setContentView(R.layout.my_main);
		// initViews must follow setContentView because it finds every view by id, and must precede
		// bindClicks, which uses those fields.
		initViews();
		bindClicks();
		// Visibility is decided only here and in the logout branch of onClick, so a login made
		// while this instance lives does not show the button until it is recreated.
		updateExitButton();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cached values are drawn first so the screen is filled at once; the server request then
		// follows.
		refreshUserView();
		fetchUserInfo();

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isDoing == 1) {
			isDoing = 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_btn:
			ActionLogger.log("", getClass().getName());
			startActivity(new Intent(this, MyEditUserinfoActivity.class));
			break;
		case R.id.enent_point:
			startActivity(new Intent(this, MyEventActivity.class));
			break;
		// The three favourites buttons all open FavActivity, told apart by the type extra:
		// merchant 1, coupon 2, special 3.
		case R.id.merchant_btn:
			ActionLogger.log("", getClass().getName());
			Intent intent;
			intent = new Intent(this, FavActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.coupon_btn:
			ActionLogger.log("", getClass().getName());
			Intent intent1;
			intent1 = new Intent(this, FavActivity.class);
			intent1.putExtra("type", 2);
			startActivity(intent1);
			break;
		case R.id.special_btn:
			ActionLogger.log("", getClass().getName());
			Intent intent2;
			intent2 = new Intent(this, FavActivity.class);
			intent2.putExtra("type", 3);
			startActivity(intent2);
			break;
		case R.id.hotel_btn:
			startActivity(new Intent(this, HotelOrderListActivity.class));
			break;
		case R.id.flight_btn:
			startActivity(new Intent(this, FlightSearchOrderActivity.class));
			break;
		case R.id.comment_btn:
			startActivity(new Intent(this, MyCommentActivity.class));
			break;
		case R.id.commentImage_btn:
			startActivity(new Intent(this, MyCommentImageActivity.class));
			break;
		case R.id.my_exit:
			ActionLogger.log("", getClass().getName());
			// Logout order is: clear the session, send a flight stop with a null callback so no
			// reply is handled, hide the button, toast, go to login. The key joins channel_id and
			// user_id with a slash, so channel 7 and user 42 give "7/42".
			InputValidator.logout(MyActivity.this);
			RequestFactory.requestFlightStop(
					null,
					AppPreferences.getInstance().getString(
							getApplicationContext(), "channel_id")
							+ "/"
							+ AppPreferences.getInstance().getString(
									getApplicationContext(), "user_id"),
					"flight_stop");
			exitBtn.setVisibility(View.GONE);
			Toast.makeText(this, getString(R.string.exit_success),
					Toast.LENGTH_SHORT).show();
			goToLogin();
			break;

		}
	}

	/**
	 * finish() runs first so this logged-out page leaves the back stack and backing out of login
	 * does not return to it.
	 */
	private void goToLogin() {
		finish();
		Intent login = new Intent(this, MyLoginActivity.class);
		login.putExtra("intent_key_bind", 2);
		login.putExtra("from", 1);
		startActivity(login);
	}

	/**
	 * Besides finding views, reads show_notification from the launching intent and fake-bolds the
	 * name and the three section titles, which needs no bold font face.
	 */
	protected void initViews() {
		Intent intent = getIntent();
		showNotification = intent.getIntExtra("show_notification", -1);
		loginLayout = (LinearLayout) findViewById(R.id.dologin);

		nameText = (TextView) findViewById(R.id.nname);
		nameText.getPaint().setFakeBoldText(true);
		phoneText = (TextView) findViewById(R.id.telnum);
		pointText = (TextView) findViewById(R.id.code);
		editBtn = (ImageView) findViewById(R.id.edit_btn);
		couponBtn = (TextView) findViewById(R.id.coupon_btn);
		merchantBtn = (TextView) findViewById(R.id.merchant_btn);
		specialBtn = (TextView) findViewById(R.id.special_btn);
		addNumLayout = (LinearLayout) findViewById(R.id.addnum);
		arrowImage = (ImageView) findViewById(R.id.arrowimg);

		eventCodeText = (TextView) findViewById(R.id.event_code);
		eventPointLayout = (FrameLayout) findViewById(R.id.enent_point);
		gamePointLayout = (LinearLayout) findViewById(R.id.game_point);
		awardTipImage = (ImageView) findViewById(R.id.award_tip);
		flightBtn = (TextView) findViewById(R.id.flight_btn);
		hotelBtn = (TextView) findViewById(R.id.hotel_btn);
		commentBtn = (TextView) findViewById(R.id.comment_btn);
		commentImageBtn = (TextView) findViewById(R.id.commentImage_btn);
		exitBtn = (Button) findViewById(R.id.my_exit);

		collectText = (TextView) findViewById(R.id.tv_collect);
		collectText.getPaint().setFakeBoldText(true);
		orderText = (TextView) findViewById(R.id.tv_order);
		orderText.getPaint().setFakeBoldText(true);
		footText = (TextView) findViewById(R.id.tv_foot);
		footText.getPaint().setFakeBoldText(true);

	}

	protected void bindClicks() {
		editBtn.setOnClickListener(this);
		couponBtn.setOnClickListener(this);
		merchantBtn.setOnClickListener(this);
		specialBtn.setOnClickListener(this);
		addNumLayout.setOnClickListener(this);
		eventPointLayout.setOnClickListener(this);
		flightBtn.setOnClickListener(this);
		hotelBtn.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		commentImageBtn.setOnClickListener(this);
		exitBtn.setOnClickListener(this);
	}

	/**
	 * Login type picks the contact line: 1 shows member_phone, 2 or 3 member_email, and any other
	 * type leaves the old text. An empty member_point also keeps whatever points text was shown
	 * before.
	 */
	void refreshUserView() {
		loginLayout.setVisibility(View.VISIBLE);
		int type = InputValidator.getLoginType(MyActivity.this);
		if (type == 1) {
			phoneText.setText(prefs.getString(MyActivity.this, "member_phone"));
		} else {
			if (type == 2 || type == 3) {
				phoneText.setText(prefs.getString(MyActivity.this,
						"member_email"));
			}
		}
		nameText.setText(prefs.getString(MyActivity.this, "member_mname"));
		addNumLayout.setClickable(false);
		arrowImage.setVisibility(View.GONE);
		if (!InputValidator.isEmpty(prefs.getString(MyActivity.this, "member_point"))) {
			pointText.setText(prefs.getString(MyActivity.this, "member_point"));
		}
	}

	private void updateExitButton() {
		if (InputValidator.isLoggedIn(MyActivity.this)) {
			exitBtn.setVisibility(View.VISIBLE);
		} else {
			exitBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Game points appear only when event is "1" and the award tip only when event_lucky is "1";
	 * event "0" with event_lucky "1" hides the points row and shows the tip, and neither "1" hides
	 * both.
	 */
	void updateEventViews(LoginDto dto) {
		if ("1".equals(dto.getEvent()) || "1".equals(dto.getEvent_lucky())) {
			if ("1".equals(dto.getEvent())) {
				gamePointLayout.setVisibility(View.VISIBLE);
				eventCodeText.setText(dto.getEvent_point());
			} else {
				gamePointLayout.setVisibility(View.GONE);
			}
			if ("1".equals(dto.getEvent_lucky())) {
				awardTipImage.setVisibility(View.VISIBLE);
			} else {
				awardTipImage.setVisibility(View.GONE);
			}
		} else {
			gamePointLayout.setVisibility(View.GONE);
			awardTipImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Only login types 1 and 2 reach the server; type 3, though refreshUserView handles it, sends
	 * nothing. The reply goes to UserInfoCallback under the tag get_user_info.
	 */
	private void fetchUserInfo() {
		int type = InputValidator.getLoginType(MyActivity.this);
		switch (type) {
		case 1:
		case 2:
			if (InputValidator.isLoggedIn(getApplicationContext())) {
				if (isDoing == 0) {
					memberId = prefs.getString(MyActivity.this, "member_memberid");
					RequestFactory.requestUserInfo(
							new UserInfoCallback(this), memberId,
							"get_user_info");
				}
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (showNotification == 12) {
			Intent intent = new Intent(this, UmSlidingActivityGroup.class);
			startActivity(intent);
		} else {
			super.onBackPressed();
		}

		// The back animation runs in both branches, also when UmSlidingActivityGroup is started
		// instead of going back.
		overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
	}

}
