/*
 * Adapter that turns a shared list of BaseRecyclerModel items into list rows. getItemViewType
 * reads each model's own viewType field, onCreateViewHolder builds an empty-state holder for type
 * 0 or an OtherWeiboViewHolder for type 2, and onBindViewHolder hands the model and its position
 * to that holder's bindView. The list is stored by reference, so removeByViewType and any edits by
 * the caller change what the adapter shows; removeByViewType makes no notify call itself.
 */
package cn.com.dravevio.service.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.EmptyViewViewHolder;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.home.holder.HomeWeiboViewHolder;
import cn.com.dravevio.service.message.holder.OtherWeiboViewHolder;
import cn.com.alrirel.lib.util.LogUtil;

import java.util.Iterator;
import java.util.List;

/**
 * describle : 别人的微博适配器
 */
public class OtherWeiboRecycleViewAdapter extends  BaseRecycleViewAdapter<MyRecyclerViewHolder> {

    /**
     * Type 0 picks the empty-state holder; it must match the viewType value stored in the models.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    /**
     * Models whose viewType is 2 are drawn by OtherWeiboViewHolder.
     */
    public static final int VIEW_TYPE_WEIBO = 2;


    private Context context;
    /**
     * The caller's own list object is kept, not a copy, so removals made here are seen by the
     * caller and the reverse.
     */
    private List<BaseRecyclerModel> homeIndexModelList = null;
    private Activity activity;
    public OtherWeiboRecycleViewAdapter(Activity activity, Context context, List<BaseRecyclerModel> homeIndexModels) {
        this.context = context;
        this.activity= activity;
        this.homeIndexModelList = homeIndexModels;
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyRecyclerViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                holder = new EmptyViewViewHolder(context, EmptyViewViewHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_WEIBO:
                // The adapter passes itself in so the holder can call notifyItemChanged after a
                // successful like.
                holder = new OtherWeiboViewHolder(this, activity, context, HomeWeiboViewHolder.getCurrentView(parent, context));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyRecyclerViewHolder holder, int position) {
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel, position);
    }

    @Override
    public int getItemViewType(int position) {
        // 999 is the fallback for a position equal to or one past the list size, for an empty
        // list, or when the lookup throws; with 3 items, positions 3 and 4 give 999 while position
        // 1 gives that model's viewType.
        int viewType = 999;
        try {
            if (position == homeIndexModelList.size()
                    || position == homeIndexModelList.size() + 1
                    || homeIndexModelList.size() == 0) {
                viewType = 999;
            } else {
                BaseRecyclerModel baseRecyclerModel = homeIndexModelList.get(position);
                viewType = baseRecyclerModel.viewType;
            }
        } catch (Exception e) {
            // An index or field failure is logged and the fallback type is returned instead of
            // throwing.
            LogUtil.getInstance().e(e);
        }
        return viewType;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int viewType = getItemViewType(position);
        // Every row spans all grid columns whatever its type, so a grid shows one item per line.
        int spanSize = gridLayoutManager.getSpanCount();
        return spanSize;
    }

    @Override
    public int getItemCount() {
        return homeIndexModelList.size();
    }

    @Override
    public void removeByViewType(int viewType) {
        // Removing through the iterator lets the list shrink during the walk without a
        // ConcurrentModificationException; every model with a matching viewType is dropped.
        Iterator<BaseRecyclerModel> iter = homeIndexModelList.iterator();
        while (iter.hasNext()) {
            BaseRecyclerModel baseRecyclerModel = iter.next();
            if (baseRecyclerModel.viewType == viewType) {
                iter.remove();
            }
        }
    }
}
