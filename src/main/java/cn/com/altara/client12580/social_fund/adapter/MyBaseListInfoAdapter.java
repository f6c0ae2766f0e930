/*
 * Adapts a shared list of BaseRecyclerModel items to a RecyclerView and chooses each holder by the
 * model's viewType field. getItemViewType supplies the type that both onCreateViewHolder and
 * getSpanSize switch on. onBindViewHolder passes the model at the position to the holder's
 * bindView.
 */
package cn.com.altara.client12580.social_fund.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.social_fund.holder.MyBaseListInfoViewHolder;
import cn.com.altara.client12580.social_fund.holder.RecyclerEmptyViewHolder;

import java.util.List;

public class MyBaseListInfoAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {
    public static final String TAG = "MyBaseListInfoAdapter";
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ACTION = 1;
    /**
     * Held by reference, not copied, so getItemCount and binding always see the caller's current
     * list.
     */
    private List<BaseRecyclerModel> homeIndexModelList;
    private Context context;
    private RecyclerEmptyViewHolder.OnTryClickListener listener;

    public MyBaseListInfoAdapter(Context context, List<BaseRecyclerModel> homeIndexModelList) {
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
    }

    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {
        int viewType = getItemViewType(position);
        int spansize = 1;
        // Types 0, 1 and 999 take the full row and any other type takes one column. For example,
        // with 2 spans, type 1 gets 2.
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
            case VIEW_TYPE_ACTION:
            case 999://尾部View
                spansize = layoutManager.getSpanCount();//占位数也可以写成（spanCount / (spanCount / 2))
                break;
        }
        return spansize;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                // The retry listener is captured when the holder is created, so
                // setOnTryClickListener must be called before empty rows appear.
                holder = new RecyclerEmptyViewHolder(context, RecyclerEmptyViewHolder.getCurrentView(parent, context), listener);
                break;
            case VIEW_TYPE_ACTION:
                MyBaseListInfoViewHolder baseListInfoViewHolder = new MyBaseListInfoViewHolder(context, MyBaseListInfoViewHolder.getCurView(context, parent));
                holder = baseListInfoViewHolder;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel);
    }

    @Override
    public int getItemCount() {
        return homeIndexModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 999 for an empty list, for positions size and size + 1, and when the lookup
        // throws, for example on an out-of-range index; the exception is logged.
        int i = 999;
        try {
            if (position!=homeIndexModelList.size()&&position!=homeIndexModelList.size()+1&&homeIndexModelList.size()!=0) {
                BaseRecyclerModel model = homeIndexModelList.get(position);
                i = model.viewType;
            }
        } catch (Exception e) {
            LogUtil.getInstance().e(e);
        }
        return i;
    }


    public void setOnTryClickListener(RecyclerEmptyViewHolder.OnTryClickListener listener) {
        this.listener = listener;
    }
}
