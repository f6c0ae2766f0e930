/*
 * Binds two views of a BaseJoinTeamRecyclerViewActivity for Butter Knife. bind finds the swipe
 * refresh layout and the recycler view by id in the given source and casts them into the target's
 * fields, and unbind sets both back to null.
 */
package cn.com.altara.client12580;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BaseJoinTeamRecyclerViewActivity$$ViewBinder<T extends BaseJoinTeamRecyclerViewActivity>  implements ButterKnife.ViewBinder<T>{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerview = null;
  }
}
