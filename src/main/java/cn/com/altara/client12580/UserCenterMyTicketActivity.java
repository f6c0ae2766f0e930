/*
 * Shows a card-and-ticket hub whose rows open gift, ticket, member card or web page screens once
 * the user passes the login and terminal binding checks. Every row handler calls judgeTerminalId
 * first, which either redirects to login or binding, or allows the action. Two VIP rows are made
 * visible only when Util.isJSYD() holds.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.Util;

/**
 * 卡券包
 */
public class UserCenterMyTicketActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Reused by each click handler and by startActivity() to hold the most recently built intent.
	 */
	private Intent intent;

	/**
	 * Value passed as user_code_type; only the store row sets it, to 3.
	 */
	private int type;
	private RelativeLayout rlMyTicketVip;
	private RelativeLayout rlMyTicketMemberVip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ticket);

		setHeadTitle("卡券包");
		
		findViewById(R.id.rlMyTikcetGift).setOnClickListener(this);
		findViewById(R.id.rlMyTicketStore).setOnClickListener(this);
		findViewById(R.id.rlMyTicketMemberShop).setOnClickListener(this);
		
		rlMyTicketVip = (RelativeLayout) findViewById(R.id.rlMyTicketVip);
		rlMyTicketMemberVip = (RelativeLayout) findViewById(R.id.rlMyTicketMemberVip);
		rlMyTicketVip.setOnClickListener(this);
		rlMyTicketMemberVip.setOnClickListener(this);
		
		// Otherwise the two VIP rows keep whatever visibility the layout gives them.
		if(Util.isJSYD()){
			rlMyTicketVip.setVisibility(View.VISIBLE);
			rlMyTicketMemberVip.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Returns true only when the user is logged on with a non-empty terminalId. Otherwise it
	 * starts login or the binding screen and returns false, so the caller does nothing more.
	 */
	private boolean judgeTerminalId() {
		boolean boo = false;
		if (!isLogon()) {
			doLogin();
		} else if (Util.isEmpty(AccountInfo.terminalId)) {
			intent = new Intent(this, BindingActivity.class);
			startActivity(intent);
		} else {
			boo = true;
		}
		return boo;
	}

	public void onClick(View v) {
		// The base class sees every click first, before the row switch runs.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rlMyTikcetGift:
			if (judgeTerminalId()) {
				intent = new Intent(this, MyGiftActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rlMyTicketStore:
			if (judgeTerminalId()) {
				type = 3;
				startActivity();
			}
			break;
		case R.id.rlMyTicketMemberShop:
			if (judgeTerminalId()) {
				intent = new Intent(this, MyTicketActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rlMyTicketVip:
			if (judgeTerminalId()) {
				intent = new Intent(this, MemberCardActivity.class);;
				startActivity(intent);
			}
			break;
		case R.id.rlMyTicketMemberVip:
			if (judgeTerminalId()) {
				// Opens a member centre web page through HandlerEventActivity with code 28.
				HandlerEventActivity.handlerEvent(this, 28, "http://hi.service.example/h5-market-activity/memberCenter/index.html?l=3&h=0&r=2");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Overloads startActivity with no arguments and reads the type field, so type must be set
	 * before this is called.
	 */
	private void startActivity() {
		intent = new Intent(this, UserCodeTabActivity.class);
		intent.putExtra("user_code_type", type);
		startActivity(intent);
	}

}
