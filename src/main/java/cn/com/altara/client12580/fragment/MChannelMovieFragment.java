/*
 * Shows film listings on two ViewPager pages: type 1 (btnMovieIng, loaded by default) and type 2
 * (btnMovieUpcoming). Each page has its own ListView, NewMovieAdapter, page counter and a header
 * that holds a looping ad banner. The shared field type names the active page; buttons, swipes,
 * scroll-to-bottom and retry actions set or read it and then call getMoviewData, which posts one
 * paged JSON request through HttpTask. onSuccess and onException briefly switch type to the page
 * that made the request, update that page's list and status rows, then restore it.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.FilmDetaiActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MovieChannelNewsAdapter;
import cn.com.altara.client12580.adapter.NewMovieAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.TheatreAdapter;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.MovieData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.LooperViewPager;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电影频道主界面的电影Fragment
 */
public class MChannelMovieFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, HttpTaskListener, RetryCallback {

    private static final String LOG_TAG = "MovieChannelActivity";
    /**
     * Request ids passed to HttpTask; onSuccess and onException compare against them to tell the
     * banner reply (GETADTASK) from the film list reply (GETMOVIETASK).
     */
    private static final int GETMOVIETASK = 101;
    private static final int GETTHEATRETASK = 102;
    private static final int GETNEWSTASK = 103;
    private static final int GETADTASK = 104;
    /**
     * Films requested per page; a reply shorter than this tells paresMovieData that no further
     * page exists.
     */
    private static final int FILMPAGESIZE = 15;
    private static final int THEATREPAGESIZE = 10;

    private ImageView ivMovieBigImg;
    private ImageView mLoadingView;

    private LinearLayout loadingItem1;
    private LinearLayout layout_fragment_moviechannel;
    private LinearLayout loadingEmpty1;
    private LinearLayout loadingErrorItem1;
    private LinearLayout loadingItem;
    private LinearLayout loadingEmpty;
    private LinearLayout loadingErrorItem;
    private LinearLayout loadingMoreErrorItem;
    private LinearLayout loadingMoreErrorItem1;

    private TextView titleLbl;
    private TextView footMovie, footMovieTicket, footCinema, footInfo;

    private Button btnMovieIng, btnMovieUpcoming;

    private ListView gridViewMovie;
    private ListView listViewtheatre;
    private ListView listViewNews;
    private ListView gridViewMovie1;

    private LinearLayout area;

    /**
     * movieGetFail marks a failed request with nothing shown yet, movieGetMoreFail a failed
     * request for a later page; both are shared by the two pages, not kept per page.
     */
    private boolean movieGetFail = false, movieGetMoreFail = false;
    private boolean movieGetNull = false;
    //判断是否可以滚动
    private boolean movieGetMore1 = false;
    private boolean movieGetMore2 = false;
    private boolean hasInitTheatre = false;
    private boolean hasInitNews = false;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * One-based page numbers for the two lists; loading more raises them before the request and
     * onException lowers them again when that request fails.
     */
    private int filmPageNo1 = 1;
    private int filmPageNo2 = 1;
    private int theatrePageNo = 1;
    private int newsPageNo = 1;
    private Boolean orderBy = false;
    private AnimationDrawable rocketAnimation;
    private BDLocation bdLocation;

    /**
     * 0 while a list loads from page one (reSearch or the first load), 1 while a later page loads;
     * onException only rolls the page number back when it is 1.
     */
    private int exceptionStatus;
    private String city;
    /**
     * City and area code read from the "store_alliance" preferences by initData; areaCode goes
     * into the banner request and both values go to the film detail screen.
     */
    private String areaCode;
    private static final int AREAID = 1;
    private Integer regionLeve = 1;
    private int clickType = -1;
    private boolean noMore1 = false;
    private boolean noMore2 = false;
    private List<MovieData> listMovie1, listMovie2;
    private MovieChannelNewsAdapter movieChannelNewsAdapter;
    private NewMovieAdapter movieAdapter, movieAdapter1;
    private TheatreAdapter theatreAdapter;
    private HttpTask taskMovie, taskTheatre, taskNews, taskMovieAD;
    /**
     * Active page: 1 for the first ViewPager page, 2 for the second. Every switch in this class
     * branches on it, and the HTTP callbacks overwrite it for a moment.
     */
    private int type;
    /**
     * Copy of type taken when the film request is built, so a reply is applied to the page that
     * asked for it even if the user has since switched pages.
     */
    private int movieTaskType;
    private SharedPreferences setting;
    private LinearLayout headContainer;
    private LinearLayout headContainer1;
    /**
     * Parent region code found by resultDate, sent as cityCode only with type 1 requests.
     */
    private String tag;
    private View view1;
    private View view2;
    private List<View> viewList;
    private ViewPager vp_moviechannel;
    private View mHeadView2;
    private View mHeadView1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header containers are made here, before onActivityCreated adds them to the lists, so
        // the banner can be put into them later without touching the list headers again.
        // Wrap-content sizing keeps an empty header at zero height until ads arrive.
        headContainer1 = new LinearLayout(getActivity());
        headContainer = new LinearLayout(getActivity());

