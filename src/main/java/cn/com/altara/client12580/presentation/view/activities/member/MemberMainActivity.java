/*
 * Drives the logged-in member's home screen. It reads account fields from the ThemeManager store
 * and displays them, and it re-reads them on every onResume. Each refresh also starts a
 * member-info load through ActiveService and a favourites load through CollectLoader, whose
 * callbacks update the views, for example through updateFavCounts. Clicks open the related member,
 * favourites and shop screens. Clicks also show a six-mood popup for signing in or a logout
 * confirmation. The head icon is loaded in onCreate and again when the icon editor (request 11)
 * returns OK.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.CollectLoader;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.CollectDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.activities.active.ActiveShakeListActivity;
import cn.com.altara.client12580.presentation.view.activities.favourites.FavActivity;
import cn.com.altara.client12580.presentation.view.activities.favourites.FavCouponActivity;
import cn.com.altara.client12580.presentation.view.activities.favourites.FavTopicActivity;
import cn.com.altara.client12580.presentation.view.activities.shop.ShopSignWallActivity;

import java.io.File;
import java.util.Observer;

public class MemberMainActivity extends BaseActivity {
	private Button exitButton;
	private TextView nameView;
	private TextView phoneView;
	ImageView headIconView;
	private TextView bindTelView;


	private TextView couponButton;
	private TextView merchantButton;
	private TextView specialButton;
	private TextView favHotelButton;

	private TextView addShopButton;
	private TextView correctionButton;

	TextView scoreView;
	TextView commentNumView;
	TextView pictureNumView;
	TextView signNumView;
	private View commentButton;
	private View commentImageButton;
	private TextView signRecordButton;
	/**
	 * Read from the "show_notification" extra with -1 as default; the value 12 changes what back
	 * does.
	 */
	private int notificationFlag;

	ProgressBar signProgressBar;
	/**
	 * Created in onCreate and rebuilt on the sign-add click if it is null.
	 */
	PopupWindow moodPopup = null;

	/**
	 * Recomputed on every refreshAccountInfo and read by the bind/unbind click to choose the
	 * "acttype" extra.
	 */
	int accountType;
	ThemeManager memberAccount;

	Observer accountObserver = new AccountObserver(this);

	/**
	 * Handed to AuthCodeHelper in loadHeadIcon, so the member-info response is handled by
	 * MemberMainHandler.
	 */
	Handler handler = new MemberMainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AccountUtil.addActivity(this);
		// Must be set before onResume and loadHeadIcon, which both read the store through it.
		memberAccount = ThemeManager.getInstance();
		setContentView(R.layout.member_main_layout);
		initViews();
		setListeners();

		initMoodPopup();

		// Besides drawing the icon, this also issues a member-info request through AuthCodeHelper.
		loadHeadIcon();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so values changed by the screens started from here
		// are read again from the store.
		refreshAccountInfo();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.account_head_icon_img:
			// Request code 11 makes onActivityResult reload the head icon on OK.
			startActivityForResult(new Intent(this,
					MemberEditHeadIconActivity.class), 11);
			break;
		case R.id.account_name_tv:
			startActivity(new Intent(this, MemberEditNicknameActivity.class));
			break;
		case R.id.bindorunbindtel:
			Intent intent = new Intent(this, MemberRegistBindingActivity.class);
			intent.putExtra("from", 10);
			// Type 2 (email with a bound phone) sends acttype 2; any other type sends 1. For type
			// 3 that is also 1, and for type 1 the button is invisible.
			if (accountType == 2) {
				intent.putExtra("acttype", 2);
			} else {
				intent.putExtra("acttype", 1);
			}
			startActivity(intent);
			break;
		case R.id.code_txt:
		case R.id.code:

			startActivity(new Intent(this, MemberScoreInstructActivity.class));
			break;
		case R.id.comment_btn:
			startActivity(new Intent(this, MemberCommentActivity.class));
			break;
		case R.id.commentImage_btn:
			startActivity(new Intent(this, MemberCommentImageActivity.class));
			break;
		case R.id.my_shop_sign_btn:
			Intent intent1 = new Intent();
			intent1.putExtra("sign_type", 1);
			intent1.setClass(this, ShopSignWallActivity.class);
			startActivity(intent1);
			break;
		case R.id.sign_add_btn:
			// Lazily rebuilds the popup, and the isShowing check keeps a second click from showing
			// it twice.
			if (this.moodPopup == null) {
				initMoodPopup();
			}
			if (!moodPopup.isShowing()) {
				moodPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
			break;
		case R.id.my_sign_record_btn:
			final Intent memberSignInActivity = new Intent(this,
					MemberSignInActivity.class);
			memberSignInActivity.putExtra("member_sign_in_title",
					getString(R.string.my_sign_in_record));
			startActivity(memberSignInActivity);
			break;
		case R.id.merchant_btn:
			// Each favourites button logs its own event code with this class name before opening
			// its screen.
			Analytics.onEvent("FSC01:01",getClass().getName());
			startActivity(new Intent(this, FavActivity.class));
			break;
		case R.id.coupon_btn:
		Analytics.onEvent("FSC01:02",getClass().getName());
			startActivity(new Intent(this, FavCouponActivity.class));
			break;
		case R.id.special_btn:
		Analytics.onEvent("FSC01:03",getClass().getName());
			startActivity(new Intent(this, FavTopicActivity.class));
			break;
		case R.id.my_add_shop_btn:

			Intent shopIntent = new Intent(this,
					MemberChangeShopActivity.class);
			// The shop screen chooses its mode by which extra key is present; the value itself is
			// an empty string.
			shopIntent.putExtra("my_add_shop_intent", "");
			startActivity(shopIntent);
			break;
		case R.id.my_correction_btn:

			Intent correctionIntent = new Intent(this,
					MemberChangeShopActivity.class);
			correctionIntent.putExtra("my_change_shop_intent", "");
			startActivity(correctionIntent);
			break;
		case R.id.account_edit_pw_bt:
			startActivity(new Intent(this, MemberEditPasswordActivity.class));
			break;

		case R.id.my_exit:
		Analytics.onEvent("FSZ05",getClass().getName());
			showLogoutDialog(MemberMainActivity.this);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the full-screen, focusable mood popup. The six mood names and six drawables are
	 * parallel arrays, so grid position i shows mGridItemImages[i] and reports moodType[i]; for
	 * example, position 2 pairs ic_mood_none with "chillax". The width and height of -1 mean
	 * MATCH_PARENT.
	 */
	private void initMoodPopup() {

		LayoutInflater mLayoutInflater = getLayoutInflater();
		final String[] moodType = { "laugh", "happy", "chillax", "sweat",
				"sad", "angry" };
		int[] mGridItemImages = { R.drawable.ic_mood_laugh,
				R.drawable.ic_mood_smile, R.drawable.ic_mood_none,
				R.drawable.ic_mood_sweat, R.drawable.ic_mood_unhappy,
				R.drawable.ic_mood_angry };
		View moodLayoutMain = mLayoutInflater.inflate(
				R.layout.member_sign_mood_layout, null);
		moodPopup = new PopupWindow(moodLayoutMain, -1, -1, true);
		TextView moodCancel = (TextView) moodLayoutMain
				.findViewById(R.id.member_sign_mood_cancel_textView);
		GridView moodGridView = (GridView) moodLayoutMain
				.findViewById(R.id.member_sign_mood_gridView);
		moodGridView.setAdapter(new MoodAdapter(this, mLayoutInflater,
				mGridItemImages));
		moodGridView.setOnItemClickListener(new MoodItemClickListener(this,
				moodType));
		moodCancel.setOnClickListener(new MoodCancelListener(this));
		moodPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_pop));
		moodPopup.setOutsideTouchable(true);
		moodPopup.setTouchable(true);
		moodPopup.setFocusable(true);
		// The content view must be focusable for MoodKeyListener to receive key events.
		moodLayoutMain.setFocusable(true);
		moodLayoutMain.setOnKeyListener(new MoodKeyListener(this));
		moodLayoutMain
				.setOnClickListener(new MoodOutsideClickListener(this));


		moodPopup.setTouchInterceptor(new MoodTouchInterceptor(this));
	}

	/**
	 * The positive button hands both this activity and the given context to LogoutConfirmListener,
	 * and the negative button has no listener, so it only closes the dialog.
	 */
	public void showLogoutDialog(Activity context) {
		AlertDialog dialog = new AlertDialog.Builder(
				context)
				.setMessage(
						getResources().getString(R.string.my_logout))
				.setPositiveButton(
						getResources().getString(R.string.my_logout_yes),
						new LogoutConfirmListener(this, context))
				.setNegativeButton(
						getResources().getString(R.string.my_logout_no), null)
				.show();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	/**
	 * Opens the login screen with "intent_key_bind" 2 and "from" 1 after finishing this one;
	 * finish only schedules the close, so startActivity still works.
	 */
	final void goToLogin() {
		finish();
		Intent intent = new Intent(this, MemberLoginActivity.class);
		intent.putExtra("intent_key_bind", 2);
		intent.putExtra("from", 1);
		startActivity(intent);
	}

	protected void initViews() {
		notificationFlag = getIntent().getIntExtra("show_notification", -1);

		headIconView = (ImageView) findViewById(R.id.account_head_icon_img);
		nameView = (TextView) findViewById(R.id.account_name_tv);
		// Draws the nickname bold through the paint without changing the typeface.
		nameView.getPaint().setFakeBoldText(true);

		phoneView = (TextView) findViewById(R.id.telnum);
		scoreView = (TextView) findViewById(R.id.code);
		couponButton = (TextView) findViewById(R.id.coupon_btn);
		merchantButton = (TextView) findViewById(R.id.merchant_btn);
		specialButton = (TextView) findViewById(R.id.special_btn);

		commentButton = findViewById(R.id.comment_btn);
		commentImageButton = findViewById(R.id.commentImage_btn);

		signRecordButton = (TextView) findViewById(R.id.my_sign_record_btn);


		exitButton = (Button) findViewById(R.id.my_exit);
		signProgressBar = (ProgressBar) findViewById(R.id.my_add_sign_progressBar);

		bindTelView = (TextView) findViewById(R.id.bindorunbindtel);
		favHotelButton = (TextView) findViewById(R.id.fav_hotel_btn);
		addShopButton = (TextView) findViewById(R.id.my_add_shop_btn);
		correctionButton = (TextView) findViewById(R.id.my_correction_btn);


		commentNumView = (TextView) findViewById(R.id.comment_num_txt);
		pictureNumView = (TextView) findViewById(R.id.take_picture_num_txt);
		signNumView = (TextView) findViewById(R.id.sign_num_txt);

	}

	protected void setListeners() {
		headIconView.setOnClickListener(this);
		findViewById(R.id.account_name_tv).setOnClickListener(this);
		findViewById(R.id.account_edit_pw_bt).setOnClickListener(this);

		couponButton.setOnClickListener(this);
		merchantButton.setOnClickListener(this);
		specialButton.setOnClickListener(this);


		findViewById(R.id.code_txt).setOnClickListener(this);
		scoreView.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		commentImageButton.setOnClickListener(this);

		exitButton.setOnClickListener(this);

		favHotelButton.setOnClickListener(this);
		addShopButton.setOnClickListener(this);
		correctionButton.setOnClickListener(this);
		findViewById(R.id.sign_add_btn).setOnClickListener(this);
		signRecordButton.setOnClickListener(this);
		findViewById(R.id.my_shop_sign_btn).setOnClickListener(this);
		findViewById(R.id.bindorunbindtel).setOnClickListener(this);
	}

	/**
	 * Type 1 shows the phone and hides the bind button, while types 2 and 3 show the email with an
	 * unbind or bind label; any other type leaves both views unchanged. Point and count views are
	 * only updated when the stored value is non-empty, so otherwise they keep their previous text.
	 */
	private void refreshAccountInfo() {

		// 1: phone account, 2: email account with bound phone, 3: email account without phone
		accountType = InputValidator.getAccountType(this);
		if (accountType == 1) {
			phoneView
					.setText(memberAccount.getValue(this, "member_phone"));
			bindTelView.setVisibility(View.INVISIBLE);
		} else if (accountType == 2 || accountType == 3) {
			phoneView
					.setText(memberAccount.getValue(this, "member_email"));
			bindTelView.setVisibility(View.VISIBLE);
			if (accountType == 2) {
				bindTelView.setText(R.string.regist_bind_tel_unbind);
			} else {
				bindTelView.setText(R.string.regist_bind_tel_bind);
			}
		}
		nameView.setText(memberAccount.getValue(this, "member_mname"));
		if (!InputValidator
						.isEmpty(memberAccount.getValue(this, "member_point"))) {
			scoreView.setText(getResources().getString(
					R.string.code_num,
					memberAccount.getValue(this, "member_point")));

		}
		if (!InputValidator.isEmpty(memberAccount.getValue(this, "comment_count"))) {
			commentNumView.setText(memberAccount.getValue(this, "comment_count"));
		}
		if (!InputValidator.isEmpty(memberAccount.getValue(this, "image_count"))) {
			pictureNumView.setText(memberAccount.getValue(this, "image_count"));
		}
		if (!InputValidator.isEmpty(memberAccount.getValue(this, "signin_count"))) {
			signNumView.setText(memberAccount.getValue(this, "signin_count"));
		}

		final String memberId = memberAccount.getValue(this,
				"member_memberid");
		// Loads member info for the stored member id; the result arrives through
		// MemberInfoCallback.
		ActiveService.loadMemberInfo(new MemberInfoCallback(this),
				memberId);

		CollectLoader loader = new CollectLoader();
		// Starts a fresh loader on each refresh; its results come back through MemberDataCallback.
		loader.load(new MemberDataCallback(this));

	}

	/**
	 * Fills each favourites label with the size of its list, so three merchants put 3 into the
	 * merchant_fav format. All three lists must be non-null.
	 */
	void updateFavCounts(CollectDto dto) {
		String st = String
				.format(getResources().getString(R.string.merchant_fav), dto
						.getMerchant().size());
		merchantButton.setText(st);

		st = String.format(getResources().getString(R.string.coupon_fav), dto
				.getCoupon().size());
		couponButton.setText(st);

		st = String.format(getResources().getString(R.string.special_fav), dto
				.getSpecial().size());
		specialButton.setText(st);
	}

	/**
	 * A missing type or image id resets to the default icon. Type 0 maps the image id to a
	 * built-in resource, and type 1 decodes the stored path only if the file exists. Other types
	 * leave the current image. The type must be a decimal integer string for parseInt.
	 */
	private void loadHeadIcon() {
		String iconType = memberAccount.getValue(this,
				"key_member_headicon_type");
		String headIconImageId = memberAccount.getValue(this,
				"key_member_headicon_imageid");
		String headIconPath = memberAccount.getValue(this,
				"key_member_headicon_path");
		if (iconType == null || iconType.equals("") || headIconImageId == null
				|| headIconImageId.equals("")) {
			MemberEditHeadIconActivity.resetHeadIcon(this);
		} else {
			int type = Integer.parseInt(iconType);
			// 0: built-in icon, 1: picture stored on the device
			if (type == 0) {
				headIconView.setImageResource(MemberEditHeadIconActivity
						.getHeadIconRes(headIconImageId));
			} else if (type == 1) {
				File file = new File(headIconPath);
				if (file.exists()) {
					headIconView.setImageBitmap(BitmapFactory
							.decodeFile(headIconPath));
				}
			}
		}
		// A new helper is created on each call, so member info is requested both at creation and
		// after every successful icon change.
		new AuthCodeHelper(this,
				handler).requestMemberInfo(memberAccount.getValue(this, "member_memberid"));
	};

	@Override
	public void onBackPressed() {
		// With flag 12, back opens UmSlidingActivityGroup instead of the default back handling;
		// the transition is applied in both cases.
		if (notificationFlag == 12) {
			startActivity(new Intent(this, UmSlidingActivityGroup.class));
		} else {
			super.onBackPressed();
		}

		overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 11:
			if (resultCode == RESULT_OK) {
				this.loadHeadIcon();
			}
			break;
		// An OK result for request code 12 opens the shake activity list.
		case 12:
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(this, ActiveShakeListActivity.class));
			}
			break;

		default:
			break;
		}

	}

}
