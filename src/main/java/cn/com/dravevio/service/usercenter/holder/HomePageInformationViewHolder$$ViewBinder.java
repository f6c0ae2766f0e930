/*
 * Binds the avatar, name and friend-button views of a user row holder by resource id, casting each
 * to its field type; unbind nulls the same three fields. Any view missing from the layout makes
 * bind fail instead of leaving a field null.
 */
package cn.com.dravevio.service.usercenter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

// Generated code from Butter Knife. Do not modify!
public class HomePageInformationViewHolder$$ViewBinder<T extends cn.com.dravevio.service.usercenter.holder.HomePageInformationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvAddFriend, "field 'tvAddFriend'");
    target.tvAddFriend = (TextView) finder.castView(view, R.id.tvAddFriend, "field 'tvAddFriend'");
  }

  /**
   * Clears the references so the holder keeps none of the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.tvAddFriend = null;
  }
}
