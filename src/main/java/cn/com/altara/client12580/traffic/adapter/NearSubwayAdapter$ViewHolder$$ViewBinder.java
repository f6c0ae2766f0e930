/*
 * Wires the nine text views of a NearSubwayAdapter row into its ViewHolder fields, and clears them
 * again. bind finds each view by resource id within the source and assigns it to the target, cast
 * to the field's type. unbind nulls the same nine fields, so the holder's views are usable only
 * between the two calls.
 */
package cn.com.altara.client12580.traffic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class NearSubwayAdapter$ViewHolder$$ViewBinder<T extends NearSubwayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the row, so list_subway_item must contain all
   * nine ids, even though the adapter writes only two of them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvStation, "field 'tvStation'");
    target.tvStation = finder.castView(view, R.id.tvStation, "field 'tvStation'");
    view = finder.findRequiredView(source, R.id.tvStationR, "field 'tvStationR'");
    target.tvStationR = finder.castView(view, R.id.tvStationR, "field 'tvStationR'");
    view = finder.findRequiredView(source, R.id.tvTimeR, "field 'tvTimeR'");
    target.tvTimeR = finder.castView(view, R.id.tvTimeR, "field 'tvTimeR'");
    view = finder.findRequiredView(source, R.id.tvAlertR, "field 'tvAlertR'");
    target.tvAlertR = finder.castView(view, R.id.tvAlertR, "field 'tvAlertR'");
    view = finder.findRequiredView(source, R.id.tvArriveStationR, "field 'tvArriveStationR'");
    target.tvArriveStationR = finder.castView(view, R.id.tvArriveStationR, "field 'tvArriveStationR'");
    view = finder.findRequiredView(source, R.id.tvStationL, "field 'tvStationL'");
    target.tvStationL = finder.castView(view, R.id.tvStationL, "field 'tvStationL'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvAlert, "field 'tvAlert'");
    target.tvAlert = finder.castView(view, R.id.tvAlert, "field 'tvAlert'");
    view = finder.findRequiredView(source, R.id.tvArriveStation, "field 'tvArriveStation'");
    target.tvArriveStation = finder.castView(view, R.id.tvArriveStation, "field 'tvArriveStation'");
  }

  /**
   * Releases every view reference held by the target, one for each field set in bind.
   */
  @Override public void unbind(T target) {
    target.tvStation = null;
    target.tvStationR = null;
    target.tvTimeR = null;
    target.tvAlertR = null;
    target.tvArriveStationR = null;
    target.tvStationL = null;
    target.tvTime = null;
    target.tvAlert = null;
    target.tvArriveStation = null;
  }
}
