/*
 * Turns a list of BaseRecyclerModel into rows of three kinds, VIEW_TYPE_DETAIL, VIEW_TYPE_TITLE
 * and VIEW_TYPE_COMMENT, chosen by the viewType each model stores. getItemViewType reads that type
 * at a position, onCreateViewHolder maps it to a holder and its view, and onBindViewHolder passes
 * the model at that position to bindView. The list is held by reference, so removeByViewType edits
 * the caller's list.
 */
package cn.com.dravevio.service.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.CommonHolder;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.home.holder.WeiboDetailCommentHolder;
import cn.com.dravevio.service.home.holder.WeiboDetailTopViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.R;

import java.util.Iterator;
import java.util.List;

public class WeiboDetailRecycleViewAdapter extends BaseRecycleViewAdapter<MyRecyclerViewHolder>{

    public static final int VIEW_TYPE_DETAIL = 1;
    public static final int VIEW_TYPE_TITLE = 2;
    public static final int VIEW_TYPE_COMMENT = 3;
    private Context context;
    private List<BaseRecyclerModel> homeIndexModelList;

    public WeiboDetailRecycleViewAdapter(Context context, List<BaseRecyclerModel> homeIndexModelList) {
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int spansize = 1;
        // All three types, 999 and any unknown type get the whole span count, so each row fills
        // the grid's width.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case WeiboDetailRecycleViewAdapter.VIEW_TYPE_DETAIL:
            case WeiboDetailRecycleViewAdapter.VIEW_TYPE_TITLE:
            case WeiboDetailRecycleViewAdapter.VIEW_TYPE_COMMENT:
            case 999:
                spansize = gridLayoutManager.getSpanCount();

                break;
            default:
                spansize = gridLayoutManager.getSpanCount();
                break;
        }
        return spansize;
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Left null for any viewType outside the three cases, including 999.
        MyRecyclerViewHolder baseRecyclerViewHolder = null;
        View view;
        switch (viewType) {
            case VIEW_TYPE_DETAIL:
                view = WeiboDetailTopViewHolder.getCurrentView(parent, context);
                // The top and comment holders receive this adapter; the title row's CommonHolder
                // does not.
                baseRecyclerViewHolder = new WeiboDetailTopViewHolder(this, context, view);
                break;
            case VIEW_TYPE_TITLE:
                // The title row has no holder class of its own; CommonHolder is given the
                // listitem_comment_title layout id directly.
                view = CommonHolder.getCurrentView(parent, context, R.layout.listitem_comment_title);
                baseRecyclerViewHolder = new CommonHolder(context, view);
                break;
            case VIEW_TYPE_COMMENT:
                view = WeiboDetailCommentHolder.getCurrentView(parent, context);
                baseRecyclerViewHolder = new WeiboDetailCommentHolder(this, context, view);
                break;
        }
        return baseRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerViewHolder holder, int position) {
        // Position indexes the list directly, so it must be below getItemCount.
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel, position);
    }

    @Override
    public int getItemCount() {
        return homeIndexModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returned when the list is empty, when position equals size or size + 1, or when get
        // throws. With 4 models, for example, position 4 gives 999.
        int type = 999;
        try {
            if (position != homeIndexModelList.size() && position != homeIndexModelList.size() + 1
                    && homeIndexModelList.size() != 0) {
                BaseRecyclerModel model = homeIndexModelList.get(position);
                type = model.viewType;
            }
        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }
        return type;
    }

    @Override
    public void removeByViewType(int viewType) {
        // Removing via the iterator avoids ConcurrentModificationException while walking; all
        // models of the given type are dropped in place.
        Iterator<BaseRecyclerModel> iter = homeIndexModelList.iterator();
        while (iter.hasNext()) {
            BaseRecyclerModel baseRecyclerModel = iter.next();
            if (baseRecyclerModel.viewType == viewType) {
                iter.remove();
            }
        }
    }
}
