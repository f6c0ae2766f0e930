/*
 * Binds the four views of SyMyTaskActivity by resource id into the activity's package-visible
 * fields, and clears them again on unbind. Each field name string is passed to findRequiredView
 * and castView so that a missing or mistyped view reports which field failed.
 */
package cn.com.altara.client12580;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SyMyTaskActivity$$ViewBinder<T extends SyMyTaskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is first looked up in source, then cast to the declared field type before assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.<TextView>castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.srlTopic, "field 'srlTopic'");
    target.srlTopic = finder.<SwipeRefreshLayout>castView(view, R.id.srlTopic, "field 'srlTopic'");
    view = finder.findRequiredView(source, R.id.tvAlert, "field 'tvAlert'");
    target.tvAlert = finder.<TextView>castView(view, R.id.tvAlert, "field 'tvAlert'");
  }

  /**
   * Nulls every bound field so the activity no longer keeps references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.headTitle = null;
    target.recyclerView = null;
    target.srlTopic = null;
    target.tvAlert = null;
  }
}
