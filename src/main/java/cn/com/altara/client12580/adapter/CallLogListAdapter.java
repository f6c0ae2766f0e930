/*
 * Lists call-log entries with the contact name, photo, call-type icon, media-type icon, number
 * with area, and a relative time label. getView recycles rows through a ViewHolder that tags
 * itself on the row. It hands the name, photo and area lookups to asynchronous loaders and picks
 * the time format from formatDateTime's four buckets. Tapping a row's detail area serializes its
 * RecordEntity and opens the contact detail screen. A null list yields zero rows.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.ContactsDetailActicity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.RecordEntity;
import cn.com.altara.client12580.utils.AsynContactNameLoader;
import cn.com.altara.client12580.utils.AsynNumAreaLoader;
import cn.com.altara.client12580.utils.AsyncContactsImageLoader;
import cn.com.altara.client12580.utils.SerializableUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * 通话记录适配器
 * 
 */
public class CallLogListAdapter extends BaseAdapter {
	private List<RecordEntity> mRecordList;
	private Context mContext;

	public CallLogListAdapter(List<RecordEntity> data, Context context) {
		mRecordList = data;
		mContext = context;
	};

	@Override
	public int getCount() {
		// 如果为空则为0
		return mRecordList == null ? 0 : mRecordList.size();
	}

	@Override
	public RecordEntity getItem(int position) {
		// 返回集合制定的对象
		return mRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_list_app, null);
			// The holder is not kept here; its constructor tags the view, and the shared getTag
			// read below picks it up for new and recycled rows alike.
			ViewHolder holder = new ViewHolder(convertView);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		final RecordEntity item = getItem(position);

		// The tag is set on every bind, replacing whatever a recycled row carried.
		holder.tv_name.setTag(item.getNumber());
		if (item.number != null) {
			// 加载联系人名称
			AsynContactNameLoader.getInstance(mContext).loadContactName(holder.tv_name, item);
		}
		if (item.number != null) {
			holder.iv_icon.setTag(item.number);//
			AsyncContactsImageLoader.getInstance(mContext).loadImage(holder.iv_icon, item.number);
		}

		int callType = 0;

		// A null or non-numeric type leaves callType at 0, which falls through to the default
		// missed-call icon.
		try {

			callType = Integer.valueOf(item.type.trim());

		} catch (Exception e) {

		}

		switch (callType) {
		// Incoming, missed and outgoing use the platform CallLog constants; codes 8 to 11 share
		// the incoming and outgoing icons.
		case CallLog.Calls.INCOMING_TYPE:
		case 8:
		case 9:
			holder.iv_call_type.setImageResource(R.drawable.iv_inbound2);
			break;
		case CallLog.Calls.MISSED_TYPE:
			holder.iv_call_type.setImageResource(R.drawable.iv_rejectcall2);
			break;
		case CallLog.Calls.OUTGOING_TYPE:
		case 10:
		case 11:
			holder.iv_call_type.setImageResource(R.drawable.iv_outbound2);
			break;
		default:
			holder.iv_call_type.setImageResource(R.drawable.iv_rejectcall2);
		}

		// 获取日期
		SimpleDateFormat df = new SimpleDateFormat("yy年MM月dd日 HH:mm");
		SimpleDateFormat df1 = new SimpleDateFormat("MM月dd日");
		SimpleDateFormat df2 = new SimpleDateFormat("下午 HH:mm");
		SimpleDateFormat df3 = new SimpleDateFormat("上午 HH:mm");
		int type = formatDateTime(item.lDate);
		if (type == 0) {
			// Characters 3 and 4 of the "下午 HH:mm" output are the 24-hour hour, so the prefix
			// follows the hour: 09:15 gives "上午 09:15" and 14:30 gives "下午 14:30".
			if (Integer.valueOf(df2.format(new Date(item.lDate)).substring(3, 5)) < 12) {
				holder.tv_last_time.setText(df3.format(new Date(item.lDate)));
			} else {
				holder.tv_last_time.setText(df2.format(new Date(item.lDate)));
			}
		} else if (1 == type) {
			holder.tv_last_time.setText("昨天");
		} else if (2 == type) {
			holder.tv_last_time.setText(df1.format(new Date(item.lDate)));
		} else if (3 == type) {
			holder.tv_last_time.setText(df.format(new Date(item.lDate)));
		}
		// Media type "2" gets the video icon; any other value, null included, gets the audio icon.
		if ("2".equals(item.getCallMediaType()))
			holder.img_type.setImageResource(R.drawable.icon_contacts_video_chat2);
		else
			holder.img_type.setImageResource(R.drawable.icon_contacts_audio_type2);

