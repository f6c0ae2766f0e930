package cn.com.altara.client12580.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.CaptureActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.Util;

/**
 * 面对面加好友：显示带本人手机号的二维码（事件 165），对方用"扫一扫"扫到后打开
 * FriendFtfShowActivity 加好友；本页也可直接去扫对方的码。
 */
public class FriendFtfAddActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_ftf_add);
		setHeadTitle("面对面添加");
		String mobile = AccountInfo.terminalId == null ? "" : AccountInfo.terminalId;
		((TextView) findViewById(R.id.tv_ftf_mobile)).setText(mobile);
		((ImageView) findViewById(R.id.iv_ftf_code)).setImageBitmap(
				Util.createQRCode("http://life.example/zw?p=165_" + mobile, Util.dip2px(this, 200)));
		findViewById(R.id.btn_ftf_scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FriendFtfAddActivity.this, CaptureActivity.class));
			}
		});
	}
}
