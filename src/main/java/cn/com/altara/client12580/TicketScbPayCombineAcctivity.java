/*
 * Shows a combined payment for a bus-ticket order: the order total, plus the coin and cash
 * portions passed in as extras. It hands the payment URL to WapPayActivity, and that screen's
 * result decides the outcome. An "OK" status opens the booking result and closes the payment flow
 * through OrderPayProcess; anything else sets result code 6 and finishes. Leaving by the back key
 * or the return button first asks for confirmation.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.model.TicketOrder;
import cn.com.altara.client12580.utils.Util;

public class TicketScbPayCombineAcctivity extends BaseActivity{

	private Double coin;
	private Double cash;
	private String url;
	Intent intent;
	private TicketOrder order;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scb_pay2);
		setTitle("组合支付");
		// Registers with OrderPayProcess so that its exit() can close this screen together with
		// the rest of the payment flow.
		OrderPayProcess.getInstance().addActivity(this);
		
		url = getIntent().getStringExtra("url");
		// A missing amount defaults to 0.0 and is displayed as it is.
		cash = getIntent().getDoubleExtra("cash", 0.0);
		coin = getIntent().getDoubleExtra("coin", 0.0);
		
		// The "order" extra must be present, because its money is displayed at once and its time,
		// ticket and orderId are used later.
		order = (TicketOrder) getIntent().getSerializableExtra("order"); 
		((TextView)findViewById(R.id.pay_combine_total)).setText(getResources().getString(R.string.rmb) + order.money);
		((TextView)findViewById(R.id.pay_scb_request)).setText(getResources().getString(R.string.rmb)+coin);
		((TextView)findViewById(R.id.pay_scb_remain_mon)).setText(getResources().getString(R.string.rmb)+cash);
		findViewById(R.id.buy_now).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(url != null){
					startPay(url);
				}
			}
		});
		
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				creatDia();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = false;
		// Key code 4 is KEYCODE_BACK. That key is consumed and replaced by the confirmation
		// dialog, while other keys keep their default handling.
		if(4 == keyCode){
			creatDia();
			back = true;
		} else {
			back = super.onKeyDown(keyCode, event);
		}
		return back;		
	}
	
	private void creatDia(){
		new AlertDialog.Builder(this)
		  		.setIcon(android.R.drawable.ic_dialog_alert)
		  		.setTitle("提示")
		  		.setMessage("是否放弃付款？")
		  		.setPositiveButton("是", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Confirming abandons the payment by calling exit() on OrderPayProcess,
						// the object this screen registered with.
						OrderPayProcess.getInstance().exit();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	private void startPay(String url){
		if (null != url) {
			Intent intent = new Intent(this, WapPayActivity.class);
			intent.putExtra("URL", url);
			intent.putExtra("FROM", "bticket");
			// If Util.leftTime returns 0 for the order time, a toast shows that the order has
			// expired and no payment screen opens. Otherwise the minutes and seconds left are
			// passed on.
			int leftMinutes = Util.leftTime(order.time);
			if (leftMinutes == 0) {
				showToast(R.string.order_over_time);
			} else {
				intent.putExtra("TIME", leftMinutes);
				intent.putExtra("SECOND", Util.leftSecond(order.time));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Request code 0 is the value onActivityResult checks for.
				startActivityForResult(intent, 0);
			}
		}
	}
	
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		getResources().getString(R.string.waitSms);
		// A null result intent is handled like any status other than "OK".
		if (requestCode == 0 && data != null && "OK".equals(data.getStringExtra("STATUS"))) {
			// Status "0" with a success message is what TicketBookResultActivity receives on
			// success.
			String status = "0";
			String msg = "汽车票购买成功";
			startResult(status, msg);
			OrderPayProcess.getInstance().exit();
		}
		else{
			// Any outcome other than success reports result code 6 and closes this screen.
			setResult(6);
			finish();
		}
	}
	
	private void startResult(String status, String info) {
		// Carries the status, the message and the order's ticket and id to
		// TicketBookResultActivity.
		intent = new Intent(this, TicketBookResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("status", status);
		intent.putExtra("info", info);
		intent.putExtra("ticket", order.ticket);
		intent.putExtra("order_id", order.orderId);
		startActivity(intent);
	}
	
}
