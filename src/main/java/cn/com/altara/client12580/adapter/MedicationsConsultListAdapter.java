/*
 * Lists medication consultation topics in a RecyclerView, each row showing the creation time and
 * content. Tapping a row adds the topic id as the tid query value of a fixed topic-detail address
 * and passes it to HandlerEventActivity with event code 28. The adapter keeps and changes the
 * caller's list directly. appendItems adds to the end and reports the new range, and clear empties
 * it without notifying.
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
import cn.com.altara.client12580.model.MedicationsConsultModel;

import java.util.List;

public class MedicationsConsultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final int VIEW_TYPE_MEDICATIONS_CONSULT = 1;

	/**
	 * The same list object the caller passed in; getList hands it back, and appendItems and clear
	 * change it in place.
	 */
	private List<MedicationsConsultModel> mList;
	private LayoutInflater mInflater = null;
	private Context context;

	public MedicationsConsultListAdapter(List<MedicationsConsultModel> list, Context context) {
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		// Inflating against the parent without attaching keeps the RecyclerView's layout params
		// for each row.
		view = mInflater.inflate(R.layout.listitem_medications_consult, parent, false);
		return new ItemViewHolder(view, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemViewHolder) {
			final ItemViewHolder viewHolder = (ItemViewHolder) holder;
			MedicationsConsultModel model = mList.get(position);
			// Built on every bind so the click follows the model now shown in a recycled row.
			ItemClick itemClick = new ItemClick(model);
			viewHolder.date.setText(model.getCreateTime());
			viewHolder.detail.setText(model.getContent());

			viewHolder.itemView.setOnClickListener(itemClick);
		}

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public void appendItems(List<MedicationsConsultModel> items) {
		// Counting before addAll makes the notified range start at the first appended item: 8
		// existing plus 4 new reports positions 8 to 11.
		int count = this.getItemCount();
		this.mList.addAll(items);
		notifyItemRangeInserted(count, items.size());
	}

	public List<MedicationsConsultModel> getList() {
		return mList;
	}

	public void clear() {
		// Leaves the RecyclerView unnotified; the caller must refresh it after clearing.
		mList.clear();
	}

	class ItemClick implements View.OnClickListener {
		MedicationsConsultModel model;

		@Override
		public void onClick(View v) {
			// The topic id is joined to the address without encoding.
			HandlerEventActivity.handlerEvent(context, 28, "http://ask.39.net/hz/TopicDetailV2?tid=" + model.getId());
		}

		public ItemClick(MedicationsConsultModel models) {
			model = models;
		}
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = 999;
		try {
			// Positions below the size of a non-empty list get the consultation type, and any
			// other case gets 999; every type uses the same layout.
			if (position == mList.size() || position == (mList.size() + 1) || mList.size() == 0) {
				viewType = 999;
			} else {
				viewType = VIEW_TYPE_MEDICATIONS_CONSULT;
			}
		} catch (Exception e) {

		}
		return viewType;
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		View view;
		TextView date;
		TextView detail;

		public ItemViewHolder(View v, int viewtype) {
			super(v);
			view = v;
			date = (TextView) v.findViewById(R.id.date);
			detail = (TextView) v.findViewById(R.id.detail);

		}
	}

}
