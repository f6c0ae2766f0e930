/*
 * Shows a film as a row of tabs, one per date. Each tab is a FilmListFragment that gets its own
 * query built from the film id, the region tag, the location and that date. onCreate binds the
 * views and has the presenter fill the tab titles and date strings. init then restores state or
 * reads the city, location and film from the intent. If a MovieHotModel is present the tabs are
 * built at once. Otherwise the film is fetched by id through an HttpTask, and onSuccess fills the
 * model and builds the tabs. onSaveInstanceState writes the keys that init's restore branch reads
 * back.
 */
package cn.com.altara.client12580;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.altara.client12580.fragment.FilmListFragment;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.InputCinemaListVo;
import cn.com.altara.client12580.movie.model.MovieHotModel;
import cn.com.altara.client12580.movie.presenter.impl.FilmDateListAPresenterImpl;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NoScrollViewPager;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FilmDetailListActivity extends CommunityBaseActivity  implements HttpTaskListener{
    /**
     * Page size for every per-date query; each query starts at page 1.
     */
    private static final int THEATREPAGESIZE = 10;
    public Long filmId;
    /**
     * Request id given to HttpTask and matched again in onSuccess.
     */
    private final int GET_MOVIE_DATA = 103;
    private HttpTask movieTask;
    private MovieHotModel movieData;
    private FilmDateListAPresenterImpl presenter;

    @Bind(R.id.bar_icon)
    ImageView barIcon;
    @Bind(R.id.btn_return)
    LinearLayout btnReturn;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.pic_head_right)
    ImageView picHeadRight;
    @Bind(R.id.teambuy_share)
    LinearLayout teambuyShare;
    @Bind(R.id.head_register)
    TextView headRegister;
    @Bind(R.id.exit)
    TextView exit;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.linearLayout1)
    FrameLayout linearLayout1;
    @Bind(R.id.tvLoading)
    TextView tvLoading;
    @Bind(R.id.btn_retry)
    Button btnRetry;
    @Bind(R.id.llLoading)
    LinearLayout llLoading;
    @Bind(R.id.mViewpager)
    NoScrollViewPager mViewpager;
    @Bind(R.id.mTabLayout)
    TabLayout mTabLayout;
    /**
     * Starts true. preDate sets it to false the first time it builds a query without a location.
     * Nothing sets it back, so later queries in this instance also go out unordered.
     */
    private Boolean orderBy = true;
    private BDLocation bdLocation;
    private String locAddress;
    private String locCity;
    private double lat;
    private double lng;
    private String cityCode;
    private String cityName;
    private String tag;
    private String sid;
    private String kw;
    /**
     * datalist holds tab titles and ndatalist holds date strings at the same indexes. initViews
     * reads ndatalist at every index of datalist, so ndatalist must be at least as long.
     */
    private List<String> datalist = new ArrayList<>();
    private List<String> ndatalist = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * titles and fragmentList are rebuilt by initViews and read directly by MyAdapter.
     */
    private List<FilmListFragment> fragmentList = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_details_list);
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        presenter = new FilmDateListAPresenterImpl(this);
        // Runs before init because initViews, which init may call, iterates the two lists.
        presenter.initDataList(datalist,ndatalist);
        init(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in init's restore branch.
        outState.putString("locAddress", locAddress);
        outState.putString("locCity", locCity);
        outState.putDouble("lat", lat);
        outState.putDouble("lng", lng);
        outState.putString("cityCode", cityCode);
        outState.putString("cityName", cityName);
        outState.putSerializable("movie", movieData);
        outState.putSerializable("filmId", filmId);
        outState.putString("tag", tag);
    }

    private void init(Bundle savedInstanceState) {
        // kw and sid are sent as extra parameters with the film detail request.
        kw = Util.getVerifyString();
        sid = PreferenceUtil.getValue(this, "store_alliance",
                "SID", "");
        if (savedInstanceState == null) {
            // Falls back to the literal defaults shown when the settings hold no value.
            cityCode = setting.getString("areacode", "0512");
            cityName = setting.getString("city", "苏州");
            // If no location fix is stored, the location fields keep their defaults: null strings
            // and 0.0 coordinates. If the city lookup fails, the exception is swallowed.
            try {
                bdLocation = BaiduLocationService.bdLocation;
                if (bdLocation != null) {
                    locAddress = bdLocation.getAddrStr();
                    locCity = bdLocation.getCity();
                    lat = bdLocation.getLatitude();
                    lng = bdLocation.getLongitude();
                }
                CityDbAdapter dbAdapter = new CityDbAdapter(this);
                CityModel model = dbAdapter.getParentRegionCode(cityName);
                // If the lookup throws, including when it returns null, tag stays null and preDate
                // sends a null region code.
                tag = model.getRegionCode();
            } catch (Exception e) {
            }
            movieData = (MovieHotModel) this.getIntent().getSerializableExtra(
                    "movie");


            // 没有传入影片时按影片编号请求详情
            if (movieData == null) {
                // The intent must then carry a numeric movieId string. parseLong throws on null or
                // non-digits, and nothing here catches it.
                filmId = Long.parseLong(this.getIntent().getStringExtra("movieId"));
                // The tabs are built later, in onSuccess, when the response arrives.
                requestMovieDetailData();
            } else {
                filmId = movieData.filmId;
            }
        } else {
            // On restore no location or city lookup and no request is made; kw and sid are still
            // refreshed above.
            locAddress = savedInstanceState.getString("locAddress");
            locCity = savedInstanceState.getString("locCity");
            lat = savedInstanceState.getDouble("lat");
            lng = savedInstanceState.getDouble("lng");
            cityCode = savedInstanceState.getString("cityCode");
            cityName = savedInstanceState.getString("cityName");
            movieData = (MovieHotModel) savedInstanceState
                    .getSerializable("movie");
            filmId = (Long) savedInstanceState.getSerializable("filmId");
            tag = savedInstanceState.getString("tag");
        }
        // With no model, the views stay unbuilt and the loading layout stays visible.
        if (movieData != null) {
            initViews();
        }
    }

    private void initViews() {
        mViewpager.setNoScroll(true);
        llLoading.setVisibility(View.GONE);
        if (movieData.filmName != null) {
            setHeadTitle(movieData.filmName);
        }
        teambuyShare.setVisibility(View.VISIBLE);
        picHeadRight.setBackgroundResource(R.drawable.shaixuan);

        // Clearing keeps the tabs matched to datalist if initViews runs more than once.
        titles.clear();  fragmentList.clear();
        // Each index gets a fresh query object from preDate with the date string from ndatalist at
        // that index. For example, three titles give three tabs whose queries carry
        // ndatalist.get(0) to ndatalist.get(2).
        for (int i = 0; i < datalist.size(); i++) {
            InputCinemaListVo vo = preDate();
            titles.add(datalist.get(i));vo.dateStr = ndatalist.get(i);
            fragmentList.add(new FilmListFragment(vo,movieData.filmName));
        }
        // The adapter reads fragmentList and titles directly, so it is created after the loop has
        // filled them.
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(myAdapter);

        // Tab labels come from MyAdapter.getPageTitle.
        mTabLayout.setupWithViewPager(mViewpager);
        // Keeps up to two pages on each side of the current one alive.
        mViewpager.setOffscreenPageLimit(2);

        picHeadRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Builds the page-1 query for one tab with collection type "1", region level 1, the region tag
     * and the film id. The caller sets dateStr afterwards.
     */
    private InputCinemaListVo preDate() {
        InputCinemaListVo vo = new InputCinemaListVo();
        vo.setCollectionType("1");
        vo.setPageNo(1);
        vo.setPageSize(THEATREPAGESIZE);
        vo.setRegionCode(tag);
        vo.setRegionLevel(1);
        vo.setFilmId(filmId);
        try {
            // If uid is null or not numeric, parseLong throws and the uuid is simply left unset.
            vo.setUuid(Long.parseLong(AccountInfo.uid));
        } catch (Exception e) {
        }

        // Double.MIN_VALUE is the smallest positive double, not the most negative one. An unset
        // coordinate of 0.0 therefore passes this test, and the address check alone decides.
        if (!TextUtils.isEmpty(locAddress) && Double.MIN_VALUE != lng
                && Double.MIN_VALUE != lat) {
            vo.setPoiType("baidu");
            vo.setLng(lng);
            vo.setLat(lat);
        } else {
            // Without a location the query has an empty poi type and turns off ordering by
            // position.
            vo.setPoiType("");
            orderBy = false;
        }
        vo.setOrderByPoi(orderBy);

        return vo;
    }

    private void requestMovieDetailData() {
        // 取消旧的任务
        if (movieTask != null) {
            movieTask.cancel(true);
        }

        movieTask = new HttpTask(GET_MOVIE_DATA, this);

        // onSuccess or onException hides this dialog again.
        showInfoProgressDialog();

        JSONObject json = new JSONObject();

        try {
            json.put("filmId", filmId);
            json.put("uuid", AccountInfo.uid);
            // Before Honeycomb, execute already runs tasks in parallel. From Honeycomb on it runs
            // them serially, so the thread-pool executor is chosen instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                movieTask.execute("http://movie.example:8080/client_new/v1/movie/newFilmDetail", json.toString(),
                        kw, sid);
            } else {
                movieTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://movie.example:8080/client_new/v1/movie/newFilmDetail", json.toString(), kw, sid);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        hideInfoProgressDialog();

        switch (id) {
            case GET_MOVIE_DATA:
                // Creates the model when none exists. The presenter then fills it from the
                // response before the tabs are built from it.
                if (movieData == null) {
                    movieData = new MovieHotModel();
                }
                presenter.receiveMovieDetailRsp(jsonObject, movieData);
                initViews();
                break;

            default:
                break;
        }
    }

    @Override
    public void onException(int id) {
        // Only the dialog is hidden; no tabs are built and the loading layout stays shown.
        hideInfoProgressDialog();
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager by position. getItem is
     * called only for positions it does not already hold.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


    }
}
