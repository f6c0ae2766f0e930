/*
 * Connects HomePicViewHolder's pager field and its six dot fields to views found by id in the row,
 * and clears them again on unbind.
 */
package cn.com.dravevio.service.home.holder;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.AutoScrollViewPager;

public class HomePicViewHolder$$ViewBinder<T extends HomePicViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source view, quoting the field name
        // in the message, and castView then converts the found view to the field's
        // AutoScrollViewPager type.
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = finder.castView(view, R.id.vp, "field 'vp'");
        view = finder.findRequiredView(source, R.id.v_dot0, "field 'vDot0'");
        // The dot fields are declared as plain View, so each found view is assigned without a
        // cast.
        target.vDot0 = view;
        view = finder.findRequiredView(source, R.id.v_dot1, "field 'vDot1'");
        target.vDot1 = view;
        view = finder.findRequiredView(source, R.id.v_dot2, "field 'vDot2'");
        target.vDot2 = view;
        view = finder.findRequiredView(source, R.id.v_dot3, "field 'vDot3'");
        target.vDot3 = view;
        view = finder.findRequiredView(source, R.id.v_dot4, "field 'vDot4'");
        target.vDot4 = view;
        view = finder.findRequiredView(source, R.id.v_dot5, "field 'vDot5'");
        target.vDot5 = view;
    }

    /**
     * Nulls every field set in bind so the holder stops holding the row's views; bind must run
     * again before any of them is used.
     */
    @Override
    public void unbind(T target) {
        target.vp = null;
        target.vDot0 = null;
        target.vDot1 = null;
        target.vDot2 = null;
        target.vDot3 = null;
        target.vDot4 = null;
        target.vDot5 = null;
    }
}
