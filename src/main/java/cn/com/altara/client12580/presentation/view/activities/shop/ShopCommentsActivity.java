/*
 * Shows a shop's comments in a paged pull-to-refresh list. onCreate keeps the soft keyboard
 * hidden, reads the shop id and price display text from the intent and loads the current page.
 * loadData asks ShopCommentLoader for an adapter for pageNumber and attaches it to the list only
 * when pageNumber is 1. The submit button opens ShopRateActivity with the shop id and price text,
 * and the failure layout's refresh button resets to page 1 and reloads.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.logic.shop.ShopCommentLoader;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

/**
 * 商圈评论信息
 * 
 */
public class ShopCommentsActivity extends BaseActivity {

    private Intent intent;
    ResultsListView resultsListView;
    private ShopCommentLoader commentsLoader;
    ResultsAdapter commentsAdapter;

    private String shopId;
    private Button submitButton;
    private String sortKey = "";
    private String filterKey = "";
    /**
     * 1-based page index, sent to the loader as text.
     */
    int pageNumber = 1;
    private InputMethodManager inputMethodManager;

    private ResultCallback loadCallback = new CommentResultCallback(
            this);

    private Handler handler = new CommentHandler(this);
    TextView errorTextView;
    TextView errorDetailView;
    Button refreshButton;
    LinearLayout failureLayout;
    ImageView errorImage;
    Context context;
    private String priceDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.shop_comments_main_layout);
        // This is the application context, not the activity.
        context = getApplicationContext();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        initListeners();
        commentsLoader = new ShopCommentLoader();
        intent = getIntent();
        shopId = intent.getStringExtra("commets_shop_id");
        // Not used on this screen; it is only forwarded to the rate screen.
        priceDisplay = intent
                .getStringExtra("commets_shop_mPrice_display");
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.commentsSubmitButton:
            Analytics.trackEvent("FDP01",
                    getClass().getName());
            Intent intent = new Intent(this, ShopRateActivity.class);
            intent.putExtra("rate_shop_id", shopId);
            intent.putExtra("rate_price_display", priceDisplay);
            startActivity(intent);
            break;
        case R.id.view_error_layout_refresh_btn:
            failureLayout.setVisibility(View.GONE);
            resultsListView.showLoading();
            resultsListView.resetState();
            // Resetting to page 1 makes loadData attach the fresh adapter to the list.
            pageNumber = 1;
            loadData();
            break;

        default:
            break;
        }

    }

    protected void initViews() {
        resultsListView = (ResultsListView) findViewById(R.id.result_detail_comments_resultsListView);
        submitButton = (Button) findViewById(R.id.commentsSubmitButton);
        failureLayout = (LinearLayout) findViewById(R.id.shop_comments_failure_layout);
        // All error views are looked up inside failureLayout, which the refresh click hides.
        errorTextView = (TextView) failureLayout
                .findViewById(R.id.view_error_layout_textview);
        refreshButton = (Button) failureLayout
                .findViewById(R.id.view_error_layout_refresh_btn);
        errorDetailView = (TextView) failureLayout
                .findViewById(R.id.view_error_layout_textview1);
        errorImage = (ImageView) failureLayout
                .findViewById(R.id.view_error_layout_imageView);
    }

    protected void initListeners() {
        refreshButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        resultsListView.setonRefreshListener(new CommentRefreshListener(
                this));
        resultsListView
                .setmGetMoreDataListener(new CommentLoadMoreListener(this));
    }

    final void loadData() {
        // The page number is passed as a string, for example "1", and the next argument is always
        // an empty string.
        commentsAdapter = commentsLoader.loadComments(this,
                loadCallback, handler, shopId, pageNumber + "", "",
                resultsListView);
        // For later pages the list keeps its current adapter rather than switching to the newly
        // returned one.
        if (pageNumber == 1) {
            resultsListView.setAdapter(commentsAdapter);
        }

    }

}
