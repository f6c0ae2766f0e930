/*
 * Collects a shop rating made of a taste score, an optional price and a required comment, and
 * submits it through ActiveService. The rating bars update score strings in onRatingChanged. The
 * submit button copies the price and comment text before submitRate validates them, and a user who
 * is not logged in gets a login dialog instead. A RESULT_OK with request code 45 retries
 * submitRate with the text captured at the last click. A voice helper can fill the comment box and
 * is released in onDestroy.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.ActionCallback;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class ShopRateActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener{
    String shopId;
    int unusedCount;
    /**
     * "0" also means no taste rating yet, which submitRate rejects; onRatingChanged replaces it
     * with the whole-star value.
     */
    String tasteScore = "0";
    private String environmentScore;
    private String serviceScore;
    private String weightScore;
    private RatingBar tasteRatingBar;
    private TextView tasteTextView;
    private RatingBar environmentRatingBar;
    private TextView environmentTextView;
    private RatingBar serviceRatingBar;
    private TextView serviceTextView;
    private RatingBar weightRatingBar;
    private TextView weightTextView;
    private Button submitButton;
    EditText priceEditText;
    EditText commentEditText;
    TextView textSizeView;
    private String priceDisplay;  //是否显示价格 1 是不显示 0 显示
    /**
     * As a full match this accepts 0 or a whole number of one to five digits without a leading
     * zero: "0" and "12345" match, while "012" and "123456" do not.
     */
    String pricePattern = "(0|[1-9][0-9]{0,4})";

    private Button voiceButton;


    Context context;
    private Intent intent;
    /**
     * memberId is read from ThemeManager only when submitting while logged in. priceText and
     * commentText hold the values copied at the last submit click.
     */
    String memberId = "";
    String priceText = "";
    String commentText = "";

    ProgressDialog progressDialog;
    private VoiceInputHelper voiceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_rate_layout);
        voiceHelper = new VoiceInputHelper(this, 1125);
        intent = getIntent();
        // context is the application context and is used for string lookups and the login check;
        // the Toasts and the login dialog use the activity itself.
        context = getApplicationContext();
        shopId = intent.getStringExtra("rate_shop_id");
        priceDisplay = intent.getStringExtra("rate_price_display");
        initViews();
        initListeners();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.rateingSubmitButton:
            // The text is copied here rather than in submitRate, so a resubmission after login
            // sends what was typed at this click.
            priceText = priceEditText.getText().toString();
            commentText = commentEditText.getText().toString();
            submitRate();
            break;
        case R.id.voice_btn:
            voiceHelper.startListening();
            break;
        default:
            break;
        }
    }

    private void submitRate() {
        // The checks run in order: missing taste score, then empty comment, then login. Only the
        // first failing check is reported.
        if(tasteScore.equals("0")){
            Toast.makeText(this, context.getString(R.string.result_detail_rate_taste_nember), Toast.LENGTH_SHORT).show();
        }else if (StringUtil.isEmpty(commentText)) {
            Toast.makeText(this, context.getString(R.string.result_detail_rate_null), Toast.LENGTH_SHORT).show();
        } else if (InputValidator.isLoggedIn(context)) {
            // Sends the comment, price and taste score, with "0" and three empty strings in the
            // remaining slots. The request is registered through addRequest and answered by
            // RateSubmitCallback.
            memberId = ThemeManager.getInstance().getString(context, "member_memberid");
            showProgress();
            Analytics.onEvent("FOK", getClass().getName());
            this.addRequest(ActiveService.submitShopRate(new RateSubmitCallback(this), shopId, memberId, "0", commentText, priceText, tasteScore, "", "", ""));
        } else {
            // user hasn't logged
            AccountUtil.showLoginDialog(this, this.callback, R.string.land_comment_integral);
        }
    }
    /**
     * Created as a field initializer, so it already exists before onCreate and is ready when
     * submitRate shows the login dialog.
     */
    private ActionCallback callback = new IntegralActionCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 重登录成功后  提交评论
        if (resultCode == RESULT_OK) {
            // Request code 45 marks a return from login, and a successful return resubmits without
            // another click. Other codes and results are ignored here.
            switch (requestCode) {
                case 45:
                    this.submitRate();
                    break;
            }
        }
    }
    // ======================================================
    // Initialization
    // ======================================================
    protected void initViews() {
        this.tasteRatingBar = (RatingBar) findViewById(R.id.tasteRatingBar);
        this.tasteTextView = (TextView) findViewById(R.id.tasteTextView);
        this.weightRatingBar = (RatingBar) findViewById(R.id.weightRatingBar);
        this.weightTextView = (TextView) findViewById(R.id.weightTextView);
        this.serviceRatingBar = (RatingBar) findViewById(R.id.serviceRatingBar);
        this.serviceTextView = (TextView) findViewById(R.id.serviceTextView);
        this.environmentRatingBar = (RatingBar) findViewById(R.id.environmentRatingBar);
        this.environmentTextView = (TextView) findViewById(R.id.environmentTextView);

        this.submitButton = (Button) findViewById(R.id.rateingSubmitButton);
        this.priceEditText = (EditText) findViewById(R.id.ratingPriceEditText);
        this.commentEditText = (EditText) findViewById(R.id.ratingCommetnEditText);
        this.textSizeView = (TextView) findViewById(R.id.rate_text_size);
        this.voiceButton = (Button) findViewById(R.id.voice_btn);
        // A rate_price_display value of "1" hides the price row; any other value, or a missing
        // extra, keeps the row visible.
        if (priceDisplay != null && priceDisplay.equals("1")){
        	((LinearLayout) findViewById(R.id.result_detail_rate_LinearLayout)).setVisibility(View.GONE);
        }
    }

    protected void initListeners() {
        // One listener serves all four bars; onRatingChanged tells them apart by comparing object
        // identity.
        this.tasteRatingBar.setOnRatingBarChangeListener(this);
        this.environmentRatingBar.setOnRatingBarChangeListener(this);
        this.weightRatingBar.setOnRatingBarChangeListener(this);
        this.serviceRatingBar.setOnRatingBarChangeListener(this);

        this.submitButton.setOnClickListener(this);
        this.voiceButton.setOnClickListener(this);

        this.priceEditText.addTextChangedListener(new PriceTextWatcher(this));
        this.commentEditText.addTextChangedListener(new CommentTextWatcher(this));
        voiceHelper.bindEditText(commentEditText);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        ratingBar.getNumStars();
        if (ratingBar == this.tasteRatingBar) {
            // The float rating is truncated to whole stars, e.g. 3.5 becomes "3". A rating of 0
            // sets tasteScore back to "0", which blocks submission again.
            tasteScore = "" + (int) rating;
        } else if (ratingBar == this.environmentRatingBar) {
            environmentScore = "" + (int) rating;
        } else if (ratingBar == this.serviceRatingBar) {
            serviceScore = "" + (int) rating;
        } else if (ratingBar == this.weightRatingBar) {
            weightScore = "" + (int) rating;
        }
    }

    final void showProgress() {
        // Builds a new dialog on every call, replacing the reference to any earlier one. The key
        // and cancel listeners receive this activity so they can react while the rating is being
        // submitted.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getString(R.string.result_comment_rate_sub_ing));
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setOnKeyListener(new ProgressKeyListener(this));
        this.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        this.progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        this.voiceHelper.release();
        super.onDestroy();
    }
}
