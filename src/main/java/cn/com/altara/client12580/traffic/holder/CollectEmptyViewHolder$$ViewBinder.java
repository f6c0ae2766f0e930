/*
 * Looks up the one required text view of the empty-list row and stores it in the holder's field on
 * bind, then clears that field on unbind.
 */
package cn.com.altara.client12580.traffic.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class CollectEmptyViewHolder$$ViewBinder<T extends CollectEmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when this id is missing from the
    // row.
    view = finder.findRequiredView(source, R.id.traffic_collect_station, "field 'trafficCollectStation'");
    target.trafficCollectStation = finder.castView(view, R.id.traffic_collect_station, "field 'trafficCollectStation'");
  }

  @Override public void unbind(T target) {
    target.trafficCollectStation = null;
  }
}
