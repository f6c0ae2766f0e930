/*
 * Fills the five view fields of a TrafficNearStationAdapter.ChildViewHolder from a row's view tree
 * by resource id, and clears them again in unbind. ButterKnife.bind on the holder reaches this
 * class to do the lookups.
 */
package cn.com.altara.client12580.traffic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class TrafficNearStationAdapter$ChildViewHolder$$ViewBinder<T extends TrafficNearStationAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the view up and fails with the quoted field
   * name if it is absent, and castView converts it to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNearLineName, "field 'tvNearLineName'");
    target.tvNearLineName = finder.castView(view, R.id.tvNearLineName, "field 'tvNearLineName'");
    view = finder.findRequiredView(source, R.id.imgNearLine, "field 'imgNearLine'");
    target.imgNearLine = finder.castView(view, R.id.imgNearLine, "field 'imgNearLine'");
    view = finder.findRequiredView(source, R.id.tvNearTo, "field 'tvNearTo'");
    target.tvNearTo = finder.castView(view, R.id.tvNearTo, "field 'tvNearTo'");
    view = finder.findRequiredView(source, R.id.tvNearArrive, "field 'tvNearArrive'");
    target.tvNearArrive = finder.castView(view, R.id.tvNearArrive, "field 'tvNearArrive'");
    view = finder.findRequiredView(source, R.id.tvArriveName, "field 'tvArriveName'");
    target.tvArriveName = finder.castView(view, R.id.tvArriveName, "field 'tvArriveName'");
  }

  /**
   * Clears every field set by bind so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvNearLineName = null;
    target.imgNearLine = null;
    target.tvNearTo = null;
    target.tvNearArrive = null;
    target.tvArriveName = null;
  }
}
