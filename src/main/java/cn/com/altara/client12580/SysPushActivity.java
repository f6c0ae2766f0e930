/*
 * Shows stored push messages of the one category chosen by the "MODE" extra. On each onResume it
 * reads every row from DBAdapter into plist, parses each into a PushMessage, and keeps those whose
 * type maps to the current mode in list, which backs MsgPushAdapter, with the raw rows in dlist.
 * Both lists are then sorted by time, and updateMsg writes back the raw row at an adapter
 * position. The return button and the back key finish the screen, first restarting MainActivity
 * when it was opened with "HOME".
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.MsgPushAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.push.model.PushDModel;
import cn.com.altara.client12580.push.model.PushMessage;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Description : 推送集合
 */
public class SysPushActivity extends BaseActivity implements RetryCallback{

	private static final String LOG_TAG = "SysPushActivity";
	private RecyclerView listView ;
	private TextView tvNoMsg ;
	private MsgPushAdapter mAdapter ;
	private DBAdapter dbAdapter = null;
	/**
	 * list is the adapter's data; dlist takes the matching raw row each time list takes a message,
	 * and is sorted by the same time order so positions line up; plist holds every row read.
	 */
	private List<PushMessage> list = new ArrayList<PushMessage>();
	private List<PushDModel> plist = new ArrayList<PushDModel>();
	private List<PushDModel> dlist = new ArrayList<PushDModel>();
	// 消息类别，决定显示哪类消息
	private int mode ;
	// 代表进入此界面为收到单条推送时的状态
	private boolean toSingle = false;
	private boolean isHome = false ;


