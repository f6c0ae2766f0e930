/*
 * Shows one cinema's detail screen: a header with its logo, name and address, a list of vouchers
 * that can expand and collapse, a gallery of the films it is screening, and the showtimes of the
 * selected film for today, tomorrow or the day after. onCreate starts up to three HttpTask
 * requests, each tagged with an int task id: cinema detail only when no TheatreData arrived, the
 * voucher list, and the film schedule. onSuccess and onException switch on that id, parse the
 * result with Gson or JSONObject, and switch sections between loading, content and empty states.
 * The schedule response is kept in mCinemaMovieInfo, and schedulePosition indexes its datas. The
 * day buttons and the gallery both go through schedule(), which filters showtimes against date
 * strings that initDate must have set first.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.EvoucherAdapter;
import cn.com.altara.client12580.adapter.ScheduleImageViewAdapterJS;
import cn.com.altara.client12580.adapter.ScreeningsAdapterJS;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CinemaMovie;
import cn.com.altara.client12580.model.CinemaMovieInfo;
import cn.com.altara.client12580.model.MovieExchange;
import cn.com.altara.client12580.model.MovieExchangeInfo;
import cn.com.altara.client12580.model.MovieSchedule;
import cn.com.altara.client12580.model.MovieScheduleInfo;
import cn.com.altara.client12580.model.TheatreData;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

/**
 * 影院信息 介绍
 * 
 */
