/*
 * Binds the top banner area of a CarServiceTopHolder by resolving its position icon, position
 * text, refresh icon and top image through ButterKnife's Finder. imgRefresh gets a debounced
 * listener that forwards to target.onClick. unbind nulls the four fields but leaves that listener
 * on the refresh view.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class CarServiceTopHolder$$ViewBinder<T extends CarServiceTopHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgPosition, "field 'imgPosition'");
    target.imgPosition = finder.castView(view, R.id.imgPosition, "field 'imgPosition'");
    view = finder.findRequiredView(source, R.id.tvPosition, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tvPosition, "field 'tvPosition'");
    // One lookup serves both the field and the click binding, so the description names both uses,
    // and a missing id reports both.
    view = finder.findRequiredView(source, R.id.imgRefresh, "field 'imgRefresh' and method 'onClick'");
    target.imgRefresh = finder.castView(view, R.id.imgRefresh, "field 'imgRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgTop, "field 'imgTop'");
    target.imgTop = finder.castView(view, R.id.imgTop, "field 'imgTop'");
  }

  @Override public void unbind(T target) {
    target.imgPosition = null;
    target.tvPosition = null;
    target.imgRefresh = null;
    target.imgTop = null;
  }
}
