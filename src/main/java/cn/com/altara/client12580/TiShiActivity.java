/*
 * Displays the tishi layout and closes the activity when its tishiImg image is tapped.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class TiShiActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tishi);
		ImageView iv = (ImageView) findViewById(R.id.tishiImg);
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}
}