		holder.tv_content.setTag(item.number);
		// A known area is shown at once. Otherwise the bare number is shown and the area loader
		// fills in the rest.
		if (item.getqCellCore() != null)
			holder.tv_content.setText(item.number + " " + item.getqCellCore());
		else {
			holder.tv_content.setText("" + item.number);
			AsynNumAreaLoader.getInstance(mContext).loadAreaName(holder.tv_content, item);
		}
		// A new listener is set on each bind, so the click opens the record this row currently
		// shows.
		holder.view_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toContactsDetail(item);
			}
		});
		return convertView;
	}

	/***
	 * 跳转到联系人详情
	 */
	private void toContactsDetail(RecordEntity item) {
		if (item != null) {
			// 跳转到联系人详情
			Intent intent = new Intent(mContext, ContactsDetailActicity.class);
			// Any failure in serialization or in starting the activity is swallowed, so the tap
			// does nothing.
			try {
				intent.putExtra("RecordEntity", SerializableUtil.obj2Str(item)); // 单个记录
				intent.putExtra("from", this.getClass().getName());
				mContext.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	// 时间转换
	private int formatDateTime(long time) {
		// Returns 0 for times after today's midnight, 1 for after yesterday's midnight, 2 for
		// after midnight on the first day of the current year, and 3 otherwise. getView maps these
		// to clock time, "昨天", month-day and full date.
		int type = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(time);
		Calendar current = Calendar.getInstance();
		Calendar today = Calendar.getInstance(); // 今天

		today.set(Calendar.YEAR, current.get(Calendar.YEAR));
		today.set(Calendar.MONTH, current.get(Calendar.MONTH));
		today.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
		// Calendar.HOUR——12小时制的小时数 Calendar.HOUR_OF_DAY——24小时制的小时数
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);

		Calendar yesterday = Calendar.getInstance(); // 昨天
		yesterday.set(Calendar.YEAR, current.get(Calendar.YEAR));
		yesterday.set(Calendar.MONTH, current.get(Calendar.MONTH));
		// Day-of-month minus one relies on Calendar's lenient mode: on the 1st, day 0 rolls back
		// to the last day of the previous month.
		yesterday.set(Calendar.DATE, current.get(Calendar.DAY_OF_MONTH) - 1);

		yesterday.set(Calendar.HOUR_OF_DAY, 0);
		yesterday.set(Calendar.MINUTE, 0);
		yesterday.set(Calendar.SECOND, 0);

		Calendar lastYear = Calendar.getInstance(); // 今年
		lastYear.set(Calendar.YEAR, current.get(Calendar.YEAR));
		lastYear.set(Calendar.MONTH, 0);
		lastYear.set(Calendar.DAY_OF_MONTH, 1);

		lastYear.set(Calendar.HOUR_OF_DAY, 0);
		lastYear.set(Calendar.MINUTE, 0);
		lastYear.set(Calendar.SECOND, 0);

		current.setTime(date);

		if (current.after(today)) {
			type = 0;
		} else if (current.before(today) && current.after(yesterday)) {
			type = 1;
		} else if (current.after(lastYear)) {
			type = 2;
		} else {
			type = 3;
		}

		return type;
	}

	class ViewHolder {
		ImageView iv_icon;
		ImageView iv_call_type;
		TextView tv_name;
		public TextView tv_last_time;
		TextView tv_content;
		View view_detail;
		ImageView img_type;

		public ViewHolder(View view) {
			iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			iv_call_type = (ImageView) view.findViewById(R.id.iv_call_type);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_last_time = (TextView) view.findViewById(R.id.tv_last_time);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			view_detail = view.findViewById(R.id.view_detail);
			img_type = (ImageView) view.findViewById(R.id.img_type);
			view.setTag(this);

		}

	}
}
