/*
 * On creation, starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity
 * instance returns with activities above it cleared.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;

public class MovieTabBackActivity extends BaseActivity {

	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
