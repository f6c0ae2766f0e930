/*
 * Adapter for an editable service list in a grid RecyclerView, made up of selectable items,
 * section titles, "more" items and an empty view. Each model's viewType picks one of four holders
 * in onCreateViewHolder, and onBindViewHolder then gives that holder only the model, not its
 * position. Every row takes the full span count, so items stack one per row. The list is kept by
 * reference, so whatever the caller changes in it is what the adapter counts and binds next.
 */
package cn.com.dravevio.service.service.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.service.holder.ServiceEditMoreViewHolder;
import cn.com.dravevio.service.service.holder.ServiceEditSelectViewHolder;
import cn.com.dravevio.service.service.holder.ServiceEditTitleViewHolder;
import cn.com.dravevio.service.service.holder.ServiceEmptyViewViewHolder;
import cn.com.alrirel.lib.util.LogUtil;

import java.util.List;

/**
 * 服务精灵列表
 */
public class ServiceEditRecycleViewAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder> {
  public static final String LOG_TAG = "ServiceEditRecycleViewAdapter";
  /**
   * These values are matched against BaseRecyclerModel.viewType. The same numbers mean other row
   * kinds in the other adapters, so a model's viewType only has meaning within the adapter that
   * shows it.
   */
  public static final int VIEW_TYPE_SELECT_ITEM = 1;
  public static final int VIEW_TYPE_TITLE = 2;
  public static final int VIEW_TYPE_MORE_ITEM = 3;
  public static final int VIEW_TYPE_EMPTY = 4;

  private Context context;
  private List<BaseRecyclerModel> homeIndexModelList;

  public ServiceEditRecycleViewAdapter(Context context, List<BaseRecyclerModel> homeIndexModelList) {
    this.context = context;
    this.homeIndexModelList = homeIndexModelList;
  }

  @Override
  public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Unlike the message adapters, these holders receive only the context and their view, not the
    // adapter.
    BaseRecyclerViewHolder baseRecyclerViewHolder = null;
    switch (i) {
      case VIEW_TYPE_SELECT_ITEM:
        baseRecyclerViewHolder = new ServiceEditSelectViewHolder(context, ServiceEditSelectViewHolder.getCurrentView(viewGroup,
                context));
        break;
      case VIEW_TYPE_TITLE:
        baseRecyclerViewHolder = new ServiceEditTitleViewHolder(context,
                ServiceEditTitleViewHolder.getCurrentView(viewGroup, context));
        break;
      case VIEW_TYPE_MORE_ITEM:
        baseRecyclerViewHolder = new ServiceEditMoreViewHolder(context,
              ServiceEditMoreViewHolder.getCurrentView(viewGroup, context));
        break;
      case VIEW_TYPE_EMPTY:
        baseRecyclerViewHolder = new ServiceEmptyViewViewHolder(context, ServiceEmptyViewViewHolder.getCurrentView(viewGroup,
                context));
        break;
    }
    return baseRecyclerViewHolder;
  }

  @Override
  public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i) {
    BaseRecyclerModel homeIndexModel = homeIndexModelList.get(i);
    baseRecyclerViewHolder.bindView(homeIndexModel);
  }

  @Override
  public int getItemCount() {
    return homeIndexModelList.size();
  }

  @Override
  public int getItemViewType(int position) {
    // With an empty list, or with a position equal to size or size + 1, the model is never read
    // and 999 comes back. An out-of-range get is caught and logged, which also gives 999. Example:
    // with 2 models, position 0 gives the first model's viewType and position 2 gives 999.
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

  @Override
  public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
    int spanSize;
    // VIEW_TYPE_EMPTY has no case of its own and falls to default, which, like every other case,
    // yields the full span count.
    int viewType = getItemViewType(position);
    switch (viewType) {


      case VIEW_TYPE_SELECT_ITEM:
        spanSize = gridLayoutManager.getSpanCount();
        break;
      case VIEW_TYPE_TITLE:
        spanSize = gridLayoutManager.getSpanCount();
        break;
      case VIEW_TYPE_MORE_ITEM:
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


}
