/*
 * Shows the about screen with the version text and a return button, and also reveals an address
 * field and a button that wrap a typed address into a custom-scheme URI and hand it to
 * ReceiveExternalCallActivity. onCreate sets the layout before calling testForH5, since both look
 * up views from that layout.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.Util;

public class AboutActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		setHeadTitle(R.string.about);
		((TextView) findViewById(R.id.tv_version)).setText(R.string.version);
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//测试H5
		testForH5();
	}
	
	private EditText editText;
	private Button button;
	/**
	 * Both views are made visible here, so they appear only because onCreate calls this method.
	 */
	private void testForH5(){
		button = (Button)findViewById(R.id.btn);
		editText = (EditText)findViewById(R.id.editText);
		button.setVisibility(View.VISIBLE);
		editText.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field only shows a toast, and nothing is launched.
				if(Util.isEmpty(editText.getText().toString())){
					showToast("请输入地址！");
				}else{
					String demoAddress = editText.getText().toString();
					Intent intent = new Intent();
					intent.setClass(AboutActivity.this, ReceiveExternalCallActivity.class);
					StringBuilder sb = new StringBuilder();
					sb.append("umsg://");
					sb.append("33_");
					// The typed text is turned into bytes with the platform default charset and
					// then Base64-encoded. The encoded text follows the fixed prefix to form the
					// URI that is passed as the intent's data.
					sb.append(new String(Base64.encode(demoAddress.getBytes())));
					Uri uri = Uri.parse(sb.toString());
					intent.setData(uri);
					startActivity(intent);
				}
			}
		});
		
	}
}
