/*
 * Feeds a RecyclerView from a list of BaseRecyclerModel in which each model carries its own
 * viewType. getItemViewType picks the type, onCreateViewHolder builds the matching holder (an
 * empty-state holder or a file row wired to the click listener), and onBindViewHolder hands the
 * model at that position to the holder's bindView. The list is held by reference, so the caller's
 * changes to it are what the adapter shows once notified.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseEmptyViewViewHolder;
import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.holder.FileListViewHolder;
import cn.com.altara.client12580.utils.RecyclerViewItemClickObjectListener;

import java.util.List;

public class FileListRecycleViewAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    private final List<BaseRecyclerModel> filmDataList;
    private RecyclerViewItemClickObjectListener listener;
    private Context context;

    public FileListRecycleViewAdapter(Context context, List<BaseRecyclerModel> data,RecyclerViewItemClickObjectListener listener) {
        this.context = context;
        this.filmDataList = data;
        this.listener=listener;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A position equal to the size, one past it, or any position while the list is empty
            // yields 999; otherwise the model's own viewType is returned. With 3 items, position 3
            // gives 999 and position 1 gives item 1's viewType.
            if (position != filmDataList.size()) {
                int end_position = filmDataList.size();
                if ((position == end_position + 1) || (filmDataList.size() == 0)) {
                    //单独状态界面
                    return 999;
                }
            } else {
                return 999;
            }

            BaseRecyclerModel model = filmDataList.get(position);
            return model.viewType;
        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }
        return 999;
    }

    @Override
    protected int getSpanSize(GridLayoutManager layoutManager,int position) {
        int spansize;
        // Every view type takes the full span count, so each item fills a whole row in a grid.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_EMPTY:
            case VIEW_TYPE_ITEM:
            default:
                spansize = layoutManager.getSpanCount();
                break;
        }
        return spansize;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;

        // View types other than VIEW_TYPE_EMPTY and VIEW_TYPE_ITEM leave holder null.
        switch (viewType) {
            case VIEW_TYPE_EMPTY: {
                holder = new BaseEmptyViewViewHolder(context, BaseEmptyViewViewHolder.getCurrentView(parent, context));
                break;
            }
            case VIEW_TYPE_ITEM: {
                holder= new FileListViewHolder(context,FileListViewHolder.getCurrentView(parent,context),listener);
                break;
            }
        }

        return holder;
    }



    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Binding reads straight from the list, so position must be below getItemCount.
        BaseRecyclerModel model = filmDataList.get(position);
        holder.bindView(model);
    }

    @Override
    public int getItemCount() {
        return filmDataList.size();
    }

}
