/*
 * Connects the activity's view fields to the views of its layout, and later releases them. bind
 * looks up each view id on the given source through the finder, casts the view to the field's
 * declared type and stores it on the target, in declaration order. unbind sets the same sixteen
 * fields back to null. bind must run after the layout is set, because every lookup is required;
 * the activity does this by calling ButterKnife.bind after setContentView.
 */
package cn.com.talreza;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.RoundCornerProgressBar;

/**
 * The type parameter lets one binder serve MyLevelTaskActivity and any subclass, since it only
 * touches fields declared on that activity.
 */
public class MyLevelTaskActivity$$ViewBinder<T extends MyLevelTaskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, here the activity itself, and the single view
   * variable is reused for every lookup. Each quoted string names the field. A missing id or a
   * view of the wrong type then raises an error saying which field failed, and binding stops
   * there, leaving the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mylife_circle_userName, "field 'getMylifeCircleName'");
    target.getMylifeCircleName = finder.castView(view, R.id.mylife_circle_userName, "field 'getMylifeCircleName'");
    view = finder.findRequiredView(source, R.id.mylife_circle_lv, "field 'mylifeCircleLv'");
    target.mylifeCircleLv = finder.castView(view, R.id.mylife_circle_lv, "field 'mylifeCircleLv'");
    view = finder.findRequiredView(source, R.id.mylife_circle_pronum, "field 'mylifeCirclePronum'");
    target.mylifeCirclePronum = finder.castView(view, R.id.mylife_circle_pronum, "field 'mylifeCirclePronum'");
    view = finder.findRequiredView(source, R.id.llLeftContainer, "field 'llLeftContainer'");
    target.llLeftContainer = finder.castView(view, R.id.llLeftContainer, "field 'llLeftContainer'");
    view = finder.findRequiredView(source, R.id.tvLeftName, "field 'tvLeftName'");
    target.tvLeftName = finder.castView(view, R.id.tvLeftName, "field 'tvLeftName'");
    view = finder.findRequiredView(source, R.id.tvExpAlert, "field 'tvExpAlert'");
    target.tvExpAlert = finder.castView(view, R.id.tvExpAlert, "field 'tvExpAlert'");
    view = finder.findRequiredView(source, R.id.progressTotal, "field 'progressTotal'");
    target.progressTotal = finder.castView(view, R.id.progressTotal, "field 'progressTotal'");
    view = finder.findRequiredView(source, R.id.taskLeftProgressBar, "field 'taskLeftProgressBar'");
    target.taskLeftProgressBar = finder.castView(view, R.id.taskLeftProgressBar, "field 'taskLeftProgressBar'");
    view = finder.findRequiredView(source, R.id.llRightContainer, "field 'llRightContainer'");
    target.llRightContainer = finder.castView(view, R.id.llRightContainer, "field 'llRightContainer'");
    view = finder.findRequiredView(source, R.id.tvRightName, "field 'tvRightName'");
    target.tvRightName = finder.castView(view, R.id.tvRightName, "field 'tvRightName'");
    view = finder.findRequiredView(source, R.id.taskRightProgressBar, "field 'taskRightProgressBar'");
    target.taskRightProgressBar = finder.castView(view, R.id.taskRightProgressBar, "field 'taskRightProgressBar'");
    view = finder.findRequiredView(source, R.id.llSwipeRefresh, "field 'llSwipeRefresh'");
    target.llSwipeRefresh = finder.castView(view, R.id.llSwipeRefresh, "field 'llSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.llContent, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.llContent, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
    target.llError = finder.castView(view, R.id.llError, "field 'llError'");
    view = finder.findRequiredView(source, R.id.btnRestart, "field 'btnRestart'");
    target.btnRestart = finder.castView(view, R.id.btnRestart, "field 'btnRestart'");
    // The same view is also fetched by id into the activity's static swipeRefreshLayout field, and
    // onDestroy compares that field against this one.
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
  }

  /**
   * Clearing every field drops the target's references to the view tree. Any later use of these
   * fields by the activity would hit null, so this must follow the last use of its views.
   */
  @Override public void unbind(T target) {
    target.getMylifeCircleName = null;
    target.mylifeCircleLv = null;
    target.mylifeCirclePronum = null;
    target.llLeftContainer = null;
    target.tvLeftName = null;
    target.tvExpAlert = null;
    target.progressTotal = null;
    target.taskLeftProgressBar = null;
    target.llRightContainer = null;
    target.tvRightName = null;
    target.taskRightProgressBar = null;
    target.llSwipeRefresh = null;
    target.llContent = null;
    target.llError = null;
    target.btnRestart = null;
    target.swipeRefreshWidget = null;
  }
}
