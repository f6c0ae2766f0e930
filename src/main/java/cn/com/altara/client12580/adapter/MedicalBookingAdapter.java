/*
 * Lists medical booking orders in a RecyclerView. Each row shows the doctor and department from
 * the order's first goods entry, the total price converted from fen and shown with two decimals,
 * the order status and the effective time. Tapping a row passes the order's show URL to
 * HandlerEventActivity with event code 28. The list passed in is kept and changed directly:
 * appendItems adds to the end and reports the inserted range, and clear empties it without any
 * notification.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.MedicalBookingGoods;
import cn.com.altara.client12580.model.MedicalBookingModel;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class MedicalBookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final int VIEW_TYPE_MEDICAL_BOOKING = 1;

	private List<MedicalBookingModel> mList;
	/**
	 * Built once from the constructor's context and reused for every row.
	 */
	private LayoutInflater mInflater = null;
	private Context mContext;

	public MedicalBookingAdapter(List<MedicalBookingModel> list, Context ctx) {
		this.mList = list;
		this.mInflater = LayoutInflater.from(ctx);
		this.mContext = ctx;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		// Inflated against the parent without attaching, so the RecyclerView's layout params apply
		// and the RecyclerView adds the view itself.
		view = mInflater.inflate(R.layout.listitem_medical_booking, parent, false);

		return new ItemViewHolder(view, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ItemViewHolder) {
			final ItemViewHolder viewHolder = (ItemViewHolder) holder;
			MedicalBookingModel model = mList.get(position);
			// A new listener is made on each bind and holds the model for this position, so a
			// recycled row opens the order it currently shows.
			ItemClick itemClick = new ItemClick(model);

			List<MedicalBookingGoods> goodsList = model.getGoodsList();

			// Rows with no goods hide both fields. The VISIBLE calls restore rows that were hidden
			// for an earlier item.
			if (goodsList != null && goodsList.size() > 0) {
				viewHolder.doctorName.setText(goodsList.get(0).getGoodsDescription());
				// Shown as the shop subject and the first goods subject joined by "--".
				viewHolder.department.setText(model.getShopSubject()+"--" + goodsList.get(0).getGoodsSubject());
				viewHolder.doctorName.setVisibility(View.VISIBLE);
				viewHolder.department.setVisibility(View.VISIBLE);
			} else {
				viewHolder.doctorName.setVisibility(View.GONE);
				viewHolder.department.setVisibility(View.GONE);
			}

			// The total price string is parsed as a double, so a null or non-numeric value throws
			// here. The number is then passed through Util's fen-to-yuan conversion and
			// two-decimal formatting.
			viewHolder.price.setText(Util.showTwoNumAfterPoint(Util.parseFenToYuan(Double.parseDouble(model.getTotalPrice()))));
			viewHolder.state.setText(model.getOrderstatusdesc());
			viewHolder.time.setText(Util.formatTime(model.getEffectiveTime()));

			viewHolder.itemView.setOnClickListener(itemClick);

		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public void appendItems(List<MedicalBookingModel> items) {
		// The count is read before adding, so the notified range starts at the first new row: with
		// 10 existing items and 5 new ones, positions 10 to 14 are reported as inserted.
		int count = this.getItemCount();
		this.mList.addAll(items);
		notifyItemRangeInserted(count, items.size());
	}

	public List<MedicalBookingModel> getList() {
		return mList;
	}

	public void clear() {
		// Does not notify the adapter; the caller must refresh or append afterwards.
		mList.clear();
	}


	class ItemClick implements View.OnClickListener {
		MedicalBookingModel model;

		@Override
		public void onClick(View v) {
			HandlerEventActivity.handlerEvent(mContext, 28, model.getShowUrl());
		}

		public ItemClick(MedicalBookingModel models) {
			model = models;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Positions inside a non-empty list get the booking type, and any other case gets 999.
		// onCreateViewHolder ignores the type, so every row uses the same layout.
		int viewType = 999;
		try {
			if (position == mList.size() || position == (mList.size() + 1) || mList.size() == 0) {
				viewType = 999;
			} else {
				viewType = VIEW_TYPE_MEDICAL_BOOKING;
			}
		} catch (Exception e) {

		}
		return viewType;
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		View view;
		TextView doctorName;
		TextView department;
		TextView state;
		TextView time;
		TextView price;

		public ItemViewHolder(View v, int viewtype) {
			super(v);
			view = v;
			doctorName = (TextView) v.findViewById(R.id.tvDoctorName);
			time = (TextView) v.findViewById(R.id.tvTime);
			department = (TextView) v.findViewById(R.id.tvDepartment);
			price = (TextView) v.findViewById(R.id.tvPrice);
			state = (TextView) v.findViewById(R.id.tvState);

		}
	}

}
