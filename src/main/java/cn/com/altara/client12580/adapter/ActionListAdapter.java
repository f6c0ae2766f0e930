/*
 * Shows a list of BaseRecyclerModel items in a RecyclerView and picks each row's holder from the
 * model's own viewType: 0 builds an empty-state holder and 1 an action-item holder. The adapter
 * keeps the list it was given rather than a copy, so getItemCount, getItemViewType and
 * onBindViewHolder all read that same list. Under a GridLayoutManager, getSpanSize asks
 * getItemViewType for the type and sizes the cell from it.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.holder.ActionEmptyViewHolder;
import cn.com.altara.client12580.holder.ActionListViewHolder;

import java.util.List;

public class ActionListAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ACTION = 1;
    public static final String TAG = "ActionListAdapter";
    private Context context;
    private List<BaseRecyclerModel> homeIndexModelList;

    public ActionListAdapter(Context context, List<BaseRecyclerModel> homeIndexModelList) {
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
    }

    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {
        // Types 0, 1 and 999 all take the full row. Any other type a model carries falls back to
        // one span, so with 3 spans a type-5 item fills a single cell.
        int viewType = getItemViewType(position);
        int spansize = 1;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                spansize = layoutManager.getSpanCount();
                break;
            case VIEW_TYPE_ACTION:
                spansize = layoutManager.getSpanCount();
                break;
            case 999:
                spansize = layoutManager.getSpanCount();
                break;
        }
        return spansize;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                holder = new ActionEmptyViewHolder(context, ActionEmptyViewHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_ACTION:
                holder = new ActionListViewHolder(context, ActionListViewHolder.getCurView(context, parent));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The position indexes the list directly, so adapter positions and list indices are the
        // same.
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel);
    }

    @Override
    public int getItemCount() {
        return homeIndexModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 999 comes back when position equals size or size+1, when the list is empty, or when
        // reading the model throws, because viewType keeps this starting value. With 4 models,
        // position 4 gives 999 and position 2 gives the viewType of the model at index 2.
        int viewType = 999;
        try {
            if (position == homeIndexModelList.size() || position == homeIndexModelList.size()+1 || homeIndexModelList.size() == 0) {
                return viewType;
            }

            BaseRecyclerModel model = homeIndexModelList.get(position);
            viewType = model.viewType;
        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }
        return viewType;
    }



}
