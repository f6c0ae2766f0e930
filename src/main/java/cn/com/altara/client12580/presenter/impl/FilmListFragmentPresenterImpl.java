/*
 * Handles list actions for a FilmListFragment: emptying an adapter and opening a theatre detail
 * screen for a tapped row. The fragment and context come in through the constructor and stay for
 * the life of this object.
 */
package cn.com.altara.client12580.presenter.impl;

import android.content.Context;
import android.content.Intent;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.altara.client12580.MovieTheaterDetailActivity;
import cn.com.altara.client12580.fragment.FilmListFragment;
import cn.com.altara.client12580.model.TheatreData;

import java.util.List;

public class FilmListFragmentPresenterImpl {


    private FilmListFragment filmListFragment;
    private Context context;

    public FilmListFragmentPresenterImpl(FilmListFragment filmListFragment,Context context) {
        this.filmListFragment=filmListFragment;
        this.context=context;
    }

    /**
     * 清空列表数据
     */
    public void clearAllData(BaseRecycleViewAdapter baseRecycleViewAdapter) {
        // Only rows of view types 0 and 1 are removed; rows of any other view type stay in the
        // adapter.
        baseRecycleViewAdapter.removeByViewType(0);
        baseRecycleViewAdapter.removeByViewType(1);
    }

    /**
     * 点击条目
     * @param position
     */
    public void onclic(int position,List<BaseRecyclerModel> filmDataList) {
        // The row at position must be a TheatreData or the cast throws, and a position out of
        // range makes get throw.
        TheatreData theatreData = (TheatreData) filmDataList.get(position);
        Intent intent = new Intent(context, MovieTheaterDetailActivity.class);
        // The cinema id is sent as a String, so a cinemaId of 42 arrives as "42".
        intent.putExtra("cinemaId", "" + theatreData.cinemaId);
        intent.putExtra("theatreData", theatreData);
        // Reads vo and filmName straight from the fragment, so vo must be set before a row is
        // tapped.
        intent.putExtra("selectFilmId",filmListFragment.vo.getFilmId());
        intent.putExtra("selectFilmName",filmListFragment.filmName);
        context.startActivity(intent);
    }
}