public class MovieTheaterJSActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
        HttpTaskListener {
    private static final String LOG_TAG = "MovieTheaterJSActivity";

    /**
     * Task ids given to HttpTask and handed back as taskId in onSuccess and onException, where
     * they select how a result is parsed.
     */
    private static final int CINEMA_GOODS_LIST = 0x00000001;
    private static final int CINEMA_MOVIES_LIST = 0x00000002;
    private static final int CINEMA_SCREENINGS_LIST = 0x00000003;
    /**
     * Day selectors for schedule and getCinemaScreeningsList; each one picks whether a showtime's
     * listDate must equal today, tomorrow or acquired.
     */
    private static final int DAY_TYPE_TODAY = 0x00000001;
    private static final int DAY_TYPE_TOMORROW = 0x00000002;
    private static final int DAY_TYPE_ACQUIRED = 0x00000003;
    private static final int CINEMA_DATA_LIST = 0x00000005;
    private static final int CINEMA_DATA = 0x00000006;
    private LinearLayout btnReturn;
    private RelativeLayout flMovieTheater;
    private ScrollView svTheater;
    private ImageView ivMovieTheater;
    private TextView tvMovieTheaterName;
    private TextView tvMovieTheaterAddress;
    private ListView lvEvoucher;
    private TextView tvNoEvoucher;
    private LinearLayout llSchedule;
    private FrameLayout flSchedule;
    private TextView tvNoSchedule;
    private LinearLayout llScreenings;
    private Gallery glSchedule;
    private TextView tvScreenings;
    private ListView lvMoviePlay;
    private RelativeLayout tvNoScreenings;
    private RelativeLayout mShowMoreEvoucher;
    private LinearLayout llLoadingSchedule;
    private LinearLayout llLoadingScreenings;
    private ScheduleImageViewAdapterJS scheduleImageViewAdapter;
    private ScreeningsAdapterJS screeningsAdapter;
    private ArrayList<MovieScheduleInfo> listCinemaMovie;
    private ArrayList<MovieSchedule> listMovieSchedule;
    private FinalBitmap mFb;
    private Calendar calendar;
    private EvoucherAdapter evoucherAdapter;
    private Intent intent;
    private SimpleDateFormat format;
    private View mTodayLine, mTomorrowLine, mAcquired;
    private Button btnScrToday, btnScrTomorrow, btnScrAcquired;
    private ImageView mLoadingViewSchedule;
    private ImageView mLoadingViewScreenings;
    private AnimationDrawable rocketAnimationSchedule;
    private AnimationDrawable rocketAnimationScreenings;

    private LinearLayout mMovieDetailsLay, mEvoucherAnimLay,
            mEvourcherLay;
    private RelativeLayout mScheduleLay;

    private String token;
    private String provinceCode;
    private String kw;
    private String sid;
    /**
     * The plain fields hold "yyyy-MM-dd" strings that are compared to MovieSchedule.listDate; the
     * Tv fields hold "MM月dd日" labels for the day buttons. initDate sets both sets.
     */
    private String today, tomorrow, acquired;
    private String todayTv, tomorrowTv, acquiredTv;
    private ImageView mEvoucherUpArrow, mEvoucherDownArrow;

    /**
     * ScrollView offset saved before the showtimes are rebuilt, so that the posted runnable in
     * onItemSelected can scroll back to it.
     */
    private int scrollYPosition;
    private TheatreData theatreData;
    /**
     * Showtimes of the selected film for the chosen day, cleared and refilled on each filter and
     * then copied into screeningsAdapter.
     */
    private ArrayList<MovieSchedule> mTempList;
    /**
     * Index into mCinemaMovieInfo.datas of the selected film; it starts at 0, so the first film is
     * the default.
     */
    private int schedulePosition;
    /**
     * Film id from the "filmId" extra, 0 when absent, used once to preselect a gallery item.
     * mSelectedFilmId then follows the shown film and is what the details button opens.
     */
    private long mFilmId;
    private String mSelectedFilmLogo;

    private long mSelectedFilmId;
    private MovieExchangeInfo mMovieExchangeInfo;
    private CinemaMovieInfo mCinemaMovieInfo;
    /**
     * Pixel height of one voucher row, measured only when there are more than two vouchers; expand
     * and collapse multiply it by a row count.
     */
    private int mSpecificHeight = 0;

    /**
     * One task per request kind; starting a new request of a kind cancels the previous one first.
     */
    private HttpTask cinemaTask;
    private HttpTask mEvoucherHttpTask;
    private HttpTask mCinemaHttpTask;

    /**
     * Creates the image loader with a "movie" disk cache, binds views and listeners, and hides the
     * schedule and showtime sections until data arrives. It then resolves the cinema from the
     * saved state, the "theatreData" extra, or the "cinemaId" extra with a detail request.
     * getEvoucherList and getCinemaDataApi both read theatreData.cinemaId, so theatreData must be
     * set before they run. When only an id was passed, the header is filled later by the
     * CINEMA_DATA callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_theater_detail);
        String cacheDir = CacheInFileUtils.getCachePath(this,
                "movie");
        mFb = FinalBitmap.create(this);
        mFb.configDiskCachePath(cacheDir);
        listMovieSchedule = new ArrayList<MovieSchedule>();
        listCinemaMovie = new ArrayList<MovieScheduleInfo>();
        mTempList = new ArrayList<MovieSchedule>();
        mEvoucherAnimLay = (LinearLayout) findViewById(R.id.evoucher_anim_lay);
        mEvourcherLay = (LinearLayout) findViewById(R.id.evoucher_total_lay);
        mScheduleLay = (RelativeLayout) findViewById(R.id.schedule_lay);
        btnReturn = (LinearLayout) findViewById(R.id.btn_return);
        svTheater = (ScrollView) findViewById(R.id.svTheater);
        flMovieTheater = (RelativeLayout) findViewById(R.id.flMovieTheater);
        ivMovieTheater = (ImageView) findViewById(R.id.ivMovieTheater);
        tvMovieTheaterName = (TextView) findViewById(R.id.tvMovieTheaterName);
        tvMovieTheaterAddress = (TextView) findViewById(R.id.tvMovieTheaterAddress);
        lvEvoucher = (ListView) findViewById(R.id.lvEvoucher);
        tvNoEvoucher = (TextView) findViewById(R.id.tvNoEvoucher);
        llSchedule = (LinearLayout) findViewById(R.id.llSchedule);
        flSchedule = (FrameLayout) findViewById(R.id.flSchedule);
        tvNoSchedule = (TextView) findViewById(R.id.tvNoSchedule);
        llScreenings = (LinearLayout) findViewById(R.id.llScreenings);
        glSchedule = (Gallery) findViewById(R.id.glSchedule);
        scheduleImageViewAdapter = new ScheduleImageViewAdapterJS(this,
                glSchedule);
        glSchedule.setAdapter(scheduleImageViewAdapter);
        glSchedule.setOnItemClickListener(this);
        glSchedule.setOnItemSelectedListener(this);

        tvScreenings = (TextView) findViewById(R.id.tvScreenings);
        mTodayLine = findViewById(R.id.today_line);
        mTomorrowLine = findViewById(R.id.tomorrow_line);
        mAcquired = findViewById(R.id.acquired_line);

        btnScrToday = (Button) findViewById(R.id.btnScrToday);
        btnScrTomorrow = (Button) findViewById(R.id.btnScrTomorrow);
        btnScrAcquired = (Button) findViewById(R.id.btnScrAcquired);
        btnScrToday.setOnClickListener(this);
        btnScrTomorrow.setOnClickListener(this);
        btnScrAcquired.setOnClickListener(this);
        lvMoviePlay = (ListView) findViewById(R.id.lvMoviePlay);
        // A fully transparent selector stops rows from being highlighted on touch.
        lvMoviePlay.setSelector(new ColorDrawable(0));
        screeningsAdapter = new ScreeningsAdapterJS(this);
        lvMoviePlay.setAdapter(screeningsAdapter);
        lvMoviePlay.setOnItemClickListener(this);
        tvNoScreenings = (RelativeLayout) findViewById(R.id.tvNoScreenings);
        llLoadingSchedule = (LinearLayout) findViewById(R.id.llLoadingSchedule);
        llLoadingScreenings = (LinearLayout) findViewById(R.id.llLoadingScreenings);
        mLoadingViewSchedule = (ImageView) findViewById(R.id.loadingSchedule);
        mLoadingViewScreenings = (ImageView) findViewById(R.id.loadingScreenings);
        mShowMoreEvoucher = (RelativeLayout) findViewById(R.id.more_arrow_lay);
        mEvoucherUpArrow = (ImageView) findViewById(R.id.evoucher_up_arrow);
        mEvoucherDownArrow = (ImageView) findViewById(R.id.evoucher_down_arrow);
        mLoadingViewSchedule.setBackgroundResource(R.drawable.loading);
        mLoadingViewScreenings.setBackgroundResource(R.drawable.loading);
        // The cast needs R.drawable.loading to be an animation drawable; the two animations are
        // stopped in the callbacks when their sections appear.
        rocketAnimationSchedule = (AnimationDrawable) mLoadingViewSchedule
                .getBackground();
        rocketAnimationScreenings = (AnimationDrawable) mLoadingViewScreenings
                .getBackground();
        // kw and sid are passed to every HttpTask alongside the URL and JSON body.
        kw = Util.getVerifyString();
        sid = PreferenceUtil.getValue(this,
                "store_alliance", "SID", "");

        mShowMoreEvoucher.setOnClickListener(this);
        btnReturn.setOnClickListener(this);
        flMovieTheater.setOnClickListener(this);
        mMovieDetailsLay = (LinearLayout) findViewById(R.id.movie_detail_lay);
        findViewById(R.id.movie_details).setOnClickListener(this);
        lvEvoucher.setSelector(new ColorDrawable(0));

        llSchedule.setVisibility(View.GONE);
        llScreenings.setVisibility(View.GONE);
        llLoadingSchedule.setVisibility(View.GONE);
        llLoadingScreenings.setVisibility(View.GONE);

        // A null bundle means a fresh start; otherwise the cinema comes from onSaveInstanceState
        // and no detail request is needed.
        if (savedInstanceState == null) {
            theatreData = (TheatreData) getIntent().getSerializableExtra(
                    "theatreData");
            if (theatreData == null) {
                String cinemaId = getIntent().getStringExtra("cinemaId");
                theatreData = new TheatreData();
                // The extra must hold a decimal number, since Long.parseLong throws
                // NumberFormatException otherwise.
                theatreData.cinemaId = Long.parseLong(cinemaId);
                getCinemaData();
            } else {
                loadMovieTheater();
            }
        } else {
            theatreData = (TheatreData) savedInstanceState
                    .getSerializable("theatreData");
            token = savedInstanceState.getString("token");
            loadMovieTheater();
        }
        getEvoucherList();
        // getLongExtra returns 0 when the extra is missing, which getCinemaMoviesList reads as no
        // film to preselect.
        mFilmId = getIntent().getLongExtra("filmId", 0);
        mSelectedFilmId = mFilmId;
        getCinemaDataApi();
    }

    /**
     * Requests the films and schedules of the cinema under CINEMA_DATA_LIST. The progress dialog
     * shown here is hidden in the CINEMA_DATA_LIST branch of onSuccess or at the start of
     * onException.
     */
    private void getCinemaDataApi() {
        showInfoProgressDialog();
        if (mCinemaHttpTask != null) {
            mCinemaHttpTask.cancel(true);
        }
        mCinemaHttpTask = new HttpTask(CINEMA_DATA_LIST, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("src", Util.getClientVersion());
            json.put("cinemaId", theatreData.cinemaId);
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        // From Honeycomb on, AsyncTask.execute runs tasks one after another, so the thread pool
        // executor lets this request run alongside the voucher and detail requests.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mCinemaHttpTask
                    .execute(
                            "https://api.movie-client.example:8080/client_new/v1/movie/getCinemaFilmScheduleNew",
                            json.toString(),
                            kw,
                            sid);
        } else {
            mCinemaHttpTask
                    .executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            "https://api.movie-client.example:8080/client_new/v1/movie/getCinemaFilmScheduleNew",
                            json.toString(),
                            kw,
                            sid);
        }
    }

    /**
     * Fetches the cinema's name, logo and address by id under CINEMA_DATA; unlike the other
     * requests, its body carries only cinemaId.
     */
    private void getCinemaData() {
        if (cinemaTask != null) {
            cinemaTask.cancel(true);
        }
        cinemaTask = new HttpTask(CINEMA_DATA, this);
        JSONObject json = new JSONObject();
        try {
            json.put("cinemaId", theatreData.cinemaId);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                cinemaTask
                        .execute(
                                "https://api.movie-client.example:8080/client_new/v1/movie/newCinemaDetail",
                                json.toString(),
                                kw,
                                sid);
            } else {
                cinemaTask
                        .executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                "https://api.movie-client.example:8080/client_new/v1/movie/newCinemaDetail",
                                json.toString(),
                                kw,
                                sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getcinemaData", e);
        }
    }

    /**
     * theatreData and token go into the bundle so that onCreate can rebuild the header without
     * another detail request.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("theatreData", theatreData);
        outState.putString("token", token);
    }

    /**
     * 初始化日期
     *
     * @param date
     */
    public void initDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date d = null;
        if (date != null) {
            try {
                d = sdf.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            d = new Date();
        }

        // Offsets of 0, +1 and +2 go through Calendar.add, so a base on the last day of a month
        // gives a tomorrow on the 1st of the next month.
        today = getDate(0, "yyyy-MM-dd", d);
        todayTv = getDate(0, "MM月dd日", d);
        tomorrow = getDate(+1, "yyyy-MM-dd", d);
        tomorrowTv = getDate(+1, "MM月dd日", d);
        acquired = getDate(+2, "yyyy-MM-dd", d);
        acquiredTv = getDate(+2, "MM月dd日", d);
    }

    /**
     * Chooses the header image: a logo starting with "http" is loaded as it is, any other
     * non-empty logo is treated as a file name under a fixed server path, and a null or empty logo
     * shows the default drawable. Name and address are set without a null check, so theatreData
     * must be non-null.
     */
    public void loadMovieTheater() {
        if (theatreData != null && theatreData.logo != null
                && !theatreData.logo.equals("")) {
            if (theatreData.logo.startsWith("http")) {
                mFb.display(ivMovieTheater, theatreData.logo);
            } else {
                mFb.display(ivMovieTheater,
                        "http://www.movie-client.example/data/newmovie/cinemafile/"
                                + theatreData.logo);

            }
        } else {
            ivMovieTheater.setImageResource(R.drawable.default_shop_coupon);
        }
        tvMovieTheaterName.setText(theatreData.cinemaName);
        tvMovieTheaterAddress.setText(theatreData.addr);
    }

    /**
     * 得到日期字符串
     *
     * @param i      //+1得到明天、+2得到后天、-1得到昨天
     * @param format "yyyy-MM-dd" 此参数控制日期的格式
     * @param date   需要处理的日期
     * @return
     */
    public String getDate(int i, String format, Date date) {
        calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(calendar.DATE, i);
        Date dtTom = calendar.getTime();
        // 利用SimpleDateFormat 将Date型日期转化为字符串类型
        this.format = new SimpleDateFormat(format);
        return this.format.format(dtTom);
    }

    /**
     * 判断数据为空
     *
     * @param cinemas
     * @param position
     * @param dayType
     */
    public void schedule(CinemaMovieInfo cinemas, int position, int dayType) {
        if (cinemas != null && cinemas.datas != null && cinemas.datas.size() > 0
                && cinemas.datas.get(position) != null &&
                cinemas.datas.get(position).simpleSchedulesVo
                        != null) {
            MovieScheduleInfo mScheduleInfo = cinemas.datas
                    .get(position);
            if (mScheduleInfo.simpleCinemaFilmVo != null) {
                getCinemaScreeningsList(
                        mScheduleInfo.simpleSchedulesVo.simpleScheduleVo,
                        dayType,
                        mScheduleInfo.simpleCinemaFilmVo.duration);
                mSelectedFilmId = mScheduleInfo.simpleCinemaFilmVo.filmId;
            }
        } else {
            lvMoviePlay.setVisibility(View.GONE);
            tvNoScreenings.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 场次
     *
     * @param list
     * @param dayType
     * @param duration
     */
    public void getCinemaScreeningsList(ArrayList<MovieSchedule> list,
                                        int dayType, String duration) {
        try {
            if (list != null && list.size() > 0) {
                tvNoScreenings.setVisibility(View.GONE);
                if (null == mTempList) {
                    mTempList = new ArrayList<MovieSchedule>();
                }
                switch (dayType) {
                    case DAY_TYPE_TODAY:
                        mTempList.clear();
                        for (int j = 0; j < list.size(); j++) {
                            MovieSchedule ms = list.get(j);
                            if (today.equals(ms.listDate)) {
                                mTempList.add(ms);
                            }
                        }
                        break;
                    case DAY_TYPE_TOMORROW:
                        mTempList.clear();
                        for (int j = 0; j < list.size(); j++) {
                            MovieSchedule ms = list.get(j);
                            if (tomorrow.equals(ms.listDate)) {
                                mTempList.add(ms);
                            }
                        }
                        break;
                    case DAY_TYPE_ACQUIRED:
                        mTempList.clear();
                        for (int j = 0; j < list.size(); j++) {
                            MovieSchedule ms = list.get(j);
                            if (acquired.equals(ms.listDate)) {
                                mTempList.add(ms);
                            }
                        }
                        break;
                    default:
                        break;
                }
                if (mTempList == null || mTempList.size() <= 0) {
                    lvMoviePlay.setVisibility(View.GONE);
                    tvNoScreenings.setVisibility(View.VISIBLE);
                } else {
                    tvNoScreenings.setVisibility(View.GONE);
                    lvMoviePlay.setVisibility(View.VISIBLE);
                    screeningsAdapter.clearData();
                    screeningsAdapter.addData(mTempList);
                    screeningsAdapter.setDuration(duration);
                    screeningsAdapter.notifyDataSetChanged();
                }

            } else {
                lvMoviePlay.setVisibility(View.GONE);
                tvNoScreenings.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
            lvMoviePlay.setVisibility(View.GONE);
            tvNoScreenings.setVisibility(View.VISIBLE);
        }
        // Runs on every path, so the list's fixed height always follows the adapter's current
        // rows.
        setListViewHeightBasedOnChildren(lvMoviePlay);
    }

    /**
     * Requests the cinema's voucher goods under CINEMA_GOODS_LIST, with the same body as the
     * schedule request. There is no progress dialog for this one; failure only shows the
     * no-voucher text.
     */
    public void getEvoucherList() {
        if (mEvoucherHttpTask != null) {
            mEvoucherHttpTask.cancel(true);
        }
        mEvoucherHttpTask = new HttpTask(CINEMA_GOODS_LIST, this);
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("src", Util.getClientVersion());
            json.put("cinemaId", theatreData.cinemaId);
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mEvoucherHttpTask
                    .execute(
                            "https://api.movie-client.example:8080/client_new/v1/movie/cinemaGoodsList",
                            json.toString(),
                            kw,
                            sid);
        } else {
            mEvoucherHttpTask
                    .executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            "https://api.movie-client.example:8080/client_new/v1/movie/cinemaGoodsList",
                            json.toString(),
                            kw,
                            sid);
        }
    }

    /**
     * Handles back, the header (opens the introduction with the same TheatreData), the three day
     * buttons, the voucher expand toggle and the film details button. Each day button moves the
     * highlight colour to its own underline and text, greys the other two, and refilters the
     * currently selected film's showtimes for that day.
     */
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.flMovieTheater:

                intent = new Intent(MovieTheaterJSActivity.this,
                        TheatreIntroduceActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("theatreData", this.theatreData);
                startActivity(intent);
                break;

            case R.id.btnScrToday:
                mTodayLine.setBackgroundColor(this.getResources().getColor(R.color.movie_date_text));
                mTomorrowLine.setBackgroundColor(this.getResources().getColor(R.color.movie_evoucher_line));
                mAcquired.setBackgroundColor(this.getResources().getColor(R.color.movie_evoucher_line));
                btnScrToday.setTextColor(this.getResources().getColor(R.color.movie_date_text));
                btnScrTomorrow.setTextColor(this.getResources().getColor(R.color.black));
                btnScrAcquired.setTextColor(this.getResources().getColor(R.color.black));
                schedule(mCinemaMovieInfo, schedulePosition, DAY_TYPE_TODAY);
                break;
            case R.id.btnScrTomorrow:
                mTodayLine.setBackgroundColor(this.getResources().getColor(R.color.movie_evoucher_line));
                mTomorrowLine.setBackgroundColor(this.getResources().getColor(R.color.movie_date_text));
                mAcquired.setBackgroundColor(this.getResources().getColor(R.color.movie_evoucher_line));
                btnScrToday.setTextColor(this.getResources().getColor(R.color.black));
                btnScrTomorrow.setTextColor(this.getResources().getColor(R.color.movie_date_text));
                btnScrAcquired.setTextColor(this.getResources().getColor(R.color.black));
                schedule(mCinemaMovieInfo, schedulePosition, DAY_TYPE_TOMORROW);
                break;
            case R.id.btnScrAcquired:
                mTodayLine.setBackgroundColor(this.getResources().getColor(R.color.movie_evoucher_line));
                mTomorrowLine.setBackgroundColor(this.getResources().getColor(R.color.movie_evoucher_line));
                mAcquired.setBackgroundColor(this.getResources().getColor(R.color.movie_date_text));
                btnScrAcquired.setTextColor(this.getResources().getColor(R.color.movie_date_text));
                btnScrTomorrow.setTextColor(this.getResources().getColor(R.color.black));
                btnScrToday.setTextColor(this.getResources().getColor(R.color.black));
                schedule(mCinemaMovieInfo, schedulePosition, DAY_TYPE_ACQUIRED);
                break;
            case R.id.more_arrow_lay:
                // The toggle does nothing until a voucher response with at least one item has been
                // parsed.
                if (mMovieExchangeInfo == null) {
                    return;
                }
                if (mMovieExchangeInfo.datas == null ||
                        mMovieExchangeInfo.datas.size() == 0) {
                    return;
                }
                // A visible down arrow means the collapsed state with two rows, so it expands to
                // all rows. For example, 5 vouchers with a 120 px row animate from 240 to 600. In
                // mode 0, the adapter is notified at the start so that the new rows exist while
                // the container grows.
                if (mEvoucherDownArrow.getVisibility() == View.VISIBLE) {
                    ArrayList<MovieExchange> allData = new ArrayList<MovieExchange>();
                    allData.addAll(mMovieExchangeInfo.datas);
                    evoucherAdapter.addData(allData);
                    int childSize = mMovieExchangeInfo.datas.size();
                    execPropertAnimation(mEvoucherAnimLay, mSpecificHeight * 2,
                            mSpecificHeight * childSize, 0);
                } else if (mEvoucherUpArrow.getVisibility() == View.VISIBLE) {
                    ArrayList<MovieExchange> defaultData = new ArrayList<MovieExchange>();
                    defaultData.add(mMovieExchangeInfo.datas.get(0));
                    defaultData.add(mMovieExchangeInfo.datas.get(1));
                    evoucherAdapter.addData(defaultData);
                    int childSize = mMovieExchangeInfo.datas.size();
                    execPropertAnimation(mEvoucherAnimLay, mSpecificHeight * childSize,
                            mSpecificHeight * 2, 1);
                }
                break;
            case R.id.movie_details:
                // This local intent shadows the field and carries the film currently shown in the
                // gallery.
                Intent intent = new Intent(this, FilmIntroduceUperActivity.class);
                intent.putExtra("filmId", mSelectedFilmId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Animates the target's layout height from fromHeight to endHeight over 300 ms. The "height"
     * property is driven through ViewWrapper's getHeight and setHeight, and the two keyframes sit
     * at fractions 0 and 1. mode 0 is expand and mode 1 is collapse; it decides when the adapter
     * is notified and which arrow is shown at the end.
     */
    private void execPropertAnimation(View target, int fromHeight, int endHeight,
                                      final int mode) {
        ViewWrapper wrapper = new ViewWrapper(target);
        Keyframe kf0 = Keyframe.ofInt(0f, fromHeight);
        Keyframe kf1 = Keyframe.ofInt(1f, endHeight);
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(
                "height", kf0, kf1);
        ObjectAnimator rotationAnim = ObjectAnimator.ofPropertyValuesHolder(
                wrapper, pvhRotation);
        rotationAnim.setDuration(300);
        rotationAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (mode == 0) {
                    evoucherAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mode == 0) {
                    mEvoucherDownArrow.setVisibility(View.GONE);
                    mEvoucherUpArrow.setVisibility(View.VISIBLE);
                } else if (mode == 1) {
                    evoucherAdapter.notifyDataSetChanged();
                    mEvoucherUpArrow.setVisibility(View.GONE);
                    mEvoucherDownArrow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        rotationAnim.start();
    }

    /**
     * When the gallery selects a different film, updates the "film name + screenings" title and
     * the adapter's logo, and resets the day highlight to today. Reselecting the same position
     * skips that part. In both cases the showtimes are then refiltered for today, so the day
     * filter always returns to today after a gallery selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        if (parent.equals(glSchedule)) {
            if (schedulePosition != position) {
                schedulePosition = position;
                tvScreenings.setText(mCinemaMovieInfo.datas.get(schedulePosition).simpleCinemaFilmVo.filmName +
                        getResources().getText(R.string.movie_theater_screenings));
                if (screeningsAdapter != null) {
                    screeningsAdapter.setSelectedLogo(
                            mCinemaMovieInfo.datas.get(schedulePosition).simpleCinemaFilmVo.filmLogo);
                }
                mTodayLine.setBackgroundColor(this.getResources().getColor(R.color.movie_date_text));
                mTomorrowLine.setBackgroundColor(this.getResources().getColor(R.color.movie_evoucher_line));
                mAcquired.setBackgroundColor(this.getResources().getColor(R.color.movie_evoucher_line));
                btnScrToday.setTextColor(this.getResources().getColor(R.color.movie_date_text));
                btnScrTomorrow.setTextColor(this.getResources().getColor(R.color.black));
                btnScrAcquired.setTextColor(this.getResources().getColor(R.color.black));
            }
            // 切换影片后保持滚动位置
            scrollYPosition = svTheater.getScrollY();
            schedule(mCinemaMovieInfo, schedulePosition, DAY_TYPE_TODAY);
            // The scroll is posted so that it runs after the relayout caused by the resized
            // showtime list; an immediate scrollTo could be lost to that layout pass.
            svTheater.post(new Runnable() {
                @Override
                public void run() {
                    svTheater.scrollTo(0, scrollYPosition);
                }
            });
        } else if (parent.equals(lvMoviePlay)) {
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Item clicks on the gallery and on the showtime list are received here but trigger nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (parent.equals(glSchedule)) {

        } else if (parent.equals(lvMoviePlay)) {
        }

    }

    /**
     * Builds the voucher adapter. More than two items shows only the first two, with the down
     * arrow for expanding. Two or fewer shows all of them, and the down arrow becomes INVISIBLE so
     * that it keeps its space. Row height is measured after setAdapter because getListItemHeight
     * reads the adapter from the ListView. A null list or any exception shows the no-voucher text.
     */
    public void getCinemaGoodsList(ArrayList<MovieExchange> data) {
        try {
            tvNoEvoucher.setVisibility(View.GONE);
            if (data != null) {
                if (data.size() > 2) {
                    ArrayList<MovieExchange> realData = new ArrayList<MovieExchange>();
                    realData.add(data.get(0));
                    realData.add(data.get(1));
                    evoucherAdapter = new EvoucherAdapter(
                            MovieTheaterJSActivity.this, realData);
                    mEvoucherUpArrow.setVisibility(View.GONE);
                    mEvoucherDownArrow.setVisibility(View.VISIBLE);
                } else {
                    evoucherAdapter = new EvoucherAdapter(
                            MovieTheaterJSActivity.this, data);
                    mEvoucherDownArrow.setVisibility(View.INVISIBLE);
                    mEvoucherUpArrow.setVisibility(View.GONE);
                }
                lvEvoucher.setAdapter(evoucherAdapter);
                if (data.size() > 2) {
                    mSpecificHeight = this.getListItemHeight(lvEvoucher);

                }
            } else {
                tvNoEvoucher.setVisibility(View.VISIBLE);
                tvNoEvoucher.setText(this.getResources().getText(R.string.movie_theater_no_evoucher2));
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
            tvNoEvoucher.setVisibility(View.VISIBLE);
            tvNoEvoucher.setText(this.getResources().getText(R.string.movie_theater_no_evoucher2));
        }
    }

    /**
     * Empty state for no schedule data: day labels use the device date, loading indicators stop,
     * the no-schedule and no-screenings texts appear, and the schedule, details and screenings
     * areas are hidden.
     */
    private void noFilmsPlayTips() {
        initDate(null); // 没有排期数据时按当前日期初始化
        // 设置日期日期格式
        btnScrToday.setText("今天 " + todayTv);
        btnScrTomorrow.setText("明天 " + tomorrowTv);
        btnScrAcquired.setText("后天 " + acquiredTv);
        llLoadingSchedule.setVisibility(View.GONE);
        rocketAnimationSchedule.stop();
        llSchedule.setVisibility(View.VISIBLE);
        flSchedule.setVisibility(View.GONE);
        tvNoSchedule.setVisibility(View.VISIBLE);
        tvNoSchedule.setText(this.getResources().getText(R.string.movie_theater_no_schedule2));
        llLoadingScreenings.setVisibility(View.GONE);
        rocketAnimationScreenings.stop();
        lvMoviePlay.setVisibility(View.GONE);
        tvNoScreenings.setVisibility(View.VISIBLE);
        mScheduleLay.setVisibility(View.GONE);
        mMovieDetailsLay.setVisibility(View.GONE);
        llScreenings.setVisibility(View.GONE);
    }

    /**
     * Maps the whole response into MovieExchangeInfo; the result replaces any earlier one, and the
     * expand toggle reads it.
     */
    private void parseEvoucherJson(String jsonData) {
        mMovieExchangeInfo = new Gson().fromJson(jsonData, MovieExchangeInfo.class);
    }

    /**
     * Stores the parsed schedule in mCinemaMovieInfo, which the day buttons and gallery read
     * later, then fills the gallery, or shows the empty state when there is no data or the parse
     * yields null.
     */
    private void parseJsonCinemaData(String data) {
        if (data != null) {
            mCinemaMovieInfo = new Gson().fromJson(data,
                    CinemaMovieInfo.class);
            if (mCinemaMovieInfo != null) {
                getCinemaMoviesList(mCinemaMovieInfo);
            } else {
                noFilmsPlayTips();
            }
        } else {
            noFilmsPlayTips();
        }
    }

    /**
     * 電影 滑动效果切换
     *
     * @param cinemas
     */
    public void getCinemaMoviesList(CinemaMovieInfo cinemas) {
        try {
            if (cinemas.datas == null || cinemas.datas.size() == 0) {
                noFilmsPlayTips();
            } else {
                flSchedule.setVisibility(View.VISIBLE);
                tvNoSchedule.setVisibility(View.GONE);
                if (scheduleImageViewAdapter != null) {
                    scheduleImageViewAdapter.clearData();
                    scheduleImageViewAdapter.addData(cinemas.datas);
                    scheduleImageViewAdapter.notifyDataSetChanged();
                }
                initDate(cinemas.datas.get(0).localDate);
                // 获得当前日期，判断排期版中的日期 影院信息中是包含 很多 電影的
                // 加载到glSchedule
                screeningsAdapter.setmTodayDate(cinemas.datas.get(0).localDate);

                // 获取电影的id,判定选中哪一部电影，默认选中
                if (mFilmId != 0) {

                    for (int i = 0; i < cinemas.datas.size(); i++) {
                        CinemaMovie cm = cinemas.datas.get(i).simpleCinemaFilmVo;
                        if (cm.filmId.longValue() == mFilmId) {
                            schedulePosition = i;
                            // glSchedule滑动到指定位置..
                            glSchedule.setSelection(i);
                            break;
                        }
                    }

                }
                tvScreenings.setText(cinemas.datas.get(schedulePosition).simpleCinemaFilmVo.filmName +
                        getResources().getText(R.string.movie_theater_screenings));
                // 设置日期日期格式
                btnScrToday.setText("今天 " + todayTv);
                btnScrTomorrow.setText("明天 " + tomorrowTv);
                btnScrAcquired.setText("后天 " + acquiredTv);
                if (screeningsAdapter != null) {
                    screeningsAdapter.setSelectedLogo(cinemas.datas.get(schedulePosition).simpleCinemaFilmVo.filmLogo);
                }
                schedule(cinemas, schedulePosition, DAY_TYPE_TODAY);
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
            flSchedule.setVisibility(View.GONE);
            tvNoSchedule.setVisibility(View.VISIBLE);
            tvNoSchedule.setText(this.getResources().getText(R.string.movie_theater_no_schedule2));
        }
    }

    /**
     * Ignores results that arrive after the activity started finishing, so that finished screens
     * are not updated.
     */
    @Override
    public void onSuccess(int taskId, JSONObject result) {
        if (this == null || isFinishing()) {
            return;
        }
        switch (taskId) {
            case CINEMA_GOODS_LIST:
                // The voucher section is shown only when the response has at least one voucher;
                // otherwise the whole block is hidden.
                parseEvoucherJson(result.toString());
                if (mMovieExchangeInfo != null && mMovieExchangeInfo.datas != null &&
                        mMovieExchangeInfo.datas.size() > 0) {
                    getCinemaGoodsList(mMovieExchangeInfo.datas);
                    mEvourcherLay.setVisibility(View.VISIBLE);
                } else {
                    mEvourcherLay.setVisibility(View.GONE);
                    tvNoEvoucher.setVisibility(View.VISIBLE);
                    tvNoEvoucher.setText(this.getResources().getText(R.string.movie_theater_no_evoucher2));
                }
                break;
            case CINEMA_MOVIES_LIST:
                hideInfoProgressDialog();
                llLoadingSchedule.setVisibility(View.GONE);
                rocketAnimationSchedule.stop();
                llSchedule.setVisibility(View.VISIBLE);
                break;

            case CINEMA_SCREENINGS_LIST:
                hideInfoProgressDialog();
                llLoadingScreenings.setVisibility(View.GONE);
                rocketAnimationScreenings.stop();
                llScreenings.setVisibility(View.VISIBLE);
                break;
            // Reveals both sections before parsing, so that the parse can switch them into content
            // or empty state. The dialog is hidden last, after the gallery and showtimes are
            // filled.
            case CINEMA_DATA_LIST:
                llLoadingSchedule.setVisibility(View.GONE);
                llSchedule.setVisibility(View.VISIBLE);
                llLoadingScreenings.setVisibility(View.GONE);
                llScreenings.setVisibility(View.VISIBLE);
                rocketAnimationScreenings.stop();
                if (result != null) {
                    parseJsonCinemaData(result.toString());
                }
                hideInfoProgressDialog();
                break;
            case CINEMA_DATA:
                // Only a flag of "00-00" updates the header. optString returns "" for missing
                // keys, and loadMovieTheater treats an empty logo as no logo and shows the default
                // image.
                String flag = result.optString("flag");
                if ("00-00".equals(flag)) {
                    if (theatreData == null) {
                        theatreData = new TheatreData();
                    }
                    theatreData.cinemaName = result.optString("cinemaName");
                    theatreData.logo = result.optString("logo");
                    theatreData.addr = result.optString("cinemaAddr");
                    loadMovieTheater();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the progress dialog for any failed task, then shows that task's empty state. A failed
     * schedule request goes through noFilmsPlayTips, so the day labels still get device dates.
     * There is no branch for CINEMA_DATA, so the header stays as it was.
     */
    @Override
    public void onException(int taskId) {
        if (this == null || isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        switch (taskId) {
            case CINEMA_GOODS_LIST:
                tvNoEvoucher.setVisibility(View.VISIBLE);
                tvNoEvoucher.setText(this.getResources().getText(R.string.movie_theater_no_evoucher2));
                break;
            case CINEMA_MOVIES_LIST:
                llLoadingSchedule.setVisibility(View.GONE);
                rocketAnimationSchedule.stop();
                llSchedule.setVisibility(View.VISIBLE);
                flSchedule.setVisibility(View.GONE);
                tvNoSchedule.setVisibility(View.VISIBLE);
                tvNoSchedule.setText(this.getResources().getText(R.string.movie_theater_no_schedule2));
                break;
            case CINEMA_SCREENINGS_LIST:
                llLoadingScreenings.setVisibility(View.GONE);
                rocketAnimationScreenings.stop();
                llScreenings.setVisibility(View.VISIBLE);
                lvMoviePlay.setVisibility(View.GONE);
                tvNoScreenings.setVisibility(View.VISIBLE);
                break;
            case CINEMA_DATA_LIST:
                noFilmsPlayTips();
                break;
            default:
                break;
        }
    }

    /**
     * 获取listview的item的高度
     *
     * @return
     */
    public int getListItemHeight(ListView listView) {

        int height = 0;
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {

        } else {
            for (int i = 0; i < 1; i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                height = listItem.getMeasuredHeight();
            }
        }
        return height;
    }

    /**
     * Sets the list's height to the sum of all measured rows plus one divider between each pair of
     * rows. For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. A list with
     * a fixed height like this shows every row at once instead of scrolling inside itself.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

    /**
     * Gives the animator a height property backed by the view's layout params, since the view
     * itself has no height setter that changes layout. requestLayout applies each frame's value;
     * the target must already have layout params.
     */
    private static class ViewWrapper {
        private View mTarget;

        public ViewWrapper(View mTarget) {
            this.mTarget = mTarget;
        }

        public int getHeight() {
            return mTarget.getLayoutParams().height;
        }

        public void setHeight(int height) {
            mTarget.getLayoutParams().height = height;
            mTarget.requestLayout();
        }
    }

    public static final int REQUEST_LOGIN_CODE = 111;

    /**
     * The login request code is handled here and never reaches super; every other code is passed
     * on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_LOGIN_CODE:
                if (AccountInfo.isLogon) {
                    // 登陆成功
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    public String getSelectedFilmLogo() {
        return mSelectedFilmLogo;
    }
}
