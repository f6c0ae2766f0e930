/*
 * Feeds a RecyclerView from BaseRecyclerModel items whose content rows are GoldDetailViewHolder
 * instances built with the type given to the constructor. View types come from the models, with
 * 999 as a fallback. Every position spans the full grid width.
 */
package cn.com.altara.client12580.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.home.holder.GoldDetailViewHolder;

import java.util.List;

public class GoldDetailAdapter extends
		BaseRecycleViewAdapter<MyRecyclerViewHolder> {
	public static final int VIEW_TYPE_CONTENT = -99;

	private Context context;

	private List<BaseRecyclerModel> goldList;

	/**
	 * Not read by this adapter; it is passed unchanged to each GoldDetailViewHolder it creates.
	 */
	private int type;

	public GoldDetailAdapter(Context context, List<BaseRecyclerModel> goldList,
			int type) {
		super();
		this.context = context;
		this.goldList = goldList;
		this.type = type;
	}

	@Override
	protected int getSpanSize(GridLayoutManager layoutManager, int position) {
		int spansize = 0;
		// All three branches return the layout manager's span count, so each row fills a whole
		// grid line regardless of its view type.
		int viewType = getItemViewType(position);
		switch (viewType) {
		case VIEW_TYPE_CONTENT:
			spansize = layoutManager.getSpanCount();
			break;
		case 999:
			spansize = layoutManager.getSpanCount();
			break;
		default:
			spansize = layoutManager.getSpanCount();
			break;
		}
		return spansize;
	}

	@Override
	public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Only VIEW_TYPE_CONTENT gets a holder; any other view type returns null.
		MyRecyclerViewHolder baseViewHolder = null;
		switch (viewType) {
		case VIEW_TYPE_CONTENT:
			baseViewHolder = new GoldDetailViewHolder(context,
					GoldDetailViewHolder.getCurrentView(parent, context), type);
			break;
		}
		return baseViewHolder;
	}

	@Override
	public void onBindViewHolder(MyRecyclerViewHolder holder, int position) {
		BaseRecyclerModel baseRecyclerModel = goldList.get(position);
		holder.bindView(baseRecyclerModel, position);
	}

	@Override
	public int getItemViewType(int position) {
		// Falls back to 999 for position size or size+1, for an empty list, or when the lookup
		// throws, which is logged. For example, with 4 items, position 4 gives 999 and position 2
		// gives that model's viewType.
		int viewType = 999;
		try {
			if (position != goldList.size()
					&& position != goldList.size() + 1
					&& goldList.size() != 0) {
				BaseRecyclerModel model = goldList.get(position);
				viewType = model.viewType;
			}
		} catch (Exception e) {
			LogUtil.getInstance().e(e);
		}
		return viewType;
	}

	@Override
	public int getItemCount() {
		return goldList.size();
	}

}
