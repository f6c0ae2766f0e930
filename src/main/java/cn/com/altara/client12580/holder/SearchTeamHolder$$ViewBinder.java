/*
 * Binds the search row's single LlSearch view to its holder field on bind, failing if the id is
 * missing, and sets the field to null on unbind.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class SearchTeamHolder$$ViewBinder<T extends cn.com.altara.client12580.holder.SearchTeamHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.LlSearch, "field 'LlSearch'");
    target.LlSearch = (LinearLayout) finder.castView(view, R.id.LlSearch, "field 'LlSearch'");
  }

  @Override public void unbind(T target) {
    target.LlSearch = null;
  }
}
