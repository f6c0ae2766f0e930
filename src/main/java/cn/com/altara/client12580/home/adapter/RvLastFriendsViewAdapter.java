/*
 * Adapts a list of FriendModel rows for a RecyclerView laid out by a GridLayoutManager. Each row's
 * view type is read from the model's viewType field, and 999 is used when the list is empty or the
 * lookup fails. getSpanSize uses that type to give type 0 a single span and type 999 the full row.
 * Holders are built only for type 0, and each is sized to a quarter of Util.getWidth.
 */
package cn.com.altara.client12580.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.home.holder.RvLastFriendsViewHolder;
import cn.com.altara.client12580.home.model.entity.FriendModel;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * 自定义RecyclerViewAdapter
 */
public class RvLastFriendsViewAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {

    public final static int VIEW_TYPE_ITEM = 0;
    public final static int VIEW_TYPE_EMPTY = 1;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up after a
     * notify call.
     */
    private List<FriendModel> list;
    private Context context;

    public RvLastFriendsViewAdapter(Context context, List<FriendModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                viewHolder = new RvLastFriendsViewHolder(context,
                        RvLastFriendsViewHolder.getCurrentView(parent, context));
                // The width is integer-divided by four: 1080 gives 270, and 1083 also gives 270.
                // The height matches the parent.
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(Util.getWidth(context) / 4,
                        RecyclerView.LayoutParams.MATCH_PARENT);
                viewHolder.itemView.setLayoutParams(lp);
                break;

            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        FriendModel friendModel = list.get(position);
        holder.bindView(friendModel);
    }


    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {
        int spansize = 1;
        int viewtype = getItemViewType(position);
        switch (viewtype) {
            case RvLastFriendsViewAdapter.VIEW_TYPE_ITEM:
                spansize = 1;
                break;
            // Type 999 takes every span from getSpanCount, so such a row fills the grid's width
            // whatever the column count.
            case 999:
                spansize = layoutManager.getSpanCount();
                break;
            default:
                break;
        }
        return spansize;
    }

    @Override
    public int getItemViewType(int position) {
        int viewtype = 999;
        try {
            // An empty list, or a position equal to or one past the size, maps to 999 before
            // list.get is reached.
            if (position == list.size() || (position == list.size() + 1) || list.size() == 0) {
                viewtype = 999;
            } else {
                BaseRecyclerModel MultipleItem = list.get(position);
                viewtype = MultipleItem.viewType;
            }
        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }
        return viewtype;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
