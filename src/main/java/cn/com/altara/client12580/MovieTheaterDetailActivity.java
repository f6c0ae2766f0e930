/*
 * Shows one cinema's page: the header with name, address and favourite star, a gallery of films, a
 * grid of dates, the showtimes for the chosen film and date, and lists of vouchers and promotions.
 * onCreate builds the views and then reads the intent, which starts requests for cinema detail,
 * schedule and vouchers; the promotion request starts while the views are built. Each request is
 * an HttpTask tagged with an int id, and onSuccess and onException switch on that id to route the
 * reply to its receive method. The fields theatreData, mCinemaMovieInfo, selectFilmId and
 * selectTime are shared between requests and replies. Picking a film in the gallery or a date in
 * the grid records the choice and asks for the schedule again, and tapping a showtime, a promotion
 * or the star first requires a login.
 */
package cn.com.altara.client12580;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.CallAdapter;
import cn.com.altara.client12580.adapter.EvoucherAdapter;
import cn.com.altara.client12580.adapter.FilmScheduleAdapter;
import cn.com.altara.client12580.adapter.MovieActiveAdapter;
import cn.com.altara.client12580.adapter.ScheduleImageViewAdapterJS;
import cn.com.altara.client12580.adapter.ScreeningsAdapterJS;
import cn.com.altara.client12580.dialog.MovieActiveDialog;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CinemaInputVo;
import cn.com.altara.client12580.model.CinemaMovie;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.model.FilmScheduleDateModel;
import cn.com.altara.client12580.model.MovieExchange;
import cn.com.altara.client12580.model.MovieExchangeInfo;
import cn.com.altara.client12580.model.MovieSchedule;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.model.TheatreData;
import cn.com.altara.client12580.movie.model.MovieActiveModel;
import cn.com.altara.client12580.push.CallInstallMap;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.InScrollGridView;
import cn.com.altara.client12580.widget.InScrollListView;
import cn.com.altara.client12580.widget.MovieGallery;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 影院主页
 */
