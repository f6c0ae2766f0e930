/*
 * Connects the views of TrafficHomeFragment's layout to its fields and sends taps on five views to
 * its single onClick. bind finds each view by id in source, casts it into the matching fragment
 * field and, where a click handler is declared, attaches a debouncing listener. unbind nulls the
 * same twelve fields, so it must only run after bind has filled them.
 */
package cn.com.altara.client12580.traffic.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class TrafficHomeFragment$$ViewBinder<T extends TrafficHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup; the listener set on it always belongs to the view
    // found just before.
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.etTrafficSearch, "field 'etTrafficSearch' and method 'onClick'");
    target.etTrafficSearch = finder.castView(view, R.id.etTrafficSearch, "field 'etTrafficSearch'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled. Every listener here calls the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mapViewStation, "field 'mapViewStation'");
    target.mapViewStation = finder.castView(view, R.id.mapViewStation, "field 'mapViewStation'");
    view = finder.findRequiredView(source, R.id.imgShowNearBy, "field 'imgShowNearBy' and method 'onClick'");
    target.imgShowNearBy = finder.castView(view, R.id.imgShowNearBy, "field 'imgShowNearBy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llMapView, "field 'llMapView'");
    target.llMapView = finder.castView(view, R.id.llMapView, "field 'llMapView'");
    view = finder.findRequiredView(source, R.id.imgShowMap, "field 'imgShowMap' and method 'onClick'");
    target.imgShowMap = finder.castView(view, R.id.imgShowMap, "field 'imgShowMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llNearBy, "field 'llNearBy'");
    target.llNearBy = finder.castView(view, R.id.llNearBy, "field 'llNearBy'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.tvTrafficError, "field 'tvTrafficError'");
    target.tvTrafficError = finder.castView(view, R.id.tvTrafficError, "field 'tvTrafficError'");
    view = finder.findRequiredView(source, R.id.llTrafficError, "field 'llTrafficError'");
    target.llTrafficError = finder.castView(view, R.id.llTrafficError, "field 'llTrafficError'");
    view = finder.findRequiredView(source, R.id.tvTrafficEmpty, "field 'tvTrafficEmpty'");
    target.tvTrafficEmpty = finder.castView(view, R.id.tvTrafficEmpty, "field 'tvTrafficEmpty'");
    view = finder.findRequiredView(source, R.id.llNearByError, "field 'llNearByError'");
    target.llNearByError = finder.castView(view, R.id.llNearByError, "field 'llNearByError'");
    view = finder.findRequiredView(source, R.id.btnRetryTraffic, "field 'btnRetryTraffic' and method 'onClick'");
    target.btnRetryTraffic = finder.castView(view, R.id.btnRetryTraffic, "field 'btnRetryTraffic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has a click handler but no field, so nothing is assigned here and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imgNearByRefresh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etTrafficSearch = null;
    target.mapViewStation = null;
    target.imgShowNearBy = null;
    target.llMapView = null;
    target.imgShowMap = null;
    target.llNearBy = null;
    target.expandableListView = null;
    target.tvTrafficError = null;
    target.llTrafficError = null;
    target.tvTrafficEmpty = null;
    target.llNearByError = null;
    target.btnRetryTraffic = null;
  }
}
