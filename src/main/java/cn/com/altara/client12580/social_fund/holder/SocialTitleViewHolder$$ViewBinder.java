/*
 * Connects the tvSocialTitle field of SocialTitleViewHolder to the view with id tv_social_title
 * when ButterKnife.bind runs, and nulls it in unbind.
 */
package cn.com.altara.client12580.social_fund.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class SocialTitleViewHolder$$ViewBinder<T extends SocialTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without tv_social_title makes binding fail with a
    // message naming the field.
    view = finder.findRequiredView(source, R.id.tv_social_title, "field 'tvSocialTitle'");
    target.tvSocialTitle = finder.castView(view, R.id.tv_social_title, "field 'tvSocialTitle'");
  }

  @Override public void unbind(T target) {
    target.tvSocialTitle = null;
  }
}