	/**
	 * Category codes compared with mode. Seven of them set a title, and only ACTIVE, SYSTEM,
	 * NOTICE and LOGISTICS receive messages in pareNotification.
	 */
	public static final int ATMY_MESSAGE = 10010116;//@我的消息
	public static final int CIRCLE_MESSAGE = 10010117;//圈子事
	public static final int FANS_MESSAGE = 10010115;//新的粉丝
	public static final int ZAMBIA_MESSAGE = 10010114;//赞与评论
	public static final int ACTIVE_MESSAGE = 10010111;//官方活动
	public static final int NOTICE_MESSAGE = 10010110;//通知消息
	public static final int SYSTEM_MESSAGE = 10010010;//系统公告
	public static final int LOGISTICS_MESSAGE = 10010011;//物流信息
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_list);
		// The default 1 matches no category, so no title is set and no message passes the filter.
		mode = getIntent().getIntExtra("MODE", 1);
		isHome = getIntent().getBooleanExtra("HOME", false);
		if (mode == SYSTEM_MESSAGE) {
			setHeadTitle("系统公告");
		}else if(mode == NOTICE_MESSAGE){
			setHeadTitle("通知消息");
		}else if(mode == ACTIVE_MESSAGE){
			setHeadTitle("官方活动");
		}else if(mode == ZAMBIA_MESSAGE){
			setHeadTitle("赞与评论");
		}else if(mode == FANS_MESSAGE){
			setHeadTitle("新的粉丝");
		}else if(mode == ATMY_MESSAGE){
			setHeadTitle("@我的");
		}else if(mode == CIRCLE_MESSAGE){
			setHeadTitle("圈子事");
		}
		findViewById(R.id.btn_return).setOnClickListener(this);
		listView = (RecyclerView)findViewById(R.id.recycler_view);
		tvNoMsg = (TextView)findViewById(R.id.tvNoMsg);
		mAdapter = new MsgPushAdapter(this, list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		listView.setLayoutManager(layoutManager);
		listView.setAdapter(mAdapter);
		toSingle = getIntent().getBooleanExtra("ISSINGLE", false);
		// Hidden at the end of onResume, after the database load has run on the main thread.
		showInfoProgressDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// All three lists are emptied before the reload, so repeated resumes do not duplicate
		// rows.
		list.clear() ;
		dlist.clear() ;
		plist.clear() ;
		getRecord() ;
		if (toSingle){
			toSingle = false ;
		}
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
		hideInfoProgressDialog() ;

	}

	@Override
	public void onRetry() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_return:
				excuteExit() ;
				break;
		}
	}

	/**
	 * push进入跳转消息处理
	 */
	private void excuteExit() {
		// CLEAR_TOP brings an existing MainActivity forward and removes activities above it in the
		// task.
		if (isHome){
			Intent intent = new Intent(this,MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent); 
		}
		finish();
	}

	/**
	 * keyDown处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			excuteExit() ;
			// Returning true consumes the back key, so the default finish does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取消息记录
	 */
	private void getRecord() {
		// The database is opened once, on first use, and closed in onDestroy.
		if (dbAdapter == null) {
			dbAdapter = new DBAdapter(this);
			dbAdapter.open();
		}
		Cursor cu = dbAdapter.queryAllMessage();
		if (cu != null && cu.getCount() > 0 && cu.moveToFirst()) {
			int cont_idx  = cu.getColumnIndex("M_CONTENT");
			int time_idx  = cu.getColumnIndex("M_TIME");
			int mid_idx 	= cu.getColumnIndex("MESSAGE_ID");
			int status_idx 	= cu.getColumnIndex("M_STATUS");
			do {
				PushDModel model = new PushDModel();
				model.message = cu.getString(cont_idx);
				model.createTime = cu.getString(time_idx);
				model.msgId = cu.getString(mid_idx);
				model.statue = cu.getString(status_idx);
				plist.add(model);
			} while (cu.moveToNext());
			// Visibility is decided from plist, all stored rows, so a category with no matching
			// messages shows an empty list rather than tvNoMsg.
			pareNotification(plist);
		} else {
			listView.setVisibility(View.GONE);
			tvNoMsg.setVisibility(View.VISIBLE);
		}

		if (cu != null) {
			cu.close();
		}
	}

	/**
	 * 解析消息，准备显示
	 */
	private void pareNotification(List<PushDModel> nlist){

		if (nlist.size() > 0){
			listView.setVisibility(View.VISIBLE);
			tvNoMsg.setVisibility(View.GONE);
		}else{
			listView.setVisibility(View.GONE);
			tvNoMsg.setVisibility(View.VISIBLE);
		}

		for (PushDModel dm : nlist){
			try {
				PushMessage pmodel = Util.paresJSON(dm);
				// A null or non-numeric type throws, is logged by the catch below, and that
				// message is skipped; e.g. type 5 goes to SYSTEM_MESSAGE and type 4 to
				// LOGISTICS_MESSAGE.
				switch (Integer.parseInt(pmodel.getType())) {
					case -1:
						if (mode == ACTIVE_MESSAGE){
							list.add(pmodel) ;
							dlist.add(dm) ;
						}
						break ;
					case 0:
					case 5:
					case 11:
						if (mode == SYSTEM_MESSAGE){
							list.add(pmodel) ;
							dlist.add(dm);
						}
						break ;
					case 1:
					case 2:
					case 12:
					case 3:
						if (mode == NOTICE_MESSAGE){
							list.add(pmodel) ;
							dlist.add(dm);
						}
						break ;
					case 4:// 物流消息
						if (mode == LOGISTICS_MESSAGE){
							list.add(pmodel) ;
							dlist.add(dm);
						}
						break ;
				}
			}catch (Exception e){
				LogUtil.e(LOG_TAG, "err :", e);
			}

		}
		// Sorted ascending by time, oldest first, because compare returns date1.compareTo(date2).
		Collections.sort(list, new ListCompare()) ;
		Collections.sort(dlist, new ListCompare()) ;
	}

	public void updateMsg(int position) {
		// position must be a valid index into dlist, and dbAdapter is set only once onResume has
		// run.
		dbAdapter.updateMessage(dlist.get(position));
	}

	@Override
	public void onDestroy(){
		if (dbAdapter != null) {
			dbAdapter.close();
			dbAdapter = null;
		}
		super.onDestroy();
	}

	private class ListCompare implements Comparator<Object>{
		@Override
		public int compare(Object lhs, Object rhs) {
			// A new formatter is made on every comparison; times must match "yyyy-MM-dd HH:mm:ss"
			// to parse.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			try {
				Date date1 = null ;
				Date date2 = null ;
				if (lhs instanceof PushMessage && rhs instanceof PushMessage){
					date1 = sdf.parse(((PushMessage)lhs).getTime())  ;
					date2 = sdf.parse(((PushMessage)rhs).getTime())  ;
				}else if (lhs instanceof PushDModel && rhs instanceof PushDModel){
					date1 = sdf.parse(((PushDModel)lhs).createTime)  ;
					date2 = sdf.parse(((PushDModel)rhs).createTime)  ;
				}
				// Equal times return 0. A parse failure, or operands of mismatched types
				// (dates left null), returns 0.
				return date1.compareTo(date2);
			}
			catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
	}
}
