package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ContactsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录搜索结果：assignment 给出全部联系人，getFilter 按姓名、号码或拼音筛出匹配的联系人。
 */
public class SearchContactsResultAdpater extends BaseAdapter implements Filterable {

	private final LayoutInflater inflater;

	private List<ContactsModel> allContacts = new ArrayList<ContactsModel>();

	private List<ContactsModel> results = new ArrayList<ContactsModel>();

	private Filter filter;

	public SearchContactsResultAdpater(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/** 设置被搜索的联系人 */
	public void assignment(List<ContactsModel> contacts) {
		this.allContacts = contacts;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contacts_child, parent, false);
		}
		ContactsModel cb = results.get(position);
		((TextView) convertView.findViewById(R.id.text)).setText(cb.getName());
		((TextView) convertView.findViewById(R.id.phone)).setText(cb.getPhoneN() == null ? "" : cb.getPhoneN());
		return convertView;
	}

	private static boolean matches(String value, String key) {
		return value != null && value.toLowerCase().contains(key);
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<ContactsModel> found = new ArrayList<ContactsModel>();
					String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
					if (key.length() > 0) {
						for (ContactsModel cb : new ArrayList<ContactsModel>(allContacts)) {
							if (matches(cb.getName(), key) || matches(cb.getPhoneN(), key)
									|| matches(cb.getPinyin(), key) || matches(cb.getLetterPinyin(), key)) {
								found.add(cb);
							}
						}
					}
					FilterResults filterResults = new FilterResults();
					filterResults.values = found;
					filterResults.count = found.size();
					return filterResults;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults filterResults) {
					results = (List<ContactsModel>) filterResults.values;
					notifyDataSetChanged();
				}
			};
		}
		return filter;
	}
}
