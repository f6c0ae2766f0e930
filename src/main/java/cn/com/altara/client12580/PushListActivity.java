/*
 * Builds the message centre summary. On every resume it reloads all stored push messages from the
 * local database, parses each one, and sorts it into one of three groups (official, notification,
 * system) by its numeric type. Each group is then sorted by time. Its count, plus the content and
 * time of its earliest message, go into a three-slot summary array, which UpdateUI binds to the
 * three rows along with one dot per group. A group's dot shows when any of its messages has status
 * "0". Tapping a row opens SysPushActivity with a MODE value for that group.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talreza.model.Vo.MessageUpdateModel;
import cn.com.altara.client12580.push.model.PushDModel;
import cn.com.altara.client12580.push.model.PushMessage;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalDb;

import org.apache.commons.lang.StringUtils;

/**
 * 消息中心类
 */
public class PushListActivity extends BaseActivity {
	/**
	 * Sorts ascending by time, so index 0 of each sorted list holds the earliest message. An
	 * unparsable time sorts before any parsable one.
	 */
	private class ListCompare implements Comparator<PushMessage> {

		@Override
		public int compare(final PushMessage lhs, final PushMessage rhs) {
			// A fresh formatter is made on each call. Times in any other pattern fail to parse and
			// are treated as unparsable.
			final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			int flag = 0;
			final Date date1 = parseTime(mSimpleDateFormat, lhs.getTime());
			final Date date2 = parseTime(mSimpleDateFormat, rhs.getTime());
			if (date1 != null && date2 != null) {
				flag = date1.compareTo(date2);
			} else if (date1 != null || date2 != null) {
				// Exactly one date is null here: a null lhs gives -1 and a null rhs gives 1. When
				// both are null the result stays 0, so their order is kept.
				flag = date1 == null ? -1 : 1;
			}
			return flag;
		}

		private Date parseTime(SimpleDateFormat format, String time) {
			try {
				return format.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	// 每类消息的汇总数据
	class ModelMessage {
		/**
		 * Number of messages in the group. It is filled in but not shown by UpdateUI.
		 */
		public int num = 0;
		public String title = null;
		public String time = null;
		public String content = null;

		public ModelMessage() {
		}
	}

	/**
	 * Opened lazily on the first initDBdate and reused across resumes until onDestroy closes it.
	 */
	private DBAdapter dbAdapter;
	private FinalDb finalDb;

	/**
	 * Slot 0 holds official, slot 1 notification and slot 2 system messages, matching the order of
	 * layoutIds, timeIds and contIds. onResume must fill every slot before UpdateUI reads them.
	 */
	private ModelMessage[] list = new ModelMessage[3];
	private View actDot;
	private View sysDot;
	private View notDot;

	private int[] layoutIds = { R.id.ll_act_push, R.id.ll_not_push, R.id.ll_sys_push };
	private int[] timeIds = { R.id.act_time, R.id.not_time, R.id.sys_time };
	private int[] contIds = { R.id.act_cont, R.id.not_cont, R.id.sys_cont };
	private ArrayList<PushDModel> plist;
	private List<PushMessage> officialList = new ArrayList<PushMessage>();
	private List<PushMessage> msgList = new ArrayList<PushMessage>();
	private List<PushMessage> sysList = new ArrayList<PushMessage>();
	/**
	 * Set when a group has a message with status "0". They drive the act, not and sys dots in that
	 * order.
	 */
	private boolean guanfangFlag = false;
	private boolean tongzhiFlag = false;
	private boolean xitongFlag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_list);
		setHeadTitle(R.string.push);
		this.findViewById(R.id.btn_return).setOnClickListener(this);
		actDot = findViewById(R.id.newActMsg);
		sysDot = findViewById(R.id.newSysMsg);
		notDot = findViewById(R.id.newNotMsg);
	}

	/**
	 * 封装DBDAte
	 */
	private void initDBdate() {
		// The flags are cleared first so a dot from the previous resume does not survive once its
		// messages change status.
		xitongFlag = false;
		guanfangFlag = false;
		tongzhiFlag = false;
		if (dbAdapter == null) {
			dbAdapter = new DBAdapter(PushListActivity.this);
			dbAdapter.open();
		}
		// Each row becomes a PushDModel holding the raw content, time and status. plist must
		// already exist, which onResume ensures.
		Cursor cursor = dbAdapter.queryAllMessage();
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				int cont_idx = cursor.getColumnIndex("M_CONTENT");
				int time_idx = cursor.getColumnIndex("M_TIME");
				int state_idx = cursor.getColumnIndex("M_STATUS");
				do {
					PushDModel model = new PushDModel();
					model.message = cursor.getString(cont_idx);
					model.createTime = cursor.getString(time_idx);
					model.statue = cursor.getString(state_idx);
					plist.add(model);
				} while (cursor.moveToNext());// 遍历
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		pareMsg(plist);

	}

