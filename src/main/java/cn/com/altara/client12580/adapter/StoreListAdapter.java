/*
 * Shows a list of stores or cinemas, each with a button that opens that store's or cinema's detail
 * screen. Callers fill the public list directly, and getView inflates a new row or reuses one
 * through the ViewHolder kept in its tag. When a record has both a valid store and a valid cinema,
 * the cinema name and cinema button replace the store ones. The divider view is hidden only on the
 * last row.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.BusinessActivity;
import cn.com.altara.client12580.MovieTheaterDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.StoreModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter extends BaseAdapter {

	public static final String LOG_TAG = "StoreListAdapter";

	/**
	 * Counts getView calls and is never reset inside this class.
	 */
	public int index = 0;
	/**
	 * Public and filled by callers; the adapter does not refresh itself when the list changes.
	 */
	public List<StoreModel> list;
	private Context context;
	private LayoutInflater mInflater;

	public StoreListAdapter(Context context) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
		list = new ArrayList<StoreModel>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the StoreModel at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		index++;

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_store, null);
			holder = new ViewHolder();
			holder.tvStoreName = (TextView) convertView.findViewById(R.id.tvStoreName);
			holder.btnSeeStore = (Button) convertView.findViewById(R.id.btnSeeStore);
			// Keeps the button label from the layout, so a recycled row that was switched to the
			// cinema label can be given the store label back.
			holder.storeLabel = holder.btnSeeStore.getText();
			holder.view = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			final StoreModel storeModel = list.get(position);
			if (storeModel != null) {
				// Clears the name first, so a reused row does not keep the previous record's name
				// when neither branch below sets one.
				holder.tvStoreName.setText("");
				// A storeId of "0" is treated the same as a missing id, and the button is hidden.
				if (Util.isNotEmpty(storeModel.storeName) && Util.isNotEmpty(storeModel.storeId) && !"0".equals(storeModel.storeId)) {
					holder.tvStoreName.setText(storeModel.storeName);
					holder.btnSeeStore.setText(holder.storeLabel);
					holder.btnSeeStore.setVisibility(View.VISIBLE);
					// The listener captures this row's final storeModel, so each bind replaces the
					// earlier listener with one for the current record.
					holder.btnSeeStore.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context, BusinessActivity.class);
							intent.putExtra("storeId", storeModel.storeId);
							intent.putExtra("storeName", storeModel.storeName);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent);
						}
					});

				} else {
					holder.btnSeeStore.setVisibility(View.GONE);
				}
				// This check runs after the store block, so for a record with both a valid store
				// and a valid cinema the cinema text, label and listener take effect.
				if (Util.isNotEmpty(storeModel.cinemaName) && Util.isNotEmpty(storeModel.cinemaId) && !"0".equals(storeModel.cinemaId)) {
					holder.tvStoreName.setText(storeModel.cinemaName);
					holder.btnSeeStore.setVisibility(View.VISIBLE);
					holder.btnSeeStore.setText("查看影院");
					holder.btnSeeStore.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context, MovieTheaterDetailActivity.class);
							intent.putExtra("cinemaId", storeModel.cinemaId);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent);
						}
					});
				} else if (!(Util.isNotEmpty(storeModel.storeName) && Util.isNotEmpty(storeModel.storeId) && !"0".equals(storeModel.storeId))) {
					// The button is hidden only when neither the cinema test nor the store test
					// passed, so a button that the store block showed stays visible.
					holder.btnSeeStore.setVisibility(View.GONE);
				}
				// For a list of 3 items, positions 0 and 1 show the divider and position 2 hides
				// it.
				if (position == list.size() - 1) {
					holder.view.setVisibility(View.GONE);
				} else {
					holder.view.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			// Any failure while binding is logged, and the row is returned with whatever fields
			// were already set.
			LogUtil.e(LOG_TAG, "getView", e);
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView tvStoreName;
		private Button btnSeeStore;
		private CharSequence storeLabel;
		private View view;

	}

}
