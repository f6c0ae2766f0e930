/*
 * Looks up each view field of MovieTopViewHolder in the source by resource id and assigns it,
 * casting to the field's declared type where that is not plain View; unbind sets the same ten
 * fields back to null.
 */
package cn.com.altara.client12580.movie.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.AutoScrollViewPager;

/**
 * ButterKnife's ViewBinder for MovieTopViewHolder, whose bound fields are package-private so this
 * class can assign them.
 */
public class MovieTopViewHolder$$ViewBinder<T extends MovieTopViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The view is found first and then passed to castView, which converts it to the field's
        // type.
        View view = (View) finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = (AutoScrollViewPager) finder.castView(view, R.id.vp, "field 'vp'");
        // The six dot fields are typed as plain View, so they are assigned without a castView
        // step.
        view = (View) finder.findRequiredView(source, R.id.v_dot0, "field 'vDot0'");
        target.vDot0 = view;
        view = (View) finder.findRequiredView(source, R.id.v_dot1, "field 'vDot1'");
        target.vDot1 = view;
        view = (View) finder.findRequiredView(source, R.id.v_dot2, "field 'vDot2'");
        target.vDot2 = view;
        view = (View) finder.findRequiredView(source, R.id.v_dot3, "field 'vDot3'");
        target.vDot3 = view;
        view = (View) finder.findRequiredView(source, R.id.v_dot4, "field 'vDot4'");
        target.vDot4 = view;
        view = (View) finder.findRequiredView(source, R.id.v_dot5, "field 'vDot5'");
        target.vDot5 = view;
        view = (View) finder.findRequiredView(source, R.id.fl_ad, "field 'flAd'");
        target.flAd = (FrameLayout) finder.castView(view, R.id.fl_ad, "field 'flAd'");
        view = (View) finder.findRequiredView(source, R.id.vfMsg, "field 'vfMsg'");
        target.vfMsg = (ViewFlipper) finder.castView(view, R.id.vfMsg, "field 'vfMsg'");
        view = (View) finder.findRequiredView(source, R.id.llMsg, "field 'llMsg'");
        target.llMsg = (LinearLayout) finder.castView(view, R.id.llMsg, "field 'llMsg'");
    }

    @Override
    public void unbind(T target) {
        target.vp = null;
        target.vDot0 = null;
        target.vDot1 = null;
        target.vDot2 = null;
        target.vDot3 = null;
        target.vDot4 = null;
        target.vDot5 = null;
        target.flAd = null;
        target.vfMsg = null;
        target.llMsg = null;
    }

}
