/*
 * Shows the user's click history read from CityDbAdapter and lets the user clear it. initView
 * binds the header and the list view and must run before initData, which loads the history and
 * attaches the adapter to that list. Tapping a row passes its event id and item id to
 * HandlerEventActivity. The header's right button clears the list and the stored history, then
 * sends a click.refresh broadcast.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.adapter.HistoryListAdapter;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.utils.CityDbAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryActivity extends BaseActivity {
	@Bind(R.id.headerLayout)
	HeaderLayout headerLayout;

	private List<ADModel> mList;
	private HistoryListAdapter mHistoryListAdapter;
	private ListView mListview;

	private CityDbAdapter dbAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_history);
		initView();
		initData();
	}

	private void initData() {
		dbAdapter = new CityDbAdapter(this);
		mList = new ArrayList<ADModel>();
		mList = dbAdapter.getClickHistory();
		mHistoryListAdapter = new HistoryListAdapter(mList, this);
		mListview.setAdapter(mHistoryListAdapter);

	}

	private void initView() {
		ButterKnife.bind(this);
		// Both header controls report to this activity, so their taps arrive in onClick below.
		headerLayout.setRightTextButton("清空", this);
		headerLayout.setLeftBtnListener(this);
		headerLayout.showTitle("我的足迹");
		mListview = (ListView) findViewById(R.id.history_listview);
		mListview.setEmptyView(findViewById(R.id.history_no_data));
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The event id is stored as a string and parsed here; a non-numeric value throws
				// NumberFormatException.
				HandlerEventActivity.handlerEvent(MyHistoryActivity.this, Integer.parseInt(mList.get(position).getEvent_id()), mList.get(position).getId(), null, "1");
			}
		});
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		// Clears both the in-memory list and the database, refreshes the adapter, and broadcasts
		// click.refresh for any receiver that shows the same history.
		case R.id.llRightLayout:
			mList.clear();
			dbAdapter.deleteClickHistory();
			mHistoryListAdapter.notifyDataSetChanged();
			Intent refreshIntent = new Intent("click.refresh");
			sendBroadcast(refreshIntent);
			break;

		default:
			break;
		}

	}
}
