/*
 * Shows upcoming films as an expandable list whose groups are show dates and whose children are
 * films, with a floating header that repeats the date of the group scrolled under the top edge.
 * onCreateView binds the views, builds the adapter and presenter in initData, then either requests
 * data through the presenter or shows the error panel when there is no network; the retry button
 * repeats the request. onSuccess appends the returned groups to movieList, refreshes the adapter
 * and expands every group. The expand and collapse callbacks keep a count of open groups that
 * onScroll and getHeight use to place the floating header, and a broadcast receiver, registered in
 * onCreateView and unregistered in onDestroy, updates a film's collected state.
 */
package cn.com.altara.client12580.movie.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.FilmIntroduceUperActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.movie.adapter.ComingMovieAdapter;
import cn.com.altara.client12580.movie.model.vo.MovieModel;
import cn.com.altara.client12580.movie.model.vo.RequestSoonMovieVo;
import cn.com.altara.client12580.movie.model.vo.ResponseSoonMovieVo;
import cn.com.altara.client12580.movie.model.vo.SoonMovieVo;
import cn.com.altara.client12580.movie.presenter.SoonMoviePresenter;
import cn.com.altara.client12580.movie.presenter.impl.SoonMoviePresenterImp;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class desc 即将上映的电影
 */
public class ComingMovieFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupCollapseListener,
        AbsListView.OnScrollListener,HttpTaskListener{
    private final String LOG_TAG = ComingMovieFragment.class.getSimpleName();

    @Bind(R.id.movieListView)
    AnimatedExpandableListView movieListView;
    @Bind(R.id.tvFilmitemTitle)
    TextView mTopItem;
    @Bind(R.id.topGroup)
    FrameLayout view_flotage;
    @Bind(R.id.btnRetryCinema)
    Button btnRetryCinema;
    @Bind(R.id.llError)
    LinearLayout llError;
    @Bind(R.id.llComingMovies)
    LinearLayout llComingMovies;
    private ComingMovieAdapter movieAdapter;

    private SoonMoviePresenter soonPresenter;

    /**
     * Shared with movieAdapter; onSuccess adds to this same list so the adapter sees the new
     * groups.
     */
    private List<SoonMovieVo> movieList;

    /**
     * Height of a group header row, measured in onScroll when a group row is at the top; it stays
     * 0 until then, which makes onScroll return early.
     */
    private int indicatorGroupHeight;
    /**
     * Currently expanded group positions, stored as both key and value; count_expand mirrors its
     * size.
     */
    private Map<Integer, Integer> ids = new HashMap<>();
    private int count_expand = 0;
    /**
     * Stays -1 until a group expands; once set, onScroll repositions the floating header. onScroll
     * stores the top group plus 2 here, the same scale getHeight compares against.
     */
    private int the_group_expand_position = -1;
    /**
     * Request id passed to the presenter and matched again in onSuccess.
     */
    private final int SOON_TASK = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coming_movie, null);
        ButterKnife.bind(this, view);

        // initData must run before getSoonMovie, because the response fills the movieList and
        // movieAdapter created there.
        initData();
        if(Util.isNetworkAvailable(getActivity())){
            getSoonMovie();
        }else{
            llComingMovies.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.altara.client12580.FilmCollectRefresh");
        // Paired with the unregisterReceiver call in onDestroy.
        getActivity().registerReceiver(receiver, filter);

        return view;
    }

    private void initData() {
        movieList = new ArrayList<>();
        movieAdapter = new ComingMovieAdapter(getActivity(), movieList);
        movieListView.setAdapter(movieAdapter);

        movieListView.setGroupIndicator(null);

        movieListView.setOnGroupExpandListener(this);
        movieListView.setOnGroupClickListener(this);
        movieListView.setOnChildClickListener(this);
        movieListView.setOnScrollListener(this);
        movieListView.setOnGroupCollapseListener(this);

        soonPresenter = new SoonMoviePresenterImp();

    }


    private void getSoonMovie(){
        showInfoProgressDialog();
        RequestSoonMovieVo vo = new RequestSoonMovieVo();
        // The city code comes from stored preferences and defaults to an empty string; a null user
        // id is sent as an empty string.
        vo.cityCode = PreferenceUtil.getValue(getActivity(),"store_alliance", "areacodeMall", "");
        vo.uuid = AccountInfo.mallUserId==null?"":AccountInfo.mallUserId;
        soonPresenter.requestSoonMovieList(SOON_TASK,vo,this);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        hideInfoProgressDialog();
        switch (requestId){
            case SOON_TASK:
                try {
                    llComingMovies.setVisibility(View.VISIBLE);
                    llError.setVisibility(View.GONE);
                    ResponseSoonMovieVo vo = (ResponseSoonMovieVo)object;
                    // "00-00" marks success; any other flag, or a success with no data, shows the
                    // server message instead of changing the list.
                    if("00-00".equals(vo.flag)){
                        if(vo.datas!=null&&vo.datas.size()>0){
                            // Groups are appended rather than replacing the list contents.
                            movieList.addAll(vo.datas);
                            movieAdapter.notifyDataSetChanged();
                            // Expansion runs after notifyDataSetChanged so the adapter already
                            // reports the new group count.
                            expandAll();
                        }else{
                            Util.showToast(getActivity(), vo.msg);
                        }
                    }else{
                        Util.showToast(getActivity(), vo.msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, e.toString());
                }
                break;
        }
    }

    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        llComingMovies.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {

        // The child position indexes the film list inside the tapped date group.
        MovieModel data = movieList.get(groupPosition).getFilmList().get(childPosition);
        Util.uMengLog(getActivity(),data.filmName,"电影票-即将上映");
        Intent intent = new Intent(getActivity(), FilmIntroduceUperActivity.class);
        intent.putExtra("filmId",data.filmId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Returning true consumes group taps, so tapping a date header neither collapses nor
        // expands it.
        return true;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        ids.remove(groupPosition);
        count_expand = ids.size();
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        the_group_expand_position = groupPosition;
        ids.put(groupPosition, groupPosition);
        count_expand = ids.size();
    }


    /**
     * 展开所有组
     */
    private void expandAll() {
        // Expands the groups from last to first, each by its adapter id cast to int; every call
        // fires onGroupExpand, so afterwards ids holds all of them and the_group_expand_position
        // ends at the last one expanded.
        for (int i = movieAdapter.getGroupCount() - 1; i >= 0; i--) {
            movieListView.expandGroup(((int) movieAdapter.getGroupId(i)));
        }
    }



    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.equals(movieListView)) {
            if (firstVisibleItem == 0) {
                view_flotage.setVisibility(View.GONE);
            }
            // pointToPosition(0, 0) finds the flat row at the top-left corner;
            // IGNORE_ITEM_VIEW_TYPE is -1, the same value returned when no row is there.
            int npos = view.pointToPosition(0, 0);
            if (npos != Adapter.IGNORE_ITEM_VIEW_TYPE) {
                long pos = movieListView
                        .getExpandableListPosition(npos);
                int childPos = ExpandableListView
                        .getPackedPositionChild(pos);
                int groupPos = ExpandableListView
                        .getPackedPositionGroup(pos);
                // groupPos becomes one-based here: a top row in group 0 gives 1.
                groupPos = groupPos + 1;
                // getPackedPositionChild returns -1 for a group row, so the header height is
                // measured only when a date header sits at the top.
                if (childPos == Adapter.IGNORE_ITEM_VIEW_TYPE) {
                    View groupView = movieListView.getChildAt(npos
                            - movieListView.getFirstVisiblePosition());
                    indicatorGroupHeight = groupView.getHeight();
                }

                if (indicatorGroupHeight == 0) {
                    return;
                }
                if (count_expand > 0) {
                    if (groupPos >= 1) {
                        // Example: a top row in group 2 gives groupPos 3 and
                        // the_group_expand_position 4, so the text comes from movieList index 2
                        // and expansion is checked on group 2.
                        the_group_expand_position = groupPos + 1;
                        mTopItem.setText(movieList.get(the_group_expand_position - 2).getShowDate());
                        if (the_group_expand_position == (groupPos + 1)) {
                            if (movieListView.isGroupExpanded(groupPos - 1)) {
                                view_flotage.setVisibility(View.VISIBLE);
                            } else {
                                view_flotage.setVisibility(View.GONE);
                            }
                        } else {
                            view_flotage.setVisibility(View.GONE);
                        }
                    }
                }

                // With no group expanded the floating header is hidden.
                if (count_expand == 0) {
                    view_flotage.setVisibility(View.GONE);
                }

            }
            if (the_group_expand_position != -1) {// onGroupExpand触发以后
                int showHeight = getHeight();
                MarginLayoutParams layoutParams = (MarginLayoutParams) view_flotage
                        .getLayoutParams();
                // Example: with a 100px header and the next header 60px from the top, the margin
                // is -40px, so the floating header is pushed up as the next one arrives; when
                // showHeight equals the height the margin is 0.
                layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
                view_flotage.setLayoutParams(layoutParams);
            }
        }
    }

    private int getHeight() {
        int showHeight = indicatorGroupHeight;
        // Looks at the row just under the bottom edge of the floating header, at y =
        // indicatorGroupHeight.
        int nEndPos = movieListView.pointToPosition(0, indicatorGroupHeight);
        if (nEndPos != Adapter.IGNORE_ITEM_VIEW_TYPE) {

            long pos = movieListView
                    .getExpandableListPosition(nEndPos);
            int groupPos = ExpandableListView
                    .getPackedPositionGroup(pos);
            // Adding 2 puts this on the same scale onScroll stored, so a mismatch means this row
            // belongs to a later group and the visible height is cut to that row's top.
            groupPos = groupPos + 2;
            if (groupPos != the_group_expand_position) {
                View viewNext = movieListView
                        .getChildAt(nEndPos
                                - movieListView
                                .getFirstVisiblePosition());
                showHeight = viewNext.getTop();
            }
        }
        return showHeight;
    }

    @OnClick(R.id.btnRetryCinema)
    public void onClick() {
        getSoonMovie();
    }


    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.com.altara.client12580.FilmCollectRefresh".equals(intent.getAction())) {
                String isCollect = intent.getStringExtra("isCollect");
                // filmId defaults to 0 when the extra is absent; the adapter check covers a
                // broadcast arriving before initData.
                long filmId = intent.getLongExtra("filmId",0);
                if(movieAdapter!=null){
                    movieAdapter.refreshMovieCollect(filmId,isCollect);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        //注销广播
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }
}
