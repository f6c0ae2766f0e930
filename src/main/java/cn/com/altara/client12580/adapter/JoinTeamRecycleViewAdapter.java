/*
 * Shows a join-team screen as a RecyclerView grid of mixed rows: a search box, section titles,
 * recommended and further team entries, an empty placeholder and an end marker. Each
 * BaseRecyclerModel carries its own viewType. getItemViewType reads that type, onCreateViewHolder
 * picks the matching holder class, and onBindViewHolder hands the model at that position to the
 * holder. getSpanSize makes every row fill the grid width, and removeByViewType edits the very
 * list the caller passed in.
 */
package cn.com.altara.client12580.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseEmptyViewViewHolder;
import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.holder.JoinTeamHolder;
import cn.com.altara.client12580.holder.NoMoreHolder;
import cn.com.altara.client12580.holder.SearchTeamHolder;
import cn.com.altara.client12580.holder.TeamTitleHolder;

import java.util.Iterator;
import java.util.List;

/**
 * 多类型的视图item
 */
public class JoinTeamRecycleViewAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {

    /**
     * These values must equal the viewType stored on each BaseRecyclerModel, since getItemViewType
     * returns that field unchanged and onCreateViewHolder switches on it.
     */
    public static final int VIEW_TYPE_EMPTY = 0;              //空ITEM

    public static final int VIEW_TYPE_SEARCH = 1;       //SearchTeam
    public static final int VIEW_TYPE_RECOMMEND_TITLE = 2;    //标题-推荐圈子
    public static final int VIEW_TYPE_MORE_TITLE = 3;    //标题-更多圈子
    public static final int VIEW_TYPE_RECOMMEND_TEAM = 4;   //ITEM-推荐圈子
    public static final int VIEW_TYPE_MORE_TEAM = 5;         //ITEM-更多圈子
    public static final int VIEW_TYPE_NOMORE_TEAM = 6;         //NoMoreTeamView


    /**
     * Stored by reference, so removals made through removeByViewType change the list object the
     * constructor was given.
     */
    private List<BaseRecyclerModel> homeIndexModelList;
    private Activity activity;
    private Context context;

    public JoinTeamRecycleViewAdapter(Activity activity, Context context, List<BaseRecyclerModel> homeIndexModelList) {
        this.activity = activity;
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
    }


    /**
     * item
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both title types share TeamTitleHolder and both team types share JoinTeamHolder, so the
        // bound model is what sets them apart; a type with no case, such as the fallback 999 from
        // getItemViewType, leaves this null.
        BaseRecyclerViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                viewHolder = new BaseEmptyViewViewHolder(context, BaseEmptyViewViewHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_SEARCH:
                viewHolder = new SearchTeamHolder(context, SearchTeamHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_RECOMMEND_TITLE:
                viewHolder = new TeamTitleHolder(context, TeamTitleHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_MORE_TITLE:
                viewHolder = new TeamTitleHolder(context, TeamTitleHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_RECOMMEND_TEAM:
                viewHolder = new JoinTeamHolder(activity, context, JoinTeamHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_MORE_TEAM:
                viewHolder = new JoinTeamHolder(activity, context, JoinTeamHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_NOMORE_TEAM:
                viewHolder = new NoMoreHolder(context, NoMoreHolder.getCurrentView(parent, context));
                break;
        }
        return viewHolder;
    }

    /**
     * 绑定View
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The holder fills in the fields; this adapter only looks up the model at the same index
        // that getItemViewType used.
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel);
    }


    @Override
    protected int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // Every case, the 999 fallback and the default all return getSpanCount, so each row fills
        // a whole line; a case must change here to give one type a narrower cell.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_EMPTY:
                return gridLayoutManager.getSpanCount();
            case VIEW_TYPE_SEARCH:
                return gridLayoutManager.getSpanCount();
            case VIEW_TYPE_RECOMMEND_TITLE:
                return gridLayoutManager.getSpanCount();
            case VIEW_TYPE_MORE_TITLE:
                return gridLayoutManager.getSpanCount();
            case VIEW_TYPE_RECOMMEND_TEAM:
                return gridLayoutManager.getSpanCount();
            case VIEW_TYPE_MORE_TEAM:
                return gridLayoutManager.getSpanCount();
            case VIEW_TYPE_NOMORE_TEAM:
                return gridLayoutManager.getSpanCount();
            case 999:
                return gridLayoutManager.getSpanCount();
        }
        return gridLayoutManager.getSpanCount();
    }


    @Override
    public int getItemViewType(int position) {
        int viewType = 999;
        try {
            // An empty list and the two positions just past the end give the fallback 999 before
            // get could throw; with three models, positions 3 and 4 give 999.
            if (position == homeIndexModelList.size() || position == homeIndexModelList.size() + 1 || homeIndexModelList.size() == 0) {
                return viewType;
            }
            BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
            viewType = homeIndexModel.viewType;
        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }
        return viewType;
    }

    /**
     * 获取RecyclerView长度
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return homeIndexModelList.size();
    }


    /**
     * 移除数据
     *
     */
    @Override
    public void removeByViewType(int viewType) {
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException; every model with a matching type is
        // dropped, not only the first.
        Iterator<BaseRecyclerModel> iter = homeIndexModelList.iterator();
        while (iter.hasNext()) {
            BaseRecyclerModel baseRecyclerModel = iter.next();
            if (baseRecyclerModel.viewType == viewType) {
                iter.remove();
            }
        }
    }

}
