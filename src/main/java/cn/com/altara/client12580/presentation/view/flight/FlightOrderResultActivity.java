/*
 * Shows the outcome of a flight order request passed in through the intent, switching between a
 * success panel with order and flight details and a failure panel with the error text. onCreate
 * reads the extras, binds the views, then picks a panel. showResultAction runs only on the failure
 * paths, and it uses the error code to set which screen resultIntent will open and what the back
 * button says. The back button and the system back key both start resultIntent and finish this
 * screen, after storing fromResult under "from_result" in AnalyticsTracker.
 */
package cn.com.altara.client12580.presentation.view.flight;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AnalyticsTracker;
import cn.com.altara.client12580.module.network.NetworkResult;
import cn.com.altara.client12580.presentation.model.dto.Flight;
import cn.com.altara.client12580.presentation.model.dto.FlightResultDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class FlightOrderResultActivity extends BaseActivity{

	// ========================================================
	// activity fields
	// ========================================================
	
	private LinearLayout successView;
	private LinearLayout failureView;
	private LinearLayout onewayView;
	private LinearLayout twowayView;
	
	private TextView orderIdText;
	private TextView orderStatusText;
	private TextView orderCostText;
	private TextView onewayFlightIdText;
	private TextView onewayFlightInfoText;
	private TextView twoWayGoIdText;
	private TextView twoWayBackIdText;
	private TextView twoWayGoInfoText;
	private TextView twoWayBackInfoText;
	private TextView errorMessageText;
	private TextView errorTipsText;

	private Button callButton;
	private Button backButton;
	
	/**
	 * Required extra: onCreate and onBackPressed both call isSuccess on it without a null check.
	 */
	private NetworkResult networkResult;
	
	private String tripType;
	private FlightResultDto resultDto;
	
	/**
	 * Set only on the failure paths, and read only by the switch in showResultAction.
	 */
	private int errorCode;
	private String errorMessage;
	
	private Flight goFlight;
	private Flight backFlight;
	
	// ========================================================
	// activity instances
	// ========================================================
	
	private Context context = this;
	/**
	 * Shared navigation target. showResultAction sets its class on failure, onBackPressed sets it
	 * to the list screen on success, and both back handlers start it.
	 */
	private Intent resultIntent = new Intent();
	/**
	 * Becomes true after a successful order or after an error that routes to the list screen. It
	 * is handed on as "from_result" when this screen is left.
	 */
	private boolean fromResult = false;
	
	// ========================================================
	// activity methods
	// ========================================================
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_result_activity);
		
		// Extract passed in data
		Intent intent = getIntent();
		// Trip type: "1" selects the one-way layout and any other value the two-way layout. A
		// missing extra makes the equals call in the success branch throw.
		tripType = intent.getStringExtra("mark");
		networkResult = (NetworkResult) intent.getSerializableExtra("result");
		goFlight = (Flight) intent.getSerializableExtra("go_flight");
		backFlight = (Flight) intent.getSerializableExtra("back_flight");
		
		// Initialize views
		bindViews();
		// bindListeners uses the buttons found by bindViews, so bindViews must run first.
		bindListeners();
		
		if(networkResult.isSuccess()) {
			resultDto = (FlightResultDto) networkResult.getData();
			// A successful response whose ispata is "1" is still shown as a failure. errorCode
			// 100005 is set so that showResultAction sends the user back to the flight list.
			if("1".equals(resultDto.ispata)) {
				errorCode = 100005;
				errorMessage = networkResult.getMessage();
				
				// Display failure message
				successView.setVisibility(View.GONE);
				failureView.setVisibility(View.VISIBLE);

				showResultAction();
			} else {
				fromResult = true;
				
				// Display success message
				successView.setVisibility(View.VISIBLE);
				failureView.setVisibility(View.GONE);
				
				orderIdText.setText(resultDto.orderId);
				orderStatusText.setText(resultDto.orderStatus);
				orderCostText.setText(resultDto.orderPrice);
				if(tripType.equals("1")) {
					onewayView.setVisibility(View.VISIBLE);
					twowayView.setVisibility(View.GONE);
					onewayFlightIdText.setText(resultDto.gohbh);
					onewayFlightInfoText.setText(resultDto.goqfsj);
				} else {
					onewayView.setVisibility(View.GONE);
					twowayView.setVisibility(View.VISIBLE);
					twoWayGoIdText.setText(resultDto.gohbh);
					twoWayGoInfoText.setText(resultDto.goqfsj);
					twoWayBackIdText.setText(resultDto.backhbh);
					twoWayBackInfoText.setText(resultDto.backqfsj);
				}
			} 
		} else {
			// A failure reported by the network layer itself; its code picks the target in
			// showResultAction. For example, 5000 leads to the list screen, while a code that is
			// not listed, such as 42, leads to the main screen.
			errorCode = networkResult.getCode();
			errorMessage = networkResult.getMessage();
			successView.setVisibility(View.GONE);
			failureView.setVisibility(View.VISIBLE);

			showResultAction();
		}
	}
	
	// Chooses where the back button leads, depending on the error code
	private void showResultAction() {
		// There are three groups. Code 1 returns to the order form and stores both flights in
		// AnalyticsTracker. The six listed codes return to the list and set fromResult. 9999 and
		// every other code go to the main screen.
		switch(errorCode) {
		case 1:
			resultIntent.setClass(context, FlightOrderActivity.class);
			backButton.setText(getString(R.string.flight_result_back_order));
			errorTipsText.setText(getString(R.string.flight_result_back_order_tips));
			AnalyticsTracker.put("go_flight", goFlight);
			AnalyticsTracker.put("back_flight", backFlight);
			break;
		case 2:
		case 5000:
		case 5001:
		case 100002:
		case 100003:
		case 100005:
			resultIntent.setClass(context, FlightListActivity.class);
			backButton.setText(getString(R.string.flight_result_back_list));
			errorTipsText.setText(getString(R.string.flight_result_back_main_tips));
			fromResult = true;
			break;
		case 9999:
		default:
			resultIntent.setClass(context, FlightMainActivity.class);
			backButton.setText(getString(R.string.flight_result_back_main));
			errorTipsText.setText(getString(R.string.flight_result_back_main_tips));
			break;
		}
		errorMessageText.setText(errorMessage);
	}
	
	protected void bindViews() {
		successView = (LinearLayout) findViewById(R.id.success_view);
		failureView = (LinearLayout) findViewById(R.id.faild_view);
		onewayView = (LinearLayout) findViewById(R.id.oneway_view);
		twowayView = (LinearLayout) findViewById(R.id.twoway_view);
		orderIdText = (TextView) findViewById(R.id.order_id);
		orderStatusText = (TextView) findViewById(R.id.order_status);
		orderCostText = (TextView) findViewById(R.id.order_cost);
		onewayFlightIdText = (TextView) findViewById(R.id.oneway_flight_id);
		onewayFlightInfoText = (TextView) findViewById(R.id.oneway_flight_info);
		twoWayGoIdText = (TextView) findViewById(R.id.twoway_go_flight_id);
		twoWayGoInfoText = (TextView) findViewById(R.id.twoway_go_flight_info);
		twoWayBackIdText = (TextView) findViewById(R.id.twoway_back_flight_id);
		twoWayBackInfoText = (TextView) findViewById(R.id.twoway_back_flight_info);
		errorMessageText = (TextView) findViewById(R.id.error_message);
		errorTipsText = (TextView) findViewById(R.id.error_tips);		
		callButton = (Button) findViewById(R.id.call);
		backButton = (Button) findViewById(R.id.back);
	}

	protected void bindListeners() {
		callButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		// On success resultIntent has no target yet, so the list screen is set here. On failure
		// the target chosen by showResultAction is reused.
		if(networkResult.isSuccess()) {
			resultIntent.setClass(context, FlightListActivity.class);
			AnalyticsTracker.put("from_result", fromResult);
			this.startActivity(resultIntent);
			this.finish();
		} else {
			AnalyticsTracker.put("from_result", fromResult);
			this.startActivity(resultIntent);
			this.finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call, so no call permission is needed.
			Intent callIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:12580"));
			startActivity(callIntent);	
			break;
		case R.id.back:
			// The flag is recorded before leaving, then finish removes this result screen from the
			// back stack.
			AnalyticsTracker.put("from_result", fromResult);
			this.startActivity(resultIntent);
			this.finish();
			break;

		default:
			break;
		}
	}

}
