/*
 * Supplies a RecyclerView with mixed home rows, where each BaseRecyclerModel carries its own
 * viewType. getItemViewType reads that number from the model at a position, and onCreateViewHolder
 * turns it into a holder whose view comes from that holder class's static getCurrentView.
 * onBindViewHolder then hands the same model to bindView. The list given to the constructor is
 * kept by reference, so the caller and removeByViewType change the very items the adapter shows.
 */
package cn.com.dravevio.service.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.EmptyViewViewHolder;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.home.holder.HomeFilterViewHolder;
import cn.com.dravevio.service.home.holder.HomeNoticeViewHolder;
import cn.com.dravevio.service.home.holder.HomeQuestionnaireViewHolder;
import cn.com.dravevio.service.home.holder.HomeTopViewHolder;
import cn.com.dravevio.service.home.holder.HomeWeiboViewHolder;
import cn.com.alrirel.lib.util.LogUtil;

import java.util.Iterator;
import java.util.List;

public class HomeRecycleViewAdapter extends BaseRecycleViewAdapter<MyRecyclerViewHolder> {
    public static final int VIEW_TYPE_EMPTY = 5;
    public static final int VIEW_TYPE_FILTER = 1;
    public static final int VIEW_TYPE_NOTICE = 4;
    public static final int VIEW_TYPE_QUESTIONNAIRE = 3;
    public static final int VIEW_TYPE_TOP = 0;
    public static final int VIEW_TYPE_WEIBO = 2;
    private Fragment fragment;
    private Context context;
    private List<BaseRecyclerModel> homeIndexModelList;

    /**
     * Handed only to HomeTopViewHolder when a VIEW_TYPE_TOP holder is built.
     */
    protected HomeTopViewHolder.TouchLis touchLis;

    public HomeRecycleViewAdapter(Fragment fragment, Context context, List<BaseRecyclerModel>homeIndexModelList, HomeTopViewHolder.TouchLis touchLis) {
        this.fragment = fragment;
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
        this.touchLis = touchLis;
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType with no case here, such as the 999 fallback from
        // getItemViewType.
        MyRecyclerViewHolder holder = null;
        View view;
        switch (viewType) {
            case VIEW_TYPE_TOP:
                view = HomeTopViewHolder.getCurrentView(parent, context);
                holder = new HomeTopViewHolder(fragment, context, view, touchLis);
                break;
            case VIEW_TYPE_FILTER:
                view = HomeFilterViewHolder.getCurrentView(parent, context);
                holder = new HomeFilterViewHolder(context, view);
                break;
            case VIEW_TYPE_WEIBO:
                view = HomeWeiboViewHolder.getCurrentView(parent, context);
                // Only this holder gets the adapter itself as well as the fragment.
                holder = new HomeWeiboViewHolder(this, fragment, context, view);
                break;
            case VIEW_TYPE_NOTICE:
                view = HomeNoticeViewHolder.getCurrentView(parent, context);
                holder = new HomeNoticeViewHolder(context, view);
                break;
            case VIEW_TYPE_QUESTIONNAIRE:
                view = HomeQuestionnaireViewHolder.getCurrentView(parent, context);
                holder = new HomeQuestionnaireViewHolder(context, view);
                break;
            case VIEW_TYPE_EMPTY:
                view = EmptyViewViewHolder.getCurrentView(parent, context);
                holder = new EmptyViewViewHolder(context, view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerViewHolder holder, int position) {
        // Reads the same list index that getItemViewType used, so the holder's type and the bound
        // model match.
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Fallback returned for an empty list, for positions equal to size or size + 1, and for
        // any read that throws, which is logged and swallowed. With 3 items, position 2 yields
        // that model's viewType while position 3 yields 999.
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
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int spansize = 1;
        // Every branch, default included, returns the full span count. With a span count of 2,
        // each item takes 2 spans and sits alone on its row.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case HomeRecycleViewAdapter.VIEW_TYPE_NOTICE:
            case HomeRecycleViewAdapter.VIEW_TYPE_FILTER:
            case HomeRecycleViewAdapter.VIEW_TYPE_TOP:
            case HomeRecycleViewAdapter.VIEW_TYPE_WEIBO:
            case HomeRecycleViewAdapter.VIEW_TYPE_EMPTY:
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
    public int getItemCount() {
        return homeIndexModelList.size();
    }

    @Override
    public void removeByViewType(int viewType) {
        // Deletes through the iterator so that removal during the walk doesn't throw
        // ConcurrentModificationException. Every model of that type goes, and no notify call is
        // made here.
        Iterator<BaseRecyclerModel> iter = homeIndexModelList.iterator();
        while (iter.hasNext()) {
            BaseRecyclerModel baseRecyclerModel = iter.next();
            if (baseRecyclerModel.viewType == viewType) {
                iter.remove();
            }
        }
    }
}
