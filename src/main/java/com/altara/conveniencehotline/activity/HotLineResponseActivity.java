/*
 * Shows a screen with a title and a list view for hotline responses, built from one layout in
 * onCreate.
 */
package com.altara.conveniencehotline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.altara.R;
import com.altara.common.activity.BaseActivity;

public class HotLineResponseActivity extends BaseActivity {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umessage_activity_chat_response_list);
		initView();
	}

	private void initView() {
		// tvTitle is used only after initTitle runs, and setContentView has already run so the
		// views can be found.
		initTitle();
		tvTitle.setText(R.string.xq_hot_line_list_title);
		listView = (ListView) findViewById(R.id.umessage_resoponse_list);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
