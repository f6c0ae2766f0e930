package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.BookModel;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图书列表网格：封面、书名、现价。
 */
public class BookListGridViewAdapter extends BaseAdapter {

	private final Context context;

	private final LayoutInflater inflater;

	private final List<BookModel> list;

	public BookListGridViewAdapter(Context context, List<BookModel> list) {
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
			convertView = inflater.inflate(R.layout.item_book_grid, parent, false);
		}
		BookModel item = list.get(position);
		Glide.with(context).load(item.getImage()).into((ImageView) convertView.findViewById(R.id.iv_book));
		((TextView) convertView.findViewById(R.id.tv_book_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.tv_book_price)).setText("¥" + item.getNowPrice());
		return convertView;
	}
}
