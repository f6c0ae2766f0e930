/*
 * Shows the scanned text passed in the CODE extra and lets the user close the screen with the
 * return button. Text starting with "http" in any case gets a toast hint about opening it in a
 * browser; any other text is made scrollable instead.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class CaptureResultShowActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_result_show);
		TextView codeTV = (TextView) findViewById(R.id.textView_capture_code);

		Intent intent = getIntent();
		intent.getStringExtra("FORMAT");
		String code = intent.getStringExtra("CODE");
		if (code != null) {
			codeTV.setText(code);
			if (code.toLowerCase().startsWith("http")) {
				Toast.makeText(this, "可点击链接用浏览器打开", Toast.LENGTH_LONG).show();
			} else {
				codeTV.setMovementMethod(ScrollingMovementMethod.getInstance());
			}

			// The return button is wired only when CODE is present.
			findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		}
	}
}
