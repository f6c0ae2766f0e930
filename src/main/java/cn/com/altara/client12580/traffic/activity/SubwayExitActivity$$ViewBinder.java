/*
 * Binds SubwayExitActivity's single map view field by id in bind, failing if the layout lacks that
 * id, and clears the field again in unbind.
 */
package cn.com.altara.client12580.traffic.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class SubwayExitActivity$$ViewBinder<T extends cn.com.altara.client12580.traffic.activity.SubwayExitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapViewSubway, "field 'mapViewSubway'");
    target.mapViewSubway = finder.castView(view, R.id.mapViewSubway, "field 'mapViewSubway'");
  }

  @Override public void unbind(T target) {
    target.mapViewSubway = null;
  }
}
