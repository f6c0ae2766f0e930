/*
 * Entry screen of the face flow. Its only button starts BusinessLauncher with
 * "photot_view_business" set to 2, the same bundle that the preview and result screens build when
 * the user asks to capture again.
 */
package cn.com.altara.client12580.presentation.view.activities.faces;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.BusinessLauncher;

public class FacesMainActivity extends BaseActivity {
	/**
	 * 开始按钮
	 */
	private Button startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faces_main_layout);
		initViews();
		bindListeners();
	}

	protected void initViews() {
		startButton = (Button) findViewById(R.id.faces_main_start_button);
	}

	protected void bindListeners() {
		startButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.faces_main_start_button:
			Bundle bundle = new Bundle();
			bundle.putInt("photot_view_business", 2);
			new BusinessLauncher(this, bundle).launch();
			break;
		default:
			break;
		}
		super.onClick(v);
	}


}
