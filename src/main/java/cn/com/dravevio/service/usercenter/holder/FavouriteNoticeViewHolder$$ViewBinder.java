/*
 * Connects each view field of a FavouriteNoticeViewHolder to the matching view in its row layout,
 * and clears those fields again. bind looks up each of the eight views by id, casts it to the
 * field's type and assigns it. unbind sets the same eight fields back to null. The holder's
 * constructor calls ButterKnife.bind, which drives this binder.
 */
package cn.com.dravevio.service.usercenter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class FavouriteNoticeViewHolder$$ViewBinder<T extends cn.com.dravevio.service.usercenter.holder.FavouriteNoticeViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout without one of these ids fails here rather than leaving a
   * null field. The description string names the field in that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvNoticeType, "field 'tvNoticeType'");
    target.tvNoticeType = finder.castView(view, R.id.tvNoticeType, "field 'tvNoticeType'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tvClickALike, "field 'tvClickALike'");
    target.tvClickALike = finder.castView(view, R.id.tvClickALike, "field 'tvClickALike'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.llNotice, "field 'llNotice'");
    target.llNotice = finder.castView(view, R.id.llNotice, "field 'llNotice'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views, so they are not kept
   * after the row is released.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvNoticeType = null;
    target.tvComment = null;
    target.tvClickALike = null;
    target.tvCancel = null;
    target.llNotice = null;
  }
}
