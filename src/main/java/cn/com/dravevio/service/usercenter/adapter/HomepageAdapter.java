/*
 * Drives a grid RecyclerView of BaseRecyclerModel items, where each item's viewType chooses one of
 * four holders: an empty placeholder, personal information, a post still being sent, or a post.
 * The adapter creates holders by type, then hands each model and its position to the holder's
 * bindView, so per-row rendering happens in the holders. Every type spans the full grid width, so
 * the grid behaves as a single column. The model list is shared by reference with the caller
 * through the constructor and getData, and removeByViewType edits it in place.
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
import cn.com.dravevio.service.usercenter.holder.HomePageInformationViewHolder;
import cn.com.dravevio.service.usercenter.holder.HomePageSendingWeiboHolder;
import cn.com.dravevio.service.usercenter.holder.HomePageWeiboViewHolder;
import cn.com.alrirel.lib.util.LogUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 我的主页适配器
 */

public class HomepageAdapter extends BaseRecycleViewAdapter<MyRecyclerViewHolder> {

    //类型
    public static final int VIEW_TYPE_EMPTY = 0;//空
    public static final int VIEW_TYPE_INFORMATION = 1;//个人信息
    public static final int VIEW_TYPE_SENDING = 2;//正在发送微博
    public static final int VIEW_TYPE_WEIBO = 3;//微博

    private Context context;
    /**
     * Only the post holder receives the Activity; the other holders get just the Context.
     */
    private Activity activity;
    private List<BaseRecyclerModel> homeIndexModelList;

    public HomepageAdapter(Activity activity, Context context, List<BaseRecyclerModel> homeIndexModelList) {
        this.context = context;
        this.activity = activity;
        this.homeIndexModelList = homeIndexModelList;
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is chosen by the type that getItemViewType returns. The information, sending
        // and post holders also receive this adapter.
        MyRecyclerViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                holder = new EmptyViewViewHolder(context, EmptyViewViewHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_INFORMATION:
                holder = new HomePageInformationViewHolder(this, context, HomePageInformationViewHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_SENDING:
                holder = new HomePageSendingWeiboHolder(this, context, HomePageSendingWeiboHolder.getCurrentView(parent, context));
                break;
            case VIEW_TYPE_WEIBO:
                holder = new HomePageWeiboViewHolder(this,activity, context, HomePageWeiboViewHolder.getCurrentView(parent, context));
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
        // 999 is the fallback type, returned for positions equal to the list size or one past it,
        // for an empty list, and when any lookup throws, in which case the exception is only
        // logged. For a list of 4 items, position 2 yields that model's viewType, while position 4
        // yields 999.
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
        // Every branch, including 999 and unknown types, returns the full span count. With a span
        // count of 2, each item still takes both columns and sits on its own row.
        int viewType = getItemViewType(position);
        int spansize;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                //空
                spansize = gridLayoutManager.getSpanCount();
                break;
            case VIEW_TYPE_INFORMATION:
                //个人信息
                spansize = gridLayoutManager.getSpanCount();
                break;
            case VIEW_TYPE_SENDING:
                //正在发送微博
                spansize = gridLayoutManager.getSpanCount();
                break;
            case VIEW_TYPE_WEIBO:
                //微博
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
    public void removeByViewType(int viewType) {
        //移处数据
        Iterator<BaseRecyclerModel> iter = homeIndexModelList.iterator();
        while (iter.hasNext()) {
            BaseRecyclerModel baseRecyclerModel = iter.next();
            if (baseRecyclerModel.viewType == viewType) {
                iter.remove();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Only real list items are counted, so bound positions run from 0 to size - 1.
        return homeIndexModelList.size();
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect what the adapter shows.
     */
    public List<BaseRecyclerModel> getData() {
        return homeIndexModelList;
    }
}
