/*
 * Looks up six views by resource ID in the inflated layout and assigns each to the matching
 * package-visible field of the cinema list fragment. The fragment calls bind through ButterKnife
 * right after inflating its layout, and unbind clears the same fields again.
 */
package cn.com.altara.client12580.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class MChannelCinemaFragment$$ViewBinder<T extends MChannelCinemaFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the ID is missing from the layout, and castView fails when
        // the view has the wrong type; the quoted field name identifies which binding failed in
        // that error.
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listview, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
        target.llLoading = (LinearLayout) finder.castView(view, R.id.llLoading, "field 'llLoading'");
        view = (View) finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
        target.llEmpty = (LinearLayout) finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
        view = (View) finder.findRequiredView(source, R.id.btnRetryCinema, "field 'btnRetryCinema'");
        target.btnRetryCinema = (Button) finder.castView(view, R.id.btnRetryCinema, "field 'btnRetryCinema'");
        view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
        view = (View) finder.findRequiredView(source, R.id.showView, "field 'showView'");
        target.showView = (LinearLayout) finder.castView(view, R.id.showView, "field 'showView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the fragment's references to the view hierarchy, so any
        // code that runs after unbind must not touch these fields.
        target.listView = null;
        target.llLoading = null;
        target.llEmpty = null;
        target.btnRetryCinema = null;
        target.refresh = null;
        target.showView = null;
    }
}
