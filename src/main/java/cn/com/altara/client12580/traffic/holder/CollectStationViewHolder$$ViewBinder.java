/*
 * Attaches CollectStationViewHolder to its row: the station name text and delete image go into the
 * holder's fields, and clicks on the llCollectStation container reach the holder's onClick through
 * a debouncing listener that drops repeat taps until it re-enables. unbind clears both fields.
 */
package cn.com.altara.client12580.traffic.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class CollectStationViewHolder$$ViewBinder<T extends CollectStationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the inflated row.
    view = finder.findRequiredView(source, R.id.collect_station_name, "field 'collectStationName'");
    target.collectStationName = finder.castView(view, R.id.collect_station_name, "field 'collectStationName'");
    view = finder.findRequiredView(source, R.id.collect_station_delete, "field 'collectStationDelete'");
    target.collectStationDelete = finder.castView(view, R.id.collect_station_delete, "field 'collectStationDelete'");
    view = finder.findRequiredView(source, R.id.llCollectStation, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.collectStationName = null;
    target.collectStationDelete = null;
  }
}
