/*
 * Looks up five views of a BfwRecyclerViewHolder item by resource id, stores them in the holder's
 * fields, and sets them back to null on unbind. Every lookup uses findRequiredView, so a layout
 * missing any of these ids fails during bind rather than later.
 */
package cn.com.altara.client12580.indexTeam.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.InScrollGridView;

public class BfwRecyclerViewHolder$$ViewBinder<T extends BfwRecyclerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bfw_grid_view, "field 'bfw_grid_view'");
    // castView converts the found view to the field's declared type, here the grid view class, and
    // the bind fails if the layout uses a view of another type.
    target.bfw_grid_view = finder.castView(view, R.id.bfw_grid_view, "field 'bfw_grid_view'");
    view = finder.findRequiredView(source, R.id.ll_bfw_gride_view, "field 'll_bfw_gride_view'");
    target.ll_bfw_gride_view = finder.castView(view, R.id.ll_bfw_gride_view, "field 'll_bfw_gride_view'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_title_desc, "field 'tv_title_desc'");
    target.tv_title_desc = finder.castView(view, R.id.tv_title_desc, "field 'tv_title_desc'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'title_line'");
    // title_line is a plain View field, so it is stored without a cast.
    target.title_line = view;
  }

  /**
   * Nulling every field lets the holder drop its references to the item's views.
   */
  @Override public void unbind(T target) {
    target.bfw_grid_view = null;
    target.ll_bfw_gride_view = null;
    target.tv_title = null;
    target.tv_title_desc = null;
    target.title_line = null;
  }
}
