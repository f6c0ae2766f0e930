/*
 * Binds the eleven view fields of a favourite-post row holder and later clears them. bind looks up
 * each required view by its resource id in source, casts it to the field's declared type and
 * stores it on target. unbind sets the same eleven fields back to null, so the holder stops
 * referencing the row's views. bind must run before the holder reads any of these fields.
 */
package cn.com.dravevio.service.usercenter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.dravevio.service.widget.WeiboImageLayout;
import cn.com.altara.client12580.R;

// Generated code from Butter Knife. Do not modify!
public class FavouriteWeiboViewHolder$$ViewBinder<T extends cn.com.dravevio.service.usercenter.holder.FavouriteWeiboViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is paired with a cast. The quoted string names the field, so Butter Knife's error
   * for a missing or wrongly typed view points at it. A view absent from the layout makes bind
   * fail rather than leave the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
    target.imgPhoto = (ImageView) finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvForm, "field 'tvForm'");
    target.tvForm = (TextView) finder.castView(view, R.id.tvForm, "field 'tvForm'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.weiboImageLayout, "field 'weiboImageLayout'");
    target.weiboImageLayout = (WeiboImageLayout) finder.castView(view, R.id.weiboImageLayout, "field 'weiboImageLayout'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = (TextView) finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tvClickALike, "field 'tvClickALike'");
    target.tvClickALike = (TextView) finder.castView(view, R.id.tvClickALike, "field 'tvClickALike'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.llWeibo, "field 'llWeibo'");
    target.llWeibo = (LinearLayout) finder.castView(view, R.id.llWeibo, "field 'llWeibo'");
    view = finder.findRequiredView(source, R.id.llForm, "field 'llForm'");
    target.llForm = (LinearLayout) finder.castView(view, R.id.llForm, "field 'llForm'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order. After this the holder must not
   * touch them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.imgPhoto = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvForm = null;
    target.tvContent = null;
    target.weiboImageLayout = null;
    target.tvComment = null;
    target.tvClickALike = null;
    target.tvCancel = null;
    target.llWeibo = null;
    target.llForm = null;
  }
}
