/*
 * Connects a DistrictHistoryTitleViewHolder to its views. bind finds the title text and the
 * clear-history layout by id in the row and assigns them to the holder, and the quoted field name
 * goes into the error if one is absent. unbind sets both back to null.
 */
package cn.com.talreza.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class DistrictHistoryTitleViewHolder$$ViewBinder<T extends DistrictHistoryTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.llClearHistory, "field 'llClearHistory'");
    target.llClearHistory = finder.castView(view, R.id.llClearHistory, "field 'llClearHistory'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.llClearHistory = null;
  }
}
