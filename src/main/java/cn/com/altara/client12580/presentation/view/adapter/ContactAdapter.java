package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;

import java.util.HashMap;
import java.util.List;

/**
 * 通讯录的勾选列表:点一行勾选或取消,同时增删已选名单(最多 20 人);勾选数发给 handler(arg1)
 */
public class ContactAdapter extends BaseAdapter {

	private static final int MAX_SELECTED = 20;
	private final Context context;
	private final List<HashMap<String, String>> contacts;
	private final SparseIntArray checked;
	private final Handler handler;
	private final List<HashMap<String, String>> selected;

	/** 还没有联系人时的空列表 */
	public ContactAdapter() {
		this(null, new java.util.ArrayList<HashMap<String, String>>(), null, null, null, null);
	}

	/** 只供点选的列表(不勾选):点一行由列表的 OnItemClickListener 处理 */
	public ContactAdapter(Context context, List<HashMap<String, String>> contacts, List<String> sortKeys) {
		this(context, contacts, null, sortKeys, null, null);
	}

	public ContactAdapter(Context context, List<HashMap<String, String>> contacts, SparseIntArray checked,
			List<String> sortKeys, Handler handler, List<HashMap<String, String>> selected) {
		this.context = context;
		this.contacts = contacts;
		this.checked = checked;
		this.handler = handler;
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
		final HashMap<String, String> contact = getItem(position);
		row.setText(contact.get("name") + "  " + contact.get("phoneNum"));
		if (checked == null) {
			row.setCheckMarkDrawable(null);
			return row;
		}
		row.setChecked(checked.get(position) == 1);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checked.get(position) == 1) {
					checked.put(position, 0);
					for (int i = selected.size() - 1; i >= 0; i--) {
						if (contact.get("phoneNum").equals(selected.get(i).get("phoneNum"))) {
							selected.remove(i);
						}
					}
				} else if (selected.size() >= MAX_SELECTED) {
					Toast.makeText(context, R.string.max_of_people, Toast.LENGTH_SHORT).show();
					return;
				} else {
					checked.put(position, 1);
					selected.add(contact);
				}
				row.setChecked(checked.get(position) == 1);
				handler.obtainMessage(0, selected.size(), 0).sendToTarget();
			}
		});
		return row;
	}
}
