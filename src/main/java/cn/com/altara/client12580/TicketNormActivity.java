/*
 * Shows a menu of seven common-question entries plus a return button. Each entry opens
 * TicketTishiDetailActivity with FLAG_ITEM set to a number from 1 to 7 that tells the detail
 * screen which entry was chosen. The return button closes this screen.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class TicketNormActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Extra key for the detail screen; its values 1 through 7 follow the order in which the
	 * entries are wired up in onCreate.
	 */
	public final static String FLAG_ITEM = "FLAG_ITEM";

	public void onCreate(Bundle savedInstance){
		
		super.onCreate(savedInstance);
		setContentView(R.layout.storealliance_ticket_normal_questions);
		setHeadTitle(R.string.storealliance_ticket_normal_question);
		findViewById(R.id.ticket_buy_notice).setOnClickListener(this);
        findViewById(R.id.order_msg).setOnClickListener(this);
        findViewById(R.id.ticket_notice).setOnClickListener(this);
        findViewById(R.id.ticket_notice_sec).setOnClickListener(this);
        findViewById(R.id.ticket_notice_pay).setOnClickListener(this);
        findViewById(R.id.ticket_notice_bus).setOnClickListener(this);
        findViewById(R.id.ticket_notice_success).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
	}
	
	/**
	 * Goes back to MainActivity with CLEAR_TOP and passes 6 to setFragmentShow.
	 */
	@Override
	public void changeActivity() {
		
		Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        setFragmentShow(6);
        
	}
	
	@Override
	public void onClick(View v) {
		
		// Built once before the switch, but only the seven entry cases start it.
		Intent intent = new Intent(this, TicketTishiDetailActivity.class);
		
		switch (v.getId()) {
		
		case R.id.btn_return:
			finish();
			break;
		case R.id.ticket_buy_notice:
			
            // The mapping is ticket_buy_notice 1, order_msg 2, ticket_notice 3, ticket_notice_sec
            // 4, ticket_notice_pay 5, ticket_notice_bus 6 and ticket_notice_success 7.
            intent.putExtra(FLAG_ITEM, 1);
            startActivity(intent);
			
			break;
		case R.id.order_msg:
			
            intent.putExtra(FLAG_ITEM, 2);
            startActivity(intent);
			
			break;
		case R.id.ticket_notice:
			
            intent.putExtra(FLAG_ITEM, 3);
            startActivity(intent);
			
			break;
		case R.id.ticket_notice_sec:
			
            intent.putExtra(FLAG_ITEM, 4);
            startActivity(intent);
			
			break;
		case R.id.ticket_notice_pay:
			
            intent.putExtra(FLAG_ITEM, 5);
            startActivity(intent);
			
			break;
		case R.id.ticket_notice_bus:
			
            intent.putExtra(FLAG_ITEM, 6);
            startActivity(intent);
			
			break;
		case R.id.ticket_notice_success:
			
            intent.putExtra(FLAG_ITEM, 7);
            startActivity(intent);
			
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
}