	/**
	 * 解析詳情
	 *
	 * @param nlist
	 */
	private void pareMsg(ArrayList<PushDModel> nlist) {
		// With no rows, the summary keeps the blank slots set in onResume and each row shows the
		// empty-content text.
		if (plist == null || plist.size() == 0) {
			UpdateUI();
			return;
		}
		for (int i = 0; i < nlist.size(); i++) {
			PushDModel m = nlist.get(i);
			System.out.println("m" + i + ": " + m.toString());
		}

		officialList.clear();
		msgList.clear();
		sysList.clear();
		for (PushDModel model : nlist) {
			try {
				// Messages that fail to parse or have a non-numeric type are logged and skipped.
				// Types outside the listed cases are dropped without a log.
				final PushMessage pmodel = Util.paresJSON(model);
				pmodel.setStatus(model.statue);
				switch (Integer.parseInt(pmodel.getType())) {
					case -1:
						officialList.add(pmodel);// 活动消息
						if (!guanfangFlag && "0".equals(model.statue)) {
							guanfangFlag = true;
						}
						break;// 官方消息
					case 1:
					case 2:
					case 3:
					case 12:
						if (!tongzhiFlag && "0".equals(model.statue)) {
							tongzhiFlag = true;
						}
						msgList.add(pmodel);// 消息通知
						break;
					case 0:
					case 5:
					case 6:
					case 7:
					case 8:
					case 11:
						if (!xitongFlag && "0".equals(model.statue)) {
							xitongFlag = true;
						}
						sysList.add(pmodel);// 系统消息
						break;
				}
			} catch (Exception e) {
				LogUtil.e("LOG_TAG", "err :", e);
			}
		}

		Collections.sort(officialList, new ListCompare());
		Collections.sort(msgList, new ListCompare());
		Collections.sort(sysList, new ListCompare());

		// After the ascending sort, index 0 is the earliest message, so each row shows the oldest
		// content and time. For example, two messages at 10:00 and 08:00 on the same day show the
		// 08:00 one.
		if (officialList.size() > 0) {
			list[0].num = officialList.size();
			list[0].content = officialList.get(0).getContent();
			officialList.get(0).getTime();
			list[0].time = Util.getformatDate(officialList.get(0).getTime());
		}
		if (msgList.size() > 0) {
			list[1].num = msgList.size();
			list[1].content = msgList.get(0).getContent();
			list[1].time = Util.getformatDate(msgList.get(0).getTime());
		}
		if (sysList.size() > 0) {
			list[2].num = sysList.size();
			list[2].content = sysList.get(0).getContent();
			list[2].time = Util.getformatDate(sysList.get(0).getTime());
		}
		UpdateUI();
	}

	/**
	 * 更新界面
	 */
	private void UpdateUI() {
		for (int i = 0; i < list.length; i++) {
			LinearLayout layout = (LinearLayout) findViewById(layoutIds[i]);
			TextView time = (TextView) findViewById(timeIds[i]);
			TextView cont = (TextView) findViewById(contIds[i]);
			layout.setOnClickListener(this);
			time.setText(list[i].time);
			// Empty content, including a slot that was never filled, shows the placeholder text.
			cont.setText((StringUtils.isEmpty(list[i].content)) ? "暂无消息" : list[i].content);
		}

		if (xitongFlag) {
			sysDot.setVisibility(View.VISIBLE);
		} else {
			sysDot.setVisibility(View.GONE);
		}
		if (guanfangFlag) {
			actDot.setVisibility(View.VISIBLE);
		} else {
			actDot.setVisibility(View.GONE);
		}
		if (tongzhiFlag) {
			notDot.setVisibility(View.VISIBLE);
		} else {
			notDot.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		for (int i = 0; i < list.length; i++) {
			// Fresh slots and a fresh list on each resume stop counts and contents from an earlier
			// visit from carrying over.
			list[i] = new ModelMessage();
		}
		plist = new ArrayList<PushDModel>();
		// 读取本地消息数据
		initDBdate();
		UpdateUI();
	}

	@Override
	public void onDestroy() {
		if (dbAdapter != null) {
			dbAdapter.close();
			dbAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Each row passes a distinct MODE value to SysPushActivity, and the return button just
		// finishes.
		Intent intent = new Intent(PushListActivity.this, SysPushActivity.class);
		switch (v.getId()) {
			case R.id.btn_return:
				finish();
				break;
			case R.id.ll_act_push:
				intent.putExtra("MODE", 10010111);
				startActivity(intent);
				break;
			case R.id.ll_not_push:
				intent.putExtra("MODE", 10010110);
				startActivity(intent);
				break;
			case R.id.ll_sys_push:
				intent.putExtra("MODE", 10010010);
				startActivity(intent);
				break;
			default:
		}
	}

	/**
	 * 更新消息状态
	 *
	 * @param list
	 * @param sql
	 */
	public void updatestate(List<MessageUpdateModel> list, String sql) {
		// Sets status to "0" on every model and writes each one through FinalDb, which is created
		// on first use.
		if (finalDb == null) {
			finalDb = FinalDb.create(PushListActivity.this);
		}
		for (int i = 0; i < list.size(); i++) {
			MessageUpdateModel model = list.get(i);
			model.status = "0";
			finalDb.update(model);
		}
	}
}
