/*
 * Lets the user switch four push categories on or off and choose a start and end time, all stored
 * in the "store_alliance" preferences. onCreate loads each switch (default on) and the two times
 * (default 09:00 and 18:00), then draws the switch icons. Each tap flips one flag, redraws its
 * icon and saves it. The time section is hidden whenever all four flags are off. A single time
 * picker serves both times, with isStart recording which one the next pick targets, and a pick is
 * saved only when Util.compareTime accepts it against the other time.
 */
package cn.com.altara.client12580;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

/**
 * 消息设置类
 */
public class PushSettingActivity extends BaseActivity implements TimePickerDialog.OnTimeSetListener {
	private TimePickerDialog timeDlg;
	private TextView startTime, endTime;

	private ImageButton sysSwitch, logSwitch, actSwitch, notSwitch;

	private boolean sysNotice;
	private boolean logNotice;
	private boolean actNotice;
	private boolean notNotice;

	private String start;
	private String end;
	/**
	 * Set by the row tapped just before the picker opens. onTimeSet reads it to choose the target
	 * field and which check to run.
	 */
	private boolean isStart = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_setting);
		setHeadTitle("消息设置");
		sysNotice = PreferenceUtil.getValue(this, "store_alliance", "SHOW_SYS_PUSH", true);
		logNotice = PreferenceUtil.getValue(this, "store_alliance", "SHOW_LOG_PUSH", true);
		actNotice = PreferenceUtil.getValue(this, "store_alliance", "SHOW_ACT_PUSH", true);
		notNotice = PreferenceUtil.getValue(this, "store_alliance", "SHOW_NOT_PUSH", true);

		start = PreferenceUtil.getValue(this, "store_alliance", "PUSH_START_TIME", null);
		end = PreferenceUtil.getValue(this, "store_alliance", "PUSH_END_TIME", null);
		this.findViewById(R.id.btn_return).setOnClickListener(this);

		sysSwitch = (ImageButton) findViewById(R.id.push_sys_flag);
		logSwitch = (ImageButton) findViewById(R.id.push_log_flag);
		actSwitch = (ImageButton) findViewById(R.id.push_act_flag);
		notSwitch = (ImageButton) findViewById(R.id.push_not_flag);

		sysSwitch.setOnClickListener(this);
		logSwitch.setOnClickListener(this);
		actSwitch.setOnClickListener(this);
		notSwitch.setOnClickListener(this);

		findViewById(R.id.ll_start_time).setOnClickListener(this);
		findViewById(R.id.ll_end_time).setOnClickListener(this);

		startTime = (TextView) findViewById(R.id.tv_start_time);
		endTime = (TextView) findViewById(R.id.tv_end_time);
		// These defaults apply only to the fields and labels; nothing is saved until the user
		// picks a time.
		if (start == null) {
			start = "09:00";
		}
		if (end == null) {
			end = "18:00";
		}
		if (start != null) {
			startTime.setText(start);
		}
		if (end != null) {
			endTime.setText(end);
		}

		// Created once at 09:00 in 24-hour mode and reused for both times.
		timeDlg = new TimePickerDialog(this, this, 9, 0, true);

		setPushSetting(sysSwitch, sysNotice);
		setPushSetting(logSwitch, logNotice);
		setPushSetting(actSwitch, actNotice);
		setPushSetting(notSwitch, notNotice);
	}

	/**
	 * 消息设置
	 *
	 * @param btn
	 * @param isNotice
	 */
	private void setPushSetting(ImageButton btn, boolean isNotice) {
		if (isNotice) {
			btn.setImageResource(R.drawable.flow_on);
		} else {
			btn.setImageResource(R.drawable.flow_off);
		}
		// Reads all four fields, not just isNotice, so callers must update the field before
		// calling. The time section hides only when every category is off.
		if (!sysNotice && !logNotice && !actNotice && !notNotice) {
			findViewById(R.id.ll_time_setting).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_time_setting).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_return:
				finish();
				break;
			case R.id.ll_start_time:
				isStart = true;
				showTimePicker();
				break;
			case R.id.ll_end_time:
				isStart = false;
				showTimePicker();
				break;
			case R.id.push_sys_flag:
				// Flip, redraw, then save. Redrawing after the flip keeps the time section's
				// visibility in step with the new value.
				sysNotice = sysNotice ? false : true;
				setPushSetting(sysSwitch, sysNotice);
				PreferenceUtil.saveValue(this, "store_alliance", "SHOW_SYS_PUSH", sysNotice);
				break;
			case R.id.push_log_flag:
				logNotice = logNotice ? false : true;
				setPushSetting(logSwitch, logNotice);
				PreferenceUtil.saveValue(this, "store_alliance", "SHOW_LOG_PUSH", logNotice);
				break;
			case R.id.push_act_flag:
				actNotice = actNotice ? false : true;
				setPushSetting(actSwitch, actNotice);
				PreferenceUtil.saveValue(this, "store_alliance", "SHOW_ACT_PUSH", actNotice);
				break;
			case R.id.push_not_flag:
				notNotice = notNotice ? false : true;
				setPushSetting(notSwitch, notNotice);
				PreferenceUtil.saveValue(this, "store_alliance", "SHOW_NOT_PUSH", notNotice);
				break;
			default:
		}
	}

	/**
	 * 显示时间选择框
	 */
	private void showTimePicker() {
		timeDlg.show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		StringBuilder sb = new StringBuilder();
		// Pads hour and minute to two digits so the result matches the HH:mm form of the defaults.
		// For example, 7 and 5 give "07:05", and 14 and 30 give "14:30".
		if (hourOfDay < 10) {
			sb.append("0");
		}
		sb.append(hourOfDay);
		sb.append(":");
		if (minute < 10) {
			sb.append("0");
		}
		sb.append(minute);
		if (isStart) {
			// A false result rejects the pick, as the toast says. The field, the label and the
			// stored preference all depend on this check.
			if (Util.compareTime(sb.toString(), end, false)) {
				start = sb.toString();
				startTime.setText(start);
				PreferenceUtil.saveValue(this, "store_alliance", "PUSH_START_TIME", start);
			} else {
				showToast("开始时间应比结束时间早");
			}
		} else {
			// The end pick is kept only when compareTime accepts the stored start against it.
			// Otherwise the old end stays and a toast is shown.
			if (Util.compareTime(start, sb.toString(), false)) {
				end = sb.toString();
				endTime.setText(end);
				PreferenceUtil.saveValue(this, "store_alliance", "PUSH_END_TIME", end);
			} else {
				showToast("结束时间应比开始时间晚");
			}
		}
	}
}
