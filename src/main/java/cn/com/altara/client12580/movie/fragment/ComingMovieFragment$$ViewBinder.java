/*
 * Binds the ComingMovieFragment layout's list, header text, floating header, retry button and two
 * panels to the fragment's fields by resource id, and clears them again on unbind. bind finds each
 * required view in source, casts it to the field's type and assigns it; the retry button also gets
 * a debouncing click listener that calls the fragment's onClick(). unbind sets all six fields to
 * null, so any later use of them sees null.
 */
package cn.com.altara.client12580.movie.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class ComingMovieFragment$$ViewBinder<T extends ComingMovieFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.movieListView, "field 'movieListView'");
        target.movieListView = finder.castView(view, R.id.movieListView, "field 'movieListView'");
        view = finder.findRequiredView(source, R.id.tvFilmitemTitle, "field 'mTopItem'");
        target.mTopItem = finder.castView(view, R.id.tvFilmitemTitle, "field 'mTopItem'");
        view = finder.findRequiredView(source, R.id.topGroup, "field 'view_flotage'");
        target.view_flotage = finder.castView(view, R.id.topGroup, "field 'view_flotage'");
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.btnRetryCinema, "field 'btnRetryCinema' and method 'onClick'");
        target.btnRetryCinema = finder.castView(view, R.id.btnRetryCinema, "field 'btnRetryCinema'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
        target.llError = finder.castView(view, R.id.llError, "field 'llError'");
        view = finder.findRequiredView(source, R.id.llComingMovies, "field 'llComingMovies'");
        target.llComingMovies = finder.castView(view, R.id.llComingMovies, "field 'llComingMovies'");
    }

    @Override
    public void unbind(T target) {
        target.movieListView = null;
        target.mTopItem = null;
        target.view_flotage = null;
        target.btnRetryCinema = null;
        target.llError = null;
        target.llComingMovies = null;
    }
}
