/*
 * Lays out a shared list as rows whose pixel height depends on how many rows each TwoListModel
 * holds. For a TwoListModel, getItemViewType both returns the model's viewType and stores its row
 * count in rowCount. onCreateViewHolder and onBindViewHolder then turn that count into a height
 * with dip2px and sp2px. Types 0, 1 and 999 span the full grid row.
 */
package cn.com.altara.client12580.social_fund.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.social_fund.holder.RecyclerEmptyViewHolder;
import cn.com.altara.client12580.social_fund.holder.TwoRecyclerListViewHolder;
import cn.com.altara.client12580.social_fund.model.TwoListModel;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class TwoRecyclerListAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {
    public static final String TAG = "TwoRecyclerListAdapter";
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ACTION = 1;
    private List<BaseRecyclerModel> homeIndexModelList;
    private Context context;
    private RecyclerEmptyViewHolder.OnTryClickListener listener;
    /**
     * Written as a side effect of getItemViewType and read in onCreateViewHolder and in
     * onBindViewHolder, where it is looked up again for the bound position first.
     */
    private int rowCount;

    public TwoRecyclerListAdapter(Context context, List<BaseRecyclerModel> homeIndexModelList) {
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
    }

    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {
        int viewType = getItemViewType(position);
        int spansize = 1;
        switch (viewType) {
            // Types 0, 1 and 999 take every column, for example 2 in a two-column grid; any other
            // type takes one.
            case VIEW_TYPE_EMPTY:
            case VIEW_TYPE_ACTION:
            case 999://尾部View
                spansize = layoutManager.getSpanCount();//占位数也可以写成（spanCount / (spanCount / 2))
                break;
        }
        return spansize;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                // The retry listener is read at creation, so it must be set before empty rows are
                // built.
                holder = new RecyclerEmptyViewHolder(context, RecyclerEmptyViewHolder.getCurrentView(parent, context), listener);
                break;
            case VIEW_TYPE_ACTION:
                TwoRecyclerListViewHolder viewHolder = new TwoRecyclerListViewHolder(context, TwoRecyclerListViewHolder.getCurView(context, parent));
                // Each row costs 22dp plus 15sp in pixels, and 40dp is added once. At density and
                // scaled density 2, rowCount 3 gives (44 + 30) * 3 + 80 = 302 px.
                int result = (Util.dip2px(context, 22) + sp2px(context, 15)) * rowCount + Util.dip2px(context, 40);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, result);
                // This initial height is set again for the bound model's row count in
                // onBindViewHolder.
                viewHolder.itemView.setLayoutParams(lp);
                holder = viewHolder;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        if (holder instanceof TwoRecyclerListViewHolder) {
            // Called only to refresh rowCount for this position; its return value is unused.
            getItemViewType(position);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Uses the same formula as onCreateViewHolder, so a recycled holder is resized to its
            // new model's row count.
            lp.height = (Util.dip2px(context, 22) + sp2px(context, 15)) * rowCount + Util.dip2px(context, 40);
            holder.itemView.setLayoutParams(lp);
        }
        holder.bindView(homeIndexModel);
    }

    @Override
    public int getItemCount() {
        return homeIndexModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int i = 999;
        try {
            if (position != homeIndexModelList.size() && position != homeIndexModelList.size() + 1 && homeIndexModelList.size() != 0) {
                BaseRecyclerModel model = homeIndexModelList.get(position);
                if (model instanceof TwoListModel) {
                    TwoListModel listModel = (TwoListModel) model;
                    // rowCount is the number of rows, plus one when a social title is present, so
                    // 4 rows with a title gives 5. If getRows() returns null, the exception is
                    // logged, 999 is returned and rowCount keeps its previous value.
                    this.rowCount = listModel.getRows().size();
                    if (listModel.getSocialTitle()!=null) {
                        rowCount++;
                    }

                }
                i = model.viewType;
            }
        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }
        return i;
    }


    public void setOnTryClickListener(RecyclerEmptyViewHolder.OnTryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Converts sp to pixels with the display's scaledDensity and rounds by adding 0.5 before
     * truncating. For example, 15sp at 2.75 gives 41.25 + 0.5, which truncates to 41.
     */
    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
