/*
 * Binds WashCarSearchActivity's four @Bind view fields by id and clears them again on unbind. In
 * both steps the parent binder first handles the fields declared in BaseRecyclerViewActivity.
 */
package cn.com.altara.client12580.carSearch.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;
import cn.com.altara.client12580.R;

public class WashCarSearchActivity$$ViewBinder<T extends cn.com.altara.client12580.carSearch.activity.WashCarSearchActivity>
        extends BaseRecyclerViewActivity$$ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // The parent fields are bound first, so this binder adds only the fields declared in the
        // subclass.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
        // Each lookup throws if its id is missing from the layout. The cast follows the field
        // types, so btn_return must be a LinearLayout and imgGameClear an ImageView.
        target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");

        view = finder.findRequiredView(source, R.id.pop_edit, "field 'popEdit'");
        target.popEdit = finder.castView(view, R.id.pop_edit, "field 'popEdit'");

        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");

        view = finder.findRequiredView(source, R.id.imgGameClear, "field 'imgGameClear'");
        target.imgGameClear = finder.castView(view, R.id.imgGameClear, "field 'imgGameClear'");
    }

    @Override public void unbind(T target)
    {
        // The parent clears its own fields first, then every field bound above is reset, so the
        // activity keeps no view references.
        super.unbind(target);

        target.btnReturn = null;
        target.popEdit = null;
        target.swipeRefreshLayout = null;
        target.imgGameClear = null;
    }
}
