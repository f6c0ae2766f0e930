/*
 * Connects each view field of HomePageSendingWeiboHolder to a view found in the item layout. bind
 * looks up each of the fourteen ids in source through the ButterKnife finder, casts the result to
 * the field's declared type and stores it on target. unbind sets the same fourteen fields back to
 * null. Both methods must list the same fields, so any field added to or removed from the holder
 * has to change in both places.
 */
package cn.com.dravevio.service.usercenter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.dravevio.service.widget.WeiboImageLayout;
import cn.com.altara.client12580.R;

/**
 * T is bounded by the holder class, so this binder also serves any subclass of it that inherits
 * these fields.
 */
public class HomePageSendingWeiboHolder$$ViewBinder<T extends HomePageSendingWeiboHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; each value is used only by the cast that
    // follows it.
    View view;
    // findRequiredView raises an error that quotes the description string if the id is missing
    // from source, so a layout without this id fails here at bind time rather than later with a
    // null field.
    view = finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
    // castView checks the found view against the declared type and reports this field by name if
    // the type does not match, for example when the layout uses some other view class for
    // imgPhoto.
    target.imgPhoto = (ImageView) finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvComeFrom, "field 'tvComeFrom'");
    target.tvComeFrom = (TextView) finder.castView(view, R.id.tvComeFrom, "field 'tvComeFrom'");
    view = finder.findRequiredView(source, R.id.llComeFrom, "field 'llComeFrom'");
    target.llComeFrom = (LinearLayout) finder.castView(view, R.id.llComeFrom, "field 'llComeFrom'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.weiboImageLayout, "field 'weiboImageLayout'");
    target.weiboImageLayout = (WeiboImageLayout) finder.castView(view, R.id.weiboImageLayout, "field 'weiboImageLayout'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = (TextView) finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tvLikeCount, "field 'tvLikeCount'");
    target.tvLikeCount = (TextView) finder.castView(view, R.id.tvLikeCount, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.llLike, "field 'llLike'");
    target.llLike = (LinearLayout) finder.castView(view, R.id.llLike, "field 'llLike'");
    view = finder.findRequiredView(source, R.id.llDelete, "field 'llDelete'");
    target.llDelete = (LinearLayout) finder.castView(view, R.id.llDelete, "field 'llDelete'");
    view = finder.findRequiredView(source, R.id.llWeibo, "field 'llWeibo'");
    target.llWeibo = (LinearLayout) finder.castView(view, R.id.llWeibo, "field 'llWeibo'");
    view = finder.findRequiredView(source, R.id.tvSendStatus, "field 'tvSendStatus'");
    target.tvSendStatus = (TextView) finder.castView(view, R.id.tvSendStatus, "field 'tvSendStatus'");
    view = finder.findRequiredView(source, R.id.llSendStatus, "field 'llSendStatus'");
    target.llSendStatus = (LinearLayout) finder.castView(view, R.id.llSendStatus, "field 'llSendStatus'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field means the holder keeps no references to its views after unbinding.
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
    target.tvSendStatus = null;
    target.llSendStatus = null;
  }
}
