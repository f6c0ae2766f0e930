/*
 * Binds and releases the two views of a search-order row: bind looks up each id in the source and
 * casts it onto the holder's field, and unbind sets those fields back to null.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class SearchOrderListViewHolder$$ViewBinder<T extends cn.com.altara.client12580.holder.SearchOrderListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a layout without this id fails here, and the message carries
    // the quoted field name.
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.llOrder, "field 'llOrder'");
    target.llOrder = (LinearLayout) finder.castView(view, R.id.llOrder, "field 'llOrder'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.llOrder = null;
  }
}
