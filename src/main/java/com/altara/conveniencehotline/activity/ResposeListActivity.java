/*
 * Lists each part of one message passed in the "msg" extra, split on "&;", with one row per part
 * through ChatLeftMessageAdapter.
 */
package com.altara.conveniencehotline.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.altara.R;
import com.altara.common.activity.BaseActivity;
import com.altara.conveniencehotline.adapter.ChatLeftMessageAdapter;
import com.altara.conveniencehotline.bean.ChatLeftMessageBean;

import java.util.ArrayList;
import java.util.List;

public class ResposeListActivity extends BaseActivity {

	private ListView chatListView;
	private List<ChatLeftMessageBean> list = new ArrayList<ChatLeftMessageBean>();
	private ChatLeftMessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umessage_activity_chat_list);
		initView();
	}

	private void initView() {
		initTitle();
		tvTitle.setText("列表");
		chatListView = (ListView) findViewById(R.id.umessage_chat_list);
		// The extra must be present; ChatMessageAdapter passes the whole message value here when
		// its more-items row is tapped.
		String value = getIntent().getStringExtra("msg");
		// Example: "a&;b&;c" gives three rows; split drops trailing empty strings, so "&;" alone
		// yields an empty array and no rows.
		String tempMessage[] = value.split("&;");
		ChatLeftMessageBean message;
		if (tempMessage.length > 0) {
			for (int i = 0, length = tempMessage.length; i < length; i++) {
				message = new ChatLeftMessageBean();
				message.setMessage(tempMessage[i]);
				list.add(message);
			}
		}
		adapter = new ChatLeftMessageAdapter(this, list);
		chatListView.setAdapter(adapter);
	}

}
