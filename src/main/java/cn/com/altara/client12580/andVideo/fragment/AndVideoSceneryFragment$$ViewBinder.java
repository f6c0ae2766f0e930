/*
 * Connects the fragment's annotated fields to views in the inflated layout, then clears those
 * fields again on unbind. bind looks up each id under source, casts the view to the field's
 * declared type and stores it on target, so every listed field is set once bind returns. The two
 * 'more' tiles also get click listeners that forward to target.onClick, which switches on the view
 * id to decide what to open.
 */
package cn.com.altara.client12580.andVideo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class AndVideoSceneryFragment$$ViewBinder<T extends cn.com.altara.client12580.andVideo.fragment.AndVideoSceneryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws with the quoted description if an id is absent from source, so a
        // layout missing any of these ids stops binding at that point instead of leaving a null
        // field.
        View view;
        view = finder.findRequiredView(source, R.id.llmljs, "field 'linearLayoutMljs'");
        // castView casts the found view to the field's type. A layout that puts a different widget
        // class under this id fails here, with the same description in the message.
        target.linearLayoutMljs = finder.castView(view, R.id.llmljs, "field 'linearLayoutMljs'");
        view = finder.findRequiredView(source, R.id.lljtlk, "field 'linearLayoutJtlk'");
        target.linearLayoutJtlk = finder.castView(view, R.id.lljtlk, "field 'linearLayoutJtlk'");
        view = finder.findRequiredView(source, R.id.ll_mljs_more, "field 'llMljsMore' and method 'onClick'");
        target.llMljsMore = finder.castView(view, R.id.ll_mljs_more, "field 'llMljsMore'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a double tap opens at most one screen. doClick passes on the tapped view,
        // whose id onClick switches on.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_jtlk_more, "field 'llJtlkMore' and method 'onClick'");
        target.llJtlkMore = finder.castView(view, R.id.ll_jtlk_more, "field 'llJtlkMore'");
        // Both tiles share one handler, so this view's id must stay listed in onClick's switch or
        // taps on it do nothing.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_jtlu_recommend, "field 'rvJtlkRecomend'");
        target.rvJtlkRecomend = finder.castView(view, R.id.rv_jtlu_recommend, "field 'rvJtlkRecomend'");
        // Each of the four tiles binds a container, an image and a label from ids numbered 1 to 4,
        // and the fragment fills them as matching triples.
        view = finder.findRequiredView(source, R.id.ll_1, "field 'llMljs1'");
        target.llMljs1 = finder.castView(view, R.id.ll_1, "field 'llMljs1'");
        view = finder.findRequiredView(source, R.id.img_1, "field 'ivMljs1'");
        target.ivMljs1 = finder.castView(view, R.id.img_1, "field 'ivMljs1'");
        view = finder.findRequiredView(source, R.id.text_1, "field 'tvMljs1'");
        target.tvMljs1 = finder.castView(view, R.id.text_1, "field 'tvMljs1'");
        view = finder.findRequiredView(source, R.id.ll_2, "field 'llMljs2'");
        target.llMljs2 = finder.castView(view, R.id.ll_2, "field 'llMljs2'");
        view = finder.findRequiredView(source, R.id.img_2, "field 'ivMljs2'");
        target.ivMljs2 = finder.castView(view, R.id.img_2, "field 'ivMljs2'");
        view = finder.findRequiredView(source, R.id.text_2, "field 'tvMljs2'");
        target.tvMljs2 = finder.castView(view, R.id.text_2, "field 'tvMljs2'");
        view = finder.findRequiredView(source, R.id.ll_3, "field 'llMljs3'");
        target.llMljs3 = finder.castView(view, R.id.ll_3, "field 'llMljs3'");
        view = finder.findRequiredView(source, R.id.img_3, "field 'ivMljs3'");
        target.ivMljs3 = finder.castView(view, R.id.img_3, "field 'ivMljs3'");
        view = finder.findRequiredView(source, R.id.text_3, "field 'tvMljs3'");
        target.tvMljs3 = finder.castView(view, R.id.text_3, "field 'tvMljs3'");
        view = finder.findRequiredView(source, R.id.ll_4, "field 'llMljs4'");
        target.llMljs4 = finder.castView(view, R.id.ll_4, "field 'llMljs4'");
        view = finder.findRequiredView(source, R.id.img_4, "field 'ivMljs4'");
        target.ivMljs4 = finder.castView(view, R.id.img_4, "field 'ivMljs4'");
        view = finder.findRequiredView(source, R.id.text_4, "field 'tvMljs4'");
        target.tvMljs4 = finder.castView(view, R.id.text_4, "field 'tvMljs4'");
    }

    @Override
    public void unbind(T target) {
        // Clears every bound field so target drops its view references. The click listeners set in
        // bind stay attached to the views themselves.
        target.linearLayoutMljs = null;
        target.linearLayoutJtlk = null;
        target.llMljsMore = null;
        target.llJtlkMore = null;
        target.rvJtlkRecomend = null;
        target.llMljs1 = null;
        target.ivMljs1 = null;
        target.tvMljs1 = null;
        target.llMljs2 = null;
        target.ivMljs2 = null;
        target.tvMljs2 = null;
        target.llMljs3 = null;
        target.ivMljs3 = null;
        target.tvMljs3 = null;
        target.llMljs4 = null;
        target.ivMljs4 = null;
        target.tvMljs4 = null;
    }
}
