/*
 * Adapter for a list of community messages in a grid RecyclerView, with each row drawn either as a
 * message card or as an empty-state view. The viewType stored on each model selects the holder in
 * onCreateViewHolder, and onBindViewHolder passes the model and its index to that holder. All rows
 * span the full grid width. removeByViewType edits the same list the caller passed in, so the
 * caller's list and this adapter stay in step.
 */
package cn.com.dravevio.service.service.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.EmptyViewViewHolder;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.service.holder.CommunityMessageViewHolder;
import cn.com.alrirel.lib.util.LogUtil;

import java.util.Iterator;
import java.util.List;

public class CommunityMessageRecycleViewAdapter extends
        BaseRecycleViewAdapter<MyRecyclerViewHolder> {

  public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_WEIBO = 2;  //微博的布局 一行显示一个


    private Context context;
    /**
     * The activity goes only to message holders, while the context is used to build both kinds of
     * holder.
     */
    private Activity activity;
    private List<BaseRecyclerModel> homeIndexModelList;
  public CommunityMessageRecycleViewAdapter(Activity activity, Context context,
      List<BaseRecyclerModel> homeIndexModelList) {
        this.context = context;
        this.activity = activity;
        this.homeIndexModelList = homeIndexModelList;
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyRecyclerViewHolder baseRecyclerViewHolder = null;
        switch (i) {
          case VIEW_TYPE_WEIBO:
            baseRecyclerViewHolder = new CommunityMessageViewHolder(
                CommunityMessageRecycleViewAdapter.this, activity,
                context, CommunityMessageViewHolder.getCurrentView(viewGroup, context));
            break;
          case VIEW_TYPE_EMPTY:
            baseRecyclerViewHolder = new EmptyViewViewHolder(context, EmptyViewViewHolder
                .getCurrentView(viewGroup, context));
            break;
        }
        return baseRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerViewHolder baseRecyclerViewHolder, int i) {
        BaseRecyclerModel homeIndexModel = homeIndexModelList.get(i);
        baseRecyclerViewHolder.bindView(homeIndexModel, i);
    }

    @Override
    public int getItemCount() {
        return homeIndexModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 999 is returned when the list is empty, when position is size or size + 1, or when get
        // throws and the exception is logged. Otherwise the model's own viewType is returned.
        int viewType =999;
        try{
            if (position != homeIndexModelList.size() && position != homeIndexModelList.size() + 1
                    && homeIndexModelList.size() != 0) {
                BaseRecyclerModel model=homeIndexModelList.get(position);
                viewType=model.viewType;
            }
        }catch (Exception e){
            LogUtil.getInstance().e(e);
        }
        return viewType;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int spanSize;
        int viewType=getItemViewType(position);
        // This switch has only a default branch, so every view type, 999 included, spans the full
        // width.
        switch (viewType) {


            default:
                spanSize = gridLayoutManager.getSpanCount();
                break;
        }

        return spanSize;
    }

    @Override
    public void removeByViewType(int viewType) {
        // An Iterator lets items be removed mid-loop without a ConcurrentModificationException,
        // and every model with a matching viewType is dropped. For example, removing
        // VIEW_TYPE_EMPTY from [EMPTY, WEIBO, EMPTY] leaves [WEIBO].
        Iterator<BaseRecyclerModel> iter = homeIndexModelList.iterator();
        while(iter.hasNext()){
          BaseRecyclerModel baseRecyclerModel = iter.next();
            if(baseRecyclerModel.viewType==viewType){
                iter.remove();
            }
        }
    }
}
