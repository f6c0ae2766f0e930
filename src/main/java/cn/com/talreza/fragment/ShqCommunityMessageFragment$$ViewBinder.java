/*
 * Binds the fragment's pull-to-refresh list and empty-message text to their views by id when bind
 * runs. unbind sets both fields back to null, and the fragment's reply handlers check the list
 * field for null.
 */
package cn.com.talreza.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ShqCommunityMessageFragment$$ViewBinder<T extends ShqCommunityMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so a
    // missing view is reported at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.list, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.list, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.tvEmptyMsg, "field 'tvEmptyMsg'");
    target.tvEmptyMsg = finder.castView(view, R.id.tvEmptyMsg, "field 'tvEmptyMsg'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
    target.tvEmptyMsg = null;
  }
}
