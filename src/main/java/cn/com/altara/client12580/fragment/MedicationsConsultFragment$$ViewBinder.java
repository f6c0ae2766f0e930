/*
 * Binds the fragment's six view fields from the source by resource id and clears them again on
 * unbind. Every lookup goes through findRequiredView, so each id must be present in the inflated
 * layout. Most views are cast to their field type, and both methods touch the same six fields.
 */
package cn.com.altara.client12580.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class MedicationsConsultFragment$$ViewBinder<T extends MedicationsConsultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llErrorView, "field 'llErrorView'");
    target.llErrorView = finder.castView(view, R.id.llErrorView, "field 'llErrorView'");
    view = finder.findRequiredView(source, R.id.tvEmptyView, "field 'tvEmptyView'");
    target.tvEmptyView = finder.castView(view, R.id.tvEmptyView, "field 'tvEmptyView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler_view, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The divider field is declared as a plain View, so the found view is assigned without a cast.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.srlConsult, "field 'srlConsult'");
    target.srlConsult = finder.castView(view, R.id.srlConsult, "field 'srlConsult'");
  }

  /**
   * This nulls exactly the fields set in bind, so the fragment stops referring to views from a
   * discarded layout.
   */
  @Override public void unbind(T target) {
    target.llErrorView = null;
    target.tvEmptyView = null;
    target.recycler = null;
    target.btnRetry = null;
    target.divider = null;
    target.srlConsult = null;
  }
}
