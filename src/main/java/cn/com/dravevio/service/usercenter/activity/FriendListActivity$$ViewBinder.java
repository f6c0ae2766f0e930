/*
 * Connects the views of the friend list screen to fields of FriendListActivity through
 * ButterKnife's ViewBinder interface. bind looks up each view by resource id in the given source
 * and casts it into its field, and unbind clears the same nine fields, so bind must run before the
 * activity reads any of them.
 */
package cn.com.dravevio.service.usercenter.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;
import cn.com.altara.client12580.widget.SideBar;

public class FriendListActivity$$ViewBinder<T extends FriendListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView and then cast to the field's declared type. The
   * quoted field description is what ButterKnife reports if the id is absent or the cast fails, so
   * a layout missing one of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elvTheatre, "field 'mFriendsListView'");
    target.mFriendsListView = finder.castView(view, R.id.elvTheatre, "field 'mFriendsListView'");
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.topGroup, "field 'view_flotage'");
    target.view_flotage = finder.castView(view, R.id.topGroup, "field 'view_flotage'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    // This id comes from com.altara.R. The other ids come from cn.com.altara.client12580.R.
    view = finder.findRequiredView(source, com.altara.R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, com.altara.R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.tvFilmitemTitle, "field 'mTopItem'");
    target.mTopItem = finder.castView(view, R.id.tvFilmitemTitle, "field 'mTopItem'");
    view = finder.findRequiredView(source, R.id.flElvTheatre, "field 'mDataShowView'");
    target.mDataShowView = finder.castView(view, R.id.flElvTheatre, "field 'mDataShowView'");
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
  }

  /**
   * Setting every bound field back to null drops the activity's references to its views, so no
   * code may touch them after unbind.
   */
  @Override public void unbind(T target) {
    target.mFriendsListView = null;
    target.headerLayout = null;
    target.view_flotage = null;
    target.sideBar = null;
    target.dialog = null;
    target.mTopItem = null;
    target.mDataShowView = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
