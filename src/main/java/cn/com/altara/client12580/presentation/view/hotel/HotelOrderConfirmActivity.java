/*
 * Shows a read-only summary of a hotel order passed in the intent and submits it when the button
 * is pressed. onCreate reads the HotelOrderDto, blanks its affirm type and order channel, then
 * binds views and fills them from the dto. A click shows a progress dialog, disables the button
 * and starts an order task whose outcome goes to OrderSubmitCallback. showErrorDialog offers retry
 * and cancel through separate listener classes. When the result screen returns under request code
 * 111 with one of three navigation codes, this screen passes the code on and finishes.
 */
package cn.com.altara.client12580.presentation.view.hotel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.model.dto.HotelOrderDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class HotelOrderConfirmActivity extends BaseActivity {

	/**
	 * Replaced in onCreate by the dto from the intent; submission sends this same object.
	 */
	HotelOrderDto orderDto = new HotelOrderDto();
	private TextView nameView;
	private TextView checkInDateView;
	private TextView checkOutDateView;
	private TextView roomTypeView;
	private TextView roomNumView;
	private TextView innerNameView;
	private TextView contactView;
	private TextView contactNumView;
	private TextView arriveTimeView;
	private TextView bankView;
	private TextView cardNumView;
	private TextView expireTimeView;
	private TextView checkNumView;
	private TextView cardNameView;
	private TextView cardTypeView;
	private TextView idCardView;
	private TextView payView;
	private TextView formulaView;
	private TextView specialContentView;
	private TextView allPayView;
	Button submitButton;
	RequestTask submitTask;
	ProgressDialog progressDialog;
	private TextView payTypeRemindOneView;
	private TextView remindThreeView;
	private LinearLayout specialLayout;
	private LinearLayout warrantLayout;
	private LinearLayout isWarrantLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_confirm_layout);
		Intent data = getIntent();
		// The extra "intent_key_order_dto" must hold a HotelOrderDto, because the next lines call
		// methods on it directly.
		orderDto = (HotelOrderDto) data
				.getSerializableExtra("intent_key_order_dto");
		orderDto.setAffirmType("");
		orderDto.setOrderChannel("");
		initViews();
		bindListeners();
		fillOrderData();
	}

	protected void initViews() {
		nameView = (TextView) findViewById(R.id.nameview);
		checkInDateView = (TextView) findViewById(R.id.lindateview);
		checkOutDateView = (TextView) findViewById(R.id.loutdateview);
		roomTypeView = (TextView) findViewById(R.id.roomtypeview);
		roomNumView = (TextView) findViewById(R.id.roomnumview);
		innerNameView = (TextView) findViewById(R.id.innernameview);
		contactView = (TextView) findViewById(R.id.contactview);
		contactNumView = (TextView) findViewById(R.id.connumview);
		arriveTimeView = (TextView) findViewById(R.id.arrivetimeview);
		bankView = (TextView) findViewById(R.id.bankview);
		cardNumView = (TextView) findViewById(R.id.cardnumview);
		expireTimeView = (TextView) findViewById(R.id.expire_time);
		checkNumView = (TextView) findViewById(R.id.check_num);
		cardNameView = (TextView) findViewById(R.id.card_name);
		cardTypeView = (TextView) findViewById(R.id.card_type);
		idCardView = (TextView) findViewById(R.id.sfz_card_id);
		payView = (TextView) findViewById(R.id.pay);
		formulaView = (TextView) findViewById(R.id.edit_count_formula_tv);
		specialContentView = (TextView) findViewById(R.id.specialcontentview);
		allPayView = (TextView) findViewById(R.id.allpayview);
		submitButton = (Button) findViewById(R.id.submitbtn);
		specialLayout = (LinearLayout) findViewById(R.id.speciallayout);
		warrantLayout = (LinearLayout) findViewById(R.id.warrantlayout);
		isWarrantLayout = (LinearLayout) findViewById(R.id.iswarrant);
		payTypeRemindOneView = (TextView) findViewById(R.id.pay_type_remind_one_tv);
		remindThreeView = (TextView) findViewById(R.id.pay_type_remind_three_tv);
	}

	private void fillOrderData() {
		// The card section appears when the order is guaranteed (isAssure "1") or prepaid (payType
		// "2"). When both hold, the guarantee amount and guarantee wording take precedence over
		// the total.
		if ("1".equals(orderDto.getIsAssure())
				|| "2".equals(orderDto.getPayType())) {
			if ("1".equals(orderDto.getIsAssure())) {
				payView.setText(orderDto.getAssureAmount() + "");
				payTypeRemindOneView.setText(getString(R.string.warrant_content_one));
				remindThreeView.setText(getString(R.string.warrant_content_three));
				
			} else if("2".equals(orderDto.getPayType())){
				payView.setText(orderDto.getTotalAmount() + "");
				payTypeRemindOneView.setText(getString(R.string.payment_content_one));
				remindThreeView.setText(getString(R.string.payment_content_three));
			}
			warrantLayout.setVisibility(View.VISIBLE);
			isWarrantLayout.setVisibility(View.VISIBLE);
			bankView.setText(orderDto.getBankName());
			cardNumView.setText(orderDto.getCreditCardNo());
			// Validity is split on "-" and shown with its second part first. For example, "x-y"
			// displays y, the month label, x, then the year label.
			expireTimeView.setText(orderDto.getCreditCardValidity().split("-")[1]
					+ getString(R.string.MMM)
					+ orderDto.getCreditCardValidity().split("-")[0]
					+ getString(R.string.YYY));
			checkNumView.setText(orderDto.getValidateNo());
			cardNameView.setText(orderDto.getCreditCardOwner());
			cardTypeView.setText(orderDto.getCardTypeName());
			idCardView.setText(orderDto.getCardNo());
		}else{
			warrantLayout.setVisibility(View.GONE);
			isWarrantLayout.setVisibility(View.GONE);
		}
		String name = orderDto.getName();
		nameView.setText(name);
		// The displayed name is also copied into the dto's Chinese hotel name field, so it is sent
		// with the submission.
		orderDto.setHotelChineseName(name);
		checkInDateView.setText(orderDto.getInnerDateShow());
		checkOutDateView.setText(orderDto.getLeaveDateShow());
		roomTypeView.setText(orderDto.getRoomType());
		roomNumView.setText(getString(R.string.hose_num,
				orderDto.getRoomCount()));
		innerNameView.setText(orderDto.getHotelCustomers());
		contactView.setText(orderDto.getContactName());
		contactNumView.setText(orderDto.getContactMobile());
		// A latest arrival of "02:00" is prefixed with the next-day label, so the range reads as
		// running past midnight.
		if("02:00".equals(orderDto.getLastArrivalTime())){
			arriveTimeView.setText(orderDto.getFirstArrivalTime() + "~"+getString(R.string.another_day)
					+ orderDto.getLastArrivalTime());
		}
		else{
			arriveTimeView.setText(orderDto.getFirstArrivalTime() + "~"
					+ orderDto.getLastArrivalTime());
		}
		formulaView.setText(orderDto.getCountFormula());
		allPayView.setText(orderDto.getTotalAmount() + "");
		// The special-requests row shows only for a non-empty remark. A null remark falls through
		// to the null check and is hidden too.
		if ("".equals(orderDto.getOrderRemark())
				|| orderDto.getOrderRemark() == null) {
			specialLayout.setVisibility(View.GONE);
		} else {
			specialContentView.setText(orderDto.getOrderRemark());
			specialLayout.setVisibility(View.VISIBLE);
		}

	}

	protected void bindListeners() {
		submitButton.setOnClickListener(this);

	}

	/**
	 * Every click on this screen counts as submit, since the submit button is the only view given
	 * this listener. Disabling the button keeps a second tap from starting another order task.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		showProgressDialog();
		ActionLogger.log("",this.getClass().getName());
		submitTask = RequestFactory.createHotelOrderTask(
				new OrderSubmitCallback(this), orderDto, "hotel_order");
		addPendingReport(submitTask);
		submitButton.setEnabled(false);

	}

	/**
	 * The retry and cancel choices are handled by listener classes that receive this activity.
	 */
	final void showErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.flight_order_network_error));
		builder.setTitle(getString(R.string.dialog_title_prompt));
		builder.setPositiveButton(getString(R.string.flight_order_again),
				new RetrySubmitClickListener(this));
		builder.setNegativeButton(getString(R.string.CANCEL),
				new CancelSubmitClickListener(this));
		builder.show();

	}

	final void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.submiting));
		progressDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the three navigation codes from the result screen are passed back to the caller,
		// which then finishes this screen too. Other result codes leave it open.
		if (requestCode == 111) {
			if (resultCode == HotelOrderResultActivity.RESULT_HOTEL_LIST
					|| resultCode == HotelOrderResultActivity.RESULT_HOTEL_DETAIL
					|| resultCode == HotelOrderResultActivity.RESULT_FLIGHT_ORDER) {
				setResult(resultCode);
				finish();
			}
		}
	}

}
