/*
 * Feeds a RecyclerView grid from a list of BaseRecyclerModel items, each carrying its own viewType
 * that picks the holder: a top strip, a movie entry, an empty view or an error view.
 * getItemViewType reads the type from the model at a position, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder hands the model at that same position to the holder's
 * bindView. The list is kept by reference, so removeByViewType and any outside edit change what
 * the adapter reports, and removeByViewType itself sends no change notification.
 */
package cn.com.altara.client12580.movie.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.EmptyViewViewHolder;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.holder.CarServiceListEmptyHolder;
import cn.com.altara.client12580.movie.holder.ErrorViewViewHolder;
import cn.com.altara.client12580.movie.holder.MovieHotViewHolder;
import cn.com.altara.client12580.movie.holder.MovieTopViewHolder;

import java.util.Iterator;
import java.util.List;

public class MovieHotRecycleViewAdapter extends BaseRecycleViewAdapter<MyRecyclerViewHolder> {



    /**
     * 滚动条
     */
    public static final int VIEW_TYPE_TOP = 0;
    /**
     * 电影信息
     */
    public static final int VIEW_TYPE_MOVIE = 1;
    /**
     * 空页面
     */
    public static final int VIEW_TYPE_EMPTY = 2;

    /**
     * 加载失败
     */
    public static final int VIEW_TYPE_ERROR = 3;



    private Context context;

    private Fragment fragment;

    private List<BaseRecyclerModel> homeIndexModelList;

    /**
     * Passed unchanged to every MovieTopViewHolder built for the top row.
     */
    protected MovieTopViewHolder.TouchLis touchLis;

    /**
     * The list is stored, not copied, so later changes to it are seen by getItemCount and binding.
     */
    public MovieHotRecycleViewAdapter(Fragment fragment, Context context, List<BaseRecyclerModel> homeIndexModelList,MovieTopViewHolder.TouchLis touchLis) {
        this.fragment = fragment;
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
        this.touchLis = touchLis;
    }

    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {
        // Every listed type, and any other value, returns the full span count, so each item fills
        // a whole grid row.
        int viewType = getItemViewType(position);
        switch (viewType) {

            case VIEW_TYPE_TOP:
            case VIEW_TYPE_MOVIE:
            case VIEW_TYPE_EMPTY:
            case VIEW_TYPE_ERROR:
            case 999:
                return layoutManager.getSpanCount();
        }

        return layoutManager.getSpanCount();
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyRecyclerViewHolder baseRecyclerViewHolder = null;
        switch (viewType) {

            case VIEW_TYPE_TOP:
                // Only the top holder also receives the fragment and the touch listener.
                baseRecyclerViewHolder = new MovieTopViewHolder(fragment,context, MovieTopViewHolder.getCurrentView(parent, context),touchLis);
                break;

            case VIEW_TYPE_MOVIE:
                MovieHotViewHolder homeFilterViewHolder = new MovieHotViewHolder(context, MovieHotViewHolder.getCurrentView(parent, context));
                baseRecyclerViewHolder = homeFilterViewHolder;
                break;

            case VIEW_TYPE_EMPTY:
                EmptyViewViewHolder emptyViewViewHolder = new EmptyViewViewHolder(context, EmptyViewViewHolder.getCurrentView(parent, context));
                baseRecyclerViewHolder = emptyViewViewHolder;
                break;

            case VIEW_TYPE_ERROR:
                // The error holder is built on the view returned by
                // CarServiceListEmptyHolder.getCurrentView.
                baseRecyclerViewHolder = new ErrorViewViewHolder(fragment,context, CarServiceListEmptyHolder.getCurrentView(parent, context));
                break;

        }
        // A viewType outside the four cases, such as the 999 fallback, leaves the holder null
        // here.
        return baseRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerViewHolder holder, int position) {
        // Binding reads the same index getItemViewType used to choose the holder, so the model
        // matches the holder type.
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel, position);
    }

    @Override
    public int getItemCount() {
        return homeIndexModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 999 is returned for a position one or two past the end, for an empty list, or when
        // reading the model throws; for example, with 3 items, positions 3 and 4 give 999.
        int viewType = 999;
        try {
            if (position == homeIndexModelList.size()
                    || position == homeIndexModelList.size() + 1
                    || homeIndexModelList.size() == 0) {
                return viewType;
            }

            BaseRecyclerModel model = homeIndexModelList.get(position);
            viewType = model.viewType;
        } catch (Exception e) {
            // The exception is only logged and the 999 fallback is returned.
            LogUtil.getInstance().e(e);
        }
        return viewType;
    }

    /**
     * @description 删除指定类型的条目
     */
    @Override
    public  void removeByViewType(int viewType) {
        // Removal goes through the iterator so the list can shrink while being walked; removing
        // inside a for-each loop would typically throw ConcurrentModificationException.
        Iterator<BaseRecyclerModel> iter = homeIndexModelList.iterator();
        while (iter.hasNext()) {
            BaseRecyclerModel baseRecyclerModel = iter.next();
            if(baseRecyclerModel.viewType == viewType) {
                iter.remove();
            }
        }
    }

}
