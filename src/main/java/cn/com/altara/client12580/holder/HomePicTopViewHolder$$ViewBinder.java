/*
 * Connects the banner holder's fields to the views of its item layout. bind looks up the pager,
 * the six indicator dots and the title by resource id in source and stores them on the target, and
 * unbind clears the same eight fields.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.AutoScrollViewPager;

public class HomePicTopViewHolder$$ViewBinder<T extends HomePicTopViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so the item
        // layout must contain every one of these ids; castView converts the found view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = finder.castView(view, R.id.vp, "field 'vp'");
        view = finder.findRequiredView(source, R.id.v_dot0, "field 'vDot0'");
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
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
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
        target.tvTitle = null;
    }
}
