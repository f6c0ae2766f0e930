/*
 * Wires the activity's view fields to the views in its inflated layout and later clears them. bind
 * looks up each required view by id through the ButterKnife finder, passing the field name as the
 * description used if the view is missing, then casts it to the field's declared type and stores
 * it on the target. unbind nulls the same nine fields, so the activity no longer references those
 * views.
 */
package cn.com.dravevio.service.weibo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;
import cn.com.altara.client12580.widget.SideBar;

public class AtFriendsActivity$$ViewBinder<T extends AtFriendsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup: each pair of calls first finds the view by id, then casts it to
        // the type of the field it is assigned to.
        View view;
        view = (View) finder.findRequiredView(source, R.id.elvTheatre, "field 'mFriendsListView'");
        target.mFriendsListView = finder.castView(view, R.id.elvTheatre, "field 'mFriendsListView'");
        view = (View) finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
        target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
        view = (View) finder.findRequiredView(source, R.id.topGroup, "field 'view_flotage'");
        target.view_flotage = finder.castView(view, R.id.topGroup, "field 'view_flotage'");
        view = (View) finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
        target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
        // This id comes from com.altara.R, like the field's annotation; every other view uses
        // cn.com.altara.client12580.R.
        view = (View) finder.findRequiredView(source, com.altara.R.id.dialog, "field 'dialog'");
        target.dialog = finder.castView(view, com.altara.R.id.dialog, "field 'dialog'");
        view = (View) finder.findRequiredView(source, R.id.tvFilmitemTitle, "field 'mTopItem'");
        target.mTopItem = finder.castView(view, R.id.tvFilmitemTitle, "field 'mTopItem'");
        view = (View) finder.findRequiredView(source, R.id.flElvTheatre, "field 'mDataShowView'");
        target.mDataShowView = finder.castView(view, R.id.flElvTheatre, "field 'mDataShowView'");
        view = (View) finder.findRequiredView(source, R.id.no_data, "field 'mNoDataView'");
        target.mNoDataView = finder.castView(view, R.id.no_data, "field 'mNoDataView'");
        view = (View) finder.findRequiredView(source, R.id.chkSelectAll, "field 'mChkSelectAll'");
        target.mChkSelectAll = finder.castView(view, R.id.chkSelectAll, "field 'mChkSelectAll'");
    }

    @Override
    public void unbind(T target) {
        // Must stay field-for-field in step with bind, so that every reference bind set is dropped
        // here.
        target.mFriendsListView = null;
        target.headerLayout = null;
        target.view_flotage = null;
        target.sideBar = null;
        target.dialog = null;
        target.mTopItem = null;
        target.mDataShowView = null;
        target.mNoDataView = null;
        target.mChkSelectAll = null;
    }
}
