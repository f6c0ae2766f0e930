/*
 * Wires the seven views of one BusLineHistoryAdapter row into its ViewHolder fields, and clears
 * them again. bind finds each view by resource id inside the source and stores it on the target,
 * cast to the field's type. unbind sets the same seven fields back to null, so the holder's views
 * are usable only between the two calls.
 */
package cn.com.altara.client12580.traffic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class BusLineHistoryAdapter$ViewHolder$$ViewBinder<T extends BusLineHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, so a row layout missing any of these ids makes
   * binding fail at once instead of leaving a null field. castView converts the view to the
   * field's declared type and uses the description string in its error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgTrafficKind, "field 'imgTrafficKind'");
    target.imgTrafficKind = finder.castView(view, R.id.imgTrafficKind, "field 'imgTrafficKind'");
    view = finder.findRequiredView(source, R.id.tvStartName, "field 'tvStartName'");
    target.tvStartName = finder.castView(view, R.id.tvStartName, "field 'tvStartName'");
    view = finder.findRequiredView(source, R.id.tvEndName, "field 'tvEndName'");
    target.tvEndName = finder.castView(view, R.id.tvEndName, "field 'tvEndName'");
    view = finder.findRequiredView(source, R.id.llOtherHistory, "field 'llOtherHistory'");
    target.llOtherHistory = finder.castView(view, R.id.llOtherHistory, "field 'llOtherHistory'");
    view = finder.findRequiredView(source, R.id.tvLineName, "field 'tvLineName'");
    target.tvLineName = finder.castView(view, R.id.tvLineName, "field 'tvLineName'");
    view = finder.findRequiredView(source, R.id.tvStartAndEnd, "field 'tvStartAndEnd'");
    target.tvStartAndEnd = finder.castView(view, R.id.tvStartAndEnd, "field 'tvStartAndEnd'");
    view = finder.findRequiredView(source, R.id.llLineHistory, "field 'llLineHistory'");
    target.llLineHistory = finder.castView(view, R.id.llLineHistory, "field 'llLineHistory'");
  }

  @Override public void unbind(T target) {
    target.imgTrafficKind = null;
    target.tvStartName = null;
    target.tvEndName = null;
    target.llOtherHistory = null;
    target.tvLineName = null;
    target.tvStartAndEnd = null;
    target.llLineHistory = null;
  }
}
