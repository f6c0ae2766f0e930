/*
 * Shows a scan-failure screen on the pay-fail layout, with the reason taken from the intent's
 * cause extra; the return and rescan buttons both just close it.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CodeFailActivity extends BaseActivity implements View.OnClickListener{
	private TextView payResult;
	private TextView payResultCheck;
	private Button resubmit;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_fail);
		init();
	}
	
	private void init(){
		payResult = (TextView) findViewById(R.id.pay_result);
		payResultCheck = (TextView) findViewById(R.id.pay_result_check);
		resubmit = (Button) findViewById(R.id.resubmit);
		setData();
	}
	
	private void setData() {
		setHeadTitle("扫描结果");
		payResult.setText("扫描失败");
		resubmit.setText("重新扫描");
		String cause=getIntent().getStringExtra("cause");
		// A missing cause leaves the reason text empty.
		payResultCheck.setText(cause);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.resubmit).setOnClickListener(this);
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.resubmit:
			finish();
			break;
		default:
			// Any other clicked view goes to the base class handler.
			super.onClick(v);
			break;
		}
	}
}
