/*
 * Shows one bus ticket's details and lets the user choose how many adult and child tickets to buy,
 * keeping the count and the running price in a TicketOrder that starts at one adult. Each plus or
 * minus tap changes a count, refreshes its label, enables or disables the plus and minus buttons,
 * and recomputes the price. The counts stay within these rules: at least one adult, never more
 * children than adults, and a total capped at the ticket's maxNum. Buy needs a login and a bound
 * phone before it passes the ticket and order on to NanTongTicketOrderPayActivity.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Ticket;
import cn.com.altara.client12580.model.TicketOrder;
import cn.com.altara.client12580.utils.Util;

public class TicketDetailActivity extends BaseActivity {
	private Ticket ticket;
	private TicketOrder order;
	private ImageButton cutTicketA, cutTicketH, addTicketA, addTicketH;
	private Button buy;
	private TextView ticketNumA, ticketNumH, money;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.storealliance_ticket_detail);
		ticket = (Ticket) getIntent().getSerializableExtra("ticket");
		order = new TicketOrder();
		order.ticket = ticket;
		// One adult is the starting and minimum count, so the first price is a single adult fare.
		order.adultNum = 1;
		order.orderPrice = ticket.price;
		((TextView) findViewById(R.id.ticket_start)).setText(ticket.startSite);
		((TextView) findViewById(R.id.ticket_end)).setText(ticket.endSite);
		((TextView) findViewById(R.id.ticket_date)).setText(ticket.date + " "
				+ ticket.time);
		((TextView) findViewById(R.id.ticket_miles)).setText(ticket.distance);
		((TextView) findViewById(R.id.ticket_remain)).setText(String
				.valueOf(ticket.remainTicket));
		((TextView) findViewById(R.id.ticket_no)).setText(ticket.schedule);
		((TextView) findViewById(R.id.ticket_type)).setText(ticket.type);
		((TextView) findViewById(R.id.ticket_price)).setText("￥"
				+ Util.getNumber(ticket.price));

		cutTicketA = (ImageButton) findViewById(R.id.cut_ticket_a);
		cutTicketH = (ImageButton) findViewById(R.id.cut_ticket_h);
		addTicketA = (ImageButton) findViewById(R.id.add_ticket_a);
		addTicketH = (ImageButton) findViewById(R.id.add_ticket_h);
		findViewById(R.id.btn_return).setOnClickListener(this);
		cutTicketA.setOnClickListener(this);
		// setOnClickListener makes a view clickable again, so the minus buttons must be disabled
		// after their listeners are set; they start off because one adult and zero children are
		// the minimums.
		cutTicketA.setClickable(false);
		cutTicketH.setOnClickListener(this);
		cutTicketH.setClickable(false);
		addTicketA.setOnClickListener(this);
		addTicketH.setOnClickListener(this);
		// Both plus buttons start disabled only when maxNum is 1 or less; otherwise they keep
		// their layout state.
		if (order.adultNum >= ticket.maxNum) {
			setAddClickAble(addTicketA, false);
			setAddClickAble(addTicketH, false);
		}

		ticketNumA = (TextView) findViewById(R.id.ticket_a);
		ticketNumA.setText(String.valueOf(order.adultNum));
		ticketNumH = (TextView) findViewById(R.id.ticket_h);
		ticketNumH.setText(String.valueOf(order.childNum));

		money = (TextView) findViewById(R.id.ticket_cost);
		money.setText("￥" + Util.getNumber(order.orderPrice));
		buy = (Button) findViewById(R.id.buy_now);
		setHeadTitle(R.string.storealliance_ticket_detail_title);
		buy.setOnClickListener(this);
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.buy_now:
			if (!isLogon()) {
				doLogin();
				return;
			}
			if (AccountInfo.terminalId == null
					|| AccountInfo.terminalId.length() == 0) {
				showDialog(DIALOG_BIND_PHONE);
				return;
			}
			Intent intent = new Intent(TicketDetailActivity.this,
					NanTongTicketOrderPayActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("ticket", ticket);
			intent.putExtra("order", order);
			startActivity(intent);
			break;
		case R.id.cut_ticket_a:
			order.adultNum--;
			ticketNumA.setText(String.valueOf(order.adultNum));
			setAddClickAble(addTicketA, true);
			// Stops the adult count at one.
			if (order.adultNum == 1) {
				setCutClickAble(cutTicketA, false);
			}
			// Lowering adults can leave more children than adults, for example 3 adults and 3
			// children becoming 2 and 3. The recursive child-minus click brings children down to
			// 2, which re-enables both plus buttons, so plus-child is disabled again because the
			// counts are now equal.
			if (order.childNum > order.adultNum) {
				onClick(cutTicketH);
				setAddClickAble(addTicketH, false);
			} else if (order.childNum == order.adultNum) {
				setAddClickAble(addTicketH, false);
			} else {
				setAddClickAble(addTicketH, true);
			}
			setMoney();
			break;
		case R.id.add_ticket_a:
			order.adultNum++;
			ticketNumA.setText(String.valueOf(order.adultNum));
			setCutClickAble(cutTicketA, true);
			// The cap counts both kinds of ticket: with maxNum 5, 3 adults plus 2 children disable
			// both plus buttons.
			if (order.adultNum + order.childNum >= ticket.maxNum) {
				setAddClickAble(addTicketA, false);
				setAddClickAble(addTicketH, false);
			} else {
				setAddClickAble(addTicketH, true);
			}
			setMoney();
			break;
		case R.id.cut_ticket_h:
			order.childNum--;
			ticketNumH.setText(String.valueOf(order.childNum));
			// Removing a child frees room under the cap and leaves fewer children than adults, so
			// both plus buttons come back.
			setAddClickAble(addTicketA, true);
			setAddClickAble(addTicketH, true);
			if (order.childNum == 0) {
				setCutClickAble(cutTicketH, false);
			}
			setMoney();
			break;
		case R.id.add_ticket_h:
			order.childNum++;
			ticketNumH.setText(String.valueOf(order.childNum));
			setCutClickAble(cutTicketH, true);
			// The cap is checked first. Below the cap, equal counts block only further children.
			if (order.adultNum + order.childNum >= ticket.maxNum) {
				setAddClickAble(addTicketA, false);
				setAddClickAble(addTicketH, false);
			} else if (order.adultNum == order.childNum) {
				setAddClickAble(addTicketH, false);
			}
			setMoney();
			break;

		default:
			break;
		}
	}

	/**
	 * Adults pay price and children pay priceChild. With 30 and 15, two adults and one child give
	 * 75.
	 */
	private void setMoney() {
		order.orderPrice = ticket.price * order.adultNum + ticket.priceChild
				* order.childNum;
		money.setText("￥" + Util.getNumber(order.orderPrice));
	}

	/**
	 * A disabled button also shows the pressed-style image, so the user sees that it is off.
	 */
	private void setAddClickAble(ImageButton ib, boolean b) {
		ib.setClickable(b);
		if (!b) {
			ib.setImageResource(R.drawable.btn_madd_pressed);
		} else {
			ib.setImageResource(R.drawable.storealliance_movie_img_add);
		}
	}

	private void setCutClickAble(ImageButton ib, boolean b) {
		ib.setClickable(b);
		if (!b) {
			ib.setImageResource(R.drawable.btn_mcut_pressed);
		} else {
			ib.setImageResource(R.drawable.storealliance_movie_img_cut);
		}
	}

	@Override
	public void backActivity() {
		// Makes the buy button usable again when this screen is returned to.
		buy.setEnabled(true);
	}

	@Override
	public void changeActivity() {

	}
}
