/*
 * Displays the scanned text passed in the scan_result extra, lets the user copy it to the
 * clipboard, and opens it in a browser when it starts with http.
 */
package cn.com.altara.client12580.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;

/**
 * 显示扫描结果
 */
public class ScanResultActivity extends BaseActivity {

	private TextView textView;

	private EditText editText;

	private Button copyButton;

	private Button webButton;
	private String scanResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews calls startsWith on this value, so the extra must be present when the screen
		// starts.
		this.scanResult = this.getIntent().getStringExtra("scan_result");
		initViews();
		bindListeners();
	}

	protected void initViews() {
		int version = Build.VERSION.SDK_INT;
		// Below Honeycomb an EditText layout is used, and from Honeycomb on a TextView layout;
		// both use the id result_content, so the later lookups work with either layout.
		if (version < Build.VERSION_CODES.HONEYCOMB) {
			LogUtil.log("scan==>", "edit_text" + version);
			this.setContentView(R.layout.scan_result_layout);
			this.editText = (EditText) this.findViewById(R.id.result_content);
			this.editText.setText(this.scanResult);
		} else {
			LogUtil.log("scan==>", "text_view" + version);
			this.setContentView(R.layout.scan_result11_layout);
			this.textView = (TextView) this.findViewById(R.id.result_content);
			this.textView.setText(this.scanResult);
		}
		this.webButton = (Button) this.findViewById(R.id.result_web);
		this.copyButton = (Button) this.findViewById(R.id.result_copy);
		if (this.scanResult.startsWith("http")) {
			this.webButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's space in the layout, unlike GONE.
			this.webButton.setVisibility(View.INVISIBLE);
		}
	}

	protected void bindListeners() {
		this.webButton.setOnClickListener(this);
		this.copyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// click copy button
			case R.id.result_copy:
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Replaces the clipboard contents with the raw scanned text.
				clipboard.setText(this.scanResult);
				Toast.makeText(this.getApplicationContext(), R.string.copy_seccess, Toast.LENGTH_SHORT).show();
				break;
			// click web visit button
			case R.id.result_web:
				// A URI that no app can open makes startActivity throw, for example
				// ActivityNotFoundException; the throw is caught here and shown as a toast instead
				// of crashing the screen.
				try {
					Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(this.scanResult));
					this.startActivity(browser);
				} catch (Exception e) {
					Toast.makeText(this.getApplicationContext(), "该网址无效", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;

		}
	}
}
