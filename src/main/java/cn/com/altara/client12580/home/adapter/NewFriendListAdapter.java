/*
 * Feeds a RecyclerView from BaseRecyclerModel items, each chosen by its viewType as a regular
 * new-friend row, an empty-state row or a network-error row. Holders for these three types are
 * created in onCreateViewHolder and bound with the model alone. In a grid, the 999 fallback type
 * spans the full width and every other type takes one column. removeByViewType deletes matching
 * models from the shared backing list in place.
 */
package cn.com.altara.client12580.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.home.holder.ErrorNetWorkHolder;
import cn.com.altara.client12580.home.holder.NewFriendEmptyViewHolder;
import cn.com.altara.client12580.home.holder.NewFriendViewHolder;

import java.util.Iterator;
import java.util.List;

public class NewFriendListAdapter extends
		BaseRecycleViewAdapter<BaseRecyclerViewHolder> {

	/**
	 * 空布局
	 */
	public static final int VIEW_TYPE_EMPTY = 1;
	/**
	 * item
	 */
	public static final int VIEW_TYPE_ITEM = 0;
	/**
	 * 错误布局
	 */
	public static final int VIEW_TYPE_ERROR = 2;

	private List<BaseRecyclerModel> list;
	private Context context;

	public NewFriendListAdapter(Context context, List<BaseRecyclerModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Any view type outside the three constants, including the 999 fallback, yields null.
		BaseRecyclerViewHolder baseViewHolder = null;
		switch (viewType) {
		case VIEW_TYPE_ITEM:
			baseViewHolder = new NewFriendViewHolder(context,
					NewFriendViewHolder.getCurrentView(parent, context));
			break;
		case VIEW_TYPE_EMPTY:
			baseViewHolder = new NewFriendEmptyViewHolder(context,
					NewFriendEmptyViewHolder.getCurrentView(parent, context));
			break;
		case VIEW_TYPE_ERROR:
			baseViewHolder = new ErrorNetWorkHolder(context, ErrorNetWorkHolder.getCurrentView(parent, context));
			break;
		}

		return baseViewHolder;
	}

	@Override
	public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
		BaseRecyclerModel homeIndexModel = list.get(position);
		holder.bindView(homeIndexModel);

	}

	@Override
	protected int getSpanSize(GridLayoutManager layoutManager, int position) {
		// VIEW_TYPE_EMPTY and VIEW_TYPE_ERROR fall to the default branch, so they also take a
		// single column.
		int spansize = 0;
		int viewType = getItemViewType(position);
		switch (viewType) {
		case VIEW_TYPE_ITEM:
			spansize = 1;
			break;
		case 999:
			spansize = layoutManager.getSpanCount();
			break;
		default:
			spansize = 1;
			break;
		}
		return spansize;
	}

	@Override
	public int getItemViewType(int position) {
		// Falls back to 999 for position size or size+1, for an empty list, or when the lookup
		// throws, which is logged. Otherwise it returns the model's own viewType.
		int viewType = 999;
		try {
			if (position != list.size()
					&& position != list.size() + 1
					&& list.size() != 0) {
				BaseRecyclerModel model = list.get(position);
				viewType = model.viewType;
			}
		} catch (Exception e) {
			LogUtil.getInstance().e(e);
		}
		return viewType;
	}

	@Override
	public void removeByViewType(int viewType) {
		for (Iterator<BaseRecyclerModel> iter = list.iterator(); iter.hasNext();) {
			BaseRecyclerModel baseRecyclerModel = iter.next();
			if (baseRecyclerModel.viewType == viewType) {
				iter.remove();
			}
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

}
