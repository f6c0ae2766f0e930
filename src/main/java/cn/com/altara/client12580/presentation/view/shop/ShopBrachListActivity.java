/*
 * Lists the branches of a shop named by the "shop_brach_shopid", "shop_brach_cityid" and
 * "shop_brach_shopname" extras. loadBranches greys out the map button, resets the list and asks
 * BranchRequester for page 1, setting the returned adapter; the requester gets the callback and
 * handler that react to the reply. The failure panel's button retries when its label equals the
 * result_refresh string and opens ShopAddActivity otherwise. The map button opens
 * MapSubbranchActivity with branchList, and the single menu item reloads.
 */
package cn.com.altara.client12580.presentation.view.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.stats.StatTracker;
import cn.com.altara.client12580.presentation.logic.shop.BranchRequester;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.ShopCallback;
import cn.com.altara.client12580.presentation.view.adapter.MallGoodsAdapter;
import cn.com.altara.client12580.presentation.view.map.MapSubbranchActivity;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;

/**
 * 
 * 商店分店列表
 * 
 */
public class ShopBrachListActivity extends BaseActivity {
    
    /**
     * Mirrors the map button's enabled state; only setMapButtonState writes it.
     */
    boolean mapButtonEnabled = false;
    private Button mapButton;
    
    ResultsListView branchListView;
    MallGoodsAdapter branchAdapter;
    /**
     * Sent whole to MapSubbranchActivity as the "subbranch" extra.
     */
    ArrayList<ShopListDto> branchList;
    
    private String shopId;
    private String cityId;
    private String shopName;
    
    LinearLayout failureLayout;
    TextView failureText;
    TextView failureSubText;
    Button refreshButton;
    ImageView failureImage;
    
    private Intent launchIntent;
    Context appContext;
    
    private BranchRequester branchRequester;
    private ShopCallback requestCallback = new BranchCallback(this);
    private Handler handler = new BranchHandler(this);
    
    /**
     * Static, so the values are shared by every instance of this activity.
     */
    public static int pageSize;
    public static int currentPage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shop_branch_main);
        bindViews();
        bindListeners();
        
        // The application context, used when building the options menu.
        appContext = getApplicationContext();
        branchRequester = new BranchRequester();
        
        launchIntent = getIntent();
        shopId = launchIntent.getStringExtra("shop_brach_shopid");
        cityId = launchIntent.getStringExtra("shop_brach_cityid");
        shopName = launchIntent.getStringExtra("shop_brach_shopname");
        
        loadBranches();
    }
    
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
        
        case R.id.refresh_btn:
            
            // The button's label chooses between a retry and the add-shop screen, so the label set
            // elsewhere decides the action.
            if (refreshButton.getText().equals(getString(R.string.result_refresh))) {
                
                failureLayout.setVisibility(View.GONE);
                
                branchListView.resetState();
                branchListView.showRefreshing();
                
                // A retry asks for page 1 again but neither calls setAdapter nor changes the map
                // button, unlike loadBranches.
                branchAdapter = branchRequester.requestBranches(ShopBrachListActivity.this, getApplicationContext(), requestCallback, handler, shopId,
                        cityId, 1, branchListView);
                
            } else {
                
                StatTracker.track("", getClass().getName());
                Intent intent = new Intent(this, ShopAddActivity.class);
                intent.putExtra("add_shop_cityId", cityId);
                // An empty name makes ShopAddActivity leave its name field blank, since it only
                // prefills a non-empty name.
                intent.putExtra("add_shop_name", "");
                startActivity(intent);
            }
            
            break;
        
        case R.id.brachMapButton:
            
            StatTracker.track("", getClass().getName());
            Intent intent = new Intent(this, MapSubbranchActivity.class);
            intent.putExtra("subbranch", branchList);
            intent.putExtra("cityId", cityId);
            // Passed as the fixed value 1 under the "hotel_or_hotel" key.
            intent.putExtra("hotel_or_hotel", 1);
            startActivity(intent);
            
            break;
        
        }
    }
    
    protected void bindViews() {
        
        branchListView = (ResultsListView) findViewById(R.id.brachResultsListView);
        mapButton = (Button) findViewById(R.id.brachMapButton);
        
        failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
        refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
        failureText = (TextView) failureLayout.findViewById(R.id.textview);
        failureSubText = (TextView) failureLayout.findViewById(R.id.textview1);
        failureImage = (ImageView) failureLayout.findViewById(R.id.imageView1);
    }
    
    protected void bindListeners() {
        mapButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        branchListView.setonRefreshListener(new RefreshListener(this));
        branchListView.setmGetMoreDataListener(new LoadMoreListener(this));
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submenu gets id 0, which is the id onOptionsItemSelected reloads on.
        menu.addSubMenu(0, 0, 0, appContext.getString(R.string.refresh));
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        switch (item.getItemId()) {
        
        case 0:
            
            loadBranches();
            break;
        }
        
        // Every item counts as handled, including ids other than 0.
        return true;
    }
    
    /**
     * Keeps the button, the flag and the text colour in step: white when enabled, window_grey when
     * disabled.
     */
    private void setMapButtonState(boolean enabled) {
        mapButton.setEnabled(enabled);
        mapButtonEnabled = enabled;
        
        if (enabled) {
            mapButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            mapButton.setTextColor(getResources().getColor(R.color.window_grey));
        }
    }
    
    final void loadBranches() {
        
        // The map stays off at the start of each load.
        setMapButtonState(false);
        
        branchListView.resetState();
        branchAdapter = branchRequester.requestBranches(ShopBrachListActivity.this, getApplicationContext(), requestCallback, handler, shopId, cityId, 1,
                branchListView);
        branchListView.setAdapter(branchAdapter);
    }
    
    final void openAddShop() {
        StatTracker.track("", ShopBrachListActivity.this.getClass().getName());
        Intent intent = new Intent(ShopBrachListActivity.this, ShopAddActivity.class);
        intent.putExtra("add_shop_cityId", cityId);
        // No "add_shop_name" extra is sent, so ShopAddActivity reads null and leaves the name
        // blank.
        startActivity(intent);
    }
    
}
