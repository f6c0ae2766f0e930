/*
 * Copies the view with id top_banner from the source into the holder's topBanner field on bind,
 * and clears that field on unbind. findRequiredView fails the bind if the layout lacks that id.
 */
package cn.com.altara.client12580.holder;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.InScrollGridView;

public class CarWashNotOpenViewHolder$$ViewBinder<T extends CarWashNotOpenViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_banner, "field 'topBanner'");
    target.topBanner = finder.castView(view, R.id.top_banner, "field 'topBanner'");
  }

  @Override public void unbind(T target) {
    target.topBanner = null;
  }
}
