/*
 * ButterKnife binder for DistrictListActivity: it finds the header and the list view by id, casts
 * each into the matching target field, and sets both fields back to null on unbind.
 */
package cn.com.dravevio.service.home.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class DistrictListActivity$$ViewBinder<T extends DistrictListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required lookup: ButterKnife throws if the id is missing from the inflated layout, and
        // the message names the field.
        view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
        target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
        view = finder.findRequiredView(source, R.id.lvAddresslist, "field 'lvAddresslist'");
        target.lvAddresslist = finder.castView(view, R.id.lvAddresslist, "field 'lvAddresslist'");
    }

    @Override public void unbind(T target) {
        target.headerLayout = null;
        target.lvAddresslist = null;
    }
}
