/*
 * Turns a shared list of BaseRecyclerModel items into RecyclerView rows of four kinds, chosen by
 * each model's viewType: an empty row with a retry listener, a data row, a title row and a row for
 * type 666. getItemViewType reads that field, and both getSpanSize and onCreateViewHolder switch
 * on its result. onBindViewHolder hands the model at the position to the holder's bindView.
 */
package cn.com.altara.client12580.social_fund.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.social_fund.holder.EmptyNoTitleHolder;
import cn.com.altara.client12580.social_fund.holder.MyTwoBaseListInfoViewHolder;
import cn.com.altara.client12580.social_fund.holder.RecyclerEmptyViewHolder;
import cn.com.altara.client12580.social_fund.holder.SocialTitleViewHolder;

import java.util.List;

public class MyTwoBaseListInfoAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {
    public static final String TAG = "MyBaseListInfoAdapter";
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ACTION = 1;
    public static final int VIEW_TYPE_TITLE = 2;
    /**
     * Not listed in getSpanSize, so a type-666 row takes a single column rather than the whole
     * row.
     */
    public static final int VIEW_TYPE_NO = 666;
    /**
     * Kept by reference, so getItemCount and binding reflect the caller's current list.
     */
    private List<BaseRecyclerModel> homeIndexModelList;
    private Context context;
    private RecyclerEmptyViewHolder.OnTryClickListener listener;

    public MyTwoBaseListInfoAdapter(Context context, List<BaseRecyclerModel> homeIndexModelList) {
        this.context = context;
        this.homeIndexModelList = homeIndexModelList;
    }

    @Override
    protected int getSpanSize(GridLayoutManager layoutManager, int position) {
        int viewType = getItemViewType(position);
        int spansize = 1;
        // Types 0, 1, 2 and 999 fill the row, for example 2 spans in a two-column grid; other
        // types keep a span of 1.
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
            case VIEW_TYPE_ACTION:
            case VIEW_TYPE_TITLE:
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
                // Captures the listener current at creation time, so the listener must be set
                // before any empty row is built.
                holder = new RecyclerEmptyViewHolder(context, RecyclerEmptyViewHolder.getCurrentView(parent, context), listener);
                break;
            case VIEW_TYPE_ACTION:
                MyTwoBaseListInfoViewHolder baseListInfoViewHolder = new MyTwoBaseListInfoViewHolder(context, MyTwoBaseListInfoViewHolder.getCurView(context, parent));
                holder = baseListInfoViewHolder;
                break;
            case VIEW_TYPE_TITLE:
                SocialTitleViewHolder titleViewHolder = new SocialTitleViewHolder(context, SocialTitleViewHolder.getCurView(context, parent));
                holder = titleViewHolder;
                break;
            case VIEW_TYPE_NO:
                EmptyNoTitleHolder emptyNoTitleHolder = new EmptyNoTitleHolder(context, EmptyNoTitleHolder.getCurView(context, parent));
                holder = emptyNoTitleHolder;
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The position is expected to lie within the list, since getItemCount reports exactly its
        // size.
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
        holder.bindView(homeIndexModel);
    }

    @Override
    public int getItemCount() {
        return homeIndexModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to 999 when the list is empty, at positions size and size + 1, or when the
        // lookup throws, which is logged. Type 999 then spans the full row.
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


    /**
     * Affects only empty holders created after this call.
     */
    public void setOnTryClickListener(RecyclerEmptyViewHolder.OnTryClickListener listener) {
        this.listener = listener;
    }
}
