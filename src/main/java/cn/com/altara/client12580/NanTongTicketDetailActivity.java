/*
 * Lets a signed-in user choose up to four passengers for one bus ticket, then hands the filled
 * order to the payment screen. The Ticket arrives as an intent extra and seeds a TicketOrder
 * priced for one adult. onActivityResult replaces the adapter's passenger list with those selected
 * in TicketAddPassengerActivity, and removePassenger drops one. Both then resize the list and call
 * setOrderPrice to recompute the count, the passenger string and the total. onResume and
 * autoLoginBack fill the contact block from AccountInfo, and the buy button checks login, a bound
 * phone and the passenger count before starting NanTongTicketOrderPayActivity.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.TicketPassengerListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Ticket;
import cn.com.altara.client12580.model.TicketOrder;
import cn.com.altara.client12580.model.TicketPassengerModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public class NanTongTicketDetailActivity extends BaseActivity {
	public static final String LOG_TAG = "NanTongTicketDetailActivity";

	private Button buy;
	private TextView name;
	private TextView phone;
	private Ticket ticket;
	private TicketOrder order;
	
	private ListView listView;
	private TextView peopleNum;
	private TextView ticketNum;
	private TextView payAmount;
	private Button btnAddPassenger;
	
	private TicketPassengerListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nantong_ticket_detail);
		setHeadTitle("订单填写");

		// The order keeps a reference to this ticket, so the later pay screens read price, sites
		// and codes through order.ticket.
		ticket = (Ticket) getIntent().getSerializableExtra("ticket");

		order = new TicketOrder();
		order.ticket = ticket;
		// Starts as one adult at the single fare until passengers are chosen; setOrderPrice later
		// overwrites both values.
		order.adultNum = 1;
		order.orderPrice = ticket.price;
		
		((TextView) findViewById(R.id.ticket_start)).setText(ticket.startSite);
		((TextView) findViewById(R.id.ticket_end)).setText(ticket.endSite);
		((TextView) findViewById(R.id.ticket_date)).setText(ticket.date + " "+ ticket.time);
		((TextView) findViewById(R.id.ticket_miles)).setText(ticket.distance);// 里程
		((TextView) findViewById(R.id.ticket_remain)).setText(String.valueOf(ticket.remainTicket));
		((TextView) findViewById(R.id.ticket_no)).setText(ticket.schedule);// 车次
		((TextView) findViewById(R.id.ticket_type)).setText(ticket.type);
		((TextView) findViewById(R.id.ticket_price)).setText(getResources().getString(R.string.rmb) + Util.getNumber(ticket.price));// 票面价
		
		findViewById(R.id.btn_return).setOnClickListener(this);
		buy = (Button) findViewById(R.id.buy_now);
		buy.setOnClickListener(this);

		btnAddPassenger = (Button) findViewById(R.id.btnAddPassenger);
		peopleNum = (TextView) findViewById(R.id.peopleNum);
		ticketNum = (TextView) findViewById(R.id.ticketNum);
		payAmount = (TextView) findViewById(R.id.payAmount);

		listView = (ListView) findViewById(R.id.listView);

		btnAddPassenger.setOnClickListener(this);

		adapter = new TicketPassengerListAdapter(this);
		listView.setAdapter(adapter);

	}

	@Override
	public void onResume(){
		super.onResume();
		buy.setEnabled(true);
		
		// Without login the contact block is hidden. An empty or blank userName falls back to the
		// "移动用户" label, and a null terminalId shows an empty phone.
		if(!isLogon()) {
			findViewById(R.id.contact_person).setVisibility(View.GONE);
		} else {
			name = (TextView) findViewById(R.id.ticket_user);
			name.setText(AccountInfo.userName != null && !"".equals(AccountInfo.userName.trim()) ? AccountInfo.userName : "移动用户");
			phone = (TextView) findViewById(R.id.ticket_phone);
			phone.setText(AccountInfo.terminalId == null ? "" : AccountInfo.terminalId);
			findViewById(R.id.contact_person).setVisibility(View.VISIBLE);
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.buy_now:
			// Checks run in this order: login, then a bound phone number (terminalId), then 1 to 4
			// passengers. Each failure stops here without building the order.
			if(!isLogon()) {
				doLogin();
				return;
			}
			if(AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {
				showDialog(DIALOG_BIND_PHONE);
				return;
			}
			if(adapter.list.size() <= 0) {
				showToast("请添加乘客");
				return;
			}
			if(adapter.list.size() > 4) {
				showToast("最多只能添加4个乘客");
				return;
			}
			// name and phone are the contact views filled in onResume or autoLoginBack once the
			// user is logged in.
			order.name = name.getText().toString();
			order.phone = phone.getText().toString();
			// ticket.distance must contain "公"; the text before its first occurrence becomes the
			// mile, so "35公里" gives "35".
			order.mile = ticket.distance.substring(0, ticket.distance.indexOf("公"));
			Intent intent = new Intent(this, NanTongTicketOrderPayActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("order", order);
			startActivity(intent);
			break;
		case R.id.btnAddPassenger:
			if(!isLogon()) {
				doLogin();
				return;
			}
			Intent intent1 = new Intent(this, TicketAddPassengerActivity.class);
			// The current passengers are sent so the picker can show them, and its answer comes
			// back to onActivityResult with request code 1.
			intent1.putParcelableArrayListExtra("list", adapter.list);
			startActivityForResult(intent1, 1);	
			
			break;
		default:
			super.onClick(v);
		}
	}

	
	/**
	 * Derives the order totals from the adapter list. adultNum is the passenger count, passengers
	 * holds "name,id;" for each passenger, and orderPrice is ticket.price times the count. For
	 * example, two passengers at 30 give 60 and a string like "A,id1;B,id2;". An exception is only
	 * logged, which can leave the order partly updated.
	 */
	private void setOrderPrice() {
		try {
			LogUtil.e(LOG_TAG, "size = " + adapter.list.size());
			order.adultNum = adapter.list.size();
			order.passengers = "";
			for(int i = 0; i < adapter.list.size(); i++) {
				order.passengers += adapter.list.get(i).getName() + "," + adapter.list.get(i).getIDNumber() + ";";
			}
			order.orderPrice = ticket.price * adapter.list.size();
			payAmount.setText(getResources().getString(R.string.rmb) + Util.getNumber(order.orderPrice));
			peopleNum.setText("" + adapter.list.size());
			ticketNum.setText(adapter.list.size() + "");
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "setOrderPrice()", e);
		}
		
	}
	
	@Override
	public void autoLoginBack() {
		super.autoLoginBack();
		
		
		name = (TextView) findViewById(R.id.ticket_user);
		name.setText(AccountInfo.userName != null && !"".equals(AccountInfo.userName.trim()) ? AccountInfo.userName : "移动用户");
		phone = (TextView) findViewById(R.id.ticket_phone);
		phone.setText(AccountInfo.terminalId == null ? "" : AccountInfo.terminalId);
		findViewById(R.id.contact_person).setVisibility(View.VISIBLE);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from request 1 is handled. The adapter list is rebuilt from the
		// returned list, keeping only entries marked selected. A null data intent or list ends in
		// the catch and is only logged.
		if (requestCode == 1 && resultCode == 1) {
			try {
				adapter.list.clear();
				adapter.list.removeAll(adapter.list);
				data.getParcelableArrayListExtra("list");

				ArrayList<TicketPassengerModel> list = data.getParcelableArrayListExtra("list");
				 
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isSelect()) {
						adapter.list.add(list.get(i));
					}
				}

				adapter.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(listView);
				setOrderPrice();
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onActivityResult()",e);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	/**
	 * Removes by position. An out-of-range position throws before anything changes, is only
	 * logged, and leaves the list and totals as they were.
	 */
	public void removePassenger(int position) {
		try {
			adapter.list.remove(position);
			adapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren(listView);
			setOrderPrice();
		} catch (Exception e) {
			LogUtil.e(LOG_TAG,"removePassenger()",e);
		}
	}
	
	/**
	 * Sizes the ListView so every row shows at once. Each row is measured with unspecified specs
	 * (measure(0,0)), the heights are summed, and one divider is added between each pair of rows.
	 * Three 100-pixel rows with a 2-pixel divider give 300 + 2 × 2 = 304; an empty adapter gives
	 * 0.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
}
