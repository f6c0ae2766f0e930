/*
 * Drives an expandable list of upcoming films, with one group per show date from SoonMovieVo and
 * one child row per MovieModel. After checking login and a bound phone, each row's button either
 * opens the film's detail screen for presale films or toggles the user's want-to-see mark through
 * CollectMoviePresenterImp. The tapped row's positions are kept in shared fields so that onSuccess
 * can flip that MovieModel's isCollection, store the returned collection id and rebind the list.
 * refreshMovieCollect sets the mark for a film id from outside the adapter. The context must be a
 * BaseActivity, since dialogs, login and isFinishing are called on it through a cast.
 */
package cn.com.altara.client12580.movie.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.FilmDetaiActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.movie.model.vo.MovieModel;
import cn.com.altara.client12580.movie.model.vo.RequestCollectMovieVo;
import cn.com.altara.client12580.movie.model.vo.ResponseCollectMovieVo;
import cn.com.altara.client12580.movie.model.vo.SoonMovieVo;
import cn.com.altara.client12580.movie.presenter.CollectMoviePresenter;
import cn.com.altara.client12580.movie.presenter.impl.CollectMoviePresenterImp;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;

import java.util.List;

public class ComingMovieAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements HttpTaskListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * One entry per group; each entry's getFilmList() supplies that group's child rows.
     */
    private List<SoonMovieVo> list;

    @Override
    public View getGroupView(final int groupPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ParentHolder parentHolder;
        if (convertView == null) {
            parentHolder = new ParentHolder();
            convertView = inflater.inflate(R.layout.movie_header_item, parent, false);
            parentHolder.tvMovieTime = (TextView) convertView.findViewById(R.id.tvMovieTime);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentHolder) convertView.getTag();
        }
        // The header text is the group's show date string as given.
        String movieTime = list.get(groupPosition).getShowDate();
        parentHolder.tvMovieTime.setText(movieTime);

        return convertView;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.movie_child_item, parent, false);
            childHolder.imgMovie = (ImageView) convertView.findViewById(R.id.imgMovie);
            childHolder.imgMovieKind = (ImageView) convertView.findViewById(R.id.imgMovieKind);
            childHolder.imgFavMovie = (ImageView) convertView.findViewById(R.id.imgFavMovie);
            childHolder.tvMovieActor = (TextView) convertView.findViewById(R.id.tvMovieActor);
            childHolder.tvMovieKind = (TextView) convertView.findViewById(R.id.tvMovieKind);
            childHolder.tvMovieName = (TextView) convertView.findViewById(R.id.tvMovieName);
            childHolder.tvWanted = (TextView) convertView.findViewById(R.id.tvWanted);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // The row's film, id and collection id are captured as finals, so the listener set below
        // acts on the film bound this time; rebinding a recycled view replaces that listener.
        final MovieModel movie = list.get(groupPosition).getFilmList().get(childPosition);
        final long filmId = movie.filmId;
        final String collectId = movie.collectionId;
        String movieName = movie.filmName;
        String movieActor = movie.actor;
        String duration = movie.duration;
        String filmType = movie.filmType;
        String isCollection = movie.isCollection;
        String isHaveSchedule = movie.isHaveSchedule;
        String version = movie.version;
        String movieLogo = movie.filmLogo;
        // Builds "type/duration/" and skips empty parts; for example, type "Comedy" and duration
        // "98" give "Comedy/98/", duration alone gives "98/", and neither gives "".
        StringBuilder builder = new StringBuilder();
        if (Util.isNotEmpty(filmType)) {
            builder.append(filmType + "/");
        }
        if (Util.isNotEmpty(duration)) {
            builder.append(duration + "/");
        }
        ImageLoadUtil.loadImg(context, movieLogo, childHolder.imgMovie);
        childHolder.tvMovieName.setText(movieName);
        childHolder.tvMovieActor.setText(movieActor);

        // Only isCollection "1" counts as marked, with the heart icon and the label 已想看; any other
        // value, null included, shows as unmarked.
        if ("1".equals(isCollection)) {
            childHolder.imgFavMovie.setVisibility(View.VISIBLE);
            childHolder.tvWanted.setText("已想看");
        } else {
            childHolder.imgFavMovie.setVisibility(View.GONE);
            childHolder.tvWanted.setText("+ 想看");
        }

        // Only isHaveSchedule "0" keeps the want-to-see label. Any other value, null included,
        // replaces the label with 预售 in white on blue, and the click handler later reads this
        // label to decide what to do.
        if ("0".equals(isHaveSchedule)) {
            childHolder.tvWanted.setTextColor(context.getResources().getColor(R.color.color_3990ff));
            childHolder.tvWanted.setBackgroundResource(R.drawable.movie_white_bg);
        } else {
            childHolder.tvWanted.setText("预售");
            childHolder.tvWanted.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            childHolder.tvWanted.setBackgroundResource(R.drawable.movie_blue_bg);
        }

        // len is the length before trimming, so 0 means type and duration were both empty and
        // there is no trailing slash to cut.
        final int len = builder.toString().length();
        if (Util.isNotEmpty(version)) {
            // IMAX is checked before 3D, so a version containing both gets the IMAX badge; in
            // these two branches the text keeps its trailing slash, as in "Comedy/98/".
            if (version.contains("IMAX")) {
                childHolder.tvMovieKind.setText(builder.toString());
                childHolder.imgMovieKind.setImageResource(R.drawable.img_movie_imax);
            } else if (version.contains("3D")) {
                childHolder.tvMovieKind.setText(builder.toString());
                childHolder.imgMovieKind.setImageResource(R.drawable.img_movie_ddd);

            } else {
                // Here the trailing slash is cut, so "Comedy/98/" becomes "Comedy/98", and
                // setImageResource(0) clears any badge left from a recycled view.
                if (len > 0) {
                    childHolder.tvMovieKind.setText(builder.substring(0, builder.toString().length() - 1));
                } else {
                    childHolder.tvMovieKind.setText(builder.toString());
                }
                childHolder.imgMovieKind.setImageResource(0);
            }
        } else {
            if (len > 0) {
                childHolder.tvMovieKind.setText(builder.substring(0, builder.toString().length() - 1));
            } else {
                childHolder.tvMovieKind.setText(builder.toString());
            }
            childHolder.imgMovieKind.setImageResource(0);
        }

        final ChildHolder holder = childHolder;
        childHolder.tvWanted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked first, then a bound phone (terminalId); only after both does
                // the label get acted on.
                if (AccountInfo.isLogon) {   //是否登录
                    if (Util.isEmpty(AccountInfo.terminalId)) {
                        ((BaseActivity) context).showDialog(BaseActivity.DIALOG_BIND_PHONE);
                    } else {
                        // Each request keeps the positions of the row tapped for it, and onSuccess
                        // is applied to that row when its response arrives.
                        clickParentPosition = groupPosition;
                        clickChildPosition = childPosition;
                        // The choice follows the label on screen, not the model fields, so it
                        // matches what the bind above wrote.
                        String wantedText = holder.tvWanted.getText().toString();
                        if ("预售".equals(wantedText)) {
                            Intent intent = new Intent(context, FilmDetaiActivity.class);
                            intent.putExtra("movieId", String.valueOf(filmId));
                            intent.putExtra("filmName", movie.filmName);
                            context.startActivity(intent);
                            Util.uMengLog(context, "预售:" + String.valueOf(filmId), "电影票-即将上映Adapter");

                        } else {
                            collectMovie(filmId, collectId, wantedText);
                        }

                    }
                } else {
                    ((BaseActivity) context).doLogin();
                }
            }
        });

        return convertView;
    }

    /**
     * Request id passed to the presenter; onSuccess does not check it.
     */
    private final int TASK_COLLECT = 1;
    /**
     * Positions of the row being handled, set on tap and per response, read by onSuccess.
     */
    int clickParentPosition = 0, clickChildPosition = 0;

    private void collectMovie(long filmId, String collectId, String wantedText) {
        CollectMoviePresenter collectMoviePresenter = new CollectMoviePresenterImp();
        RequestCollectMovieVo requestContent = new RequestCollectMovieVo();
        // The film id goes in collectionId and the type is fixed at "2"; a missing phone or user
        // id is sent as an empty string.
        requestContent.collectionId = filmId;
        requestContent.collectionType = "2";
        requestContent.mobile = (AccountInfo.terminalId == null) ? "" : AccountInfo.terminalId;
        requestContent.uuid = (AccountInfo.mallUserId == null) ? "" : AccountInfo.mallUserId;

        // When the row is already marked, its stored collectionId is sent as id; when it is
        // unmarked, id is left unset.
        if ("已想看".equals(wantedText)) {
            requestContent.id = collectId;
        }

        // Copied now, because a later tap can overwrite the shared fields before this response
        // arrives.
        final int parentPosition = clickParentPosition, childPosition = clickChildPosition;
        collectMoviePresenter.requestCollectMovie(TASK_COLLECT, requestContent, new HttpTaskListener() {
            @Override
            public void onSuccess(int requestId, Object object) {
                clickParentPosition = parentPosition;
                clickChildPosition = childPosition;
                ComingMovieAdapter.this.onSuccess(requestId, object);
            }

            @Override
            public void onException(int requestId) {
                // A failure goes to the adapter's empty onException, so the row keeps its current
                // mark and label.
                ComingMovieAdapter.this.onException(requestId);
            }
        });
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        // Responses that arrive once the activity is finishing are dropped.
        if (!((BaseActivity) context).isFinishing()) {
            ResponseCollectMovieVo vo = (ResponseCollectMovieVo) object;
            // Only flag "00-00" changes the model; any other flag just shows the server's message.
            if ("00-00".equals(vo.flag)) {
                MovieModel movie = list.get(clickParentPosition).getFilmList().get(clickChildPosition);
                // The toggle is decided by the model, not the response: "0" becomes "1" and takes
                // the returned id as collectionId, and anything else becomes "0" with collectionId
                // left as is.
                if ("0".equals(movie.isCollection)) {
                    movie.isCollection = "1";
                    movie.collectionId = vo.id;
                    Util.uMengLog(context, "想看:" + movie.filmName, "电影票-即将上映Adapter");

                } else {
                    movie.isCollection = "0";
                    Util.uMengLog(context, "取消想看:" + movie.filmName, "电影票-即将上映Adapter");
                }

                Util.showToast(context, vo.msg);
                // Rebinding redraws the heart icon and label from the new isCollection.
                notifyDataSetChanged();
            } else {
                Util.showToast(context, vo.msg);
            }
        }
    }

    @Override
    public void onException(int requestId) {

    }

    /**
     * Stops at the first film whose id matches, even if that film appears under several dates;
     * with no match nothing changes and nothing is refreshed.
     */
    public void refreshMovieCollect(long filmId, String isCollection) {
        for (int i = 0; i < list.size(); i++) {
            List<MovieModel> filmList = list.get(i).getFilmList();
            for (int j = 0; j < filmList.size(); j++) {
                MovieModel movie = filmList.get(j);
                long movieFilmId = movie.filmId;
                if (movieFilmId == filmId) {
                    movie.isCollection = isCollection;
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    class ParentHolder {
        TextView tvMovieTime;
    }

    /**
     * View lookups cached in the row's tag, so recycled rows skip findViewById.
     */
    class ChildHolder {
        ImageView imgFavMovie, imgMovieKind, imgMovie;
        TextView tvMovieActor, tvMovieKind, tvMovieName, tvWanted;
    }


    public ComingMovieAdapter(Context context, List<SoonMovieVo> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getRealChildrenCount(final int groupPosition) {
        return list.get(groupPosition).getFilmList().size();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return list.get(groupPosition).getFilmList().get(childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds returns false.
     */
    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

}
