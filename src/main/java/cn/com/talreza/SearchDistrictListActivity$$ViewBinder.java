/*
 * Wires the search activity's header and edit-box views. bind lets the parent binder attach its
 * own views first, then looks up each required view by id and casts it into the matching target
 * field. unbind clears the parent's fields first, then these two.
 */
package cn.com.talreza;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.ClearEditText;

public class SearchDistrictListActivity$$ViewBinder<T extends SearchDistrictListActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
        target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
        view = finder.findRequiredView(source, R.id.pop_edit, "field 'popEdit'");
        target.popEdit = finder.castView(view, R.id.pop_edit, "field 'popEdit'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.headerLayout = null;
        target.popEdit = null;
    }
}
