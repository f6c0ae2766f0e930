/*
 * Lets the user pick one of three delivery time options, whose texts come from the mall_receipt
 * string array; its first three entries map to the workday, holiday and all rows. The current
 * choice arrives as the "receipt" extra and is shown by refreshSelection. It changes when a row is
 * tapped, and the OK button returns it as the "type" extra with RESULT_OK before finishing.
 */
package cn.com.altara.client12580.presentation.view.mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;

/**
 * 收货时间设置
 */
public class MallSetReceiptTimeActivity extends BaseActivity{
	
	/**
	 * Holds the chosen option text itself, not an index; it is compared with and assigned from
	 * receiptOptions.
	 */
	private String receiptType;
	private ImageView workdayCheck;
	private ImageView holidayCheck;
	private ImageView allCheck;

	private LinearLayout workdayLayout;
	private LinearLayout holidayLayout;
	private LinearLayout allLayout;
	private Button okButton;
	
	private String[] receiptOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_time_range);
		receiptOptions = getResources().getStringArray(R.array.mall_receipt);
		Intent i = getIntent();
		// refreshSelection calls equals on this value, so the caller has to supply the "receipt"
		// extra.
		receiptType = i.getStringExtra("receipt");
		initViews();
		bindListeners();
		refreshSelection();
	}
	
	// 可以采用策略模式改进，将点击事件分别交给三个策略来处理
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
			case R.id.btn_ok:
				Intent intent = new Intent();
				intent.putExtra("type", receiptType);
				// If no row was tapped, the value received in the intent is returned unchanged.
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.layout_workday:
				// Clearing all three icons first leaves exactly one shown as checked.
				clearChecks();
				workdayCheck.setImageResource(R.drawable.check_press);
				receiptType = receiptOptions[0];
				break;
			case R.id.layout_holiday:
				clearChecks();
				holidayCheck.setImageResource(R.drawable.check_press);
				receiptType = receiptOptions[1];
				break;
			case R.id.layout_all:
				clearChecks();
				allCheck.setImageResource(R.drawable.check_press);
				receiptType = receiptOptions[2];
				break;
			default:
				break;	
		}
	}
	
	/**
	 * Marks the row whose option text equals receiptType; a value matching none of the three
	 * leaves all rows unchecked.
	 */
	public void refreshSelection() {
		clearChecks();
		if (receiptType.equals(receiptOptions[0])) {
			workdayCheck.setImageResource(R.drawable.check_press);
		}
		else if (receiptType.equals(receiptOptions[1])) {
			holidayCheck.setImageResource(R.drawable.check_press);
		} 
		else if (receiptType.equals(receiptOptions[2])) {
			allCheck.setImageResource(R.drawable.check_press);
		} 
	}
	
	protected void initViews() {
		workdayCheck = (ImageView) findViewById(R.id.iv_workday);
		holidayCheck = (ImageView) findViewById(R.id.iv_holiday);
		allCheck = (ImageView) findViewById(R.id.iv_all);
		
		allCheck = (ImageView) findViewById(R.id.iv_all);
		workdayLayout = (LinearLayout) findViewById(R.id.layout_workday);
		holidayLayout = (LinearLayout) findViewById(R.id.layout_holiday);
		allLayout = (LinearLayout) findViewById(R.id.layout_all);
		okButton = (Button) findViewById(R.id.btn_ok);
	}
	
	protected void bindListeners() {
		workdayLayout.setOnClickListener(this);
		holidayLayout.setOnClickListener(this);
		allLayout.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	public void clearChecks() {
		workdayCheck.setImageResource(R.drawable.check_null);
		holidayCheck.setImageResource(R.drawable.check_null);
		allCheck.setImageResource(R.drawable.check_null);
	}
}
