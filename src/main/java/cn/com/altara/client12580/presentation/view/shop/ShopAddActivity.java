/*
 * Form for adding a shop in the city given by the "add_shop_cityId" extra, with the name prefilled
 * from "add_shop_name" when that is not empty. Submit trims the three fields and requires name and
 * address, leaving phone optional. A logged-in user gets a spinner and an addShop request queued
 * through addTask with SubmitCallback; otherwise a login prompt is shown with retryListener. A
 * RESULT_OK for request code 45 runs the submit again.
 */
package cn.com.altara.client12580.presentation.view.shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.request.ShopRequests;
import cn.com.altara.client12580.module.stats.StatTracker;
import cn.com.altara.client12580.presentation.logic.login.LoginChecker;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.util.IntegralCallback;
import cn.com.altara.client12580.util.LoginPrompt;

/**
 * 
 * 添加商店
 * 
 */
public class ShopAddActivity extends BaseActivity {
    
    /**
     * Holds the activity itself and is used for the login check.
     */
    private Context appContext;
    
    private EditText nameEdit;
    private EditText addressEdit;
    private EditText phoneEdit;
    private Button submitButton;
    
    ProgressDialog loadingDialog;
    private Intent launchIntent;
    
    String cityId;
    String shopName;
    String shopAddress;
    String shopPhone;
    
    /**
     * Handed to the login prompt shown when a submit is made without a login.
     */
    private IntegralCallback retryListener = new RetryCallback(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_add_main);
        bindViews();
        bindListeners();
        
        appContext = this;
        launchIntent = getIntent();
        
        cityId = launchIntent.getStringExtra("add_shop_cityId");
        
        String shop_name = launchIntent.getStringExtra("add_shop_name");
        // A null or empty name leaves the field blank.
        if (shop_name != null && !shop_name.equals("")) {
            shopName = shop_name;
            nameEdit.setText(shopName);
        }
    }
    
    protected void bindViews() {
        submitButton = (Button) findViewById(R.id.addSubmitButton);
        nameEdit = (EditText) findViewById(R.id.addNameEditText);
        addressEdit = (EditText) findViewById(R.id.addAddressEditText);
        phoneEdit = (EditText) findViewById(R.id.addPhoneEditText);
        
        addressEdit.setOnTouchListener(new AddressTouchListener(this));
    }
    
    protected void bindListeners() {
        submitButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View arg0) {
        
        switch (arg0.getId()) {
        
        case R.id.addSubmitButton:
            
            // Trimming makes whitespace-only input count as empty for the checks below.
            shopName = nameEdit.getText().toString().trim();
            shopAddress = addressEdit.getText().toString().trim();
            shopPhone = phoneEdit.getText().toString().trim();
            
            if (shopName.equals("")) {
                Toast.makeText(ShopAddActivity.this, getString(R.string.result_add_nameshoop), Toast.LENGTH_SHORT).show();
                
            } else if (shopAddress.equals("")) {
                Toast.makeText(ShopAddActivity.this, getString(R.string.result_add_addressshop), Toast.LENGTH_SHORT).show();
                
            } else {
                
                submitShop();
            }
            
            break;
        
        }
        
        // The base class sees every click, after the submit case has run.
        super.onClick(arg0);
    }
    
    private void submitShop() {
        
        // The request is only queued for a logged-in user; otherwise nothing is sent until the
        // login prompt leads back here.
        if (LoginChecker.isLoggedIn(appContext)) {
            
            showProgress();
            StatTracker.track("", getClass().getName());
            
            addTask(ShopRequests.addShop(new SubmitCallback(this), cityId, shopName, shopAddress, shopPhone, "shop_addshop"));
            
        } else {
            LoginPrompt.show(ShopAddActivity.this, retryListener, R.string.land_error_and_addshop);
        }
    }
    
    final void showProgress() {
        // A new dialog is created on every call.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.submit_loading));
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.show();
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        
        // Results other than RESULT_OK, and other request codes, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 45:
                submitShop();
                break;
            }
        }
    }
    
}
