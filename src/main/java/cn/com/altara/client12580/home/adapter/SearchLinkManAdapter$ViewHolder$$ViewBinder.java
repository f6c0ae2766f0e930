/*
 * ButterKnife binder for SearchLinkManAdapter.ViewHolder. bind looks up the four row views by id
 * in the source and casts each into its matching holder field. unbind clears the same four fields.
 */
package cn.com.altara.client12580.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class SearchLinkManAdapter$ViewHolder$$ViewBinder<T extends SearchLinkManAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not in the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.imgManPhoto, "field 'imgManPhoto'");
    // castView casts the found view to the field's declared type, here ImageView, and the other
    // three fields to TextView.
    target.imgManPhoto = finder.castView(view, R.id.imgManPhoto, "field 'imgManPhoto'");
    view = finder.findRequiredView(source, R.id.tvLinkManName, "field 'tvLinkManName'");
    target.tvLinkManName = finder.castView(view, R.id.tvLinkManName, "field 'tvLinkManName'");
    view = finder.findRequiredView(source, R.id.tvLinkFriendStatus, "field 'tvLinkFriendStatus'");
    target.tvLinkFriendStatus = finder.castView(view, R.id.tvLinkFriendStatus, "field 'tvLinkFriendStatus'");
    view = finder.findRequiredView(source, R.id.tvLinkManMobile, "field 'tvLinkManMobile'");
    target.tvLinkManMobile = finder.castView(view, R.id.tvLinkManMobile, "field 'tvLinkManMobile'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.imgManPhoto = null;
    target.tvLinkManName = null;
    target.tvLinkFriendStatus = null;
    target.tvLinkManMobile = null;
  }
}
