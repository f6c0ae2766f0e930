package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import java.util.List;

/**
 * 联系人详情的号码列表：每行号码，右边可拨号、发短信。
 */
public class ContactsDetailNumAdapter extends BaseAdapter {

	private final List<String> list;

	private final Context context;

	private final LayoutInflater inflater;

	public ContactsDetailNumAdapter(List<String> list, Context context) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_contacts_num, parent, false);
		}
		String item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_number)).setText(item);
		final String number = item;
		convertView.findViewById(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
			}
		});
		convertView.findViewById(R.id.iv_sms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
			}
		});
		return convertView;
	}
}
