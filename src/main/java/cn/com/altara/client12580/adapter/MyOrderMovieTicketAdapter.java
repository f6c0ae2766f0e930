/*
 * Binds a list of movie-ticket orders into rows of the myordermovie_item layout. getView either
 * reuses a recycled row through the ViewHolder stored in its tag, or inflates a new row and caches
 * its child views, then fills the row from the MyOrderMovieBean at that position. Seated orders
 * show the movie name, screening, seat icon and an optional payment countdown. Other orders show
 * the order name and order time instead. Each branch sets the visibility of every view it toggles,
 * because a recycled row may still carry the state of a different order.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.model.MyOrderMovieBean;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * 我的订单页面对应的Adapter
 */
public class MyOrderMovieTicketAdapter extends BaseAdapter {

	/**
	 * Created once from the constructor's context and used for every new row.
	 */
	private LayoutInflater inflater;
	/**
	 * Every element must be a MyOrderMovieBean, because getView casts each one to that subclass.
	 */
	private List<MyOrderBean> list;
	/**
	 * Used only to convert the 10dp padding to pixels.
	 */
	private Context context;

	public MyOrderMovieTicketAdapter(Context context, List<MyOrderBean> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row is available for reuse, so the layout is inflated and
		// each child is looked up once; the holder stored in the tag saves those lookups on later
		// binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.myordermovie_item, null);
			holder.orderImageFLayout = (FrameLayout) convertView
					.findViewById(R.id.image_fl);
			holder.orderimage = (ImageView) convertView
					.findViewById(R.id.orderimage);
			holder.orderTypeImage = (ImageView) convertView
					.findViewById(R.id.orderTypeImage);
			holder.orderName = (TextView) convertView
					.findViewById(R.id.orderName);
			holder.orderStatus = (TextView) convertView
					.findViewById(R.id.orderStatus);
			holder.orderPrice = (TextView) convertView
					.findViewById(R.id.orderPrice);
			holder.orderCount = (TextView) convertView
					.findViewById(R.id.orderCount);
			holder.screening = (TextView) convertView
					.findViewById(R.id.screening);
			holder.screeningLayout = (LinearLayout) convertView
					.findViewById(R.id.screening_ll);
			holder.payTimeMsg = (TextView) convertView.findViewById(R.id.time);

			holder.payTimeText = (TextView) convertView
					.findViewById(R.id.time_text);
			holder.orderSeat = (ImageView) convertView
					.findViewById(R.id.orderSeat);

			holder.screening_line = (ImageView) convertView
					.findViewById(R.id.screening_line);
			holder.create_time_line = (ImageView) convertView
					.findViewById(R.id.create_time_line);
			holder.orderTime_ll = (LinearLayout) convertView
					.findViewById(R.id.orderTime_ll);
			holder.orderTime = (TextView) convertView
					.findViewById(R.id.orderTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Throws ClassCastException if the entry is a plain MyOrderBean rather than a
		// MyOrderMovieBean.
		MyOrderMovieBean bean = (MyOrderMovieBean) list.get(position);

		// Set on every bind, so each row shows the same gray cinema image whatever a recycled row
		// held before.
		holder.orderImageFLayout.setVisibility(View.VISIBLE);
		holder.orderimage.setImageResource(R.drawable.cinema_gray);

		// NONE hides the status label entirely; any other status shows its display name.
		if (bean.getOrderStatus() == MyOrderBean.OrderStatus.NONE) {
			holder.orderStatus.setVisibility(View.GONE);
		} else {
			holder.orderStatus.setVisibility(View.VISIBLE);
			holder.orderStatus.setText(bean.getOrderStatus().getStatusName());
		}

		holder.orderPrice.setText(bean.getOrderPrice());
		holder.orderCount.setText(bean.getOrderCount());
		// For seated orders the movie name, screening row and seat icon are shown, and the
		// order-time row is hidden at the end of this branch.
		if (bean.isHasSeat()) {
			holder.orderName.setText(bean.getMovieName());
			holder.screening_line.setVisibility(View.VISIBLE);
			holder.screeningLayout.setVisibility(View.VISIBLE);
			holder.screening.setText(bean.getScreening());
			holder.orderSeat.setVisibility(View.VISIBLE);

			// The countdown appears only when a time string is present and the order is neither
			// cancelled nor paid; otherwise both countdown views are hidden.
			if (!Util.isEmpty(bean.getTime())
					&& bean.getOrderStatus() != MyOrderBean.OrderStatus.CANCEL
					&& bean.getOrderStatus() != MyOrderBean.OrderStatus.PAY) {
				holder.payTimeText.setVisibility(View.VISIBLE);
				// A time of exactly "00:00" shows the timeout label "支付超时" with 10dp of right
				// padding and hides the time itself. Any other value, such as "12:30", clears the
				// label, removes its padding and shows the time.
				if ("00:00".equals(bean.getTime())) {
					holder.payTimeText.setText("支付超时");
					holder.payTimeText.setPadding(0, 0,Util.dip2px(context, 10.0F), 0);
					holder.payTimeMsg.setVisibility(View.GONE);
				} else {
					holder.payTimeText.setText("");
					holder.payTimeText.setPadding(0, 0, 0, 0);
					holder.payTimeMsg.setText(bean.getTime());
					holder.payTimeMsg.setVisibility(View.VISIBLE);
				}
			} else {
				holder.payTimeText.setVisibility(View.GONE);
				holder.payTimeMsg.setVisibility(View.GONE);
			}
			holder.orderTime_ll.setVisibility(View.GONE);
			holder.create_time_line.setVisibility(View.GONE);
		} else {
			holder.orderName.setText(bean.getOrderName());
			holder.screening_line.setVisibility(View.GONE);
			holder.screeningLayout.setVisibility(View.GONE);
			holder.orderSeat.setVisibility(View.GONE);
			holder.payTimeText.setVisibility(View.GONE);
			holder.payTimeMsg.setVisibility(View.GONE);
			holder.orderTime_ll.setVisibility(View.VISIBLE);
			holder.create_time_line.setVisibility(View.VISIBLE);
			holder.orderTime.setText(bean.getOrderTime());
		}

		return convertView;
	}

	/**
	 * Caches the row's child views, so findViewById runs only when a row is first inflated.
	 */
	final class ViewHolder {
		FrameLayout orderImageFLayout;
		ImageView orderimage;
		ImageView orderTypeImage;
		TextView orderName;
		TextView orderStatus;
		TextView orderPrice;
		TextView orderCount;

		TextView screening;
		LinearLayout screeningLayout;

		ImageView create_time_line;
		LinearLayout orderTime_ll;
		TextView orderTime;

		// 电影票使用
		TextView payTimeText;
		TextView payTimeMsg;
		ImageView orderSeat;
		ImageView screening_line;
	}

}
