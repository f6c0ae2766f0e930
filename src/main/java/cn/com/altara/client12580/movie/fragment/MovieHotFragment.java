/*
 * Shows the movie hot list as a two-column grid, with an optional ad banner at the top and a hint
 * row when the list is empty or fails to load. Each load sends two presenter requests: request id
 * 0 fetches a page of movies for the city's region code, and request id 1 fetches ads for the
 * stored area code. Both results come back through onSuccess and are written into
 * homeIndexModelList, which the adapter reads from. A broadcast receiver keeps each movie's
 * collected flag in step with changes made on other screens. The fragment's resume and pause also
 * start and stop a banner flipping listener.
 */
package cn.com.altara.client12580.movie.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewFragment;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.common.OnFlippingLitener;
import cn.com.dravevio.service.home.model.entity.HomeTopModel;
import cn.com.dravevio.service.home.model.entity.IndexBanner;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.movie.adapter.MovieHotRecycleViewAdapter;
import cn.com.altara.client12580.movie.holder.MovieTopViewHolder;
import cn.com.altara.client12580.movie.model.MovieAdModel;
import cn.com.altara.client12580.movie.model.MovieHotModel;
import cn.com.altara.client12580.movie.model.vo.InputMovieAdModel;
import cn.com.altara.client12580.movie.model.vo.InputMovieHotModel;
import cn.com.altara.client12580.movie.model.vo.OutBaseListDataVo;
import cn.com.altara.client12580.movie.presenter.MovieHotPresenter;
import cn.com.altara.client12580.movie.presenter.impl.MovieHotPresenterImpl;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影热点
 */
public class MovieHotFragment extends BaseRecyclerViewFragment implements MovieTopViewHolder.TouchLis {

    private static final String LOG_TAG = "MovieHotFragment";

