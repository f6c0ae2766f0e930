/*
 * Edits a variable-length list of phone numbers, one row per ContactsNumModel, each row holding an
 * input field, a delete icon and an add icon. Typing writes straight into the model that is tagged
 * on the field. Add appends an empty model, and delete removes the row's model. Both then call
 * notifyDataSetChanged, so every row rebinds with fresh positions and icon states. The list is the
 * caller's own, so the caller reads the numbers back from it.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ContactsNumModel;

import java.util.List;

public class AddPhoneListAdapter extends BaseAdapter {
	private Context ctx;
	private List<ContactsNumModel> list;

	public AddPhoneListAdapter(List<ContactsNumModel> listModels, Context context) {
		this.list = listModels;
		this.ctx = context;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_add_phone, null);
			holder = new ViewHolder();
			holder.et_phone = (EditText) convertView.findViewById(R.id.et_phone);
			holder.icon_del = convertView.findViewById(R.id.icon_del);
			holder.icon_add = convertView.findViewById(R.id.icon_add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The delete icon is hidden when only one row remains, so the UI cannot empty the list.
		if (list.size() == 1) {
			holder.icon_del.setVisibility(View.GONE);
		} else {
			holder.icon_del.setVisibility(View.VISIBLE);
		}
		// Only the last row offers the add icon.
		if (position == list.size() - 1) {
			holder.icon_add.setVisibility(View.VISIBLE);
		} else {
			holder.icon_add.setVisibility(View.GONE);
		}
		final ContactsNumModel model = list.get(position);
		// The field carries the model it currently shows, so when a recycled view is rebound, the
		// watcher writes into the new row's model.
		holder.et_phone.setTag(model);
		holder.icon_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		holder.icon_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				list.add(new ContactsNumModel());
				notifyDataSetChanged();
			}
		});
		// The previous watcher is detached so that recycled fields do not pile up watchers that
		// update old models. The new one is attached before setText, so setText below also writes
		// back through it. A model whose number is null ends up holding "".
		holder.et_phone.removeTextChangedListener(holder.watcher);
		holder.watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ContactsNumModel bean = (ContactsNumModel) holder.et_phone.getTag();
				// Appending "" turns the CharSequence into a String.
				bean.setNum(s+"");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		};
		holder.et_phone.addTextChangedListener(holder.watcher);
		if (list.get(position).getNum() != null) {
			holder.et_phone.setText(model.getNum());
		}else{
			holder.et_phone.setText("");
		}
		return convertView;
	}

	/**
	 * Holds the row's views and its current watcher so the watcher can be removed on the next
	 * bind.
	 */
	class ViewHolder {
		EditText et_phone;
		View icon_del;
		View icon_add;
		TextWatcher watcher;
	}
}
