/*
 * Adapter for the community service list in a grid RecyclerView, whose rows are service items, a
 * filter row or an empty view. getItemViewType reads the viewType stored on each model,
 * onCreateViewHolder turns it into the matching holder, and onBindViewHolder passes that holder
 * its model. The list interface and item click listener given to the constructor are passed on
 * only to item holders. Every row spans the full grid width, so the grid acts as a single column.
 */
package cn.com.dravevio.service.service.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseEmptyViewViewHolder;
import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.service.holder.CommunityServiceFilterViewHolder;
import cn.com.dravevio.service.service.holder.CommunityServiceListViewHolder;
import cn.com.dravevio.service.service.presenter.ServiceListInterface;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.utils.RecyclerViewItemClickListener;

import java.util.List;

public class ServiceRecycleViewAdapter extends
        BaseRecycleViewAdapter<BaseRecyclerViewHolder> {

    /**
     * These are the type values compared with BaseRecyclerModel.viewType: 0 is the empty view, 1 a
     * service item and 2 the filter row.
     */
    public static final int VIEW_TYPE_ITEM = 1;

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_FILTER = 2;

    private Context context;
    /**
     * Both are stored only to be handed to each new CommunityServiceListViewHolder; this adapter
     * never calls them itself.
     */
    private ServiceListInterface listInterface;
    private RecyclerViewItemClickListener listener;
    private List<BaseRecyclerModel> homeIndexModelList;
    public ServiceRecycleViewAdapter(Context context, List<BaseRecyclerModel> homeIndexModelList, ServiceListInterface listInterface, RecyclerViewItemClickListener listener) {
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
        this.listInterface = listInterface;
        this.listener = listener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseRecyclerViewHolder baseRecyclerViewHolder = null;
        switch (i) {
          // Each holder is built with the context and a view from its own static
          // getCurrentView(viewGroup, context); only the item holder also gets the interface and
          // the listener.
          case VIEW_TYPE_EMPTY:
            baseRecyclerViewHolder = new BaseEmptyViewViewHolder(
                context, BaseEmptyViewViewHolder.getCurrentView(viewGroup, context));
            break;
          case VIEW_TYPE_ITEM:
            baseRecyclerViewHolder = new CommunityServiceListViewHolder(context,
                CommunityServiceListViewHolder
                .getCurrentView(viewGroup, context), listInterface, listener);
            break;
          case VIEW_TYPE_FILTER:
            baseRecyclerViewHolder = new CommunityServiceFilterViewHolder(context,
                CommunityServiceFilterViewHolder.getCurrentView(viewGroup, context));
            break;
        }
        return baseRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i) {
        BaseRecyclerModel homeIndexModel = homeIndexModelList
                .get(i);
        // Only the model is passed here; the position is not.
        baseRecyclerViewHolder.bindView(homeIndexModel);


    }

    @Override
    public int getItemCount() {
        return homeIndexModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 999 is the fallback when no model can be read: an empty list, a position equal to size
        // or size + 1, or an exception from get, which is logged. Example: with 4 models, position
        // 3 returns the last model's viewType and position 4 returns 999.
        int viewType = 999;
        try {
            if (position != homeIndexModelList.size() && position != homeIndexModelList.size() + 1
                    && homeIndexModelList.size() != 0) {
                BaseRecyclerModel model = homeIndexModelList
                        .get(position);
                viewType = model.viewType;
            }
        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }
        return viewType;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int spanSize;
        // Every case, 999 and default included, returns the full span count, so filter, empty and
        // item rows each take a whole row.
        int viewType = getItemViewType(position);
        switch (viewType) {

          case VIEW_TYPE_FILTER:
            spanSize = gridLayoutManager.getSpanCount();
            break;
          case VIEW_TYPE_EMPTY:
            spanSize = gridLayoutManager.getSpanCount();
            break;
          case VIEW_TYPE_ITEM:
            spanSize = gridLayoutManager.getSpanCount();
            break;
          case 999:
            spanSize = gridLayoutManager.getSpanCount();
            break;
          default:
            spanSize = gridLayoutManager.getSpanCount();
            break;
        }

        return spanSize;
    }


}
