/*
 * Renders each ChatLeftMessageBean as a left-side chat row, optionally with a phone-number area. A
 * message holding "&&&" is split into text and number; tapping the number area opens a confirm
 * dialog and, on confirm, starts a call intent. The adapter keeps the caller's list itself, so
 * refreshUi replaces that list's contents in place.
 */
package com.altara.conveniencehotline.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altara.R;
import com.altara.common.alertdialog.AlertDialog;
import com.altara.conveniencehotline.bean.ChatLeftMessageBean;

import java.util.List;

public class ChatLeftMessageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ChatLeftMessageBean> mList;

	public ChatLeftMessageAdapter(Context context,
			List<ChatLeftMessageBean> list) {
		super();
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ChatLeftMessageBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null list is ignored; otherwise the contents are cleared and refilled, then the ListView
	 * is notified to redraw.
	 */
	public void refreshUi(List<ChatLeftMessageBean> list) {
		if (list != null) {
			mList.clear();
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	private class ViewHolder {
		TextView message;
		LinearLayout telLv;
		TextView telTv;
	}

	/**
	 * Rows are reused through ViewHolder tags, so view lookups happen only when a row is first
	 * inflated.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.umessage_item_list_left_chat, null);
			holder = new ViewHolder();
			holder.message = (TextView) convertView
					.findViewById(R.id.chat_chatcontent_tv_left);
			holder.telLv = (LinearLayout) convertView
					.findViewById(R.id.chat_chatcontent_lv);
			holder.telTv = (TextView) convertView
					.findViewById(R.id.chat_chatcontent_tel_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hide the phone area first, since a recycled row may still show it from a previous
		// message.
		if (holder.telLv != null) {
			holder.telLv.setVisibility(View.GONE);
		}

		ChatLeftMessageBean bean = getItem(position);
		if (bean.getMessage().contains("&&&")) {
			String value = bean.getMessage();
			Log.d("TAG", "value2222222===" + value);
			// Example: "Help desk&&&Tel555" gives two parts, filling the text and the number; any
			// other part count shows the area without setting its text.
			String tempValue[] = value.split("&&&");
			Log.d("TAG", "length22222222===" + tempValue.length);
			holder.telLv.setVisibility(View.VISIBLE);
			if (tempValue.length == 2) {
				holder.message.setText(tempValue[0]);
				holder.telTv.setText(tempValue[1]);
			}
		} else {
			holder.message.setText(bean.getMessage());
		}
		if (holder.telLv != null) {
			final ViewHolder finalHolder = holder;
			holder.telLv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String tel = finalHolder.telTv.getText().toString();
					// Drops the first three characters of the shown number text before dialing;
					// for "Tel555" that leaves "555".
					final String phonumber = tel.substring(3, tel.length());
					new AlertDialog(mContext).builder()
							.setTitle("您是否确认拨打?").setMsg(phonumber)
							.setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// An empty remainder starts no call.
									if (!phonumber.isEmpty()) {
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ phonumber));
										mContext.startActivity(intent);
									}
								}
							}).setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();
				}
			});
		}
		return convertView;
	}
}
