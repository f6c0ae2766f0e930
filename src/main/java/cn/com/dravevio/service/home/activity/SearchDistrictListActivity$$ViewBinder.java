/*
 * ButterKnife binder for SearchDistrictListActivity: it finds the header, the list and the
 * ClearEditText search box by id, casts each into the matching target field, and sets all three
 * fields back to null on unbind. Every lookup is required, so a layout missing any of these ids
 * makes bind throw, with the field name in the message.
 */
package cn.com.dravevio.service.home.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.ClearEditText;

public class SearchDistrictListActivity$$ViewBinder<T extends SearchDistrictListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
        target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
        view = finder.findRequiredView(source, R.id.lvAddresslist, "field 'lvAddresslist'");
        target.lvAddresslist = finder.castView(view, R.id.lvAddresslist, "field 'lvAddresslist'");
        view = finder.findRequiredView(source, R.id.pop_edit, "field 'popEdit'");
        // The view with id pop_edit is stored in the target field named popEdit.
        target.popEdit = finder.castView(view, R.id.pop_edit, "field 'popEdit'");
    }

    @Override public void unbind(T target) {
        target.headerLayout = null;
        target.lvAddresslist = null;
        target.popEdit = null;
    }
}
