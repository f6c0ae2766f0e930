/*
 * Binds MovieFragment's pager, its two tab buttons and the section bar to the fragment's fields by
 * resource id, and clears them on unbind. Both tab buttons get a debouncing click listener that
 * forwards the clicked view to the fragment's onClick(View), which tells the two apart by id.
 * unbind sets the four fields to null and runs when the fragment calls ButterKnife.unbind in
 * onDestroyView.
 */
package cn.com.altara.client12580.movie.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class MovieFragment$$ViewBinder<T extends MovieFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        // Each button gets its own listener, and p0 is the clicked view, passed on so onClick can
        // switch on its id.
        view = finder.findRequiredView(source, R.id.btnMovieIng, "field 'btnMovieIng' and method 'onClick'");
        target.btnMovieIng = finder.castView(view, R.id.btnMovieIng, "field 'btnMovieIng'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btnMovieUpcoming, "field 'btnMovieUpcoming' and method 'onClick'");
        target.btnMovieUpcoming = finder.castView(view, R.id.btnMovieUpcoming, "field 'btnMovieUpcoming'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.section_bar, "field 'sectionBar'");
        target.sectionBar = finder.castView(view, R.id.section_bar, "field 'sectionBar'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.btnMovieIng = null;
        target.btnMovieUpcoming = null;
        target.sectionBar = null;
    }
}
