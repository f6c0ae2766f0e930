/*
 * Wires the activity's views to its fields after its layout is inflated, and detaches them again.
 * bind looks up each required view by id through the finder and casts it into the matching field.
 * For the return, get-code and login views it also installs a debouncing click listener that
 * forwards to target.onClick. unbind nulls the same seven fields, so the activity stops holding
 * the view references.
 */
package cn.com.altara.client12580;

import android.view.View;

public class BindPhoneActivity$$ViewBinder<T extends cn.com.altara.client12580.BindPhoneActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is not found in source, so
        // every id used here must exist in the layout that bind receives.
        view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onClick'");
        target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
        // The debouncing listener collapses rapid repeat taps before they reach target.onClick,
        // which then dispatches on the view id.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // headTitle, etPhone, etPassword and imgPlate are only bound to fields and get no
        // listener.
        view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
        target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
        view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.btnGetverificodeLogin, "field 'btnGetverificodeLogin' and method 'onClick'");
        target.btnGetverificodeLogin = finder.castView(view, R.id.btnGetverificodeLogin, "field 'btnGetverificodeLogin'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.imgPlate, "field 'imgPlate'");
        target.imgPlate = finder.castView(view, R.id.imgPlate, "field 'imgPlate'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay attached to the views
        // themselves.
        target.btnReturn = null;
        target.headTitle = null;
        target.etPhone = null;
        target.btnGetverificodeLogin = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.imgPlate = null;
    }
}
