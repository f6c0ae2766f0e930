/*
 * Assigns the rv_city_list view to the target's rvCityList field when bound, throwing if the id is
 * missing from the layout, and sets the field back to null on unbind.
 */
package cn.com.altara.client12580.andVideo.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class VideoCitySelectActivity$$ViewBinder<T extends VideoCitySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_city_list, "field 'rvCityList'");
    target.rvCityList = finder.castView(view, R.id.rv_city_list, "field 'rvCityList'");
  }

  @Override public void unbind(T target) {
    target.rvCityList = null;
  }
}
