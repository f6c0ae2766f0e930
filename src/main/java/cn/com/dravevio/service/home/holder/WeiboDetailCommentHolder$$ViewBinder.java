/*
 * Wires the six view fields of WeiboDetailCommentHolder to the views of the comment row and nulls
 * them all in unbind. Each view is found by id, failing if absent, and cast to the field's type.
 */
package cn.com.dravevio.service.home.holder;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class WeiboDetailCommentHolder$$ViewBinder<T extends WeiboDetailCommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgPic, "field 'imgPic'");
    target.imgPic = finder.castView(view, R.id.imgPic, "field 'imgPic'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    // The view with id tvZan goes into the field tvLike. The quoted text names the field, so a
    // failure message mentions tvLike.
    view = finder.findRequiredView(source, R.id.tvZan, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tvZan, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.llUserHomePage, "field 'llUserHomePage'");
    target.llUserHomePage = finder.castView(view, R.id.llUserHomePage, "field 'llUserHomePage'");
  }

  @Override public void unbind(T target) {
    target.imgPic = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvLike = null;
    target.llUserHomePage = null;
  }
}
