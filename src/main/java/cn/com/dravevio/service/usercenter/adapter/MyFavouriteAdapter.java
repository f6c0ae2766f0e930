/*
 * Feeds a grid RecyclerView of BaseRecyclerModel items of three kinds, an empty placeholder, a
 * post or a notice, chosen by each item's viewType. Holders are created per type, and the post and
 * notice holders receive this adapter, the Activity and the Context. Each holder is bound by
 * passing it the model and its position. getItemViewType falls back to 999, and getSpanSize makes
 * every item span the whole width. The list is kept by reference and exposed unchanged through
 * getHomeIndexModelList.
 */
package cn.com.dravevio.service.usercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.EmptyViewViewHolder;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.usercenter.holder.FavouriteNoticeViewHolder;
import cn.com.dravevio.service.usercenter.holder.FavouriteWeiboViewHolder;
import cn.com.alrirel.lib.util.LogUtil;

import java.util.List;

/**
 * 转发收藏点赞  适配器
 */

public class MyFavouriteAdapter extends BaseRecycleViewAdapter<MyRecyclerViewHolder> {

    //类型
    public static final int VIEW_TYPE_EMPTY = 0;//空
    public static final int VIEW_TYPE_WEIBO = 1;//微博
    public static final int VIEW_TYPE_NOTICE = 2;//通知

    private Context context;
    private Activity activity;
    private List<BaseRecyclerModel> homeIndexModelList;

    /**
     * The argument order differs from HomepageAdapter: here the Context comes before the Activity.
     */
    public MyFavouriteAdapter(Context context, Activity activity, List<BaseRecyclerModel> homeIndexModelList) {
        this.context = context;
        this.activity = activity;
        this.homeIndexModelList = homeIndexModelList;
    }

    /**
     * Returns the live list, so edits made by the caller change what the adapter shows once it is
     * notified.
     */
    public List<BaseRecyclerModel> getHomeIndexModelList() {
        return homeIndexModelList;
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three declared type constants produce a holder here.
        MyRecyclerViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                holder = new EmptyViewViewHolder(context, EmptyViewViewHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_WEIBO:
                holder = new FavouriteWeiboViewHolder(this,activity, context, FavouriteWeiboViewHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_NOTICE:
                holder = new FavouriteNoticeViewHolder(this,activity, context, FavouriteNoticeViewHolder.getCurrentView(parent, context));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerViewHolder holder, int position) {
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Same fallback rule as the home page adapter: 999 for positions at the list size or one
        // past it, for an empty list, and after any logged exception; otherwise the item's own
        // viewType. With 5 items, position 5 yields 999.
        int viewType = 999;
        try {
            if (position == homeIndexModelList.size() || position == homeIndexModelList.size() + 1) {
                //首页最后一个位置放置 更多
            } else if (homeIndexModelList.size() == 0) {
                //放置的空引导
            } else {
                BaseRecyclerModel model = homeIndexModelList.get(position);
                viewType = model.viewType;
            }
        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }
        return viewType;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // All branches return the full span count, so with a span count of 3 each item occupies
        // all 3 columns.
        int viewType = getItemViewType(position);
        int spansize;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                //空
                spansize = gridLayoutManager.getSpanCount();
                break;
            case VIEW_TYPE_WEIBO:
                //微博
                spansize = gridLayoutManager.getSpanCount();
                break;
            case VIEW_TYPE_NOTICE:
                //通知
                spansize = gridLayoutManager.getSpanCount();
                break;
            case 999://更多
                spansize = gridLayoutManager.getSpanCount();
                break;
            default:
                spansize = gridLayoutManager.getSpanCount();
                break;
        }
        return spansize;
    }

    @Override
    public int getItemCount() {
        // The count is exactly the list size, and no extra rows are added.
        return homeIndexModelList.size();
    }

}
