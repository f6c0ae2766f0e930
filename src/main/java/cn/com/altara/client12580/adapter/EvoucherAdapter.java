/*
 * Lists MovieExchange items, each with its name and a price shown with a ¥ sign. A tap on a row
 * starts an exchange order. The host context must be a BaseActivity, which gates the tap first on
 * login and then on a bound phone (AccountInfo.terminalId). After both checks it opens
 * ExchangeCreateOrderNewActivity with a MovieExchangeOrder wrapping the tapped item. addData
 * replaces the list contents in place, and the owner refreshes the view itself.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.ExchangeCreateOrderNewActivity;
import cn.com.altara.client12580.MovieTheaterDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MovieExchange;
import cn.com.altara.client12580.model.MovieExchangeOrder;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class EvoucherAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private List<MovieExchange> list;
	/**
	 * Shared field that every click overwrites with a fresh Intent before starting the activity.
	 */
	private Intent intent;

	public EvoucherAdapter(Context context, List<MovieExchange> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);

	}

	public int getCount() {
		// The list must be non-null here; unlike CouponListNewAdapter there is no null guard.
		return list.size();
	}

	public Object getItem(int position) {
		// Returns the boxed position, not the MovieExchange at that position.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The list is cleared and refilled in place, so the constructor's list object keeps changing.
	 * A null list or null data leaves it unchanged. The method does not notify the view, so the
	 * caller must call notifyDataSetChanged.
	 */
	public void addData(ArrayList<MovieExchange> data) {
		if (list != null && data != null) {
			list.clear();
			list.addAll(data);
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_evoucher, null);
			// The holder's getters look up each TextView lazily and cache it, so the assignments
			// below just trigger that lookup once per inflated row.
			holder = new ViewHolder(convertView);
			holder.tvEvoucherName = holder.getEvoucherName();
			holder.tvEvoucherPrice = holder.getEvoucherPrice();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		MovieExchange movieExchange = list.get(position);

		holder.tvEvoucherName.setText(movieExchange.name);
		// priceSale is converted to a double and divided by 100 before Util.getNumber formats it,
		// e.g. 3550 becomes 35.5. A value that cannot be parsed throws here.
		String price = Util.getNumber(Double.valueOf(movieExchange.priceSale) / 100);
		holder.tvEvoucherPrice.setText("¥" + price);
		// A new listener is set on every bind so a recycled row always opens the item it currently
		// shows.
		convertView.setOnClickListener(new Click(position, movieExchange));
		return convertView;
	}

	public class ViewHolder {
		private View convertView;
		private TextView tvEvoucherName;
		private TextView tvEvoucherPrice;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
		}

		public TextView getEvoucherName() {
			if (tvEvoucherName == null) {
				tvEvoucherName = (TextView) convertView.findViewById(R.id.tvEvoucherName);

			}
			return tvEvoucherName;
		}

		public TextView getEvoucherPrice() {
			if (tvEvoucherPrice == null) {
				tvEvoucherPrice = (TextView) convertView.findViewById(R.id.tvEvoucherPrice);
			}
			return tvEvoucherPrice;
		}
	}

	/**
	 * Captures the item bound at the time of binding, so a tap acts on that MovieExchange and not
	 * on the current list contents.
	 */
	class Click implements View.OnClickListener {
		private int position;

		private MovieExchange movieExchange;

		public Click(int position, MovieExchange movieExchange) {
			this.position = position;
			this.movieExchange = movieExchange;
		}

		@Override
		public void onClick(View v) {
			// Casting the context assumes the adapter was created with a BaseActivity. A user who
			// is not logged on is sent to doLogin, and a logged-on user without a terminalId gets
			// the bind-phone dialog.
			if (((BaseActivity) context).isLogon()) {
				if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {
					((BaseActivity) context).showDialog(BaseActivity.DIALOG_BIND_PHONE);
				} else {

					intent = new Intent(context, ExchangeCreateOrderNewActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP means that if ExchangeCreateOrderNewActivity is
					// already in the task, the activities above it are closed instead of stacking
					// a second copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					MovieExchangeOrder movieExchangeOrder = new MovieExchangeOrder();
					movieExchangeOrder.movieExchange = movieExchange;
					movieExchangeOrder.orderType = "1";
					// Only a MovieTheaterDetailActivity host can supply the theatre logo. With any
					// other host the cast throws, the exception is swallowed, and the order opens
					// without the "Img" extra.
					try {
						intent.putExtra("Img", ((MovieTheaterDetailActivity)context).getTheatreLogo());
					}catch (Exception e){
					}
					// Putting the order in an extra requires MovieExchangeOrder to be Serializable
					// or Parcelable.
					intent.putExtra("MOVIEEXCHANGEORDER", movieExchangeOrder);
					context.startActivity(intent);
				}
			} else {
				((BaseActivity) context).doLogin();
			}

		}

	}
}
