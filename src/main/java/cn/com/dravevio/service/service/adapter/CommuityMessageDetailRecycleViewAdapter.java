/*
 * Adapter for a reply thread shown in a grid RecyclerView. Each model in the supplied list carries
 * its own viewType, which getItemViewType reads back so that onCreateViewHolder can build a
 * detail, title or comment holder. onBindViewHolder then hands the model at that position,
 * together with its index, to that holder. Every row spans the full grid width, so the grid shows
 * one item per row. The list is held by reference, so the item count and bindings follow whatever
 * the caller puts into it.
 */
package cn.com.dravevio.service.service.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.CommonHolder;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.home.holder.WeiboDetailCommentHolder;
import cn.com.dravevio.service.service.holder.MessageDetailViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.R;

import java.util.List;

/**
 * 跟帖的adapter
 */
public class CommuityMessageDetailRecycleViewAdapter extends BaseRecycleViewAdapter<MyRecyclerViewHolder> {

  /**
   * Each model's viewType is expected to be one of these three values, which pick the holder built
   * in onCreateViewHolder.
   */
  public static final int VIEW_TYPE_DETAIL = 1; // 跟帖的详细信息
  public static final int VIEW_TYPE_TITLE = 2;   // 二级标题
  public static final int VIEW_TYPE_COMMENT = 3;   // 用户发的跟帖

  private Context context;
  private List<BaseRecyclerModel> homeIndexModelList;

  public CommuityMessageDetailRecycleViewAdapter(Context context, List<BaseRecyclerModel> homeIndexModelList) {
    this.context = context;
    this.homeIndexModelList = homeIndexModelList;
  }



  // 跟帖的布局 一行显示一个
  @Override
  protected int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
    int spanSize;
    // Every branch, including the 999 fallback and default, returns the full span count, so each
    // row fills the whole width.
    int viewType = getItemViewType(position);
    switch (viewType) {

      case VIEW_TYPE_DETAIL:
        spanSize = gridLayoutManager.getSpanCount();
        break;
      case VIEW_TYPE_TITLE:
        spanSize = gridLayoutManager.getSpanCount();
        break;
      case VIEW_TYPE_COMMENT:
        spanSize = gridLayoutManager.getSpanCount();
        break;

      case 999:
        spanSize = gridLayoutManager.getSpanCount();
        break;


      default:
        spanSize = gridLayoutManager.getSpanCount();
        break;
    }
    return spanSize;
  }

  @Override
  public MyRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    MyRecyclerViewHolder baseRecyclerViewHolder = null;
    switch (i) {
      // 跟帖的信息跟列表信息一样显示
      case VIEW_TYPE_DETAIL:
        // The detail and comment holders receive this adapter as well as the context; the title
        // row reuses CommonHolder with a fixed layout.
        baseRecyclerViewHolder = new MessageDetailViewHolder(
            CommuityMessageDetailRecycleViewAdapter.this,
            context, MessageDetailViewHolder.getCurrentView(viewGroup, context));
        break;
      case VIEW_TYPE_TITLE:
        baseRecyclerViewHolder = new CommonHolder(context,
            CommonHolder.getCurrentView(viewGroup, context, R.layout.listitem_comment_title));
        break;
      case VIEW_TYPE_COMMENT:
        final WeiboDetailCommentHolder homeMsgViewHolder = new WeiboDetailCommentHolder(
            CommuityMessageDetailRecycleViewAdapter.this,
            context, WeiboDetailCommentHolder.getCurrentView(viewGroup, context));
        baseRecyclerViewHolder = homeMsgViewHolder;
        break;

    }
    return baseRecyclerViewHolder;
  }

  @Override
  public void onBindViewHolder(MyRecyclerViewHolder baseRecyclerViewHolder, int i) {
    BaseRecyclerModel homeIndexModel = homeIndexModelList.get(i);
    // The holder gets both the model and its position.
    baseRecyclerViewHolder.bindView(homeIndexModel, i);


  }

  @Override
  public int getItemCount() {
    return homeIndexModelList.size();
  }

  @Override
  public int getItemViewType(int position) {
    // 999 comes back whenever no model is read: for an empty list, for a position equal to size or
    // size + 1, or when get throws, which is logged. Example: with 3 models, position 1 returns
    // that model's viewType and position 3 returns 999.
    int viewType = 999;
    try {
      if (position != homeIndexModelList.size() && position != homeIndexModelList.size() + 1
          && homeIndexModelList.size() != 0) {
        BaseRecyclerModel model = homeIndexModelList.get(position);
        viewType = model.viewType;
      }
    } catch (Exception e) {
      LogUtil.getInstance().e(e);
    }
    return viewType;
  }
}
