/*
 * Binds a movie row holder's ten view fields to views found by id in the inflated row, and clears
 * them again. bind looks each view up as required, so a missing id fails with that field's name.
 * It then casts the view to the field's type. unbind sets the same ten fields to null, which drops
 * the holder's references to the row's views.
 */
package cn.com.altara.client12580.movie.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class MovieHotViewHolder$$ViewBinder<T extends MovieHotViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument of each lookup and cast is the field description used in the error message
   * when the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgMovie, "field 'imgMovie'");
    target.imgMovie = finder.castView(view, R.id.imgMovie, "field 'imgMovie'");
    view = finder.findRequiredView(source, R.id.tvMovieName, "field 'tvMovieName'");
    target.tvMovieName = finder.castView(view, R.id.tvMovieName, "field 'tvMovieName'");
    view = finder.findRequiredView(source, R.id.tvGradeBig, "field 'tvGradeBig'");
    target.tvGradeBig = finder.castView(view, R.id.tvGradeBig, "field 'tvGradeBig'");
    view = finder.findRequiredView(source, R.id.tvGradeLittle, "field 'tvGradeLittle'");
    target.tvGradeLittle = finder.castView(view, R.id.tvGradeLittle, "field 'tvGradeLittle'");
    view = finder.findRequiredView(source, R.id.tvMovieKind, "field 'tvMovieKind'");
    target.tvMovieKind = finder.castView(view, R.id.tvMovieKind, "field 'tvMovieKind'");
    view = finder.findRequiredView(source, R.id.imgMovieKind, "field 'imgMovieKind'");
    target.imgMovieKind = finder.castView(view, R.id.imgMovieKind, "field 'imgMovieKind'");
    view = finder.findRequiredView(source, R.id.tvMovieActor, "field 'tvMovieActor'");
    target.tvMovieActor = finder.castView(view, R.id.tvMovieActor, "field 'tvMovieActor'");
    view = finder.findRequiredView(source, R.id.tvWanted, "field 'tvWanted'");
    target.tvWanted = finder.castView(view, R.id.tvWanted, "field 'tvWanted'");
    view = finder.findRequiredView(source, R.id.imgFavMovie, "field 'imgFavMovie'");
    target.imgFavMovie = finder.castView(view, R.id.imgFavMovie, "field 'imgFavMovie'");
    view = finder.findRequiredView(source, R.id.llContent, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.llContent, "field 'llContent'");
  }

  /**
   * Must null exactly the fields that bind sets; a new binding in one method needs a matching line
   * in the other.
   */
  @Override public void unbind(T target) {
    target.imgMovie = null;
    target.tvMovieName = null;
    target.tvGradeBig = null;
    target.tvGradeLittle = null;
    target.tvMovieKind = null;
    target.imgMovieKind = null;
    target.tvMovieActor = null;
    target.tvWanted = null;
    target.imgFavMovie = null;
    target.llContent = null;
  }
}
