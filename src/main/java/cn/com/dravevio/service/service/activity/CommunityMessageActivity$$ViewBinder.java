/*
 * Binds CommunityMessageActivity's header, refresh layout and list fields to views in the layout
 * by id, after the base binder has bound its own fields, and clears these fields on unbind.
 */
package cn.com.dravevio.service.service.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class CommunityMessageActivity$$ViewBinder<T extends CommunityMessageActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the quoted field description when the id is not in the
        // inflated layout, so all three ids must be present.
        view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
        target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    }

    @Override public void unbind(T target) {
        // Base fields are released first, then this class's fields, so nothing here still
        // references views after unbind.
        super.unbind(target);
        target.headerLayout = null;
        target.swipeRefreshLayout = null;
        target.recyclerview = null;
    }
}
