/*
 * Fills HomeMsgViewHolder's vfMsg flipper and llMsg container from the item view by id when the
 * holder is constructed, failing if either id is missing. unbind clears both references.
 */
package cn.com.dravevio.service.home.holder;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class HomeMsgViewHolder$$ViewBinder<T extends HomeMsgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vfMsg, "field 'vfMsg'");
    target.vfMsg = finder.castView(view, R.id.vfMsg, "field 'vfMsg'");
    view = finder.findRequiredView(source, R.id.llMsg, "field 'llMsg'");
    target.llMsg = finder.castView(view, R.id.llMsg, "field 'llMsg'");
  }

  @Override public void unbind(T target) {
    target.vfMsg = null;
    target.llMsg = null;
  }
}
