/*
 * Binds the fragment's annotated view fields to views found in its layout and clears them again.
 * bind looks up each id through the ButterKnife finder, which throws with the quoted field
 * description when a view is missing, and casts the view to the field's type. unbind sets the same
 * thirteen fields back to null so the fragment stops holding views once its view is gone.
 * ButterKnife.bind and ButterKnife.unbind in the fragment lead to these two methods, in that
 * order.
 */
package cn.com.altara.client12580.indexTeam.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class GoldRankingListFragment$$ViewBinder<T extends cn.com.altara.client12580.indexTeam.fragment.GoldRankingListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // dividerUp and dividerDown are plain View fields, so the found view is assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.dividerUp, "field 'dividerUp'");
    target.dividerUp = view;
    view = finder.findRequiredView(source, R.id.llHealth, "field 'llHealth'");
    // castView casts to the field's declared type and reports the same description if the view has
    // another class.
    target.llHealth = finder.castView(view, R.id.llHealth, "field 'llHealth'");
    view = finder.findRequiredView(source, R.id.dividerDown, "field 'dividerDown'");
    target.dividerDown = view;
    view = finder.findRequiredView(source, R.id.rrTitleView, "field 'rrTitleView'");
    target.rrTitleView = finder.castView(view, R.id.rrTitleView, "field 'rrTitleView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.tvLoading, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, R.id.tvLoading, "field 'tvLoading'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.llLoading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.llErrorView, "field 'llErrorView'");
    target.llErrorView = finder.castView(view, R.id.llErrorView, "field 'llErrorView'");
    view = finder.findRequiredView(source, R.id.llEmptyLayout, "field 'llEmptyLayout'");
    target.llEmptyLayout = finder.castView(view, R.id.llEmptyLayout, "field 'llEmptyLayout'");
    view = finder.findRequiredView(source, R.id.rrEmptyErrorView, "field 'rrEmptyErrorView'");
    target.rrEmptyErrorView = finder.castView(view, R.id.rrEmptyErrorView, "field 'rrEmptyErrorView'");
    // The layout id tv_val goes to the field tvVal; the quoted string names the field, not the id,
    // for error messages.
    view = finder.findRequiredView(source, R.id.tv_val, "field 'tvVal'");
    target.tvVal = finder.castView(view, R.id.tv_val, "field 'tvVal'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here; a field added to one method has to be added to the
    // other.
    target.dividerUp = null;
    target.llHealth = null;
    target.dividerDown = null;
    target.rrTitleView = null;
    target.recyclerView = null;
    target.refresh = null;
    target.tvLoading = null;
    target.btnRetry = null;
    target.llLoading = null;
    target.llErrorView = null;
    target.llEmptyLayout = null;
    target.rrEmptyErrorView = null;
    target.tvVal = null;
  }
}
