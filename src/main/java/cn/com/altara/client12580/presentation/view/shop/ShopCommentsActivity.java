/*
 * Shows paged comments for the shop in the "commets_shop_id" extra. loadComments asks
 * CommentsRequester for page pageNumber, passing the callback and handler that react to the reply,
 * and attaches the returned adapter only for page 1. The failure panel's refresh hides the panel,
 * resets the list and reloads from page 1. The submit button opens ShopRateActivity for the same
 * shop.
 */
package cn.com.altara.client12580.presentation.view.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.stats.StatTracker;
import cn.com.altara.client12580.presentation.logic.shop.CommentsRequester;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.ShopCallback;
import cn.com.altara.client12580.presentation.view.adapter.MallGoodsAdapter;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;
import cn.com.altara.client12580.util.VoiceInputHelper;

/**
 * 
 * 商店评论页
 * 
 */
public class ShopCommentsActivity extends BaseActivity {
    
    ResultsListView commentsListView;
    MallGoodsAdapter commentsAdapter;
    private Button submitButton;
    private VoiceInputHelper voiceInputHelper;
    
    private CommentsRequester commentsRequester;
    private Intent launchIntent;
    
    TextView failureText;
    Button refreshButton;
    
    LinearLayout failureLayout;
    private String shopId;
    private String filterText = "";
    private String sortText = "";
    Context appContext;
    
    /**
     * Starts at 1 and is sent to the requester as a string; loadComments attaches an adapter only
     * while it is 1.
     */
    int pageNumber = 1;
    private InputMethodManager inputMethodManager;
    
    private ShopCallback requestCallback = new CommentsCallback(this);
    private Handler handler = new CommentsHandler(this);
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.shop_comments_main);
        
        appContext = getApplicationContext();
        
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        voiceInputHelper = new VoiceInputHelper(this, 1125);
        
        bindViews();
        bindListeners();
        
        commentsRequester = new CommentsRequester();
        
        launchIntent = getIntent();
        shopId = launchIntent.getStringExtra("commets_shop_id");
        
        loadComments();
    }
    
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
        
        case R.id.refresh_btn:
            
            // Hides the failure panel and shows the refreshing state before the request goes out.
            failureLayout.setVisibility(View.GONE);
            
            commentsListView.resetState();
            commentsListView.showRefreshing();
            
            // Resetting to 1 makes loadComments attach the fresh adapter to the list.
            pageNumber = 1;
            
            loadComments();
            
            break;
        
        case R.id.commentsSubmitButton:
            
            StatTracker.track("", getClass().getName());
            Intent intent = new Intent(this, ShopRateActivity.class);
            // The shop id is passed on under "rate_shop_id".
            intent.putExtra("rate_shop_id", shopId);
            startActivity(intent);
            
            break;
        }
    }
    
    protected void bindViews() {
        
        commentsListView = (ResultsListView) findViewById(R.id.result_detail_comments_resultsListView);
        submitButton = (Button) findViewById(R.id.commentsSubmitButton);
        
        failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
        failureText = (TextView) failureLayout.findViewById(R.id.textview);
        refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
        
    }
    
    protected void bindListeners() {
        
        refreshButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        
        commentsListView.setonRefreshListener(new CommentsRefreshListener(this));
        commentsListView.setmGetMoreDataListener(new CommentsLoadMoreListener(this));
    }
    
    final void loadComments() {
        
        // For pages after 1 the new adapter is kept in commentsAdapter but the list keeps its
        // current one.
        commentsAdapter = commentsRequester.requestComments(ShopCommentsActivity.this, requestCallback, handler, shopId, pageNumber + "", "");
        if (pageNumber == 1) {
            commentsListView.setAdapter(commentsAdapter);
        }
    }
}
