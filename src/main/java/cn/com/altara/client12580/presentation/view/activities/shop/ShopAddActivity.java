/*
 * Form for adding a merchant: the name may be prefilled from the intent, and the city id comes
 * from the intent. On submit the name and address must be non-empty after trimming. If the user is
 * logged in, a spinner dialog is shown, an event is tracked and an ActiveService.addShop request
 * is queued with a SubmitCallback. Otherwise a login dialog is shown with a retry action. A
 * successful result for request code 45 submits again.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ActionCallback;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;

/**
 * 添加商户
 * 
 */

public class ShopAddActivity extends BaseActivity {
    private Button submitButton;
    private EditText nameEditText;
    private EditText addressEditText;
    private EditText phoneEditText;
    private Context context;
    private Intent intent;
    String shopName;
    String cityId;
    String shopAddress;
    String shopPhone;

    /**
     * Handed to the login dialog so that it can retry the submission after login.
     */
    private ActionCallback dialogRetryListener = new DialogRetryAction(this);
    /**
     * A new dialog is created on each submission.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_add_main_layout);

        initViews();
        initListeners();
        context = this;
        intent = getIntent();
        cityId = intent.getStringExtra("add_shop_cityId");
        // This local shadows the field; a missing or empty name leaves the field null and the name
        // box blank.
        String shopName = intent.getStringExtra("add_shop_name");
        if (shopName != null && !shopName.equals("")) {
            this.shopName = shopName;
            nameEditText.setText(this.shopName);
        }

    }

    protected void initViews() {
        submitButton = (Button) findViewById(R.id.addSubmitButton);
        nameEditText = (EditText) findViewById(R.id.addNameEditText);
        addressEditText = (EditText) findViewById(R.id.addAddressEditText);
        phoneEditText = (EditText) findViewById(R.id.addPhoneEditText);
        // The address box reacts to touches through AddressTouchListener instead of a click
        // listener.
        addressEditText.setOnTouchListener(new AddressTouchListener(this));
    }

    protected void initListeners() {
        // The activity is the click listener; onClick below dispatches by view id.
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.addSubmitButton:
            // Values are trimmed, so a name or address of only spaces counts as empty.
            shopName = nameEditText.getText().toString().trim();
            shopAddress = addressEditText.getText().toString().trim();
            shopPhone = phoneEditText.getText().toString().trim();
            if (shopName.equals("")) {
                Toast.makeText(this,
                        getString(R.string.result_add_nameshoop),
                        Toast.LENGTH_SHORT).show();
                // A failed check skips submission; the phone number may be left empty.
                break;
            }
            if (shopAddress.equals("")) {
                Toast.makeText(this,
                        getString(R.string.result_add_addressshop),
                        Toast.LENGTH_SHORT).show();
                break;
            }
            submitShop();
            break;
        default:
            break;
        }
        // The superclass handler runs for every click, including after a validation failure.
        super.onClick(v);
    }

    private void submitShop() {
        // The request is only sent once the login check passes.
        if (InputValidator.isLogin(context)) {
            showProgressDialog();
            Analytics.trackEvent("FOK",
                    getClass().getName());
            // Sends the values stored by the last onClick; cityId is whatever the intent carried
            // and may be null.
            this.addRequest(ActiveService.addShop(
                    new SubmitCallback(this), cityId, shopName,
                    shopAddress, shopPhone));
        } else {
            AccountUtil.showLoginDialog(this, dialogRetryListener,
                    R.string.land_error_and_addshop);
        }

    }

    final void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.submit_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 45 triggers a retry, using the values already held in
        // the fields.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 45:
                submitShop();
                break;
            default:
                break;
            }
        }
    }
}
