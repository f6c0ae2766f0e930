/*
 * Feeds a list of BaseRecyclerModel items to a RecyclerView, choosing a row type per position and
 * building the matching holder. getItemViewType reads each model's own viewType field and maps -99
 * to an ordinary item. onCreateViewHolder turns that type into an item, empty, error or no-more
 * holder, and getSpanSize lets error rows fill a whole grid row. The list passed to the
 * constructor is kept by reference, so the caller changes rows by editing that list and notifying
 * the adapter.
 */
package cn.com.altara.client12580.indexTeam.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseEmptyViewViewHolder;
import cn.com.dravevio.service.common.BaseNoMoreViewViewHolder;
import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.indexTeam.holder.HomeActiveViewHolder;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class IndexActivePushRecycleViewAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {
    public static final String TAG = "BfwRecycleAdapter";
    public static final int VIEW_TYPE_EMPTY = 1; // 空数据
    public static final int VIEW_TYPE_ERROR = 2; // 加载失败
    public static final int VIEW_TYPE_NOMORE = 3; // 没有更多
    public static final int VIEW_TYPE_ITEM = 0; // 数据item
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so a null
     * list makes them throw.
     */
    private List<BaseRecyclerModel> list;
    private Context context;
    public IndexActivePushRecycleViewAdapter(Context context, List<BaseRecyclerModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {
        // Starts at one column, so the empty and no-more types, which the switch does not list,
        // also take a single span. With a span count of 2, an error row gets 2 and fills the row.
        int spansize = 1;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                spansize = 1;
                break;
            case VIEW_TYPE_ERROR:
                spansize = layoutManager.getSpanCount();
                break;
        }
        return spansize;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                HomeActiveViewHolder bfwRecyclerViewHolder = new HomeActiveViewHolder(context, HomeActiveViewHolder.getCurrentView(parent, context));
                holder = bfwRecyclerViewHolder;
                break;
            case VIEW_TYPE_EMPTY:
                BaseEmptyViewViewHolder emptyViewViewHolder = new BaseEmptyViewViewHolder(context, BaseEmptyViewViewHolder.getCurrentView(parent, context));
                // The empty view is stretched to the parent's full width and height and pushed
                // down by 135 dp, converted to pixels through Util.dip2px. The error case below
                // reuses the same holder class without these params.
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
                lp.topMargin = Util.dip2px(context, 135);
                emptyViewViewHolder.itemView.setLayoutParams(lp);
                holder = emptyViewViewHolder;
                break;
            case VIEW_TYPE_ERROR:
                holder = new BaseEmptyViewViewHolder(context, BaseEmptyViewViewHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_NOMORE:
                BaseNoMoreViewViewHolder noMoreViewHolder = new BaseNoMoreViewViewHolder(context, BaseNoMoreViewViewHolder.getCurrentView(parent, context));
                holder = noMoreViewHolder;
                break;
        }
        // A type outside the four constants leaves holder as null.
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // VIEW_TYPE_ERROR is the value kept if anything below throws, for example when list is
        // null, because the catch block is empty.
        int viewType = VIEW_TYPE_ERROR;
        try {
            // Positions equal to the list size or one past it, and every position when the list is
            // empty, get 999 without reading a model. getItemCount returns list.size(), so the
            // adapter itself only asks for positions below that size.
            if (position == list.size() || position == list.size()+1 || list.size() == 0) {
                viewType = 999; // 空布局或加载失败
            } else {
                BaseRecyclerModel item = list.get(position);
                // A model whose viewType is -99 becomes a normal item (0); any other value, such
                // as 3, is used as the row type as it is.
                viewType = item.viewType == -99 ? VIEW_TYPE_ITEM : item.viewType;

            }
        } catch (Exception e) {

        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The holder fills the row itself from the model at this position.
        holder.bindView(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
