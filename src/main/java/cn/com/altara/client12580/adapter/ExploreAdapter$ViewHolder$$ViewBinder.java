/*
 * Binds the eight view fields of an ExploreAdapter.ItemViewHolder to views found by id under a
 * source, and clears them again. bind looks up each view through the Finder and casts it to the
 * field's type. unbind nulls the same fields so the holder lets go of its views. bind must run
 * before the fields are read, and again after any unbind.
 */
package cn.com.altara.client12580.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

/**
 * T may be ItemViewHolder or any subclass, since only its fields are set.
 */
public class ExploreAdapter$ViewHolder$$ViewBinder<T extends cn.com.altara.client12580.adapter.ExploreAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is absent. The quoted text names the field in that
        // error, so it must change along with the field name.
        view = (View) finder.findRequiredView(source, R.id.llDivider, "field 'llDivider'");
        target.llDivider = (LinearLayout) finder.castView(view, R.id.llDivider, "field 'llDivider'");

        view = (View) finder.findRequiredView(source, R.id.viewTitleLine, "field 'viewTitleLine'");
        // The field is a plain View, so no cast is needed.
        target.viewTitleLine = view;

        view = (View) finder.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
        target.llTitle = (LinearLayout) finder.castView(view, R.id.llTitle, "field 'llTitle'");

        view = (View) finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");

        view = (View) finder.findRequiredView(source, R.id.ivLikeImage, "field 'ivLikeImage'");
        target.ivLikeImage = (ImageView) finder.castView(view, R.id.ivLikeImage, "field 'ivLikeImage'");

        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");

        view = (View) finder.findRequiredView(source, R.id.tvLikeCount, "field 'tvLikeCount'");
        target.tvLikeCount = (TextView) finder.castView(view, R.id.tvLikeCount, "field 'tvLikeCount'");

        view = (View) finder.findRequiredView(source, R.id.llLikeLayout, "field 'llLikeLayout'");
        target.llLikeLayout = (LinearLayout) finder.castView(view, R.id.llLikeLayout, "field 'llLikeLayout'");
    }

    @Override
    public void unbind(T target) {
        // Keep this list in step with bind, or a view reference will outlive the unbind.
        target.llDivider = null;
        target.viewTitleLine = null;
        target.llTitle = null;
        target.image = null;
        target.ivLikeImage = null;
        target.tvTitle = null;
        target.tvLikeCount = null;
        target.llLikeLayout = null;
    }
}
