/*
 * Binds HomeNoticeViewHolder's five views by id into its fields when the holder is constructed. It
 * fails with the quoted field name if any id is missing from the layout. unbind nulls them so the
 * holder stops holding the item views.
 */
package cn.com.dravevio.service.home.holder;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class HomeNoticeViewHolder$$ViewBinder<T extends HomeNoticeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvNoticeType, "field 'tvNoticeType'");
    target.tvNoticeType = finder.castView(view, R.id.tvNoticeType, "field 'tvNoticeType'");
    // llHomeNotice gets no listener here; the holder sets its click handler on each bindView
    // instead.
    view = finder.findRequiredView(source, R.id.llHomeNotice, "field 'llHomeNotice'");
    target.llHomeNotice = finder.castView(view, R.id.llHomeNotice, "field 'llHomeNotice'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvNoticeType = null;
    target.llHomeNotice = null;
  }
}
