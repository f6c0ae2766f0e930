/*
 * Feeds a RecyclerView from BaseRecyclerModel items, using each model's viewType field directly as
 * the adapter view type. Only VIEW_TYPE_CONTENT produces a holder, a GoldBusinessViewHolder that
 * is handed this adapter's click listener. Binding passes each model and its position to that
 * holder.
 */
package cn.com.altara.client12580.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.altara.client12580.home.holder.GoldBusinessViewHolder;

import java.util.List;

public class GoldBusinessAdapter extends
		BaseRecycleViewAdapter<MyRecyclerViewHolder> {
	
    /**
     * Read only in onCreateViewHolder, so holders created before setOnItemClickLitener is called
     * got whatever value the field held then.
     */
    private OnItemClickLitener mOnItemClickLitener;

	public static final int VIEW_TYPE_CONTENT = -99;

	private Context context;

	private List<BaseRecyclerModel> goldList;

	public GoldBusinessAdapter(Context context, List<BaseRecyclerModel> goldList) {
		super();
		this.context = context;
		this.goldList = goldList;
	}

	/**
	 * Every position takes three columns, whatever span count the GridLayoutManager has.
	 */
	@Override
	protected int getSpanSize(GridLayoutManager layoutManager, int position) {
		int spansize = 0;
		spansize = 3;
		return spansize;
	}

	@Override
	public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Any view type other than VIEW_TYPE_CONTENT leaves this null, so every model in goldList
		// has to carry viewType -99.
		MyRecyclerViewHolder baseViewHolder = null;
		switch (viewType) {
		case VIEW_TYPE_CONTENT:
			baseViewHolder = new GoldBusinessViewHolder(context,GoldBusinessViewHolder
					.getCurrentView(parent, context),mOnItemClickLitener);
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
			BaseRecyclerModel model = goldList.get(position);
			return model.viewType;
	}

	@Override
	public int getItemCount() {
		return goldList.size();
	}
	
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
	
	public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

}