public class MovieTheaterDetailActivity extends BaseActivity
        implements View.OnClickListener,
                HttpTaskListener,
                AdapterView.OnItemSelectedListener {
    /**
     * Tag passed to every LogUtil call in this class.
     */
    private static final String LOG_TAG = "MovieTabActivity";

    /**
     * Request code used when a tap on a promotion or a showtime opens LoginActivity because no
     * user is logged on.
     */
    public static final int REQUEST_LOGIN_CODE = 111;

    // 票券
    private static final int CINEMA_GOODS_LIST = 1;

    // 影院排期
    private static final int CINEMA_DATA_LIST = 5;

    // 影院信息
    private static final int CINEMA_DATA = 6;

    // 活动
    private static final int REQUEST_ACTIVE = 7;

    // 影院收藏接口
    private static final int REQUEST_CINEMA_FAV = 120;

    /**
     * The name and address views, plus the title bar text, are filled by loadMovieTheater. A tap
     * on the address opens the route page.
     */
    private TextView tvMovieTheaterName, tvMovieTheaterAddress, tv_title;

    /**
     * Promotion, showtime and voucher lists; each is an InScrollListView placed inside the page's
     * scrolling layout.
     */
    private InScrollListView lvMovieActive, lvMoviePlay, lvEvoucher;

    /**
     * Film poster gallery. Its selection events reach onItemSelected, which reloads the schedule
     * for the newly selected film.
     */
    private MovieGallery glSchedule;

    /**
     * Container of the film and showtime section; noFilmsPlayTips hides it and filmsPlayTips shows
     * it again.
     */
    private LinearLayout llChildrenLay;

    /**
     * Adapter over activeList, so rows added to that list show after notifyDataSetChanged.
     */
    private MovieActiveAdapter movieActiveAdapter;

    // 影院基本信息
    private TheatreData theatreData;

    // 排期listadapter
    private ScreeningsAdapterJS screeningsAdapter;

    // 电影胶片列表
    private ScheduleImageViewAdapterJS scheduleImageViewAdapter;

    // 代金券列表
    private ArrayList<MovieExchange> evoucherList = new ArrayList<MovieExchange>();

    /**
     * Adapter bound to evoucherList; receiveEvoucherRsp refills that same list object so the
     * adapter sees the new rows.
     */
    private EvoucherAdapter evoucherAdapter;

    /**
     * Voucher section, hidden when the voucher reply has no rows or the request fails.
     */
    private LinearLayout mEvoucherAnimLay;

    // 影院场次
    private TextView tvScreeningsHall;

    /**
     * Shows the film name, followed by its score in red spans when a score is present.
     */
    private TextView tvScreenings;

    /**
     * Placeholder shown in place of lvMoviePlay whenever there are no showtimes to list.
     */
    private RelativeLayout tvNoScreenings;

    /**
     * Both sections are made visible on every schedule reply, before the reply is checked.
     */
    private LinearLayout llSchedule, llScreenings;

    /**
     * Gallery position whose schedule was last requested. It starts at 0, so a selection event for
     * position 0 does not trigger a reload.
     */
    private int schedulePosition;

    private Calendar calendar;

    /**
     * Last parsed voucher reply.
     */
    private MovieExchangeInfo mMovieExchangeInfo;

    /**
     * Last parsed schedule reply, holding the film list, date list, showtimes and server date.
     * getCinemaMoviesList, schedule and onItemSelected read it, and the sysdate is stored without
     * dashes.
     */
    private CinemaInputVo mCinemaMovieInfo;

    /**
     * Schedule frame, hidden when building the film list throws.
     */
    private FrameLayout flSchedule;

    private SimpleDateFormat format;

    /**
     * Pending schedule request; a new request cancels it so an older reply cannot overwrite a
     * newer one.
     */
    private HttpTask mCinemaHttpTask;

    /**
     * Pending voucher request, cancelled before a new one is sent.
     */
    private HttpTask mEvoucherHttpTask;

    /**
     * Text of the notice shown when the film passed in has no schedule at this cinema.
     */
    private TextView tv_no_film;

    /**
     * Notice view for a missing film; filmsPlayTips hides it again.
     */
    private View view_no_film;

    /**
     * Film to show. It comes from the intent, where 0 means none, and changes when the gallery
     * selection changes; when non-zero it is sent as filmId and used by getSelectIndex.
     */
    private long selectFilmId;

    private ImageView icon_fav;

    /**
     * Film name from the intent; initData replaces null with "", so it is never null afterwards.
     */
    private String selectFilmName;

    /**
     * Session id read once from preferences in initSeatSelectView. The schedule, voucher and
     * favourite requests send it together with kw.
     */
    private String sid;

    /**
     * Pending cinema detail request, cancelled by each new call to requestCinemaData.
     */
    private HttpTask cinemaTask;

    /**
     * Pending promotion request.
     */
    private HttpTask activeTask;

    /**
     * Pending favourite toggle request.
     */
    private HttpTask favTask;

    /**
     * Grid with one cell per schedule date; initSchDate sets its column count and width.
     */
    private InScrollGridView gv_film_schedule;

    /**
     * Date cells shared with filmScheduleAdapter; initSchDate rebuilds the list in place, and
     * onItemSelected empties it.
     */
    private List<FilmScheduleDateModel> dateList = new ArrayList<FilmScheduleDateModel>();

    private FilmScheduleAdapter filmScheduleAdapter;

    /**
     * Date sent as datestr in schedule requests. It starts from the intent extra dateStr, which
     * may be null, and changes on taps in the date grid. It is compared with the dates the server
     * lists, which getDate parses as yyyy-MM-dd.
     */
    private String selectTime;

    /**
     * Verification string, fetched once in initSeatSelectView and sent with the schedule, voucher
     * and favourite requests.
     */
    private String kw;

    /**
     * Id of the film whose showtimes are listed; a tap on the film detail area passes it to the
     * introduction page and is 0 until a schedule loads.
     */
    private long mSelectedFilmId;

    /**
     * Promotions shared with movieActiveAdapter; the click handler reads a row by the position
     * tapped.
     */
    private List<MovieActiveModel> activeList;

    /**
     * Showtimes from the last schedule reply. This is the same list handed to screeningsAdapter,
     * so one list position indexes both.
     */
    private List<MovieSchedule> movieScheduleList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws because the
        // window's decor has already been created.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_movie_theater_js);
        // Cleared here, then replaced in initData by the intent extra.
        selectTime = "";
        // initView runs first because it sets the kw and sid fields and the adapters that the
        // requests in initData use.
        initView();
        initData(savedInstanceState);
    }

    private void initView() {

        // Page-level views and click targets; onClick tells them apart by view id.
        findViewById(R.id.flMovieTheater).setOnClickListener(this);
        tvMovieTheaterName = (TextView) findViewById(R.id.tvMovieTheaterName);
        tvMovieTheaterAddress = (TextView) findViewById(R.id.tvMovieTheaterAddress);
        tvMovieTheaterAddress.setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.ivCall).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.textView1);
        icon_fav = (ImageView) findViewById(R.id.icon_fav);
        findViewById(R.id.btn_fav).setOnClickListener(this);

        // The promotion request is sent from initActiveView here; it does not depend on which
        // cinema is shown.
        initSeatSelectView();
        initVoucherView();
        initActiveView();
    }

    /**
     * 活动内容
     */
    private void initActiveView() {
        // A fresh list is created here and the adapter is built over that same object, so later
        // appends in receiveActivityRsp appear in the list view.
        activeList = new ArrayList<MovieActiveModel>();
        lvMovieActive = (InScrollListView) findViewById(R.id.lvMovieActivity);
        movieActiveAdapter = new MovieActiveAdapter(this, activeList);
        lvMovieActive.setAdapter(movieActiveAdapter);
        lvMovieActive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Taps count only when the adapter has rows. A logged-out user goes to login;
                // otherwise the tapped promotion opens in a MovieActiveDialog.
                if (movieActiveAdapter != null && movieActiveAdapter.getCount() > 0) {
                    if (!AccountInfo.isLogon) {
                        Intent intent = new Intent(MovieTheaterDetailActivity.this, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_LOGIN_CODE);
                    } else {
                        MovieActiveModel actionListModel = activeList.get(position);
                        if (actionListModel != null) {
                            MovieActiveDialog dialog = new MovieActiveDialog(MovieTheaterDetailActivity.this,
                                    actionListModel);
                            dialog.show();
                        }
                    }
                }
            }
        });
        // Sent once per page instance; no other shown path requests promotions again.
        requestActiveData();
    }

    /**
     * 选座信息
     */
    private void initSeatSelectView() {
        // Sets up the film gallery, the showtime list and the date grid, then reads kw and sid.
        view_no_film = findViewById(R.id.view_no_film);
        tv_no_film = (TextView) findViewById(R.id.tv_no_film);
        llChildrenLay = (LinearLayout) findViewById(R.id.llChildrenLay);
        llSchedule = (LinearLayout) findViewById(R.id.llSchedule);
        llScreenings = (LinearLayout) findViewById(R.id.llScreenings);
        flSchedule = (FrameLayout) findViewById(R.id.flSchedule);
        glSchedule = (MovieGallery) findViewById(R.id.glSchedule);
        // Posters are spaced 50 pixels apart, with no fading edges and centred vertically.
        glSchedule.setSpacing(50);
        glSchedule.setFadingEdgeLength(0);
        glSchedule.setGravity(Gravity.CENTER_VERTICAL);
        // The adapter receives the gallery itself as well as the context.
        scheduleImageViewAdapter = new ScheduleImageViewAdapterJS(this, glSchedule);
        glSchedule.setAdapter(scheduleImageViewAdapter);
        // Selection changes go to this activity's onItemSelected.
        glSchedule.setOnItemSelectedListener(this);

        tvNoScreenings = (RelativeLayout) findViewById(R.id.tvNoScreenings);
        findViewById(R.id.movie_detail_lay).setOnClickListener(this);
        tvScreenings = (TextView) findViewById(R.id.tvScreenings);
        tvScreeningsHall = (TextView) findViewById(R.id.tvScreeningsHall);
        lvMoviePlay = (InScrollListView) findViewById(R.id.lvMoviePlay);
        // A transparent selector so tapped rows show no highlight.
        lvMoviePlay.setSelector(new ColorDrawable(0));
        screeningsAdapter = new ScreeningsAdapterJS(this);
        lvMoviePlay.setAdapter(screeningsAdapter);
        // Opening seat selection needs a login and a terminalId. Without a terminalId the
        // change-mobile dialog is shown. Seat selection opens only when the showtime's ts is "0";
        // taps on any other value do nothing.
        lvMoviePlay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (screeningsAdapter != null && screeningsAdapter.getCount() > 0) {
                    if (!AccountInfo.isLogon) {
                        Intent intent = new Intent(MovieTheaterDetailActivity.this, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_LOGIN_CODE);
                    } else if (AccountInfo.terminalId != null && AccountInfo.terminalId.length() != 0) {
                        if (Util.isNotEmpty(movieScheduleList.get(position).ts)
                                && "0".equals(movieScheduleList.get(position).ts)) {
                            Intent intent = new Intent(MovieTheaterDetailActivity.this, MovieSelectSeatActivity.class);
                            Bundle bundle = new Bundle();
                            // The bundle carries the showtime and today's date, which is the
                            // server sysdate with dashes removed; the intent also carries the
                            // selected film's logo.
                            bundle.putSerializable("movieSchedule", screeningsAdapter.getItem(position));
                            bundle.putString("today", screeningsAdapter.getmTodayDate());
                            intent.putExtra("bundle", bundle);
                            intent.putExtra("filmLogo", screeningsAdapter.getSelectedLog());
                            startActivity(intent);
                        }
                    } else {
                        showDialog(DIALOG_ID_CHANGE_MOBILE);
                    }

                }
            }
        });

        gv_film_schedule = (InScrollGridView) findViewById(R.id.gv_film_schedule);
        filmScheduleAdapter = new FilmScheduleAdapter(dateList, this);
        gv_film_schedule.setAdapter(filmScheduleAdapter);
        // Five columns are a placeholder until initSchDate sets the column count to the number of
        // dates.
        gv_film_schedule.setNumColumns(5);
        gv_film_schedule.setOnItemClickListener(clickDateItemListener);
        setGridView(5);
        // Both values are read once here and reused by every schedule, voucher and favourite
        // request.
        kw = Util.getVerifyString();
        sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
    }

    /**
     * Grid width is the width from Util.getWidth times count divided by colNum, where colNum is
     * count below 4 and 3.5 from 4 on. With a width of 1080 and 5 dates this gives 1080*5/3.5 ≈
     * 1542, so about three and a half cells fit on screen; 3 dates give exactly 1080. A count of 0
     * gives 0/0.0, which is NaN, and casting NaN to int gives 0.
     */
    private void setGridView(int count) {
        double colNum = count < 4 ? (double) count : 3.5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (Util.getWidth(gv_film_schedule.getContext()) * count / colNum),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gv_film_schedule.setLayoutParams(params);
    }

    /**
     * A date tap records that date and clears the old showtimes at once. It then sends a type-1
     * schedule request, which shows no progress dialog.
     */
    private AdapterView.OnItemClickListener clickDateItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectTime = dateList.get(position).getDate();
            screeningsAdapter.clearData();
            screeningsAdapter.notifyDataSetChanged();
            requestFilmSchedule(1);
        }
    };

    /**
     * 代金券部分
     */
    private void initVoucherView() {
        mEvoucherAnimLay = (LinearLayout) findViewById(R.id.evoucher_anim_lay);
        lvEvoucher = (InScrollListView) findViewById(R.id.lvEvoucher);
        mEvoucherAnimLay = (LinearLayout) findViewById(R.id.evoucher_anim_lay);
        // The adapter keeps a reference to evoucherList, which receiveEvoucherRsp refills in
        // place.
        evoucherAdapter = new EvoucherAdapter(this, evoucherList);
        lvEvoucher.setAdapter(evoucherAdapter);
    }

    @SuppressWarnings("unchecked")
    private void initData(Bundle savedInstanceState) {

        // A missing extra gives 0, meaning no film was preselected.
        selectFilmId = getIntent().getLongExtra("selectFilmId", 0);
        selectFilmName = getIntent().getStringExtra("selectFilmName");
        selectTime = getIntent().getStringExtra("dateStr");
        LogUtil.e(LOG_TAG, "selectTime:" + selectTime);
        if (selectFilmName == null) {
            selectFilmName = "";
        }
        theatreData = (TheatreData) getIntent().getSerializableExtra("theatreData");
        // Without a serialized TheatreData, only the cinemaId extra is used. Long.parseLong throws
        // if that extra is absent or not a number, and requestCinemaData fills in the rest later.
        if (theatreData == null) {
            String cinemaId = getIntent().getStringExtra("cinemaId");
            theatreData = new TheatreData();
            theatreData.cinemaId = Long.parseLong(cinemaId);

            requestCinemaData();
            requestEvoucherList();
            requestFilmSchedule(0);
        } else {
            // The TheatreData passed in fills the header at once; onResume still asks for fresh
            // detail.
            loadMovieTheater();
            requestEvoucherList();
            requestFilmSchedule(0);
        }
    }

    /**
     * 隐藏电影布局
     */
    private void noFilmsPlayTips() {
        // Hides only the film container; the no-film notice is left as it is.
        llChildrenLay.setVisibility(View.GONE);
    }

    /**
     * 选座部分（MovieSeatSelectFragment）没有排期时：同本页没有影片时一样隐藏电影布局
     */
    public void initTwoSelect() {
        noFilmsPlayTips();
    }

    /**
     * 选座与兑换券两部分以 Fragment 显示时切换：隐藏 from，显示 to（第一次时加到 from 所在的容器）
     */
    public void switchContent(Fragment from, Fragment to) {
        // The first time `to` is shown it is added to the container that holds `from`, since a
        // fragment's getId is its container id. Later switches just hide and show the two
        // fragments.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().hide(from);
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(from.getId(), to);
        }
        transaction.commit();
    }

    /**
     * 显示有电影的布局
     */
    private void filmsPlayTips() {
        // Also hides the missing-film notice, so it only shows when getCinemaMoviesList turns it
        // on again after this call.
        view_no_film.setVisibility(View.GONE);
        llChildrenLay.setVisibility(View.VISIBLE);
    }

    /**
     * 加载影院信息
     */
    public void loadMovieTheater() {
        // The cinema name goes to both the header and the title bar, and the star is refreshed
        // from isCollection.
        tvMovieTheaterName.setText(theatreData.cinemaName);
        tv_title.setText(theatreData.cinemaName);
        tvMovieTheaterAddress.setText(theatreData.addr);
        setFavStatus();
    }

    /**
     * 设置收藏状态
     */
    private void setFavStatus() {
        // Only the string "1" counts as a favourite; any other value, including null, shows the
        // empty star.
        if ("1".equals(theatreData.isCollection)) {
            icon_fav.setImageResource(R.drawable.cinema_fav);
        } else {
            icon_fav.setImageResource(R.drawable.cinema_unfav);
        }
    }

    // 获取影院logo
    public String getTheatreLogo() {
        // Returns "" when there is no data or no logo. A value that starts with "http" is returned
        // as it is; anything else is treated as a file name and prefixed with the fixed cinema
        // file directory.
        String result = "";

        if (theatreData != null) {
            if (theatreData.logo != null && !theatreData.logo.equals("")) {
                if (theatreData.logo.startsWith("http")) {
                    result = theatreData.logo;
                } else {
                    result = "http://www.cinema-portal.example/data/newmovie/cinemafile/" + theatreData.logo;
                }
            }
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the page comes back to the front, the cinema detail, including isCollection,
        // is fetched again. On first start this cancels the request initData just sent.
        requestCinemaData();
    }

    private void requestCinemaData() {
        // Cancel any detail request still running so only the latest reply updates theatreData.
        if (cinemaTask != null) {
            cinemaTask.cancel(true);
        }

        cinemaTask = new HttpTask(CINEMA_DATA, this);
        JSONObject json = new JSONObject();
        try {
            json.put("cinemaId", theatreData.cinemaId);
            // The user id is sent so the reply can include this user's favourite state and
            // collectionId.
            json.put("uid", AccountInfo.mallUserId);

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            // From Honeycomb on, AsyncTask.execute runs tasks one at a time, so executeOnExecutor
            // with THREAD_POOL_EXECUTOR lets this request run alongside the others. Older versions
            // already run execute in a pool.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                cinemaTask.execute("https://api.cinema-portal.example:8080/client_new/v1/movie/newCinemaDetail",
                        json.toString(), kw, sid);
            } else {
                cinemaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://api.cinema-portal.example:8080/client_new/v1/movie/newCinemaDetail",
                        json.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getcinemaData", e);
        }
    }

    /**
     * 请求活动
     */
    private void requestActiveData() {
        if (activeTask != null) {
            activeTask.cancel(true);
        }

        activeTask = new HttpTask(REQUEST_ACTIVE, this);
        JSONObject json = new JSONObject();
        try {
            // Promotions are asked for by the area code stored in preferences, with viewChannel
            // "1".
            json.put("areaCode", PreferenceUtil.getValue(this, "store_alliance",
                    "areacodeMall", ""));
            json.put("viewChannel", "1");
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                activeTask.execute("http://api.cinema-portal.example:8080/client_new/v1/movie/getActivities",
                        json.toString(), kw, sid);
            } else {
                activeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.cinema-portal.example:8080/client_new/v1/movie/getActivities",
                        json.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestActivityData", e);
        }
    }

    // 取影院基本信息
    private void receiveCinemaRsp(JSONObject jsonObject) {
        // "00-00" is the only flag treated as success; any other flag only shows a failure toast.
        String flag = jsonObject.optString("flag");
        if ("00-00".equals(flag)) {
            if (theatreData == null) {
                theatreData = new TheatreData();
            }
            theatreData.cinemaName = jsonObject.optString("cinemaName");
            theatreData.logo = jsonObject.optString("logo");
            theatreData.addr = jsonObject.optString("cinemaAddr");
            // hasTicket and isSeat are set to fixed values, whatever the reply says.
            theatreData.hasTicket = true;
            theatreData.isSeat = "1";
            theatreData.isCollection = jsonObject.optString("isCollection");
            // A default of 0 means no favourite record exists; requestChangeFav sends an id only
            // when this is non-zero.
            theatreData.collectionId = jsonObject.optLong("collectionId", 0);
            theatreData.telephone = jsonObject.optString("telephone");
            theatreData.bdLat = jsonObject.optString("bdLat");
            // The reply's bdLong key goes into the bdLog field; the address tap reads that field.
            theatreData.bdLog = jsonObject.optString("bdLong");

            loadMovieTheater();
        } else {
            showToast("获取影院详情失败");
        }
    }

    /**
     * 排期表 type 0:首次进入 ;1:电影选择或日期选择
     */
    @SuppressLint("NewApi")
    private void requestFilmSchedule(int type) {

        // Only the first load shows the progress dialog; receiveFilmScheduleRsp or onException
        // hides it.
        if (type == 0) {
            showInfoProgressDialog();
        }

        LogUtil.e(LOG_TAG, "type：" + type + "===selectTime:" + selectTime);
        if (mCinemaHttpTask != null) {
            mCinemaHttpTask.cancel(true);
        }

        mCinemaHttpTask = new HttpTask(CINEMA_DATA_LIST, this);

        JSONObject json = new JSONObject();
        try {
            json.put("cinemaId", theatreData.cinemaId);

            // filmId is sent only when non-zero and datestr only when not empty, so a first visit
            // with neither sends just cinemaId.
            if (selectFilmId != 0) {
                json.put("filmId", selectFilmId);
            }
            if (Util.isNotEmpty(selectTime)) {
                json.put("datestr", selectTime);
            }

        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mCinemaHttpTask.execute("https://api.cinema-portal.example:8080/client_new/v1/movie/getCinemaFilmScheduleListV2",
                    json.toString(), kw, sid);
        } else {
            mCinemaHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://api.cinema-portal.example:8080/client_new/v1/movie/getCinemaFilmScheduleListV2",
                    json.toString(), kw, sid);
        }
    }

    @SuppressWarnings("unchecked")
    private void receiveFilmScheduleRsp(JSONObject jsonObject) {
        llSchedule.setVisibility(View.VISIBLE);
        llScreenings.setVisibility(View.VISIBLE);
        // 显示场次信息
        if (jsonObject != null) {
            // Gson maps the whole reply onto CinemaInputVo; movieScheduleList then shares its
            // datas list with the showtime adapter.
            mCinemaMovieInfo = new Gson().fromJson(jsonObject.toString(), CinemaInputVo.class);
            movieScheduleList = mCinemaMovieInfo.getDatas();

            if (mCinemaMovieInfo != null) {

                // The server date arrives with dashes, for example in yyyy-MM-dd form. Removing
                // them gives yyyyMMdd, the pattern initSchDate parses with.
                if (Util.isNotEmpty(mCinemaMovieInfo.getSysdate())) {
                    mCinemaMovieInfo.setSysdate(mCinemaMovieInfo.getSysdate().replace("-", ""));
                }

                filmsPlayTips();
                getCinemaMoviesList();
            } else {
                // 没有场次信息则隐藏电影布局
                noFilmsPlayTips();
            }
        } else {
            noFilmsPlayTips();
        }
        // Hidden on every reply path, including when no dialog was shown.
        hideInfoProgressDialog();

    }

    /**
     * 请求影院代金券列表
     */
    private void requestEvoucherList() {
        if (mEvoucherHttpTask != null) {
            mEvoucherHttpTask.cancel(true);
        }

        mEvoucherHttpTask = new HttpTask(CINEMA_GOODS_LIST, this);

        JSONObject json = new JSONObject();
        try {
            // The voucher request sends the version field, the client version and the cinema id.
            json.put("VERSION", version);
            json.put("src", Util.getClientVersion());
            json.put("cinemaId", theatreData.cinemaId);

        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mEvoucherHttpTask.execute("https://api.cinema-portal.example:8080/client_new/v1/movie/cinemaGoodsList",
                    json.toString(), kw, sid);
        } else {
            mEvoucherHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://api.cinema-portal.example:8080/client_new/v1/movie/cinemaGoodsList",
                    json.toString(), kw, sid);
        }
    }

    private void receiveEvoucherRsp(JSONObject jsonObject) {
        // Rows replace the current list in place. An empty or missing datas list hides the whole
        // section instead.
        mMovieExchangeInfo = new Gson().fromJson(jsonObject.toString(), MovieExchangeInfo.class);

        if (mMovieExchangeInfo != null && mMovieExchangeInfo.datas != null && mMovieExchangeInfo.datas.size() > 0) {
            evoucherList.clear();
            evoucherList.addAll(mMovieExchangeInfo.datas);
            evoucherAdapter.notifyDataSetChanged();
        } else {
            // 没有代金券则隐藏
            mEvoucherAnimLay.setVisibility(View.GONE);
        }
    }

    /**
     * 设置默认选中的排期
     *
     * @return 选中影片的位置，没有则为 -1
     */
    private int getSelectIndex(List<CinemaMovie> datas) {
        // Returns the index of the first film whose filmId equals selectFilmId. It returns -1 for
        // a null list, when selectFilmId is 0, or when there is no match.
        int selectIndex = -1;
        if (datas == null) {
            return selectIndex;
        }

        if (selectFilmId == 0) {
            return selectIndex;
        }

        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).filmId == selectFilmId) {
                return i;
            }
        }

        return selectIndex;
    }

    /**
     * 加载影院影片列表
     */
    public void getCinemaMoviesList() {
        try {

            // Runs only when the reply lists at least one film; otherwise the film container is
            // hidden.
            if (mCinemaMovieInfo.getFilmlist() != null && mCinemaMovieInfo.getFilmlist().size() != 0) {
                filmsPlayTips();
                if (scheduleImageViewAdapter != null) {
                    // The gallery's data is replaced with the new film list, not added to it.
                    scheduleImageViewAdapter.clearData();
                    scheduleImageViewAdapter.addData(mCinemaMovieInfo.getFilmlist());
                    scheduleImageViewAdapter.notifyDataSetChanged();
                }

                int selectIndex = getSelectIndex(mCinemaMovieInfo.getFilmlist());
                // When the wanted film is missing, the first film is shown instead. The notice
                // naming the missing film appears only when a film name came with the intent.
                if (selectIndex == -1) {
                    selectIndex = 0;
                    if (Util.isNotEmpty(selectFilmName)) {
                        tv_no_film.setText("暂无《" + selectFilmName + "》影片排期，请选择其他影片或兑换券");
                        view_no_film.setVisibility(View.VISIBLE);
                    }
                }
                CinemaMovie cinemaMovie = mCinemaMovieInfo.getFilmlist().get(selectIndex);
                setMovieInfo(cinemaMovie);
                // The sysdate passed here has already had its dashes removed in
                // receiveFilmScheduleRsp.
                initSchDate(mCinemaMovieInfo.getSysdate(), mCinemaMovieInfo.getDatelist());
                screeningsAdapter.setmTodayDate(mCinemaMovieInfo.getSysdate());
                // Setting the gallery selection can fire onItemSelected, where the
                // schedulePosition check stops the current position from being reloaded again.
                glSchedule.setSelection(selectIndex);
                schedule(selectIndex, 0);

                if (screeningsAdapter != null) {
                    screeningsAdapter.setSelectedLogo(cinemaMovie.filmLogo);
                }
            } else {
                // 没有影片信息则隐藏
                noFilmsPlayTips();
            }
        } catch (Exception e) {
            // Any exception while building the section, such as a null date list, hides the whole
            // schedule frame.
            LogUtil.w(LOG_TAG, "getCinemaMoviesList", e);
            flSchedule.setVisibility(View.GONE);
        }
    }

    /**
     * 设置影片信息：片名、评分、类型、时长、演员
     */
    private void setMovieInfo(CinemaMovie cinemaMovie) {

        // Without a score, only the film name is shown, in black at font26.
        if (Util.isEmpty(cinemaMovie.score)) {
            tvScreenings.setText(cinemaMovie.filmName);
            tvScreenings.setTextColor(getResources().getColor(R.color.black));
            tvScreenings.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font26));
        } else {
            // The score follows four spaces, so oneP is the name length and twoP is where the
            // score starts. For the name "Hero" and score "8.5", the text is "Hero    8.5" with
            // oneP 4 and twoP 8. The name gets black font26, "8" gets red font28 and ".5" gets red
            // font20.
            String str = cinemaMovie.filmName + "    ";
            int oneP = cinemaMovie.filmName.length();
            int twoP = str.length();
            str += cinemaMovie.score;
            SpannableStringBuilder ss = new SpannableStringBuilder(str);
            ColorStateList redColors = ColorStateList.valueOf(Color.parseColor("#ff4400"));
            ColorStateList blackColors = ColorStateList.valueOf(Color.parseColor("#000000"));
            TextAppearanceSpan taOne = new TextAppearanceSpan(null, 0,
                    (int) getResources().getDimension(R.dimen.font26), blackColors, null);

            TextAppearanceSpan taTwo = new TextAppearanceSpan(null, 0,
                    (int) getResources().getDimension(R.dimen.font28), redColors, null);

            TextAppearanceSpan taThree = new TextAppearanceSpan(null, 0,
                    (int) getResources().getDimension(R.dimen.font20), redColors, null);

            ss.setSpan(taOne, 0, oneP, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Math.min keeps span ends inside the text. A one-character score "9" gives a second
            // span of [8,9) and an empty third span of [9,9).
            ss.setSpan(taTwo, twoP, Math.min(twoP + 1, ss.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(taThree, Math.min(twoP + 1, ss.length()), Math.min(twoP + 3, ss.length()),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvScreenings.setText(ss);
        }

        // The info line is the first genre before any comma, then the duration, then at most two
        // actors from the "/" separated list, joined with " | ". For example "Action,Comedy",
        // "120" and "A/B/C" give "Action | 120 | A/B".
        StringBuffer sb = new StringBuffer();
        if (Util.isNotEmpty(cinemaMovie.filmType)) {
            int index = cinemaMovie.filmType.indexOf(",");
            if (index != -1) {
                sb.append(cinemaMovie.filmType.substring(0, index));
            } else {
                sb.append(cinemaMovie.filmType);
            }
        }
        if (Util.isNotEmpty(cinemaMovie.duration)) {
            sb.append(" | ");
            sb.append(cinemaMovie.duration);
        }
        if (Util.isNotEmpty(cinemaMovie.actor)) {
            sb.append(" | ");
            String[] temp = cinemaMovie.actor.split("/");
            int size = temp.length;
            if (size > 2)
                size = 2;
            for (int i = 0; i < size; i++) {
                sb.append(temp[i]);
                if (i == 0) {
                    sb.append("/");
                }
            }
        }
        tvScreeningsHall.setText(sb.toString());
        tvScreeningsHall.setVisibility(View.VISIBLE);
    }

    /**
     * 排期数据
     */
    public void schedule(int position, int dayType) {
        // With no showtimes in the last reply, the placeholder is shown. Otherwise all showtimes
        // in that reply are listed, without filtering by the film at position, and that film's
        // duration and id are recorded.
        if (mCinemaMovieInfo == null || mCinemaMovieInfo.getDatas() == null || mCinemaMovieInfo.getDatas().size() <= 0) {
            lvMoviePlay.setVisibility(View.GONE);
            tvNoScreenings.setVisibility(View.VISIBLE);
            return;
        }
        CinemaMovie cinemaMovie = mCinemaMovieInfo.getFilmlist().get(position);
        getCinemaScreeningsList(mCinemaMovieInfo.getDatas(), dayType, cinemaMovie.duration);
        mSelectedFilmId = cinemaMovie.filmId;
    }

    /**
     * 场次信息
     */
    public void getCinemaScreeningsList(List<MovieSchedule> list, int dayType, String duration) {

        // Replaces the adapter's rows and hands it the film duration. An empty or null list, or
        // any exception, switches to the no-showtimes placeholder.
        try {
            if (list != null && list.size() > 0) {
                tvNoScreenings.setVisibility(View.GONE);
                tvNoScreenings.setVisibility(View.GONE);
                lvMoviePlay.setVisibility(View.VISIBLE);
                screeningsAdapter.clearData();
                screeningsAdapter.addData(list);
                screeningsAdapter.setDuration(duration);
                screeningsAdapter.notifyDataSetChanged();
            } else {
                screeningsAdapter.clearData();
                screeningsAdapter.notifyDataSetChanged();
                lvMoviePlay.setVisibility(View.GONE);
                tvNoScreenings.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
            lvMoviePlay.setVisibility(View.GONE);
            tvNoScreenings.setVisibility(View.VISIBLE);
        }
    }

    private void initSchDate(String nowData, List<String> timeList) {

        // The server date is parsed as yyyyMMdd, and an empty date falls back to the current time.
        // If parsing fails, date stays null and getDate throws, which getCinemaMoviesList catches.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = null;

        if (Util.isNotEmpty(nowData)) {
            try {
                date = sdf.parse(nowData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            date = new Date();
        }
        // The grid highlights the date equal to selectTime, or the first date when nothing
        // matches.
        int selectedPos = 0;

        dateList.clear();
        for (int i = 0; i < timeList.size(); i++) {
            FilmScheduleDateModel model = new FilmScheduleDateModel();
            model.setDate(timeList.get(i));
            model.setShowDate(getDate("MM月dd日", date, timeList.get(i)));
            dateList.add(model);

            if (Util.isNotEmpty(selectTime) && selectTime.equals(timeList.get(i))) {
                selectedPos = i;
            }

        }
        // One column per date keeps all dates in a single row, and setGridView widens the grid so
        // it scrolls sideways.
        gv_film_schedule.setNumColumns(dateList.size());
        setGridView(dateList.size());
        filmScheduleAdapter.notifyDataSetChanged();
        filmScheduleAdapter.setSelectIndex(selectedPos);
    }

    /**
     * timeStr is parsed as yyyy-MM-dd and formatted with pat, and dis is its offset from nowDate
     * in milliseconds. An offset of 0 adds the prefix "今天", 86,400,000 adds "明天" and 172,800,000
     * adds "后天". Any other offset adds the weekday, with Calendar.SUNDAY (1) mapping to WEEK[0].
     * For example, with nowDate parsed from the server date at midnight, the next day gives "明天"
     * plus the MM月dd日 date.
     */
    public String getDate(String pat, Date nowDate, String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date nextStr = null;
        try {
            nextStr = sdf.parse(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        format = new SimpleDateFormat(pat);
        String dateStr = format.format(nextStr);
        long dis = nextStr.getTime() - nowDate.getTime();
        // One day in milliseconds, 86,400,000; twice that, 172,800,000, still fits in an int.
        int tomDis = 24 * 3600 * 1000;
        int todayDis = 0;
        if (dis == todayDis) {
            dateStr = "今天" + dateStr;
        } else if (tomDis == dis) {
            dateStr = "明天" + dateStr;
        } else if (2 * tomDis == dis) {
            dateStr = "后天" + dateStr;
        } else {
            String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(nextStr);
            int dayIndex = dateCalendar.get(Calendar.DAY_OF_WEEK);
            if (dayIndex >= Calendar.SUNDAY && dayIndex <= Calendar.SATURDAY) {
                dateStr = WEEK[dayIndex - 1] + dateStr;
            }
        }
        return dateStr;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String[] phoneStr;

        switch (v.getId()) {

            // The return button and the back key both go through goBackResult, so the caller
            // always gets the favourite result.
            case R.id.btn_return:
                goBackResult();
                break;

            case R.id.tvMovieTheaterAddress:
                if (theatreData != null) {
                    // The route page opens only when both coordinates exist. The static
                    // CallInstallMap fields are set before it starts.
                    if (Util.isNotEmpty(theatreData.bdLat) && Util.isNotEmpty(theatreData.bdLog)) {
                        Intent newIntent = new Intent(MovieTheaterDetailActivity.this, NearShowRouteActivity.class);
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        CallInstallMap.mapdim = theatreData.bdLat;
                        CallInstallMap.maplong = theatreData.bdLog;
                        CallInstallMap.shopname = theatreData.cinemaName;
                        newIntent.putExtra("shopName", theatreData.cinemaName);

                        startActivity(newIntent);
                    }

                }

                break;

            case R.id.movie_detail_lay:
                intent = new Intent(MovieTheaterDetailActivity.this, FilmIntroduceUperActivity.class);
                // The id is 0 if no schedule has loaded yet.
                intent.putExtra("filmId", mSelectedFilmId);
                startActivity(intent);
                break;
            case R.id.btn_fav:
                requestChangeFav();

                break;

            case R.id.ivCall:
                if (theatreData != null && Util.isNotEmpty(theatreData.telephone)) {
                    // The telephone field can hold several numbers separated by commas; each
                    // becomes a row in the call dialog.
                    phoneStr = theatreData.telephone.split(",");
                    if (phoneStr != null && phoneStr.length != 0) {
                        callNow(phoneStr);
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Skips the default finish so the result intent is set first.
        goBackResult();
    }

    private void goBackResult() {
        Intent intent = new Intent();
        // The caller gets the favourite flag, the cinema id and the collection id as strings, with
        // result code 0x0B (11). The key "cinemalId" is spelled exactly as the caller must read
        // it.
        intent.putExtra("iscol", theatreData.isCollection);
        intent.putExtra("cinemalId", String.valueOf(theatreData.cinemaId));
        intent.putExtra("collId", String.valueOf(theatreData.collectionId));
        setResult(0x0000000B, intent);
        finish();
    }

    private AlertDialog dialog_phone_list;

    private ListView phone_list;

    private static final int DIALOG_ID_CHANGE_MOBILE = 21;

    // 拨打电话窗口
    private void callNow(String[] phoneList) {
        // show() is called first so the dialog exists before its window content is replaced with
        // the phone_book layout; the list is then looked up inside that layout.
        dialog_phone_list = new AlertDialog.Builder(this).create();
        dialog_phone_list.show();
        dialog_phone_list.setCanceledOnTouchOutside(true);
        // 将自定义的布局文件设置给dialog
        dialog_phone_list.getWindow().setContentView(this.getLayoutInflater().inflate(R.layout.phone_book, null));
        // 电话列表
        phone_list = (ListView) dialog_phone_list.findViewById(R.id.list_phone_book);
        phone_list.setDivider(getResources().getDrawable(R.drawable.teambuylist_line));

        phone_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tapped number closes the dialog and is passed to Util.call.
                if (parent.equals(phone_list)) {
                    String call_num = (String) parent.getItemAtPosition(position);
                    dialog_phone_list.dismiss();
                    Util.call(MovieTheaterDetailActivity.this, call_num);
                }
            }
        });

        CallAdapter calladpter = new CallAdapter(this, phoneList);
        phone_list.setAdapter(calladpter);
    }

    /**
     * 请求影院收藏状态
     */
    private void requestChangeFav() {
        // A logged-out user is sent to login. A logged-in user without a terminalId gets the
        // change-mobile dialog, since the request needs the mobile number.
        if (!AccountInfo.isLogon) {
            doLogin();
        } else if (AccountInfo.terminalId != null && AccountInfo.terminalId.length() != 0) {
            if (favTask != null) {
                favTask.cancel(true);
            }

            favTask = new HttpTask(REQUEST_CINEMA_FAV, this);
            JSONObject json = new JSONObject();
            try {
                // collectionId names the cinema being marked, while id, sent only when a record
                // already exists, names the existing favourite record.
                json.put("collectionId", theatreData.cinemaId);
                json.put("uuid", Long.parseLong(AccountInfo.mallUserId));
                json.put("mobile", Long.parseLong(AccountInfo.terminalId));
                json.put("collectionType", "1");
                if (theatreData.collectionId != 0) {
                    json.put("id", theatreData.collectionId);
                }

            } catch (Exception e) {
                LogUtil.w(LOG_TAG, e.toString());
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                favTask.execute("http://api.cinema-portal.example:8080/client_new/v1/movie/collect",
                        json.toString(), kw, sid);
            } else {
                favTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.cinema-portal.example:8080/client_new/v1/movie/collect", json.toString(), kw, sid);
            }
        } else {
            showDialog(DIALOG_ID_CHANGE_MOBILE);
        }
    }

    private void receiveChangeFavRsp(JSONObject jsonObject) {
        if (jsonObject == null) {
            showToast("数据异常");
        } else {
            // Success is judged by comparing the reply flag with ErrorCode.SUCCESS; other flags
            // change nothing.
            OutBaseVo vo = JSON.parseObject(jsonObject.toString(), OutBaseVo.class);
            if (vo.getFlag().equals(ErrorCode.SUCCESS.getCode())) {
                // The local flag flips from its previous value instead of being read from the
                // reply. collectionId is then taken from the reply's id, or 0 when that is absent.
                if (!"1".equals(theatreData.isCollection)) {
                    showToast("收藏成功");
                    theatreData.isCollection = "1";
                } else {
                    showToast("已取消收藏");
                    theatreData.isCollection = "0";
                }
                theatreData.collectionId = jsonObject.optLong("id");
                setFavStatus();

                // A broadcast with action "REFLESHFILM" is sent after each successful toggle.
                Intent intent = new Intent("REFLESHFILM");
                sendBroadcast(intent);
            }
        }
    }

    private void receiveActivityRsp(JSONObject jsonObject) {

        try {
            // Only a "00-00" flag with a non-empty data array adds rows. Rows are appended, never
            // cleared, and any parse error is only logged.
            String flag = jsonObject.optString("flag");
            if ("00-00".equals(flag)) {
                JSONArray activityArray = jsonObject.getJSONArray("data");
                if (activityArray != null && activityArray.length() > 0) {
                    for (int i = 0; i < activityArray.length(); i++) {
                        JSONObject jsonObj = activityArray.getJSONObject(i);

                        MovieActiveModel movieActivity = new MovieActiveModel();
                        movieActivity.setId(jsonObj.optString("id"));
                        movieActivity.setName(jsonObj.optString("name"));
                        movieActivity.setLabel(jsonObj.optString("label"));
                        movieActivity.setImage(jsonObj.optString("image"));
                        movieActivity.setLinkUrl(jsonObj.optString("linkUrl"));
                        movieActivity.setContent(jsonObj.optString("content"));

                        activeList.add(movieActivity);
                    }
                    movieActiveAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, "receiveActivityRsp", e);
        }

    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {

        // The id is the one given to the HttpTask constructor when the request was created, so
        // each reply reaches its own parser.
        switch (id) {
            case CINEMA_GOODS_LIST:

                // 代金券列表
                receiveEvoucherRsp(jsonObject);
                break;

            case CINEMA_DATA:
                receiveCinemaRsp(jsonObject);
                break;

            case CINEMA_DATA_LIST:
                receiveFilmScheduleRsp(jsonObject);
                break;

            case REQUEST_ACTIVE:
                receiveActivityRsp(jsonObject);
                break;

            case REQUEST_CINEMA_FAV:
                receiveChangeFavRsp(jsonObject);
                break;

            default:
                break;
        }
    }

    @Override
    public void onException(int id) {
        // Hidden on every failure, so a failed first schedule load does not leave the progress
        // dialog on screen.
        hideInfoProgressDialog();
        switch (id) {

            case CINEMA_GOODS_LIST:
                mEvoucherAnimLay.setVisibility(View.GONE);
                break;
            case CINEMA_DATA:
                showToast("获取影院详情失败");
                break;
            case CINEMA_DATA_LIST:

                noFilmsPlayTips();
                break;

            // Promotion and favourite failures fall through to here and show a toast that depends
            // on whether a network is available.
            default:
                boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
                if (!isNetwork) {
                    showToast(R.string.connect_server_failed);
                } else {
                    showToast("当前网络异常，请稍后再试");
                }

                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only gallery selections are handled; the showtime list branch does nothing.
        if (parent.equals(glSchedule)) {
            CinemaMovie cinemaMovie = mCinemaMovieInfo.getFilmlist().get(position);
            // selectFilmId is set before the request so the new request asks for this film and
            // getSelectIndex selects it again in the reply.
            selectFilmId = cinemaMovie.filmId;
            // For a new position, the date highlight is reset to the first cell and the header is
            // redrawn. The schedule is then asked for again, still with the current selectTime.
            // The old showtimes and dates are cleared until the reply rebuilds them.
            if (schedulePosition != position) {
                schedulePosition = position;
                gv_film_schedule.setSelection(0);
                filmScheduleAdapter.setSelectIndex(0);
                filmScheduleAdapter.notifyDataSetChanged();
                if (screeningsAdapter != null) {
                    screeningsAdapter.setSelectedLogo(cinemaMovie.filmLogo);
                }
                setMovieInfo(cinemaMovie);
                ((ScheduleImageViewAdapterJS) glSchedule.getAdapter()).notifyDataSetChanged();
                requestFilmSchedule(1);
                screeningsAdapter.clearData();
                screeningsAdapter.notifyDataSetChanged();
                dateList.clear();
                filmScheduleAdapter.notifyDataSetChanged();
            }
        } else if (parent.equals(lvMoviePlay)) {

        }
    }

    /**
     * Nothing to do; keeping the last schedule is enough.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
