/*
 * Shows the customer-service contact layout and sets its header title, adding no logic of its own.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

public class B2CServiceActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_b2c_servcie);
		setHeadTitle("联系客服");
	}
}
