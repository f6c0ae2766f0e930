/*
 * Lists drug reviews in a RecyclerView, with each row showing the drug name, creation time and
 * review text. Tapping a row appends the review's drug id to a fixed drug-page address and passes
 * it to HandlerEventActivity with event code 28. The caller's list is kept and changed directly.
 * appendItems adds to the end and reports the inserted range, while clear empties the list without
 * notifying the view.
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
import cn.com.altara.client12580.model.MedicalReviewsModel;

import java.util.List;

public class MedicalReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final int VIEW_TYPE_MEDICAL_REVIEWS = 1;

	/**
	 * Shared with the caller, since getList returns this same object and appendItems and clear
	 * change it in place.
	 */
	private List<MedicalReviewsModel> mList;
	private LayoutInflater mInflater = null;
	private Context context;

	public MedicalReviewsAdapter(List<MedicalReviewsModel> list, Context context) {
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		// Inflated with the parent but not attached, so the RecyclerView's layout params apply.
		view = mInflater.inflate(R.layout.listitem_medical_reviews, parent, false);
		return new ItemViewHolder(view, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemViewHolder) {
			final ItemViewHolder viewHolder = (ItemViewHolder) holder;
			MedicalReviewsModel model = mList.get(position);
			// The listener is made per bind and holds this row's current model, so recycled rows
			// open the right drug.
			ItemClick itemClick = new ItemClick(model);
			viewHolder.name.setText(model.getDrugName());
			viewHolder.date.setText(model.getCreateTime());
			viewHolder.detail.setText(model.getContent());

			viewHolder.itemView.setOnClickListener(itemClick);
		}

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public void appendItems(List<MedicalReviewsModel> items) {
		// The size is taken before addAll so the notified range begins at the first new item: 20
		// existing plus 10 new reports positions 20 to 29.
		int count = this.getItemCount();
		this.mList.addAll(items);
		notifyItemRangeInserted(count, items.size());
	}

	public List<MedicalReviewsModel> getList() {
		return mList;
	}

	public void clear() {
		// No notification is sent here; the caller must refresh the RecyclerView after clearing.
		mList.clear();
	}

	class ItemClick implements View.OnClickListener {
		MedicalReviewsModel model;

		@Override
		public void onClick(View v) {
			// The drug id is appended to the address as is, with no encoding.
			HandlerEventActivity.handlerEvent(context, 28, "http://wapsypk.39.net/yaopin/" + model.getDrugId());
		}

		public ItemClick(MedicalReviewsModel models) {
			model = models;
		}
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = 999;
		try {
			// Non-empty lists get the review type for positions below their size, and everything
			// else gets 999. Layout inflation ignores the type either way.
			if (position == mList.size() || position == (mList.size() + 1) || mList.size() == 0) {
				viewType = 999;
			} else {
				viewType = VIEW_TYPE_MEDICAL_REVIEWS;
			}
		} catch (Exception e) {

		}
		return viewType;
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		View view;
		TextView name;
		TextView date;
		TextView detail;

		public ItemViewHolder(View v, int viewtype) {
			super(v);
			view = v;
			name = (TextView) v.findViewById(R.id.name);
			date = (TextView) v.findViewById(R.id.date);
			detail = (TextView) v.findViewById(R.id.detail);

		}
	}

}
