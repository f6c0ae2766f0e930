package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;

/**
 * 更换手机号完成页：点"完成"返回 RESULT_OK，前面的更换手机号页面随之关闭。
 */
public class ModifyPhoneNoOverActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone_no_over);
		setHeadTitle("更换手机号");
		findViewById(R.id.btn_modify_over).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
	}

	private void done() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		done();
	}
}
