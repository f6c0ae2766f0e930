/*
 * Renders one movie in the hot list grid. It covers the score split into whole and fraction parts,
 * type and duration text, IMAX or 3D badge, ticket or presale button, and collected marker.
 * getCurrentView inflates the row layout, the constructor binds the annotated views, and bindView
 * fills them from a MovieHotModel. The ticket button opens the film detail screen, while the
 * poster and content area open the film introduction screen.
 */
package cn.com.altara.client12580.movie.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.altara.client12580.FilmDetaiActivity;
import cn.com.altara.client12580.FilmIntroduceUperActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.movie.model.MovieHotModel;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

public class MovieHotViewHolder extends MyRecyclerViewHolder {
    @Bind(R.id.imgMovie)
    ImageView imgMovie;
    @Bind(R.id.tvMovieName)
    TextView tvMovieName;
    @Bind(R.id.tvGradeBig)
    TextView tvGradeBig;
    @Bind(R.id.tvGradeLittle)
    TextView tvGradeLittle;
    @Bind(R.id.tvMovieKind)
    TextView tvMovieKind;
    @Bind(R.id.imgMovieKind)
    ImageView imgMovieKind;
    @Bind(R.id.tvMovieActor)
    TextView tvMovieActor;
    @Bind(R.id.tvWanted)
    TextView tvWanted;
    @Bind(R.id.imgFavMovie)
    ImageView imgFavMovie;
    @Bind(R.id.llContent)
    LinearLayout llContent;


    private static View curView;
    private Activity activity;
    HttpPresenter httpPresenter;

    /**
     * Binds the annotated view fields from itemView and creates an HttpPresenter for this holder.
     */
    public MovieHotViewHolder(Context context, View itemView) {
        super(context, itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
        httpPresenter = new HttpPresenter();
    }

    /**
     * Inflates without attaching, so the RecyclerView adds the row itself.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        View curView = LayoutInflater.from(context).inflate(R.layout.movie_child_item, parent, false);
        return curView;
    }

    @Override
    public void bindView(final BaseRecyclerModel model, int position) {
        final MovieHotModel movieHotModel = (MovieHotModel) model;
        if (movieHotModel != null) {
            // A score that is null, empty or "0" leaves both grade parts blank.
            if (movieHotModel.score == null || "".equals(movieHotModel.score) || "0".equals(movieHotModel.score)) {
                tvGradeBig.setText("");
                tvGradeLittle.setText("");

            } else {
                try {
                    // The formatted score is split at the point, so a formatted "8.3" shows "8" in
                    // the large view and ".3" in the small one.
                    String[] a = Util.showMoreOneNumAfterPoint(Double.parseDouble(movieHotModel.score)).split("\\.");
                    tvGradeBig.setText(a[0]);
                    tvGradeBig.setTextSize(14);
                    tvGradeLittle.setText("." + a[1]);
                    tvGradeLittle.setTextSize(11);
                } catch (Exception e) {
                    tvGradeBig.setText(movieHotModel.score);
                    tvGradeLittle.setText("");
                }
            }
            tvGradeBig.setVisibility(View.VISIBLE);
            tvGradeLittle.setVisibility(View.VISIBLE);
            Glide.with(context).load(movieHotModel.filmLogo).placeholder(R.drawable.defaultpic_big).into(imgMovie);
            tvMovieName.setText(movieHotModel.filmName);
            tvMovieActor.setText(movieHotModel.actor);
            // Duration and type are joined as "type/duration" when both exist; otherwise whichever
            // is present is shown alone.
            if ("".equals(movieHotModel.duration) || movieHotModel.duration == null) {
                tvMovieKind.setText(movieHotModel.filmType);
            } else {
                if ("".equals(movieHotModel.filmType) || movieHotModel.filmType == null) {
                    tvMovieKind.setText(movieHotModel.duration);
                } else {
                    tvMovieKind.setText(movieHotModel.filmType + "/" + movieHotModel.duration);
                }
            }
            // IMAX is checked first, so a version containing both "IMAX" and "3D" gets the IMAX
            // badge.
            if (movieHotModel.version.contains("IMAX")) {
                tvMovieKind.setText(tvMovieKind.getText().toString() + "/");
                imgMovieKind.setImageDrawable(context.getResources().getDrawable(R.drawable.img_movie_imax));
            } else if (movieHotModel.version.contains("3D")) {
                tvMovieKind.setText(tvMovieKind.getText().toString() + "/");
                imgMovieKind.setImageDrawable(context.getResources().getDrawable(R.drawable.img_movie_ddd));

            } else {
                // Clears a badge left from a previously bound movie.
                imgMovieKind.setImageDrawable(null);
            }
            // An isHaveSchedule of "0" marks presale: a blue presale label, and the grade views
            // show the countdown followed by "天后上映" in place of the score.
            if ("0".equals(movieHotModel.isHaveSchedule)) {
                tvWanted.setText("预售");
                tvWanted.setBackgroundResource(R.drawable.movie_blue_bg);
                tvGradeBig.setText(movieHotModel.countdown);
                tvGradeBig.setTextSize(14);
                tvGradeLittle.setText("天后上映");
                tvGradeLittle.setTextSize(10);
            } else {
                tvWanted.setText("购票");
                tvWanted.setBackgroundResource(R.drawable.movie_yellow_bg);
            }
            // The detail screen gets filmId as a String under "movieId", along with the film name.
            tvWanted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FilmDetaiActivity.class);
                    intent.putExtra("movieId", String.valueOf(movieHotModel.filmId));
                    intent.putExtra("filmName",movieHotModel.filmName);
                    context.startActivity(intent);

                }
            });
            // The poster and the content area both open the introduction screen and pass filmId as
            // stored in the model.
            imgMovie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FilmIntroduceUperActivity.class);
                    intent.putExtra("filmId", movieHotModel.filmId);
                    context.startActivity(intent);
                }
            });
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FilmIntroduceUperActivity.class);
                    intent.putExtra("filmId", movieHotModel.filmId);
                    context.startActivity(intent);
                }
            });
            // Only "1" shows the collected marker; any other value, including null, hides it.
            if ("1".equals(movieHotModel.isCollection)) {
                imgFavMovie.setVisibility(View.VISIBLE);
            } else {
                imgFavMovie.setVisibility(View.GONE);
            }
        }
    }
}
