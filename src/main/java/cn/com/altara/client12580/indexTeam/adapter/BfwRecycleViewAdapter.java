/*
 * RecyclerView adapter that shows a shared list of BaseRecyclerModel objects, where each model's
 * viewType field sets its row type and its grid span. Only VIEW_TYPE_ITEM rows get a
 * BfwRecyclerViewHolder, which binds the model directly. The list is held by reference, so changes
 * the owner makes show up on the next layout pass.
 */
package cn.com.altara.client12580.indexTeam.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.indexTeam.holder.BfwRecyclerViewHolder;

import java.util.List;

public class BfwRecycleViewAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {

	public static final int VIEW_TYPE_ITEM = 0;
	public static final int VIEW_TYPE_EMPTY = 1;
	public static final int VIEW_TYPE_ERROR =-1;
	public static final String TAG = "BfwRecycleAdapter";


	private List<BaseRecyclerModel> list;
	private Context context;


	public BfwRecycleViewAdapter(Context context, List<BaseRecyclerModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	protected int getSpanSize(GridLayoutManager layoutManager, int position) {
		// Type -1 fills the whole row and every other type takes one span; for example, with 3
		// spans an error row uses all 3.
		int viewType = this.getItemViewType(position);
		int spansize = 1;
		switch (viewType) {
			case VIEW_TYPE_ERROR:
				spansize = layoutManager.getSpanCount();
				break;
			case VIEW_TYPE_ITEM:
				spansize = 1;
				break;
			default:
				break;
		}
		return spansize;
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseRecyclerViewHolder holder = null;
		switch (viewType) {
			case VIEW_TYPE_ITEM:

				// The holder inflates its own view against parent; the layout params below then
				// make each item as wide as the RecyclerView and as tall as its content.
				holder = new BfwRecyclerViewHolder(context,BfwRecyclerViewHolder.getCurrentView(parent, this.context));

				RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
				holder.itemView.setLayoutParams(lp);
				break;
		}

		return holder;
	}

	/**
	 * Returns -1, which equals VIEW_TYPE_ERROR, when the list is empty, when position equals the
	 * size or the size plus one, or when the lookup throws; otherwise it returns the model's own
	 * viewType.
	 */
	public int getItemViewType(int position) {
		int type = -1;
		try {
            if (position != list.size() && position != list.size() + 1 && list.size() != 0) {
                BaseRecyclerModel model = list.get(position);
                type = model.viewType;
			}
		} catch (Exception e) {

		}
		return type;
	}

	@Override
	public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
		// Hands the whole model to the holder without the position.
		holder.bindView(list.get(position));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

}
