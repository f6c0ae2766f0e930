/*
 * Wires the ten view fields of HomeWeiboViewHolder to the views in its row layout, and clears them
 * again in unbind. bind looks up each view by its resource id in the source, casts it to the
 * field's declared type and stores it in the target. unbind sets every one of those fields back to
 * null. The holder's constructor starts bind through ButterKnife.bind, so each field listed here
 * needs a matching view in the layout.
 */
package cn.com.dravevio.service.home.holder;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class HomeWeiboViewHolder$$ViewBinder<T extends HomeWeiboViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, and the quoted text names
    // the field in the failure message. castView fails the same way on a view of the wrong type.
    view = finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
    target.imgPhoto = finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvForm, "field 'tvForm'");
    target.tvForm = finder.castView(view, R.id.tvForm, "field 'tvForm'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.weiboImageLayout, "field 'weiboImageLayout'");
    target.weiboImageLayout = finder.castView(view, R.id.weiboImageLayout, "field 'weiboImageLayout'");
    view = finder.findRequiredView(source, R.id.tvDname, "field 'tvDname'");
    target.tvDname = finder.castView(view, R.id.tvDname, "field 'tvDname'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tvClickALike, "field 'tvClickALike'");
    target.tvClickALike = finder.castView(view, R.id.tvClickALike, "field 'tvClickALike'");
    view = finder.findRequiredView(source, R.id.llWeibo, "field 'llWeibo'");
    target.llWeibo = finder.castView(view, R.id.llWeibo, "field 'llWeibo'");
  }

  @Override public void unbind(T target) {
    target.imgPhoto = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvForm = null;
    target.tvContent = null;
    target.weiboImageLayout = null;
    target.tvDname = null;
    target.tvComment = null;
    target.tvClickALike = null;
    target.llWeibo = null;
  }
}
