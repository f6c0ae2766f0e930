/*
 * Looks up the required view tvEmpty in the source and casts it into the holder's TextView field
 * on bind, then sets that field back to null on unbind.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class EmptyViewHolder$$ViewBinder<T extends EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
    target.tvEmpty = null;
  }
}
