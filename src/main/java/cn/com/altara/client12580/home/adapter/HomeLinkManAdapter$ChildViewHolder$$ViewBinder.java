/*
 * Assigns ChildViewHolder's tvLinkManName and tvLinkFriendStatus fields from views found in the
 * source through ButterKnife's Finder, with findRequiredView rejecting a missing view. unbind sets
 * both fields back to null.
 */
package cn.com.altara.client12580.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class HomeLinkManAdapter$ChildViewHolder$$ViewBinder<T extends HomeLinkManAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvLinkManName, "field 'tvLinkManName'");
    target.tvLinkManName = finder.castView(view, R.id.tvLinkManName, "field 'tvLinkManName'");
    view = finder.findRequiredView(source, R.id.tvLinkFriendStatus, "field 'tvLinkFriendStatus'");
    target.tvLinkFriendStatus = finder.castView(view, R.id.tvLinkFriendStatus, "field 'tvLinkFriendStatus'");
  }

  @Override public void unbind(T target) {
    target.tvLinkManName = null;
    target.tvLinkFriendStatus = null;
  }
}
