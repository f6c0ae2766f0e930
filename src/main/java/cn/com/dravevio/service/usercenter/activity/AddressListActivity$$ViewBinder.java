/*
 * Binds AddressListActivity's header, swipe-menu list and refresh layout by resource id, and
 * unbind clears the same three fields. bind must run after the layout is set, because
 * findRequiredView fails when an id is missing. The quoted field name identifies the field in the
 * error that is raised when a view is missing or has the wrong type.
 */
package cn.com.dravevio.service.usercenter.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
        target.headerLayout = (HeaderLayout) finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
        view = (View) finder.findRequiredView(source, R.id.smlvAddress, "field 'smlvAddress'");
        target.smlvAddress = (SwipeMenuListView) finder.castView(view, R.id.smlvAddress, "field 'smlvAddress'");
        view = (View) finder.findRequiredView(source, R.id.srlAddress, "field 'srlAddress'");
        target.srlAddress = (SwipeRefreshLayout) finder.castView(view, R.id.srlAddress, "field 'srlAddress'");
    }
    @Override
    public void unbind(T target) {
        target.headerLayout = null;
        target.smlvAddress = null;
        target.srlAddress = null;
    }
}
