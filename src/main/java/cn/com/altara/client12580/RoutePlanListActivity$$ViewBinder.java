/*
 * Wires RoutePlanListActivity's view fields and its click handler to the inflated layout. bind
 * looks up each id in the source and casts it to the field's type. It stores the result on the
 * target, and for the three tab labels it also attaches a listener that forwards to
 * target.onClick. unbind clears every field that bind set. bind needs the layout in place, which
 * the activity ensures by calling it right after setContentView.
 */
package cn.com.altara.client12580;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RoutePlanListActivity$$ViewBinder<T extends RoutePlanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.tvRecommend, "field 'tvRecommend' and method 'onClick'");
    target.tvRecommend = finder.castView(view, R.id.tvRecommend, "field 'tvRecommend'");
    // The debouncing listener drops rapid repeat taps. All three tab labels share target.onClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The underline views get no listener; they are only shown or hidden when a page is selected.
    view = finder.findRequiredView(source, R.id.tvRecommendLine, "field 'tvRecommendLine'");
    target.tvRecommendLine = finder.castView(view, R.id.tvRecommendLine, "field 'tvRecommendLine'");
    view = finder.findRequiredView(source, R.id.tvLessWalk, "field 'tvLessWalk' and method 'onClick'");
    target.tvLessWalk = finder.castView(view, R.id.tvLessWalk, "field 'tvLessWalk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLessWalkLine, "field 'tvLessWalkLine'");
    target.tvLessWalkLine = finder.castView(view, R.id.tvLessWalkLine, "field 'tvLessWalkLine'");
    view = finder.findRequiredView(source, R.id.tvLessTransfer, "field 'tvLessTransfer' and method 'onClick'");
    target.tvLessTransfer = finder.castView(view, R.id.tvLessTransfer, "field 'tvLessTransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLessTransferLine, "field 'tvLessTransferLine'");
    target.tvLessTransferLine = finder.castView(view, R.id.tvLessTransferLine, "field 'tvLessTransferLine'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Nulls exactly the seven fields bind assigned, so the target no longer references the view
   * tree; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvRecommend = null;
    target.tvRecommendLine = null;
    target.tvLessWalk = null;
    target.tvLessWalkLine = null;
    target.tvLessTransfer = null;
    target.tvLessTransferLine = null;
    target.viewPager = null;
  }
}
