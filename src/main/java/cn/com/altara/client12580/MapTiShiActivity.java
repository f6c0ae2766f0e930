/*
 * Shows a hint layout; tapping its image finishes the activity, so the hint closes with a single
 * tap.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class MapTiShiActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maptishi);
		ImageView iv = (ImageView) findViewById(R.id.tishiImg);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MapTiShiActivity.this.finish();
			}
		});
	}
}
