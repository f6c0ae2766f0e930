/*
 * Stores the image, title and FrameLayout container of a HomeActiveViewHolder item in its fields
 * through required lookups, so a missing id fails the bind, and nulls all three on unbind.
 */
package cn.com.altara.client12580.indexTeam.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class HomeActiveViewHolder$$ViewBinder<T extends HomeActiveViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    // castView gives each view its field type, and a widget of another class makes the bind fail.
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.tvTitle = null;
    target.flContainer = null;
  }
}