    private List<BaseRecyclerModel> list;
    private MovieHotPresenter presenter;
    /**
     * Backing list shared with the adapter; it mixes banner (viewType 0), movie (1), empty-hint
     * (2) and error-hint (3) models, and every change here must be followed by an adapter notify
     * call.
     */
    List<BaseRecyclerModel> homeIndexModelList;
    /**
     * Page size sent with each movie list request; a full page is 15 items.
     */
    private static final int FILMPAGESIZE = 15;
    /**
     * Region code of the parent region of the saved city. It stays null if the database lookup
     * throws, and it is sent as the list request's cityCode.
     */
    private String tag;
    private SharedPreferences setting;
    /**
     * Area code from preferences, defaulting to "025"; it is used only by the ad request.
     */
    private String areaCode;
    /**
     * Fixed list type sent with every movie list request.
     */
    private int type = 1;
    private OnFlippingLitener onFlippingLitener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_hot, container, false);
        ButterKnife.bind(this, view);
        // The list must exist before initUI, because the adapter is built on this same instance.
        homeIndexModelList = new ArrayList();
        presenter = new MovieHotPresenterImpl();
        list = new ArrayList<>();
        setting = getActivity().getSharedPreferences("store_alliance", getActivity().MODE_PRIVATE);
        areaCode = setting.getString("areacode", "025");
        initUI();
        // The receiver is registered here and unregistered in onDestroy; the two calls must stay
        // paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.altara.client12580.FilmCollectRefresh");
        getActivity().registerReceiver(receiver, filter);
        CityModel cityModel = null;
        // The city name comes from the activity's settings with a default of "南京". Any failure is
        // logged and leaves tag null, so the list request still runs.
        try {
            CityDbAdapter dbAdapterAdapter = new CityDbAdapter(getActivity());
            cityModel = dbAdapterAdapter.getParentRegionCode(activity.setting.getString("city", "南京"));
            tag = cityModel.getRegionCode();
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        // The first load uses action type -1, so it shows the progress dialog and requests both
        // the list and the ads.
        requestServiceList(1, -1);
        return view;
    }

    /**
     * Reloads from page 1 the same way as the first open, including the progress dialog.
     */
    public void research() {
        requestServiceList(1, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set from outside and may be null, so each start and stop call is
        // guarded.
        if (null != onFlippingLitener) {
            onFlippingLitener.start();
        }

    }

    public void startFlipping() {
        if (null != onFlippingLitener) {
            onFlippingLitener.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != onFlippingLitener) {
            onFlippingLitener.stop();
        }
    }

    public void stopFlipping() {
        if (null != onFlippingLitener) {
            onFlippingLitener.stop();
        }
    }

    /**
     * Handles a collect-state change for one film. It scans the movie items, sets isCollection
     * from the "isCollect" extra on those whose filmId matches the "filmId" extra, and refreshes
     * only those rows. A missing filmId extra reads as 0.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.com.altara.client12580.FilmCollectRefresh".equals(intent.getAction())) {
                String isCollect = intent.getStringExtra("isCollect");
                long id = intent.getLongExtra("filmId", 0);
                if (adapter != null) {
                    for (int i = 0; i < homeIndexModelList.size(); i++) {
                        // Only viewType 1 entries are MovieHotModel; the check keeps banner and
                        // hint models from being cast.
                        if (homeIndexModelList.get(i).viewType == 1) {
                            MovieHotModel model = (MovieHotModel) homeIndexModelList.get(i);
                            Long filmId = ((MovieHotModel) homeIndexModelList.get(i)).filmId;
                            if (filmId == id) {
                                LogUtil.d("zhuhm", "filmId == id");
                                model.isCollection = isCollect;
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreateView.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // The fragment is passed twice: once as itself and once as the touch listener for the top
        // view holder.
        adapter = new MovieHotRecycleViewAdapter(this, getActivity(), homeIndexModelList, this);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Each item's span out of the two columns is decided by the lookup, which is built from
        // the adapter.
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
    }

    /**
     * Movie page and ads are requested together, and their replies can arrive in either order. The
     * banner is always inserted at index 0, so order does not matter for placement.
     */
    private void requestAllData(int pageNo) {
        requestData(pageNo);
        requesetADdata();
    }

    @Override
    protected void requestServiceList(int pageNumber, int paramActionType) {
        actionType = paramActionType;
        if (pageNumber == 1 && paramActionType == -1) {
            pageNo = 1;
            activity.showInfoProgressDialog();
        } else if (pageNumber == 1 && paramActionType == 0) {
            pageNo = 1;
        }
        switch (paramActionType) {
            case -1:
            case 0:
                clearAllData();
                adapter.notifyDataSetChanged();
                requestAllData(pageNumber);
                break;
            case 1:
                requestData(pageNumber);
                break;
        }
    }

    /**
     * Builds the list request with a fresh verify string, the stored SID, the app version, the
     * region tag and the current user id.
     */
    private void requestData(int pageNo) {
        String verifyKw = Util.getVerifyString();
        String storeSid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
        InputMovieHotModel vo = new InputMovieHotModel();
        vo.pageSize = FILMPAGESIZE;
        vo.pageNo = pageNo;
        vo.type = type;
        vo.CHECK_KW = verifyKw;
        vo.CHECK_SID = storeSid;
        vo.VERSION = Util.getVersionName(activity);
        vo.cityCode = tag;
        vo.uuid = AccountInfo.mallUserId;
        // Request id 0 is what onSuccess and onException use to recognize movie list replies.
        presenter.movieHotList(0, vo, this);
    }

    public void requesetADdata() {
        String verifyKw = Util.getVerifyString();
        String storeSid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
        InputMovieAdModel adModel = new InputMovieAdModel();
        adModel.areaCode = areaCode;
        adModel.CHECK_KW = verifyKw;
        adModel.CHECK_SID = storeSid;
        // Request id 1 routes the reply to the banner branch of onSuccess.
        presenter.movieAdList(1, adModel, this);
    }

    /**
     * Removing all four types clears the list completely before a first load or refresh.
     */
    private void clearAllData() {
        // view types: 1 movie items, 0 banner, 2 empty hint, 3 error hint
        adapter.removeByViewType(1);
        adapter.removeByViewType(0);
        adapter.removeByViewType(2);
        adapter.removeByViewType(3);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        activity.hideInfoProgressDialog();
        switch (requestId) {
            case 0:
                try {
                    OutBaseListVo<MovieHotModel> outBaseDataVo = (OutBaseListVo<MovieHotModel>) object;
                    if (ErrorCode.SUCCESS.getCode().equals(outBaseDataVo.flag)) {
                        setMovieHotList(object);
                    } else {
                        activity.showToast(outBaseDataVo.msg);
                    }
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e.toString());
                }
                break;
            case 1:
                try {
                    OutBaseListDataVo<MovieAdModel> adModelListVo = (OutBaseListDataVo<MovieAdModel>) object;
                    if ("00-00".equals(adModelListVo.flag)) {
                        HomeTopModel homeTopModel = new HomeTopModel();
                        // An ad reply with no entries adds no banner at all, so the list starts
                        // directly with movies.
                        if (adModelListVo.getDATA().size() > 0) {
                            homeTopModel.viewType = 0;
                            homeTopModel.indexBanners = new ArrayList<>();
                            for (int j = 0; j < adModelListVo.getDATA().size(); j++) {
                                MovieAdModel pic = adModelListVo.getDATA().get(j);
                                String url = pic.IMG_PATH;
                                String linkId = pic.ID;
                                String eventId = pic.EVENT_ID;
                                IndexBanner homePicModel = new IndexBanner();
                                homePicModel.setUrl(url);
                                homePicModel.setPath(linkId);
                                homePicModel.setEventId(eventId);
                                homeTopModel.indexBanners.add(homePicModel);
                            }
                            // Every ad becomes one IndexBanner with its image path, ID as path and
                            // event id, all in one top model.
                            homeIndexModelList.add(0, homeTopModel);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e.toString());
                }
                break;
        }
    }

    /**
     * Handles a successful movie page. On a first load or refresh, pageNo is reset to 1 and an
     * empty-hint model is added if the page is empty. A non-empty page advances pageNo and is
     * appended. For example, a first page of 15 films moves pageNo from 1 to 2, and the insert is
     * reported starting at the item count before the append.
     */
    private void setMovieHotList(Object object) {
        // Handler message 10 is sent before each page is processed, and message 11 only when a
        // page comes back empty.
        mHandler.sendEmptyMessage(10);
        OutBaseListVo<MovieHotModel> outBaseListVo = (OutBaseListVo<MovieHotModel>) object;
        if ("00-00".equals(outBaseListVo.flag)) {
            int size = outBaseListVo.getDatas().size();
            if (actionType == 0 || actionType == -1) {
                pageNo = 1;
                if (size == 0) {
                    EmptyModel emptyModel = new EmptyModel();
                    emptyModel.viewType = 2;
                    emptyModel.setEmpty("暂无正在上映电影");
                    homeIndexModelList.add(emptyModel);
                }
                adapter.notifyDataSetChanged();
            }
            if (size > 0) {
                pageNo++;
                int count = adapter.getItemCount();
                homeIndexModelList.addAll(outBaseListVo.getDatas());
                adapter.notifyItemRangeInserted(count, size);
            } else {
                mHandler.sendEmptyMessage(11);
            }
        } else {
            activity.showToast(outBaseListVo.msg);
        }
    }

    @Override
    public void touch() {
    }

    @Override
    public void cancel() {

    }

    /**
     * Supplies the listener that onResume, onPause, startFlipping and stopFlipping forward to.
     */
    public void setOnFlippingLitener(OnFlippingLitener onFlippingLitener) {
        this.onFlippingLitener = onFlippingLitener;
    }

    @Override
    public void onException(int id) {
        super.onException(id);
        switch (id) {
            case 0:
                LogUtil.d("zhuhm", "onException:" + pageNo);
                if (pageNo == 1) {
                    EmptyModel emptyModel = new EmptyModel();
                    emptyModel.viewType = 3;
                    homeIndexModelList.add(emptyModel);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
