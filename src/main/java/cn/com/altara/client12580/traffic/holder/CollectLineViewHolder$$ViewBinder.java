/*
 * Attaches CollectLineViewHolder to its row: the name and direction text views and the delete
 * container go into the holder's fields, and a click on the llCollectLine container is forwarded
 * to the holder's onClick. unbind clears the three fields.
 */
package cn.com.altara.client12580.traffic.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class CollectLineViewHolder$$ViewBinder<T extends CollectLineViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_line_name, "field 'collectLineName'");
    target.collectLineName = finder.castView(view, R.id.collect_line_name, "field 'collectLineName'");
    view = finder.findRequiredView(source, R.id.collect_line_direction, "field 'collectLineDirection'");
    target.collectLineDirection = finder.castView(view, R.id.collect_line_direction, "field 'collectLineDirection'");
    view = finder.findRequiredView(source, R.id.delete_collect_line, "field 'deleteCollectLine'");
    target.deleteCollectLine = finder.castView(view, R.id.delete_collect_line, "field 'deleteCollectLine'");
    view = finder.findRequiredView(source, R.id.llCollectLine, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap opens the line page only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.collectLineName = null;
    target.collectLineDirection = null;
    target.deleteCollectLine = null;
  }
}
