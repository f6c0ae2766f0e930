/*
 * Binds the nine TimeCardFragment view fields to their layout ids through ButterKnife and routes
 * clicks on two of those views to the fragment's onClick. bind fills the fields from the inflated
 * view tree, and unbind clears the same fields again, so both methods must list the same set of
 * fields.
 */
package cn.com.altara.client12580.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class TimeCardFragment$$ViewBinder<T extends TimeCardFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails with the given description when an id is missing from the layout, and
   * castView converts the view to the field's type. Only llSearch and topGroup get a
   * DebouncingOnClickListener, which drops a repeated tap that arrives too soon after the first
   * and passes the rest to target.onClick.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onClick'");
    target.llSearch = finder.castView(view, R.id.llSearch, "field 'llSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.lvGameList, "field 'mStationListView'");
    target.mStationListView = finder.castView(view, R.id.lvGameList, "field 'mStationListView'");
    view = finder.findRequiredView(source, R.id.tvFilmitemTitle, "field 'tvFilmitemTitle'");
    target.tvFilmitemTitle = finder.castView(view, R.id.tvFilmitemTitle, "field 'tvFilmitemTitle'");
    view = finder.findRequiredView(source, R.id.topGroup, "field 'topGroup' and method 'onClick'");
    target.topGroup = finder.castView(view, R.id.topGroup, "field 'topGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sideBar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.flGameList, "field 'flGameList'");
    target.flGameList = finder.castView(view, R.id.flGameList, "field 'flGameList'");
  }

  /**
   * Sets each field that bind assigned back to null, so the fragment keeps no references to views
   * that have been destroyed.
   */
  @Override public void unbind(T target) {
    target.llSearch = null;
    target.tvSearch = null;
    target.noData = null;
    target.mStationListView = null;
    target.tvFilmitemTitle = null;
    target.topGroup = null;
    target.dialog = null;
    target.sideBar = null;
    target.flGameList = null;
  }
}
