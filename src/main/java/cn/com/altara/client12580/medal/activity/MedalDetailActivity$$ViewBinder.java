/*
 * Binds the nine view fields of MedalDetailActivity. bind looks up each view id in the source,
 * requires that it exists and casts it to the field's type, and unbind sets the same fields back
 * to null. The field and id pairs here must match the @Bind annotations in the activity.
 */
package cn.com.altara.client12580.medal.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class MedalDetailActivity$$ViewBinder<T extends cn.com.altara.client12580.medal.activity.MedalDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws, naming the field in its message, when the id is absent from the
   * layout, so a missing view fails at bind time rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvProgress, "field 'tvProgress'");
    // castView converts the found View to the field's declared type and reports the field name if
    // the cast fails.
    target.tvProgress = finder.castView(view, R.id.tvProgress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
    target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_swipe, "field 'llSwipe'");
    target.llSwipe = finder.castView(view, R.id.ll_swipe, "field 'llSwipe'");
    view = finder.findRequiredView(source, R.id.btnRestart, "field 'btnRestart'");
    target.btnRestart = finder.castView(view, R.id.btnRestart, "field 'btnRestart'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btnShare, "field 'btnShare'");
  }

  /**
   * Clearing every field drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.tvProgress = null;
    target.btnReturn = null;
    target.swipeRefreshLayout = null;
    target.llSwipe = null;
    target.btnRestart = null;
    target.llEmpty = null;
    target.tvName = null;
    target.tvTip = null;
    target.btnShare = null;
  }
}
