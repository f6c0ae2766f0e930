/*
 * Connects SubwayDetailActivity to its inflated layout. bind looks up nine views by resource id
 * and casts each into the matching field of the target. It also attaches debounced click listeners
 * to four views, and all four forward to the target's single onClick, which tells them apart by
 * view id. unbind clears the same nine fields so the activity holds no view references afterwards.
 * Every lookup is required, so bind can only run once the content view holding these ids is set.
 */
package cn.com.altara.client12580.traffic.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class SubwayDetailActivity$$ViewBinder<T extends cn.com.altara.client12580.traffic.activity.SubwayDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // each id bound here must exist in the activity's layout; castView then casts the found view
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.tvStartStation, "field 'tvStartStation'");
    target.tvStartStation = finder.castView(view, R.id.tvStartStation, "field 'tvStartStation'");
    view = finder.findRequiredView(source, R.id.tvEndStation, "field 'tvEndStation'");
    target.tvEndStation = finder.castView(view, R.id.tvEndStation, "field 'tvEndStation'");
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tvStartTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tvEndTime, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.lvBusLine, "field 'lvBusLine'");
    target.lvBusLine = finder.castView(view, R.id.lvBusLine, "field 'lvBusLine'");
    view = finder.findRequiredView(source, R.id.llDetailAll, "field 'llDetailAll'");
    target.llDetailAll = finder.castView(view, R.id.llDetailAll, "field 'llDetailAll'");
    view = finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.error_text, "field 'errorText'");
    // btnRestart is both a field and a click source, so one lookup covers both uses and its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.btnRestart, "field 'btnRestart' and method 'onClick'");
    target.btnRestart = finder.castView(view, R.id.btnRestart, "field 'btnRestart'");
    // The debouncing listener filters rapid repeated taps before they reach onClick, so a double
    // tap does not fire two requests or two finishes.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
    target.llError = finder.castView(view, R.id.llError, "field 'llError'");
    // Click-only views get no field, which is why unbind has nothing to clear for imgReverse,
    // llRefresh or btn_return.
    view = finder.findRequiredView(source, R.id.imgReverse, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llRefresh, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_return, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the nine fields are nulled; the click listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.tvStartStation = null;
    target.tvEndStation = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.lvBusLine = null;
    target.llDetailAll = null;
    target.errorText = null;
    target.btnRestart = null;
    target.llError = null;
  }
}
