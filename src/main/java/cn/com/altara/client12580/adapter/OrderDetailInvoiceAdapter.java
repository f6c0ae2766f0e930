package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WebViewActivity;

import java.util.List;

/**
 * 订单详情的电子发票列表：点一行在网页中打开该发票。
 */
public class OrderDetailInvoiceAdapter extends BaseAdapter {

	private final Context context;

	private final LayoutInflater inflater;

	private final List<String> list;

	public OrderDetailInvoiceAdapter(Context context, List<String> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
			convertView = inflater.inflate(R.layout.item_string_list, parent, false);
		}
		String item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText("电子发票" + (position + 1));
		final String url = item;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("URL", url);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
