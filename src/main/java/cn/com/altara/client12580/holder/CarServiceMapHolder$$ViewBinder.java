/*
 * Wires the views of a CarServiceMapHolder to its annotated fields and click handler as the
 * ButterKnife ViewBinder for that type. bind looks up each id in the source through the Finder and
 * casts it into the matching field. It attaches debounced listeners to the two image buttons, and
 * both forward to target.onClick. unbind clears only the view fields and leaves the listeners on
 * the views.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

import com.baidu.mapapi.map.MapView;

public class CarServiceMapHolder$$ViewBinder<T extends CarServiceMapHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the inflated
    // layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tvDetail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tvDao, "field 'tvDao'");
    target.tvDao = finder.castView(view, R.id.tvDao, "field 'tvDao'");
    view = finder.findRequiredView(source, R.id.imgBar, "method 'onClick'");
    // DebouncingOnClickListener ignores repeated clicks until it re-enables itself on a later
    // main-thread message, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgSearch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five view fields are nulled; the imgBar and imgSearch views keep listeners that still
   * refer to the target.
   */
  @Override public void unbind(T target) {
    target.bmapView = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvDetail = null;
    target.tvDao = null;
  }
}
