/*
 * Shows the outcome of a B2C order or payment step and offers one follow-up button. onCreate reads
 * the integer "type" extra (1 to 5, as listed on the type field) plus title, message and order
 * extras, and sets the header, result colour, icon, message and button label from them. The button
 * then either opens an order detail screen (types 3 to 5) or closes the screen. Closing with the
 * back key, the return button or for type 1 reports result code 14 to the caller. onSuccess and
 * onException handle HTTP replies by updating the message from a STATUS field and hiding the
 * progress dialog.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.task.HttpTaskListener;

import org.json.JSONException;
import org.json.JSONObject;

public class B2CPayResult extends BaseActivity implements HttpTaskListener {
	private TextView textResult, textMessage;
	private Button b2cBtn;
	private int type = 0; // 1提交订单失败 2验证码发码失败 3支付成功 4支付失败 5支付结果未知
	private String orderType;
	public String title;
	public String msg;
	public String orderId;

	public final static String TITLE="title";
	public final static String MESSAGE ="message";
	public final static String ORDER_ID="order_id";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_b2c_pay_result);
		
		textResult = ((TextView) findViewById(R.id.title_result));
		textResult.setVisibility(View.VISIBLE);
		textMessage = ((TextView) findViewById(R.id.info_result));
		b2cBtn=(Button) findViewById(R.id.btnOrderDetail);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		title=intent.getStringExtra(TITLE);
		// Read under the literal key "msg", so callers must use that key for the failure text; a
		// null or empty value falls back to defaultMsg below.
		msg=intent.getStringExtra("msg");
		// Kept so the mall order detail screen opened from the button gets the same order type.
		orderType=getIntent().getStringExtra("ORDER_TYPE");
		findViewById(R.id.order_name).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.order_name)).setText(title);
		// TextUtils.isEmpty treats null and "" alike, so a missing msg extra shows this text for
		// types 1, 2 and 4.
		String defaultMsg= "系统忙，请稍后再试";
		
		if (type==1){
			
			setHeadTitle("提交订单");
			textResult.setTextColor(getResources().getColor(R.color.main_red));
			textResult.setText("订单提交失败！");
			textResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.empty_loding,0,0,0);
			textMessage.setTextColor(getResources().getColor(R.color.gray));
			textMessage.setText(TextUtils.isEmpty(msg)?defaultMsg:msg);		
			b2cBtn.setText("重新提交");
			
		}else if (type==2){
			
			setHeadTitle("支付结果");
			textResult.setTextColor(getResources().getColor(R.color.main_red));
			textResult.setText("验证码发码失败！");
			textResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.empty_loding,0,0,0);
			textMessage.setTextColor(getResources().getColor(R.color.gray));
			textMessage.setText(TextUtils.isEmpty(msg)?defaultMsg:msg);	
			b2cBtn.setText("重新发码");
			
		}else if (type==3){
			
			setHeadTitle("支付结果");
			textResult.setTextColor(getResources().getColor(R.color.order_green));
			textResult.setText("支付成功！");
			textResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.success_lucky,0,0,0);	
			textMessage.setTextColor(getResources().getColor(R.color.order_green));
			// The order id comes from the "orderId" extra; the button handler reads the same key
			// to open the order detail.
			textMessage.setText("订单编号：" + intent.getStringExtra("orderId"));
			b2cBtn.setText("查看订单");
			findViewById(R.id.pay_tip).setVisibility(View.VISIBLE);
			
		}else if (type==4){
			setHeadTitle("支付结果");
			textResult.setTextColor(getResources().getColor(R.color.main_red));
			textResult.setText("支付失败！");
			textResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.empty_loding,0,0,0);			
			textMessage.setTextColor(getResources().getColor(R.color.gray));
			textMessage.setText(TextUtils.isEmpty(msg)?defaultMsg:msg);	
			b2cBtn.setText("重新支付");
			
		}else if (type==5){
			
			setHeadTitle("支付结果");
			textResult.setTextColor(getResources().getColor(R.color.main_red));
			textResult.setText("支付结果未知！");
			textResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.empty_loding,0,0,0);
			textMessage.setTextColor(getResources().getColor(R.color.gray));
			textMessage.setText("支付结果未知，具体结果以短信通知为准");
			b2cBtn.setText("查看订单");
			
		}else{
			showToast(defaultMsg);	
			finish();
		}
		
		b2cBtn.setOnClickListener(this);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=true;
		if (KeyEvent.KEYCODE_BACK==keyCode){
			// Result code 14 tells the calling activity that this screen was left by back; every
			// other key goes to the default handling.
			setResult(14);
			finish();
		} else {
			result=super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		this.hideInfoProgressDialog();
		
		// Only STATUS 1 (paying) and 2 (paid) change the message; other values leave it as it is.
		// A STATUS that is not an int throws JSONException, which is caught and only logged.
		if (jsonObject.has("STATUS")){
			try {
				switch(jsonObject.getInt("STATUS")){
				case 1 :
					//支付中
					textMessage.setText("支付中。。。");
					break;
				case 2 :
					//支付成功
					textMessage.setText("支付成功");
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void onException(int id) {
		this.hideInfoProgressDialog();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			setResult(14);
			finish();
			break;
			
		case R.id.btnOrderDetail :
			// Types 3, 4 and 5 lead to an order detail screen; type 1 returns code 14; type 2 just
			// closes.
			if (type==3 
					||type==4 
					||type==5){
				
				// The card detail screen is chosen only when the "gameCard" extra holds exactly
				// "gameCard"; a null extra goes to the mall branch.
				if ("gameCard".equals(getIntent().getStringExtra("gameCard"))){
					Intent intent=new Intent(v.getContext(),QcardDetailActivity.class);
					intent.putExtra("orderId",getIntent().getStringExtra("orderId"));
					startActivity(intent);
				}else {
					Intent intent = new Intent(this, UserMallDetailActivity.class);
					intent.putExtra("ORDER_ID", getIntent().getStringExtra("orderId"));
					// CLEAR_TOP reuses an existing order detail activity in the back stack, and
					// OrderPayProcess.getInstance().exit() is then called to end the payment flow.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("ORDER_TYPE",orderType);
					startActivity(intent);
					OrderPayProcess.getInstance().exit();
				}
			} else if (1==type){
				setResult(14);	
				finish();
			}
			// Every button path ends here, so the result screen always closes after the click.
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

}
