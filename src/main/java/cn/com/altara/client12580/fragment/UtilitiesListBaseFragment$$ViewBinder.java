/*
 * ButterKnife binder that looks up the required smlvAddress view in the fragment's layout on bind
 * and clears that field on unbind.
 */
package cn.com.altara.client12580.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class UtilitiesListBaseFragment$$ViewBinder<T extends UtilitiesListBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain smlvAddress.
    view = finder.findRequiredView(source, R.id.smlvAddress, "field 'smlvAddress'");
    target.smlvAddress = finder.castView(view, R.id.smlvAddress, "field 'smlvAddress'");
  }

  @Override public void unbind(T target) {
    target.smlvAddress = null;
  }
}
