/*
 * Connects the four view fields of BaseRefreshListViewActivity to its layout for ButterKnife: bind
 * looks up each view by id in the source, casts it and stores it in the matching field, and unbind
 * sets the same fields back to null.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BaseRefreshListViewActivity$$ViewBinder<T extends BaseRefreshListViewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps, find then cast, and the description string names the field,
        // so a missing id or a view of the wrong type is reported against that field.
        view = (View) finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
        target.headerLayout = (HeaderLayout) finder.castView(view, R.id.headerLayout, "field 'headerLayout'");

        view = (View) finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
        target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");

        view = (View) finder.findRequiredView(source, R.id.tvEmptyAlert, "field 'tvEmptyAlert'");
        target.tvEmptyAlert = (TextView) finder.castView(view, R.id.tvEmptyAlert, "field 'tvEmptyAlert'");

        view = (View) finder.findRequiredView(source, R.id.LlEmptyAlert, "field 'LlEmptyAlert'");
        target.LlEmptyAlert = (LinearLayout) finder.castView(view, R.id.LlEmptyAlert, "field 'LlEmptyAlert'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity's view fields are null, so they must not be used until bind
        // runs again.
        target.headerLayout = null;
        target.pullToRefreshListView = null;
        target.tvEmptyAlert = null;
        target.LlEmptyAlert = null;
    }
}
