/*
 * Shows the outcome of a bus ticket booking, chosen by the "status" extra: "0" means payment
 * succeeded, "1" payment failed, "2" the payment result is unknown, and any other value means
 * booking failed. The route comes from the Ticket in the "ticket" extra and is copied into a
 * HistoryTicket. That record is written through a DBAdapter opened in onCreate and closed in
 * onDestroy, but only on success. Success also requests a lottery gift, and a response CODE of
 * "00" reveals the get_lottory view. The action button opens the bus ticket order list for "0" and
 * "2"; for every other status it reopens the ticket query with the route filled in.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.HistoryTicket;
import cn.com.altara.client12580.model.Ticket;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

public class TicketBookResultActivity extends BaseActivity implements HttpTaskListener{
	/**Log Tag*/
	private static final String LOG_TAG = "TicketBookResultActivity";
	
	/**
	 * Compared as strings, so a missing extra (null) falls through to the booking-failed branch.
	 */
	private String status;
	/**
	 * Opened in onCreate and closed in onDestroy, then set to null so it is not closed twice.
	 */
	private DBAdapter dbAdapter = null;
	/**
	 * Route record written to the database only when status is "0".
	 */
	private HistoryTicket ht;
	private Ticket ticket;
	//请求彩票
	private static final int TASK_GET_LOTTORY = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storealliance_ticket_result);
		status = getIntent().getStringExtra("status");
		dbAdapter = new DBAdapter(this);
		dbAdapter.open();
		ht = new HistoryTicket();
		// The Ticket must be present, because its fields are read straight away.
		ticket = (Ticket)getIntent().getSerializableExtra("ticket");
		ht.end_loc = ticket.endProvince;
		ht.end_sta = ticket.endSite;
		ht.end_sta_code = ticket.endSiteCode;
		// The history record's id is set to a single space.
		ht.id =" ";
		ht.start_loc = ticket.startCity;
		ht.start_sta = ticket.startSite;
		ht.start_sta_code = ticket.startSiteCode;
		
		((TextView)findViewById(R.id.ticket_start)).setText(ticket.startSite);
		((TextView)findViewById(R.id.ticket_end)).setText(ticket.endSite);
		TextView title = (TextView)findViewById(R.id.head_title);
		TextView text = (TextView)findViewById(R.id.title_book_result);
		TextView info = (TextView)findViewById(R.id.title_book_info);
		Button button = (Button)findViewById(R.id.ticket_operation);
		button.setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		
		
		LogUtil.v(LOG_TAG, "Status = " + status);
		if ("0".equals(status))
		{
		    // Saves the route to history before the lottery request is sent.
		    dbAdapter.insertTicketInfo(ht);
			title.setText("支付结果页");
			text.setTextColor(getResources().getColor(R.color.order_green));
			text.setText("车票付款成功！");
			text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.success_lucky, 0, 0, 0);
			info.setTextColor(getResources().getColor(R.color.order_green));
			info.setText("系统正在处理，稍后电子车票会自动发往你的手机上，请保持手机畅通，如没收到电子车票，您也可以在我的车票中查看。");
			button.setText("我的汽车票");
			//请求彩票
			getLottory();
		}
		else if ("1".equals(status))
		{
			title.setText("支付结果页");
			text.setTextColor(getResources().getColor(R.color.main_red));
			text.setText("车票付款失败！");
			text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.empty_loding, 0, 0, 0);
			info.setText(getIntent().getStringExtra("info"));
			button.setText("重新购票");
		}
		else if ("2".equals(status))
		{
			title.setText("支付结果页");
			text.setTextColor(getResources().getColor(R.color.main_red));
			text.setText("车票支付结果未知！");
			text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.empty_loding, 0, 0, 0);
			info.setText(getIntent().getStringExtra("info"));
			button.setText("查看订单");
		}
		else
		{
			text.setText("车票预定失败！");
			text.setTextColor(getResources().getColor(R.color.main_red));
			text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.empty_loding, 0, 0, 0);
			title.setText("预订结果页");
			info.setText(getIntent().getStringExtra("info"));
			button.setText("重新购票");
		}
		
	}
	
	
	/**
	 * Builds the lottery request body from version, the verify string, the SID, the user and
	 * terminal identifiers and fixed link values. A JSON error is only logged and the request is
	 * still sent. The verify string and SID also travel as separate task parameters.
	 */
	private void getLottory() {
		//请求彩票
		HttpTask task = new HttpTask(TASK_GET_LOTTORY,this);
		JSONObject json = new JSONObject();
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		try {
			json.put("VERSION", version);
			json.put("KW", kw);
			json.put("SID", sid);
			json.put("U_ID", AccountInfo.uid);
			json.put("U_TERMINAL_ID", AccountInfo.terminalId);
			json.put("LINK_INFO_ID", "123456");
			json.put("LINK_TYPE", "3");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		task.execute(new String[] { "http://api.example:8080/client/giveLottery", json.toString(), kw ,sid });
		// The dialog is hidden in both onSuccess and onException.
		showInfoProgressDialog();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.ticket_operation:
			// Paid or unknown results go to the order list with CLEAR_TOP, then the
			// OrderPayProcess singleton is told to exit.
			if("0".equals(status)||"2".equals(status)){
				Intent intent = new Intent(this, MyOrderBusTicketActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				OrderPayProcess.getInstance().exit();
			}else{
				// Restarts the ticket query with the same route and date. FILTER_START and
				// FILTER_START_CITY both carry startCity, and FILTER_END and FILTER_END_PROVINCE
				// both carry endProvinceCode.
				Intent intent = new Intent(this,TicketQueryAcitvity.class);
				intent.putExtra(TicketFilterActivity.FILTER_START, ticket.startCity);
				intent.putExtra(TicketFilterActivity.FILTER_END, ticket.endProvinceCode);
				intent.putExtra(TicketFilterActivity.FILTER_START_CITY, ticket.startCity);
				intent.putExtra(TicketFilterActivity.FILTER_START_SITE, ticket.startSiteCode);
				intent.putExtra(TicketFilterActivity.FILTER_END_PROVINCE, ticket.endProvinceCode);
				intent.putExtra(TicketFilterActivity.FILTER_END_SITE, ticket.endSiteCode);
				intent.putExtra(TicketFilterActivity.FILTER_DATE, ticket.date);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			// This screen closes in both branches.
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (dbAdapter != null) {
			dbAdapter.close();
			dbAdapter = null;
		}
		super.onDestroy();
	}


	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Hidden first, whatever the task id or response.
		hideInfoProgressDialog();
		if(id==TASK_GET_LOTTORY){
		    try {
				// The has check keeps getString from throwing when CODE is absent; any other value
				// leaves the view hidden.
				if(jsonObject.has("CODE")&&"00".equals(jsonObject.getString("CODE"))){
					findViewById(R.id.get_lottory).setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
		}
	}


	@Override
	public void onException(int id) {
		// A failed lottery request only closes the dialog and the result page is left as it is.
		hideInfoProgressDialog();
	}
}
