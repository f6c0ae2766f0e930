/*
 * Connects each view in WaterFragment's inflated layout to its matching field, and later clears
 * those fields. bind looks up fifteen views by resource id in the given source through the Finder,
 * casts each to its field's widget type and stores it on the target. unbind sets the same fifteen
 * fields back to null. The fragment can only use these fields after bind has run on its root view.
 */
package cn.com.altara.client12580.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

/**
 * The binder is generic over T, so it serves WaterFragment or any subclass, since every field is
 * written through the T reference.
 */
public class WaterFragment$$ViewBinder<T extends WaterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, and it holds only the view that is about
        // to be cast.
        View view;
        // findRequiredView fails with an exception when the id is absent from the source, and the
        // quoted string names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.llNotLogin, "field 'llNotLogin'");
        // castView turns the plain View into the field's declared type, and the same description
        // is used if that cast fails.
        target.llNotLogin = (LinearLayout) finder.castView(view, R.id.llNotLogin, "field 'llNotLogin'");
        view = (View) finder.findRequiredView(source, R.id.llIsLogion, "field 'llIsLogion'");
        target.llIsLogion = (LinearLayout) finder.castView(view, R.id.llIsLogion, "field 'llIsLogion'");
        view = (View) finder.findRequiredView(source, R.id.llWater, "field 'llWater'");
        target.llWater = (LinearLayout) finder.castView(view, R.id.llWater, "field 'llWater'");
        view = (View) finder.findRequiredView(source, R.id.llElectricity, "field 'llElectricity'");
        target.llElectricity = (LinearLayout) finder.castView(view, R.id.llElectricity, "field 'llElectricity'");
        view = (View) finder.findRequiredView(source, R.id.llCoalGas, "field 'llCoalGas'");
        target.llCoalGas = (LinearLayout) finder.castView(view, R.id.llCoalGas, "field 'llCoalGas'");
        view = (View) finder.findRequiredView(source, R.id.llAdd, "field 'llAdd'");
        target.llAdd = (LinearLayout) finder.castView(view, R.id.llAdd, "field 'llAdd'");
        view = (View) finder.findRequiredView(source, R.id.llUtilitiesMore, "field 'llUtilitiesMore'");
        target.llUtilitiesMore = (LinearLayout) finder.castView(view, R.id.llUtilitiesMore, "field 'llUtilitiesMore'");
        view = (View) finder.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
        target.llTitle = (LinearLayout) finder.castView(view, R.id.llTitle, "field 'llTitle'");
        // rlTitle is the only field bound as a RelativeLayout, so its layout element must be of
        // that type.
        view = (View) finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
        target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
        view = (View) finder.findRequiredView(source, R.id.llGroup, "field 'llGroup'");
        target.llGroup = (LinearLayout) finder.castView(view, R.id.llGroup, "field 'llGroup'");
        // Both buttons, btnLogin here and btn_retry further down, are cast to Button so the
        // fragment can attach click listeners to them.
        view = (View) finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
        target.btnLogin = (Button) finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
        view = (View) finder.findRequiredView(source, R.id.llFragment, "field 'llFragment'");
        target.llFragment = (LinearLayout) finder.castView(view, R.id.llFragment, "field 'llFragment'");
        view = (View) finder.findRequiredView(source, R.id.loading_error_item, "field 'loading_error_item'");
        target.loading_error_item = (LinearLayout) finder.castView(view, R.id.loading_error_item, "field 'loading_error_item'");
        view = (View) finder.findRequiredView(source, R.id.btn_retry, "field 'btn_retry'");
        target.btn_retry = (Button) finder.castView(view, R.id.btn_retry, "field 'btn_retry'");
        view = (View) finder.findRequiredView(source, R.id.llNotLoginLayout, "field 'llNotLoginLayout'");
        target.llNotLoginLayout = (LinearLayout) finder.castView(view, R.id.llNotLoginLayout, "field 'llNotLoginLayout'");
    }

    @Override
    public void unbind(T target) {
        // unbind only writes nulls and reads nothing from the views, in the same field order as
        // bind.
        target.llNotLogin = null;
        target.llIsLogion = null;
        target.llWater = null;
        target.llElectricity = null;
        target.llCoalGas = null;
        target.llAdd = null;
        target.llUtilitiesMore = null;
        target.llTitle = null;
        target.rlTitle = null;
        target.llGroup = null;
        target.btnLogin = null;
        target.llFragment = null;
        target.loading_error_item = null;
        target.btn_retry = null;
        target.llNotLoginLayout = null;

    }
}
