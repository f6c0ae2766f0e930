/*
 * Fills the annotated view fields of SyAddressBookActivity from the inflated layout and routes
 * taps on llRight and btn_return to its onClick. bind must run after the content view is set;
 * unbind clears the stored fields.
 */
package cn.com.altara.client12580;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SyAddressBookActivity$$ViewBinder<T extends cn.com.altara.client12580.SyAddressBookActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
        target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
        // llRight is both stored in a field and given a click handler, so one lookup serves both
        // uses.
        view = finder.findRequiredView(source, R.id.llRight, "field 'llRight' and method 'onClick'");
        target.llRight = finder.castView(view, R.id.llRight, "field 'llRight'");
        // DebouncingOnClickListener ignores further taps that arrive before the current click has
        // been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_return only gets the click handler and is never stored, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.btn_return, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the four bound fields are cleared here; the click listeners stay attached to their
     * views.
     */
    @Override public void unbind(T target) {
        target.headTitle = null;
        target.listView = null;
        target.emptyView = null;
        target.llRight = null;
    }
}
