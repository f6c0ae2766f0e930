/*
 * Collects a shop rating and a written review, checks them, and queues a comment request for the
 * shop whose id comes from the launching intent. Each rating bar writes its star count into a
 * string field as it changes. The submit button copies the price and comment text into fields
 * before validation runs. If the user is not logged in, a login prompt is shown instead, and a
 * later successful activity result with request code 45 re-runs the same submission from those
 * stored fields. Voice input fills the comment box through the attached helper.
 */
package cn.com.altara.client12580.presentation.view.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ActivityRegistry;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.IntegralCallback;
import cn.com.altara.client12580.util.StringUtils;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class ShopRateActivity extends BaseActivity implements
		RatingBar.OnRatingBarChangeListener {
	private RatingBar tasteRatingBar;
	private RatingBar weightRatingBar;
	private RatingBar serviceRatingBar;
	private RatingBar environmentRatingBar;
	private Button submitButton;
	private String environmentScore;
	private String serviceScore;
	private String weightScore;
	private EditText priceEditText;
	private TextView environmentTextView;
	private TextView serviceTextView;
	private TextView weightTextView;
	private TextView tasteTextView;
	private String priceRegex = "";
	private Button voiceButton;
	private VoiceInputHelper voiceInput;
	EditText commentEditText;
	TextView textSizeView;
	String shopId;
	String memberId = "";
	String price = "";
	String comment = "";
	/**
	 * Starts at "0", which submitRating treats as no taste rating given, so a taste rating is
	 * required before anything is sent.
	 */
	String tasteScore = "0";
	Context context;
	ProgressDialog progressDialog;
	int counter;
	private Intent intent;
	private IntegralCallback integralCallback = new ShopIntegralCallback(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_rate_main);
		voiceInput = new VoiceInputHelper(this, 1125);
		initViews();
		bindListeners();
		// context is set here, after the views and listeners. submitRating reads it, and that is
		// only reached from a click or an activity result, both of which come after onCreate.
		intent = getIntent();
		context = getApplicationContext();
		shopId = intent.getStringExtra("rate_shop_id");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.voice_btn:// 语音
			voiceInput.startListening();
			break;
		case R.id.rateingSubmitButton:
			// The text is stored in fields rather than passed as arguments, so a retry from
			// onActivityResult sends the same values.
			price = priceEditText.getText().toString();
			comment = commentEditText.getText().toString();
			submitRating();
			break;
		}
	}

	private void submitRating() {
		// Checks run in a fixed order and stop at the first failure, each showing its own toast:
		// taste rating, then a non-empty comment, then the price format.
		if (tasteScore.equals("0")) {
			Toast.makeText(this,
					context.getString(R.string.result_detail_rate_taste_nember),
					Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(comment)) {
			Toast.makeText(this,
					context.getString(R.string.result_detail_rate_null),
					Toast.LENGTH_SHORT).show();
		} else if (!price.equals("") && !price.matches(priceRegex)) {
			Toast.makeText(
					this,
					context.getString(R.string.result_detail_rate_price_nember),
					Toast.LENGTH_SHORT).show();
		} else {
			// The member id is read from preferences only at this point, so it belongs to whoever
			// is logged in when the request is queued. The progress dialog is shown before the
			// request is handed to addPendingReport, with SubmitCallback as its callback.
			if (InputValidator.isLoggedIn(context)) {
				memberId = AppPreferences.getInstance().getString(context,
						"member_memberid");
				showSubmitProgress();
				ActionLogger.log("", getClass().getName());
				addPendingReport(RequestFactory.createCommentRequest(new SubmitCallback(this),
						shopId, memberId, "0", comment, price, tasteScore, "",
						"", "", "shop_addcomment"));
			} else {
				// When the user is not logged in, the prompt receives integralCallback and the
				// comment-integral string, and nothing is queued.
				ActivityRegistry.showLoginPrompt(this, integralCallback,
						R.string.LAND_COMMENT_INTEGRAL);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only RESULT_OK is acted on. Code 45 repeats submitRating, which re-validates the stored
		// price and comment and checks login again.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 45:
				submitRating();
				break;
			default:
				break;
			}
		}
	}

	protected void initViews() {
		tasteRatingBar = (RatingBar) findViewById(R.id.tasteRatingBar);
		tasteTextView = (TextView) findViewById(R.id.tasteTextView);
		weightRatingBar = (RatingBar) findViewById(R.id.weightRatingBar);
		weightTextView = (TextView) findViewById(R.id.weightTextView);
		serviceRatingBar = (RatingBar) findViewById(R.id.serviceRatingBar);
		serviceTextView = (TextView) findViewById(R.id.serviceTextView);
		environmentRatingBar = (RatingBar) findViewById(R.id.environmentRatingBar);
		environmentTextView = (TextView) findViewById(R.id.environmentTextView);
		submitButton = (Button) findViewById(R.id.rateingSubmitButton);
		priceEditText = (EditText) findViewById(R.id.ratingPriceEditText);
		commentEditText = (EditText) findViewById(R.id.ratingCommetnEditText);
		textSizeView = (TextView) findViewById(R.id.rate_text_size);
		voiceButton = (Button) findViewById(R.id.voice_btn);
	}

	protected void bindListeners() {
		tasteRatingBar.setOnRatingBarChangeListener(this);
		environmentRatingBar.setOnRatingBarChangeListener(this);
		weightRatingBar.setOnRatingBarChangeListener(this);
		serviceRatingBar.setOnRatingBarChangeListener(this);
		submitButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		commentEditText.addTextChangedListener(new CommentTextWatcher(this));
		voiceInput.attachEditText(commentEditText);
	}

	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		ratingBar.getNumStars();
		// One listener serves all four bars, so the source bar is matched by reference. The float
		// is truncated, not rounded: 3.5 stars stores "3", and 0.5 stores "0", which submitRating
		// then rejects as no taste rating.
		if (ratingBar == tasteRatingBar) {
			tasteScore = "" + (int) rating;
		} else if (ratingBar == environmentRatingBar) {
			environmentScore = "" + (int) rating;
		} else if (ratingBar == serviceRatingBar) {
			serviceScore = "" + (int) rating;
		} else if (ratingBar == weightRatingBar) {
			weightScore = "" + (int) rating;
		}

	}

	final void showSubmitProgress() {
		// A new dialog is built on every submission. The key and cancel listeners receive this
		// activity so they can act on it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.result_comment_rate_sub_ing));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setOnKeyListener(new ShopKeyListener(this));
		progressDialog.setOnCancelListener(new ShopCancelListener(this));
		progressDialog.show();
	}
}
