package cn.com.talreza.adpter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.talreza.holder.DistrictEmptyViewHolder;
import cn.com.talreza.holder.DistrictHistoryTitleViewHolder;
import cn.com.talreza.holder.DistrictHistoryViewHolder;
import cn.com.talreza.holder.DistrictTypeTitleViewHolder;
import cn.com.talreza.holder.DistrictViewHolder;
import cn.com.altara.client12580.BaseActivity;

import java.util.Iterator;
import java.util.List;

/**
 * Feeds a grid RecyclerView with a mixed list of district rows: section titles, district entries,
 * history titles and entries, and placeholders for empty results or a failed location. Each model
 * carries its own viewType, which picks the holder class in onCreateViewHolder; the holder then
 * binds the model itself. Every row spans the full grid width, so the grid lays out as a single
 * column. Rows of one type can be dropped with removeByViewType.
 */
public class NearDistrictAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {


    /**
     * Values models put in viewType; onCreateViewHolder maps 1 and 3 to the title holder, 2 and 4
     * to the district holder, and 5, 6 and 7 to the same empty-state holder.
     */
    public static final int VIEW_TYPE_MY_TITLE = 1;
    public static final int VIEW_TYPE_MY_DISTRICT = 2;
    public static final int VIEW_TYPE_NEAR_TITLE = 3;
    public static final int VIEW_TYPE_NEAR_DISTRICT = 4;
    public static final int VIEW_TYPE_POSITION_FAIL = 5;
    public static final int VIEW_TYPE_NEAR_EMPTY = 6;
    public static final int VIEW_TYPE_SEARCH_EMPTY = 7;

    /**
     * Passed to the district and history holders; the title and empty holders get only the
     * context.
     */
    private BaseActivity nearDistrictListActivity;

    /**
     * Read directly rather than copied; removeByViewType edits it without any notify call.
     */
    private List<BaseRecyclerModel> homeIndexModelList;

    private Context context;


    public NearDistrictAdapter(BaseActivity nearDistrictListActivity,Context context, List<BaseRecyclerModel> homeIndexModelList) {
        this.nearDistrictListActivity=nearDistrictListActivity;
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_MY_TITLE:
                return new DistrictTypeTitleViewHolder(context, DistrictTypeTitleViewHolder.getCurrentView(parent, context));
            case VIEW_TYPE_MY_DISTRICT:
                return new DistrictViewHolder(nearDistrictListActivity,context, DistrictViewHolder.getCurrentView(parent, context));
            case VIEW_TYPE_NEAR_TITLE:
                return new DistrictTypeTitleViewHolder(context, DistrictTypeTitleViewHolder.getCurrentView(parent, context));
            case VIEW_TYPE_NEAR_DISTRICT:
                return new DistrictViewHolder(nearDistrictListActivity,context, DistrictViewHolder.getCurrentView(parent, context));
            case VIEW_TYPE_NEAR_EMPTY:
                return new DistrictEmptyViewHolder(context, DistrictEmptyViewHolder.getCurrentView(parent, context));
            case VIEW_TYPE_POSITION_FAIL:
                return new DistrictEmptyViewHolder(context, DistrictEmptyViewHolder.getCurrentView(parent, context));
            case VIEW_TYPE_SEARCH_EMPTY:
                return new DistrictEmptyViewHolder(context, DistrictEmptyViewHolder.getCurrentView(parent, context));
            case VIEW_TYPE_HISTORY_TITLE:
                return new DistrictHistoryTitleViewHolder(context,DistrictHistoryTitleViewHolder.getCurrentView(parent, context),this);
            case VIEW_TYPE_HISTORY:
                return new DistrictHistoryViewHolder(context,DistrictHistoryViewHolder.getCurrentView(parent, context),nearDistrictListActivity);
        }
        // Any other viewType, including the 999 fallback, yields no holder.
        return null;

    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel);

    }

    /**
     * History types handled by onCreateViewHolder; the history title holder is also given this
     * adapter.
     */
    public static final int VIEW_TYPE_HISTORY_TITLE = 8;
    public static final int VIEW_TYPE_HISTORY = 9;

    @Override
    public int getItemViewType(int position) {
        try {
            // A position equal to the size or one past it, or any position in an empty list, gives
            // 999 without reading the list; e.g. with 4 models, positions 4 and 5 give 999. Any
            // other failure, such as a negative position, is logged and also gives 999.
            if (position == homeIndexModelList.size() || position == homeIndexModelList.size() + 1 || homeIndexModelList.size() == 0) {
                return 999;
            }
            BaseRecyclerModel model = homeIndexModelList.get(position);
            return model.viewType;
        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }
        return 999;
    }


    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

        // Every branch, including 999 and the history types through default, returns the full span
        // count, so each row fills a whole grid line.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_MY_TITLE:
            case VIEW_TYPE_MY_DISTRICT:
            case VIEW_TYPE_NEAR_TITLE:
            case VIEW_TYPE_NEAR_DISTRICT:
            case VIEW_TYPE_POSITION_FAIL:
            case VIEW_TYPE_NEAR_EMPTY:
            case VIEW_TYPE_SEARCH_EMPTY:
            case 999:
                return gridLayoutManager.getSpanCount();
            default:
                return gridLayoutManager.getSpanCount();

        }
    }

    @Override
    public int getItemCount() {
        // Counts only the models, so the 999 positions at size and size plus one lie outside the
        // range reported here.
        return homeIndexModelList.size();
    }


    @Override
    public void removeByViewType(int viewType) {
        // Iterator.remove deletes during the loop without a ConcurrentModificationException; no
        // notify call follows, so the caller has to refresh the view afterwards.
        Iterator<BaseRecyclerModel> iter = homeIndexModelList.iterator();
        while (iter.hasNext()) {
            BaseRecyclerModel baseRecyclerModel = iter.next();
            if (baseRecyclerModel.viewType == viewType) {
                iter.remove();
            }
        }
    }
}
