/*
 * Connects a HomePageWeiboViewHolder to its layout. bind looks up each of the holder's thirteen
 * views in the source by resource id through the ButterKnife Finder, casts it to the field's type
 * and stores it on the target. unbind sets the same thirteen fields back to null, so the order is
 * bind before any use of the fields and unbind once the views are dropped.
 */
package cn.com.dravevio.service.usercenter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.dravevio.service.widget.WeiboImageLayout;
import cn.com.altara.client12580.R;

public class HomePageWeiboViewHolder$$ViewBinder<T extends HomePageWeiboViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails if the id is absent from the source, and
   * castView fails if the view is not the field's type. The "field '…'" text names the field in
   * that error, so a layout change that drops or retypes a view shows up here and not later as a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
    target.imgPhoto = (ImageView) finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
    view = (View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = (View) finder.findRequiredView(source, R.id.tvComeFrom, "field 'tvComeFrom'");
    target.tvComeFrom = (TextView) finder.castView(view, R.id.tvComeFrom, "field 'tvComeFrom'");
    view = (View) finder.findRequiredView(source, R.id.llComeFrom, "field 'llComeFrom'");
    target.llComeFrom = (LinearLayout) finder.castView(view, R.id.llComeFrom, "field 'llComeFrom'");
    view = (View) finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = (View) finder.findRequiredView(source, R.id.weiboImageLayout, "field 'weiboImageLayout'");
    target.weiboImageLayout = (WeiboImageLayout) finder.castView(view, R.id.weiboImageLayout, "field 'weiboImageLayout'");
    view = (View) finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = (TextView) finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = (View) finder.findRequiredView(source, R.id.tvLikeCount, "field 'tvLikeCount'");
    target.tvLikeCount = (TextView) finder.castView(view, R.id.tvLikeCount, "field 'tvLikeCount'");
    view = (View) finder.findRequiredView(source, R.id.llLike, "field 'llLike'");
    target.llLike = (LinearLayout) finder.castView(view, R.id.llLike, "field 'llLike'");
    view = (View) finder.findRequiredView(source, R.id.llDelete, "field 'llDelete'");
    target.llDelete = (LinearLayout) finder.castView(view, R.id.llDelete, "field 'llDelete'");
    view = (View) finder.findRequiredView(source, R.id.llWeibo, "field 'llWeibo'");
    target.llWeibo = (LinearLayout) finder.castView(view, R.id.llWeibo, "field 'llWeibo'");
    view = (View) finder.findRequiredView(source, R.id.llComment, "field 'llComment'");
    target.llComment = (LinearLayout) finder.castView(view, R.id.llComment, "field 'llComment'");
  }

  /**
   * Clears only the references that bind set, leaving the views themselves untouched. After this
   * the holder's view fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.imgPhoto = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvComeFrom = null;
    target.llComeFrom = null;
    target.tvContent = null;
    target.weiboImageLayout = null;
    target.tvComment = null;
    target.tvLikeCount = null;
    target.llLike = null;
    target.llDelete = null;
    target.llWeibo = null;
    target.llComment = null;
  }
}