        android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        android.widget.AbsListView.LayoutParams lp1 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        headContainer1.setLayoutParams(lp1);
        headContainer.setLayoutParams(lp);
        return inflater.inflate(R.layout.fragment_moviechannel, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here: setGridViewMovieData inflates view1 and view2, which every later
        // findViewById on them needs, and initData and resultDate fill areaCode and tag before the
        // film and banner requests use them.
        super.onActivityCreated(savedInstanceState);
        listMovie1 = new ArrayList<>();
        listMovie2 = new ArrayList<>();
        // Last fix held in a static field of the location service; it may be null if no fix has
        // arrived yet.
        bdLocation = BaiduLocationService.bdLocation;
        setting = getActivity().getSharedPreferences("store_alliance", getActivity().MODE_PRIVATE);
        setGridViewMovieData();
        btnMovieIng = (Button) getActivity().findViewById(R.id.btnMovieIng);
        btnMovieUpcoming = (Button) getActivity().findViewById(R.id.btnMovieUpcoming);
        btnMovieIng.setOnClickListener(this);
        btnMovieUpcoming.setOnClickListener(this);


        loadingErrorItem = (LinearLayout) view1.findViewById(R.id.loading_error_item);
        loadingEmpty = (LinearLayout) view1.findViewById(R.id.loading_empty);
        loadingItem = (LinearLayout) view1.findViewById(R.id.loading_item);

        loadingErrorItem1 = (LinearLayout) view2.findViewById(R.id.loading_error_item);
        loadingEmpty1 = (LinearLayout) view2.findViewById(R.id.loading_empty);
        loadingItem1 = (LinearLayout) view2.findViewById(R.id.loading_item);

        layout_fragment_moviechannel = (LinearLayout) getActivity().findViewById(R.id.layout_fragment_moviechannel);
        // Only view1 gets the animated loading drawable, so the one rocketAnimation is started and
        // stopped for both pages.
        mLoadingView = (ImageView) view1.findViewById(R.id.loading);
        mLoadingView.setBackgroundResource(R.drawable.loading);
        rocketAnimation = (AnimationDrawable) mLoadingView.getBackground();
        loadingMoreErrorItem = (LinearLayout) view1.findViewById(R.id.loading_more_error_item);
        loadingMoreErrorItem1 = (LinearLayout) view2.findViewById(R.id.loading_more_error_item);
        ((TextView) view1.findViewById(R.id.tv_text)).setText(R.string.empty_search);
        view1.findViewById(R.id.btn_retry).setOnClickListener(this);
        view1.findViewById(R.id.btn_retry_more_movie).setOnClickListener(this);

        ((TextView) view2.findViewById(R.id.tv_text)).setText(R.string.empty_search);
        view2.findViewById(R.id.btn_retry).setOnClickListener(this);
        view2.findViewById(R.id.btn_retry_more_movie).setOnClickListener(this);

        vp_moviechannel = (ViewPager) getActivity().findViewById(R.id.vp_moviechannel);
        //默认正在上映
        type = 1;
        // getCount in ViewPagerAdapter always returns 2, so both views must be non-null here or
        // instantiating a page would fail.
        mViewList = new ArrayList<View>();
        if (view1 != null) {
            mViewList.add(view1);
        }
        if (view2 != null) {
            mViewList.add(view2);
        }
        adapter = new ViewPagerAdapter();
        vp_moviechannel.setAdapter(adapter);
        vp_moviechannel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        type = 1;
                        changStyle(btnMovieUpcoming, btnMovieIng);
                        if (listMovie1 == null || listMovie1.size() == 0) {
                            reSearch();
                        }
                        break;
                    case 1:
                        type = 2;
                        changStyle(btnMovieIng, btnMovieUpcoming);
                        if (listMovie2 == null || listMovie2.size() == 0) {
                            reSearch();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // initData must come before resultDate and the requests: getMoviewData sends tag for type
        // 1 and requesetADdata sends areaCode.
        initData();
        resultDate();
        getMoviewData();
        requesetADdata();
    }

    /**
     * 获取广告数据
     */
    private void requesetADdata() {
        // Cancelling the previous task means only the latest banner request can deliver a reply to
        // onSuccess.
        if (taskMovieAD != null) {
            taskMovieAD.cancel(true);
        }
        taskMovieAD = new HttpTask(GETADTASK, this);
        JSONObject json = new JSONObject();
        try {
            json.put("areaCode", areaCode);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
            json.put("CHECK_KW", kw == null ? "" : kw);
            json.put("CHECK_SID", sid == null ? "" : sid);
            // HttpTask gets four strings: the URL, the JSON body, and the verify string and
            // session id a second time outside the body; a null kw or sid is sent as "" inside the
            // JSON only.
            taskMovieAD.execute(new String[]{"http://service.example:8080/client_new/v1/movie/getBanner", json.toString(), kw, sid});
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
    }


    private void initData() {
        // Drops a trailing "市" so the bare name is shown, e.g. "南京市" becomes "南京"; the stored
        // value is not changed.
        city = setting.getString("city", "南京");
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        // Falls back to "025" when no area code has been saved.
        areaCode = setting.getString("areacode", "025");
    }

    /**
     * Looks up the parent region of the stored city name (with any "市" suffix kept) in the local
     * city database. If the lookup throws, or returns null and getRegionCode throws, tag stays
     * null and the error is only logged.
     */
    private void resultDate() {
        try {
            CityDbAdapter dbAdapter = new CityDbAdapter(getActivity());
            CityModel model = dbAdapter.getParentRegionCode(setting.getString("city", "南京"));
            // A null tag later makes JSONObject.put drop the cityCode key from the type 1 request
            // instead of sending it.
            tag = model.getRegionCode();
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
    }

    /**
     * Every banner item from each successful ad reply is appended here and never cleared; in the
     * code shown, only changStyle reads it, to log its size.
     */
    List<ADModel> listAD2 = new ArrayList<>();

    /**
     * 设置在电影界面Gridview数据
     */
    private void setGridViewMovieData() {
        // Both pages use the same layout, so each page's widgets must be found through view1 or
        // view2 and never through the activity.
        view1 = LayoutInflater.from(getActivity()).inflate(R.layout.new_movie_channel_movie, null, false);
        view2 = LayoutInflater.from(getActivity()).inflate(R.layout.new_movie_channel_movie, null, false);

        gridViewMovie = (ListView) view1.findViewById(R.id.movie_gridView);
        movieAdapter = new NewMovieAdapter(getActivity(), gridViewMovie, R.layout.movie_gridview_item, this);
        movieAdapter.setEmptyString(R.string.empty_movie_search);
        // The header must be added before setAdapter; with one header, list positions are one
        // ahead of adapter indexes, which onItemClick subtracts.
        gridViewMovie.addHeaderView(headContainer);
        gridViewMovie.setAdapter(movieAdapter);
        // Both lists share this fragment as item and scroll listener, so the handlers choose the
        // list by the type field, not by the view that raised the event.
        gridViewMovie.setOnItemClickListener((AdapterView.OnItemClickListener) this);

        gridViewMovie1 = (ListView) view2.findViewById(R.id.movie_gridView);
        movieAdapter1 = new NewMovieAdapter(getActivity(), gridViewMovie1, R.layout.movie_gridview_item, this);
        movieAdapter1.setEmptyString(R.string.empty_search);
        gridViewMovie1.addHeaderView(headContainer1);
        gridViewMovie1.setAdapter(movieAdapter1);
        gridViewMovie1.setOnItemClickListener((AdapterView.OnItemClickListener) this);
    }

    /**
     * get the Movies
     */
    private void getMoviewData() {
        // Only one film request runs at a time; starting another, even for the other page, cancels
        // the one in flight.
        if (taskMovie != null) {
            taskMovie.cancel(true);
        }
        taskMovie = new HttpTask(GETMOVIETASK, this);
        // Saved so the callbacks can route the reply; type itself may change before the reply
        // arrives.
        movieTaskType = type;
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", Util.getVersionName(getActivity()));
            // pageNo comes from the counter of the active page; a type other than 1 or 2 would
            // send no pageNo at all.
            switch (type) {
                case 1:
                    json.put("pageNo", filmPageNo1);
                    break;
                case 2:
                    json.put("pageNo", filmPageNo2);
                    break;
            }
            json.put("pageSize", FILMPAGESIZE);
            json.put("type", type);
            if (type == 1) {
                json.put("cityCode", tag);
            }
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");
            json.put("CHECK_KW", kw == null ? "" : kw);
            json.put("CHECK_SID", sid == null ? "" : sid);
            if (type == 1) {
                taskMovie.execute(new String[]{"http://service.example:8080/client_new/v1/movie/filmInfoList", json.toString(), kw, sid});
            } else {
                taskMovie.execute(new String[]{"http://service.example:8080/client_new/v1/movie/filmInfoList", json.toString(), kw, sid});
            }
            // The blocking progress dialog appears only for the first page; later pages use the
            // loading row at the list bottom instead. Either callback hides it again.
            switch (type) {
                case 1:
                    if (filmPageNo1 == 1) {
                        ((BaseActivity) getActivity()).showInfoProgressDialog();
                    }
                    break;
                case 2:
                    if (filmPageNo2 == 1) {
                        ((BaseActivity) getActivity()).showInfoProgressDialog();
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
    }


    /**
     * Called from onSuccess while type holds the requesting page. It appends each parsed film to
     * that page's list, points the adapter at the list, and sets the page's more-data flag from
     * the reply size: with FILMPAGESIZE 15, a reply of 15 sets it true and a reply of 9 sets it
     * false. A bad element stops the loop, but the films parsed before it are kept and the adapter
     * is still refreshed.
     */
    private void paresMovieData(JSONArray array) {

        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array
                        .getJSONObject(i);
                MovieData movieData = new MovieData();
                // opt getters fill missing keys with 0 or "" instead of throwing, so a film with
                // missing fields is still listed.
                movieData.filmId = jsonObject.optLong("filmId");
                movieData.filmName = jsonObject.optString("filmName");
                movieData.filmLogo = jsonObject.optString("filmLogo");
                movieData.showTime = jsonObject.optString("showTime");
                movieData.actor = jsonObject.optString("actor");
                movieData.filmType = jsonObject.optString("filmType");
                movieData.score = jsonObject.optString("score");
                movieData.duration = jsonObject.optString("duration");
                movieData.direct = jsonObject.optString("direct");
                movieData.region = jsonObject.optString("region");
                movieData.type = type;

                switch (type) {
                    case 1:
                        listMovie1.add(movieData);
                        break;
                    case 2:
                        listMovie2.add(movieData);
                        break;
                }
            }
            switch (type) {
                case 1:
                    movieAdapter.list = listMovie1;
                    break;
                case 2:
                    movieAdapter1.list = listMovie2;
                    break;
            }
            LogUtil.d(LOG_TAG, array.length() + "");
            if (array.length() < FILMPAGESIZE) {
                (type == 1 ? movieAdapter : movieAdapter1).noMore = true;
                switch (type) {
                    case 1:
                        movieGetMore1 = false;
                        break;
                    case 2:
                        movieGetMore2 = false;
                        break;
                }
            } else {
                (type == 1 ? movieAdapter : movieAdapter1).noMore = true;
                switch (type) {
                    case 1:
                        movieGetMore1 = true;
                        break;
                    case 2:
                        movieGetMore2 = true;
                        break;
                }
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        // Runs outside the try so the list redraws even when parsing stopped partway.
        switch (type) {
            case 1:
                movieAdapter.notifyDataSetChanged();
                break;
            case 2:
                movieAdapter1.notifyDataSetChanged();
                break;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btn_retry sits in the full-page error panel of both pages; onRetry repeats the
            // request of whichever page type currently names.
            case R.id.btn_retry:
                onRetry();
                break;
            case R.id.btnMovieIng:
                changStyle(btnMovieUpcoming, btnMovieIng);
                type = 1;
                // Switching pages here also fires onPageSelected above, which may already call
                // reSearch; because getMoviewData cancels the previous task, only the last request
                // stays active.
                vp_moviechannel.setCurrentItem(0, false);
                if (listMovie1 == null || listMovie1.size() == 0) {
                    reSearch();
                } else {
                    // The page already has data, so only the status rows are cleared and the
                    // stored list is shown again, and the scroll listener is reattached so paging
                    // can go on.
                    movieGetFail = false;
                    loadingErrorItem.setVisibility(View.GONE);
                    movieGetNull = false;
                    loadingEmpty.setVisibility(View.GONE);
                    loadingItem.setVisibility(View.GONE);
                    rocketAnimation.stop();
                    movieGetMoreFail = false;
                    loadingMoreErrorItem.setVisibility(View.GONE);
                    movieAdapter.list = listMovie1;
                    movieAdapter.noMore = true;
                    movieAdapter.notifyDataSetChanged();
                    gridViewMovie.setOnScrollListener(MChannelMovieFragment.this);
                }
                break;
            case R.id.btnMovieUpcoming:
                changStyle(btnMovieIng, btnMovieUpcoming);
                type = 2;
                vp_moviechannel.setCurrentItem(1, false);
                if (listMovie2 == null || listMovie2.size() == 0) {
                    reSearch();
                } else {
                    movieGetFail = false;
                    loadingErrorItem1.setVisibility(View.GONE);
                    movieGetNull = false;
                    loadingEmpty1.setVisibility(View.GONE);
                    loadingItem1.setVisibility(View.GONE);
                    rocketAnimation.stop();
                    movieGetMoreFail = false;
                    loadingMoreErrorItem1.setVisibility(View.GONE);
                    movieAdapter1.list = listMovie2;
                    movieAdapter1.noMore = true;
                    movieAdapter1.notifyDataSetChanged();
                    gridViewMovie1.setOnScrollListener(MChannelMovieFragment.this);
                }
                break;

            // Retry button on the load-more error row; it asks for the next page again rather than
            // restarting from page one.
            case R.id.btn_retry_more_movie:
                loadMovieListNoNet();
                break;
        }
    }


    /**
     * btn2 gets the selected colour and underline background, btn1 the plain colour and a
     * transparent background, so every caller passes the button to deselect first.
     */
    private void changStyle(Button btn1, Button btn2) {
        LogUtil.e("size", listAD2.size() + "");
        btn2.setTextColor(getResources().getColor(R.color.tab_item_text_checked));
        btn2.setBackgroundResource(R.drawable.bg_bottom_magin1dp);

        btn1.setTextColor(getResources().getColor(R.color.movie_topbar_text));
        btn1.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Starts the active page over from page one: it empties the list, clears the adapter's empty,
     * error and no-more flags, and removes the scroll listener so scrolling cannot ask for page
     * two until the first reply reattaches it. exceptionStatus 0 keeps onException from lowering
     * the page below 1.
     */
    protected final void reSearch() {
        exceptionStatus = 0;
        switch (type) {
            case 1:
                filmPageNo1 = 1;
                listMovie1.clear();
                movieAdapter.empty = false;
                movieAdapter.networkError = false;
                movieAdapter.noMore = false;
                movieAdapter.notifyDataSetInvalidated();
                gridViewMovie.setOnScrollListener(null);
                break;
            case 2:
                filmPageNo2 = 1;
                listMovie2.clear();
                movieAdapter1.empty = false;
                movieAdapter1.networkError = false;
                movieAdapter1.noMore = false;
                movieAdapter1.notifyDataSetInvalidated();
                gridViewMovie1.setOnScrollListener(null);
                break;
        }
        getMoviewData();
    }

    /**
     * Re-requests the next page after a load-more failure. onException had already rolled the
     * counter back, so the increment here asks for the same page again: with page 2 failed, the
     * counter drops to 1 and returns to 2 here.
     */
    public void loadMovieListNoNet() {
        exceptionStatus = 1;
        movieGetMoreFail = false;
        (type == 1 ? loadingMoreErrorItem : loadingMoreErrorItem1).setVisibility(View.GONE);
        switch (type) {
            case 1:
                LogUtil.d(LOG_TAG, "getmore");
                loadingItem.setVisibility(View.VISIBLE);
                rocketAnimation.start();
                // The listener is detached while the request runs so further scroll events cannot
                // start duplicate page requests.
                gridViewMovie.setOnScrollListener(null);
                filmPageNo1++;
                getMoviewData();
                break;
            case 2:
                LogUtil.d(LOG_TAG, "getmore");
                loadingItem1.setVisibility(View.VISIBLE);
                rocketAnimation.start();
                gridViewMovie1.setOnScrollListener(null);
                filmPageNo2++;
                getMoviewData();
                break;
        }

    }

    /**
     * Called on every scroll event of either list. When the active page has no more data it
     * detaches that list's scroll listener and stops. Otherwise it loads the next page once the
     * last row is visible: with firstVisibleItem 10, visibleItemCount 6 and totalItemCount 16, the
     * sum 16 equals the total and a request goes out, while 10 + 5 against 16 does nothing.
     */
    public void loadMovieList() {
        exceptionStatus = 1;
        switch (type) {
            case 1:
                if (!movieGetMore1) {
                    gridViewMovie.setOnScrollListener(null);
                    return;
                }
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    LogUtil.d(LOG_TAG, "getmore");
                    loadingItem.setVisibility(View.VISIBLE);
                    rocketAnimation.start();
                    gridViewMovie.setOnScrollListener(null);
                    filmPageNo1++;
                    getMoviewData();
                }
                break;
            case 2:
                if (!movieGetMore2) {
                    gridViewMovie1.setOnScrollListener(null);
                    return;
                }
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    LogUtil.d(LOG_TAG, "getmore");
                    loadingItem1.setVisibility(View.VISIBLE);
                    rocketAnimation.start();
                    gridViewMovie1.setOnScrollListener(null);
                    filmPageNo2++;
                    getMoviewData();
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored in fields because loadMovieList reads them instead of taking them as arguments.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
        loadMovieList();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onRetry() {
        switch (type) {
            case 1:
                movieAdapter.networkError = false;
                movieAdapter.notifyDataSetInvalidated();
                break;
            case 2:
                movieAdapter1.networkError = false;
                movieAdapter1.notifyDataSetInvalidated();
                break;
        }
        getMoviewData();
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Replies can arrive after the fragment has left its activity; touching views or resources
        // then would fail, so they are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (id == GETADTASK) {//获取广告数据

            // Only a flag of "00-00" counts as success here; any other flag, or no flag at all,
            // leaves the banner headers as they were.
            if ("00-00".equals(jsonObject.optString("flag"))) {
                try {
                    JSONArray data = jsonObject.getJSONArray("DATA");
                    if (data != null && data.length() != 0) {
                        ADModel mAdModel;
                        List<ADModel> listAD = new ArrayList<ADModel>();
                        for (int j = 0; j < data.length(); j++) {
                            mAdModel = new ADModel();
                            mAdModel.setPath(data.getJSONObject(j).optString("IMG_PATH"));
                            mAdModel.setId(data.getJSONObject(j).optString("ID"));
                            mAdModel.setEvent_id(data.getJSONObject(j).optString("EVENT_ID"));
                            listAD.add(mAdModel);
                            listAD2.add(mAdModel);
                        }
                        if (listAD == null || listAD.size() == 0) {
                            headContainer.setVisibility(View.GONE);
                        } else {
                            // Each page gets its own banner view because a view can have only one
                            // parent; both use the same ad list and a height taken from the
                            // px_home135 dimension.
                            mHeadView1 = new LooperViewPager(getActivity()).getCurView(null);
                            android.view.ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getActivity().getResources().getDimension(R.dimen.px_home135));
                            mHeadView1.setLayoutParams(lp);
                            headContainer.removeAllViews();
                            headContainer.addView(mHeadView1);
                            headContainer.setVisibility(View.VISIBLE);
                            new LooperViewPager(getActivity()).getLooperView(listAD, mHeadView1,
                                    null);

                            mHeadView2 = new LooperViewPager(getActivity()).getCurView(null);
                            mHeadView2.setLayoutParams(lp);

                            headContainer1.setVisibility(View.VISIBLE);
                            headContainer1.removeAllViews();
                            headContainer1.addView(mHeadView2);
                            new LooperViewPager(getActivity()).getLooperView(listAD, mHeadView2,
                                    null);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, e.toString());
                }
            }
        } else {
            // type is switched to the page that made the request so the shared helpers such as
            // paresMovieData work on the right list, and the finally block puts the user's current
            // page back even after an early return or an exception.
            int curType = type;
            try {
                ((BaseActivity) getActivity()).hideInfoProgressDialog();
                if (id == GETMOVIETASK) {
                    type = movieTaskType;
                    movieGetFail = false;
                    movieGetNull = false;
                    switch (type) {
                        case 1:
                            loadingErrorItem.setVisibility(View.GONE);
                            loadingEmpty.setVisibility(View.GONE);
                            movieGetMore1 = false;
                            break;
                        case 2:
                            loadingErrorItem1.setVisibility(View.GONE);
                            loadingEmpty1.setVisibility(View.GONE);
                            loadingItem1.setVisibility(View.GONE);
                            loadingMoreErrorItem1.setVisibility(View.GONE);
                            movieGetMore2 = false;
                            break;
                    }
                    // loadingItem belongs to the first page but is hidden for every film reply,
                    // while loadingItem1 is hidden only for type 2.
                    loadingItem.setVisibility(View.GONE);
                    rocketAnimation.stop();
                    movieGetMoreFail = false;
                    loadingMoreErrorItem.setVisibility(View.GONE);
                    switch (type) {
                        case 1:
                            // A reply without the "00-00" flag ends paging for this page; the
                            // empty panel appears only when nothing was loaded before, so loaded
                            // films stay on screen.
                            if (!"00-00"
                                    .equals(jsonObject.optString("flag"))) {
                                if (movieAdapter.list.size() == 0) {
                                    movieGetNull = true;
                                    loadingEmpty
                                            .setVisibility(View.VISIBLE);
                                }
                                movieAdapter.noMore = true;
                                movieAdapter.notifyDataSetChanged();
                                return;
                            }
                            break;
                        case 2:
                            if (!"00-00"
                                    .equals(jsonObject.optString("flag"))) {
                                if (movieAdapter1.list.size() == 0) {
                                    movieGetNull = true;
                                    loadingEmpty1
                                            .setVisibility(View.VISIBLE);
                                }
                                movieAdapter1.noMore = true;
                                movieAdapter1.notifyDataSetChanged();
                                return;
                            }
                            break;
                    }
                    // A missing datas key yields null here, and the exception from length() is
                    // only logged by the catch below, leaving the status rows already hidden.
                    JSONArray array = jsonObject
                            .optJSONArray("datas");
                    int len = array.length();
                    // An empty but successful page is handled like the failure flag: no more
                    // pages, and the empty panel only if the list has nothing yet.
                    if (len == 0) {
                        LogUtil.d(LOG_TAG, "len=" + len);
                        switch (type) {
                            case 1:
                                if (movieAdapter.list.size() == 0) {
                                    movieGetNull = true;
                                    loadingEmpty
                                            .setVisibility(View.VISIBLE);
                                }
                                movieAdapter.noMore = true;
                                movieAdapter.notifyDataSetChanged();
                                break;
                            case 2:
                                if (movieAdapter1.list.size() == 0) {
                                    movieGetNull = true;
                                    loadingEmpty1
                                            .setVisibility(View.VISIBLE);
                                }
                                movieAdapter1.noMore = true;
                                movieAdapter1.notifyDataSetChanged();
                                break;
                        }

                    } else {
                        // The scroll listener is reattached only after new items arrive, which
                        // lets loadMovieList ask for the page after this one.
                        paresMovieData(array);
                        switch (type) {
                            case 1:
                                gridViewMovie.setOnScrollListener(this);
                                break;
                            case 2:
                                gridViewMovie1.setOnScrollListener(this);
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e(LOG_TAG, e.toString());
            } finally {
                type = curType;
            }
        }
    }


    @Override
    public void onException(int id) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        int curType = type;
        try {
            ((BaseActivity) getActivity()).hideInfoProgressDialog();
            if (id == GETMOVIETASK) {
                type = movieTaskType;
                //同一个id请求数据出现了异常
                if (exceptionStatus == 1) {
                    switch (type) {
                        case 1:
                            filmPageNo1--;
                            movieAdapter.noMore = true;
                            movieAdapter.networkError = true;
                            movieAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            filmPageNo2--;
                            movieAdapter1.noMore = true;
                            movieAdapter1.networkError = true;
                            movieAdapter1.notifyDataSetChanged();
                            break;
                    }
                }
                // With nothing loaded the whole page shows the error panel with btn_retry; with
                // films already shown only the bottom load-more error row appears, so the loaded
                // list stays visible.
                if ((type == 1 && movieAdapter.list.size() == 0) || (type == 2 && movieAdapter1.list.size() == 0)) {
                    movieGetFail = true;
                    (type == 1 ? loadingErrorItem : loadingErrorItem1).setVisibility(View.VISIBLE);
                    movieGetMoreFail = false;
                    (type == 1 ? loadingMoreErrorItem : loadingMoreErrorItem1).setVisibility(View.GONE);
                } else {
                    movieGetFail = false;
                    (type == 1 ? loadingErrorItem : loadingErrorItem1).setVisibility(View.GONE);

                    movieGetMoreFail = true;
                    (type == 1 ? loadingMoreErrorItem : loadingMoreErrorItem1).setVisibility(View.VISIBLE);
                }
                // Paging stops until a retry; the page's more-data flag is only set again by
                // paresMovieData after a full page arrives.
                switch (type) {
                    case 1:
                        movieGetMore1 = false;
                        loadingEmpty.setVisibility(View.GONE);
                        loadingItem.setVisibility(View.GONE);
                        break;
                    case 2:
                        movieGetMore2 = false;
                        loadingEmpty1.setVisibility(View.GONE);
                        loadingItem1.setVisibility(View.GONE);
                        break;
                }
                rocketAnimation.stop();
                movieGetNull = false;
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        } finally {
            type = curType;
        }
    }

    private ViewPagerAdapter adapter;
    private ArrayList<View> mViewList;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // Only the two film lists are handled; items are opened from the list of the active
            // type.
            if (adapterView.equals(gridViewMovie) || adapterView.equals(gridViewMovie1)) {
                MovieData movie = null;
                boolean isPre = false;
                if (type == 1) {
                    // The list position counts the banner header, so one header is subtracted: a
                    // tap at position 3 opens the film at index 2. A tap on the header gives -1
                    // and throws, which the catch only logs.
                    movie = movieAdapter.list.get(i - gridViewMovie.getHeaderViewsCount());
                    isPre = false;
                } else if (type == 2) {
                    movie = movieAdapter1.list.get(i - gridViewMovie1.getHeaderViewsCount());
                    // isPre tells the detail screen whether the film came from the second page.
                    isPre = true;
                }
                if (movie != null) {
                    // The detail screen gets the id as a string plus this fragment's city name and
                    // area code, not the region code sent with the list request.
                    Intent intent = new Intent(getActivity(), FilmDetaiActivity.class);
                    intent.putExtra("movieId", String.valueOf(movie.filmId));
                    intent.putExtra("filmName", movie.filmName);
                    intent.putExtra("cityCode", areaCode);
                    intent.putExtra("cityName", city);
                    intent.putExtra("isPre", isPre);
                    startActivity(intent);

                }
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
    }

    /**
     * Serves the two prebuilt page views from mViewList. Pages are added to and removed from the
     * ViewPager but never re-inflated, so each list keeps its adapter and scroll position.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Fixed at two pages, matching the two entries expected in mViewList.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == o;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mViewList.get(position));
            // The same view object is returned as the page key, which isViewFromObject depends on.
            return mViewList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and re-add both pages whenever this adapter
            // is notified of a change, instead of keeping their current positions.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
