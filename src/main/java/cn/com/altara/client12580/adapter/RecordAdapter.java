package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.task.RechargeRecordListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值号码的历史记录：每行一个号码，有记录时最后多一行"清除历史记录"。
 */
public class RecordAdapter extends BaseAdapter {

	public List<String> list = new ArrayList<String>();

	private final LayoutInflater inflater;

	private final RechargeRecordListener listener;

	public RecordAdapter(Context context, RechargeRecordListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list.isEmpty() ? 0 : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recharge_record, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_record);
		if (position < list.size()) {
			tv.setText(list.get(position));
			tv.setOnClickListener(null);
			tv.setClickable(false);
		} else {
			tv.setText("清除历史记录");
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.deleteData();
				}
			});
		}
		return convertView;
	}
}
