/*
 * Shows one cinema's film schedule for seat selection: a horizontal gallery of film posters and,
 * under it, the showings of the chosen film for today, tomorrow or the day after. On creation it
 * gets the theatre from saved state or the launching intent. If the theatre takes seats, it posts
 * the cinema id as JSON through HttpTask, and onSuccess parses the reply with Gson into
 * mCinemaMovieInfo. That fills the gallery, builds the three day strings from the server's date
 * and moves the gallery to the film id passed in. Poster selection and the day buttons both call
 * schedule, which filters the selected film's showings by date into the list adapter and sizes the
 * list to fit every row. They share schedulePosition, mCinemaMovieInfo and the date strings, so
 * initDate must run before any filter; failed or empty replies show an alert and call the host's
 * initTwoSelect.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.FilmIntroduceUperActivity;
import cn.com.altara.client12580.MovieTheaterDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.ScheduleImageViewAdapterJS;
import cn.com.altara.client12580.adapter.ScreeningsAdapterJS;
import cn.com.altara.client12580.model.CinemaMovie;
import cn.com.altara.client12580.model.CinemaMovieInfo;
import cn.com.altara.client12580.model.MovieSchedule;
import cn.com.altara.client12580.model.MovieScheduleInfo;
import cn.com.altara.client12580.model.TheatreData;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.MovieGallery;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

/**
 * 电影 影院详情-选座
 * 
 * 
 */
public class MovieSeatSelectFragment extends BaseFragment implements
		HttpTaskListener, AdapterView.OnItemSelectedListener {

	/**
	 * The same object as activity, cast to the host type so that noFilmsPlayTips can call
	 * initTwoSelect and the voucher button can swap fragments.
	 */
	private MovieTheaterDetailActivity xxActivity;
	/**
	 * Theatre being shown: its cinemaId goes into the request, and isSeat decides whether a
	 * request is made at all.
	 */
	private TheatreData theatreData;

	private HttpTask cinemaTask;
	/**
	 * Task id given to HttpTask and matched in onSuccess and onException to route the schedule
	 * reply.
	 */
	private static final int CINEMA_DATA_LIST = 5;
	private static final String LOG_TAG = "MovieSeatSelectFragment";

	private TextView tvEmptyAlert;
	private TextView tvEmptyMovie;
	private LinearLayout llChildrenLay;
	private ScrollView svTheater;
	private RelativeLayout mScheduleLay;

	private LinearLayout llSchedule;
	private LinearLayout llScreenings;
	private FrameLayout flSchedule;
	private MovieGallery glSchedule;
	private ScheduleImageViewAdapterJS scheduleImageViewAdapter; // 排期海报数据适配器

	private LinearLayout llLoadingSchedule;
	private LinearLayout llLoadingScreenings;
	private ImageView mLoadingViewSchedule;
	private ImageView mLoadingViewScreenings;
	private AnimationDrawable rocketAnimationSchedule;
	private AnimationDrawable rocketAnimationScreenings;
	private RelativeLayout tvNoScreenings;
	private TextView tvNoSchedule;

	/* 上面影院信息 */
	private RelativeLayout flMovieTheater;
	private ImageView ivMovieTheater;
	private TextView tvMovieTheaterName;
	private TextView tvMovieTheaterAddress;

	private LinearLayout mMovieDetailsLay;
	private TextView tvScreenings;
	private TextView tvScreeningsHall;

	/* 影片时间tab */
	private Button btnScrToday;
	private Button btnScrTomorrow;
	private Button btnScrAcquired;
	private View mTodayLine;
	private View mTomorrowLine;
	private View mAcquired;
	private Calendar calendar;
	private SimpleDateFormat format;
	/**
	 * today, tomorrow and acquired are yyyy-MM-dd strings compared to each showing's listDate; the
	 * Tv variants in MM月dd日 form label the three day buttons; initDate sets all six.
	 */
	private String today;
	private String todayTv;
	private String tomorrow;
	private String tomorrowTv;
	private String acquired;
	private String acquiredTv;
	/**
	 * kw and sid travel as extra string parameters of the schedule request.
	 */
	private String kw;
	private String sid;
	private String token;
	/**
	 * Set to true once the incoming film id is found in the reply; nothing shown here sets it back
	 * to false.
	 */
	private Boolean isHasFilm = false;

	/**
	 * Day codes for schedule and getCinemaScreeningsList, choosing which of the three date strings
	 * the showings are filtered against.
	 */
	private static final int DAY_TYPE_TODAY = 1;
	private static final int DAY_TYPE_TOMORROW = 2;
	private static final int DAY_TYPE_ACQUIRED = 3;

	private TextView seatSelectTop;
	private TextView movieVoucherTop;

	private ListView lvMoviePlay;
	private ScreeningsAdapterJS screeningsAdapter; // 放映列表数据适配器
	/**
	 * Backing list given to the poster gallery adapter.
	 */
	private ArrayList<MovieScheduleInfo> listCinemaMovie;
	/**
	 * Backing list given to the showings list adapter.
	 */
	private ArrayList<MovieSchedule> listMovieSchedule;
	/**
	 * The one schedule request in flight; getCinemaDataApi cancels it before starting another.
	 */
	private HttpTask mCinemaHttpTask;
	/**
	 * Last parsed reply; the gallery and day-button handlers read its datas, so they rely on a
	 * parse having succeeded.
	 */
	private CinemaMovieInfo mCinemaMovieInfo;
	/**
	 * Index into mCinemaMovieInfo.datas of the film whose showings are listed; it starts at 0, the
	 * first film.
	 */
	private int schedulePosition;
	/**
	 * Reused buffer holding one day's showings for the selected film; each day case clears it
	 * before filtering.
	 */
	private ArrayList<MovieSchedule> mTempList;
	/**
	 * Film id from the intent, 0 when absent; mSelectedFilmId starts equal to it but then follows
	 * whichever film schedule last listed.
	 */
	private long mFilmId;
	private String mFilmIName;
	private long mSelectedFilmId;

	private Intent intent;
	private FinalBitmap mFb;

	private int scrollYPosition;
	private int offset = 0;
	protected int bmpW;
	protected ImageView mSectionBar;
	private TextView seatSelect;
	private TextView movieVoucher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = (BaseActivity) getActivity();
		xxActivity = (MovieTheaterDetailActivity) getActivity();
		// Bitmap loader with its disk cache under the app's "movie" cache folder, used for the
		// theatre logo.
		String cacheDir = CacheInFileUtils.getCachePath(activity, "movie");
		mFb = FinalBitmap.create(activity);
		mFb.configDiskCachePath(cacheDir);
		listMovieSchedule = new ArrayList<MovieSchedule>();
		listCinemaMovie = new ArrayList<MovieScheduleInfo>();
		mTempList = new ArrayList<MovieSchedule>();

		// On first creation the theatre comes from the intent; if only a cinemaId string is given,
		// a minimal TheatreData is built and marked "1" so the request is still made. On restore,
		// the saved theatre and token are read back.
		if (null == savedInstanceState) {
			theatreData = (TheatreData) activity.getIntent().getSerializableExtra("theatreData");
			if (null == theatreData) {
				String cinemaId = activity.getIntent().getStringExtra("cinemaId");
				theatreData = new TheatreData();
				theatreData.cinemaId = Long.parseLong(cinemaId);
				theatreData.isSeat = "1";
			}

		} else {
			theatreData = (TheatreData) savedInstanceState.getSerializable("theatreData");
			token = savedInstanceState.getString("token");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_movie_theater_js_select, null);
		initData(view);
		return view;
	}

	/**
	 * Binds every view, wires both adapters, reads the incoming film id and name, then either
	 * starts the request or shows the empty state.
	 */
	private void initData(View view) {

		tvEmptyAlert = (TextView) view.findViewById(R.id.tvEmptyAlert);
		tvEmptyMovie = (TextView) view.findViewById(R.id.tvEmptyMovie);
		llChildrenLay = (LinearLayout) view.findViewById(R.id.llChildrenLay);
		svTheater = (ScrollView) view.findViewById(R.id.svTheater);

		// ///////////////////////////////////////////////////////////////////////////////
		/* 影片排期和放映列表 */
		// ///////////////////////////////////////////////////////////////////////////////
		mScheduleLay = (RelativeLayout) view.findViewById(R.id.schedule_lay);
		llSchedule = (LinearLayout) view.findViewById(R.id.llSchedule);
		llScreenings = (LinearLayout) view.findViewById(R.id.llScreenings);
		flSchedule = (FrameLayout) view.findViewById(R.id.flSchedule);
		// 电影海报
		glSchedule = (MovieGallery) view.findViewById(R.id.glSchedule);
		// 设置海报间距
		glSchedule.setSpacing(50);
		// No fading edge on the gallery sides, so posters at the ends draw at full strength.
		glSchedule.setFadingEdgeLength(0);
		glSchedule.setGravity(Gravity.CENTER_VERTICAL);
		// The adapter shares listCinemaMovie; later refills go through clearData and addData
		// rather than a new adapter.
		scheduleImageViewAdapter = new ScheduleImageViewAdapterJS(activity,
				listCinemaMovie, glSchedule);
		glSchedule.setAdapter(scheduleImageViewAdapter);
		// Selection callbacks go to onItemSelected, which rebuilds the showings list for the new
		// poster.
		glSchedule.setOnItemSelectedListener(this);
		// 加载效果
		llLoadingSchedule = (LinearLayout) view.findViewById(R.id.llLoadingSchedule);
		llLoadingScreenings = (LinearLayout) view.findViewById(R.id.llLoadingScreenings);
		mLoadingViewSchedule = (ImageView) view.findViewById(R.id.loadingSchedule);
		mLoadingViewScreenings = (ImageView) view.findViewById(R.id.loadingScreenings);
		mLoadingViewSchedule.setBackgroundResource(R.drawable.loading);
		mLoadingViewScreenings.setBackgroundResource(R.drawable.loading);
		// This cast needs R.drawable.loading to inflate to an AnimationDrawable, otherwise a
		// ClassCastException is thrown here.
		rocketAnimationSchedule = (AnimationDrawable) mLoadingViewSchedule
				.getBackground();
		rocketAnimationScreenings = (AnimationDrawable) mLoadingViewScreenings
				.getBackground();
		// 当前没有播放影片
		tvNoScreenings = (RelativeLayout) view.findViewById(R.id.tvNoScreenings);
		tvNoSchedule = (TextView) view.findViewById(R.id.tvNoSchedule);

		/* 影片详情 */
		mMovieDetailsLay = (LinearLayout) view.findViewById(R.id.movie_detail_lay);
		View tvDetails = view.findViewById(R.id.movie_details);
		// Clicks on this and the day buttons go to this fragment's onClick, which first passes
		// them to the base class.
		tvDetails.setOnClickListener(this);
		tvScreenings = (TextView) view.findViewById(R.id.tvScreenings);
		tvScreeningsHall = (TextView) view.findViewById(R.id.tvScreeningsHall);

		/* 影片时间列表 */
		btnScrToday = (Button) view.findViewById(R.id.btnScrToday);
		btnScrTomorrow = (Button) view.findViewById(R.id.btnScrTomorrow);
		btnScrAcquired = (Button) view.findViewById(R.id.btnScrAcquired);
		btnScrToday.setOnClickListener(this);
		btnScrTomorrow.setOnClickListener(this);
		btnScrAcquired.setOnClickListener(this);
		mTodayLine = view.findViewById(R.id.today_line);
		mTomorrowLine = view.findViewById(R.id.tomorrow_line);
		mAcquired = view.findViewById(R.id.acquired_line);

		// 放映列表
		lvMoviePlay = (ListView) view.findViewById(R.id.lvMoviePlay);
		// A fully transparent selector, so a tapped row shows no highlight.
		lvMoviePlay.setSelector(new ColorDrawable(0x0000));
		screeningsAdapter = new ScreeningsAdapterJS(activity, listMovieSchedule);
		lvMoviePlay.setAdapter(screeningsAdapter);

		// ///////////////////////////////////////////////////////////////////////////////
		/* 跳转过来的电影Id 在当前影院上映 不为0，则定位到排期表当前电影位置 */
		// ///////////////////////////////////////////////////////////////////////////////
		// 刚进去影院详情page 默认显示选座，同时影院定位到电影排期情况
		mFilmId = activity.getIntent().getLongExtra("filmId", 0);
		mFilmIName = activity.getIntent().getStringExtra("filmName");
		// From here on, schedule replaces this with the id of the film actually listed, which the
		// details button opens.
		mSelectedFilmId = mFilmId;

		// A verify string and the stored SID, or "" if none is stored, are sent beside the JSON
		// body.
		kw = Util.getVerifyString();
		sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");

		// Only the exact string "1" starts a request; any other value, null included, shows the
		// empty state at once.
		if ("1".equals(theatreData.isSeat)) {
			getCinemaDataApi();
		} else {
			noFilmsPlayTips();
		}

	}

	/**
	 * 加载影院数据：logo、名称、地址
	 * 
	 */
	public void loadMovieTheater() {

		// A logo starting with "http" is used as a full URL, any other non-empty logo is appended
		// to a fixed base path, and a null or empty logo shows the default image.
		if (theatreData != null && theatreData.logo != null
				&& !theatreData.logo.equals("")) {

			if (theatreData.logo.startsWith("http")) {
				mFb.display(ivMovieTheater, theatreData.logo);

			} else {
				mFb.display(
						ivMovieTheater,
						"http://www.portal.example/data/newmovie/cinemafile/"
								+ theatreData.logo);
			}
		} else {
			ivMovieTheater.setImageResource(R.drawable.default_shop_coupon);
		}

		tvMovieTheaterName.setText(theatreData.cinemaName);
		tvMovieTheaterAddress.setText(theatreData.addr);

	}

	/**
	 * 获取影院电影数据
	 */
	private void getCinemaDataApi() {
		// The dialog shown here is hidden again in onSuccess or onException.
		this.showInfoProgressDialog();

		// Cancelling the earlier task means only one schedule reply is handled.
		if (mCinemaHttpTask != null) {
			mCinemaHttpTask.cancel(true);
		}

		mCinemaHttpTask = new HttpTask(CINEMA_DATA_LIST, this);

		JSONObject json = new JSONObject();

		// If a put fails the error is only logged, and the request is still sent with whatever
		// fields were added.
		try {
			json.put("VERSION", version);
			json.put("src", Util.getClientVersion());

			json.put("cinemaId", theatreData.cinemaId);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}

		// From Honeycomb on, plain execute runs tasks one at a time on a shared queue, so
		// executeOnExecutor with the thread pool keeps this request from waiting behind other
		// tasks.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// Four string arguments: the endpoint, the JSON body, kw and sid.
			mCinemaHttpTask.execute("https://hi.portal.example:8080/client_new/v1/movie/getCinemaFilmScheduleNew",
					new String(json.toString()), kw, sid);
		} else {
			mCinemaHttpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"https://hi.portal.example:8080/client_new/v1/movie/getCinemaFilmScheduleNew",
					new String(json.toString()), kw, sid);
		}
	}

	/**
	 * 初始化日期
	 * 
	 */
	public void initDate(String date) {

		// The input is an eight-digit year, month, day string; null uses the device's current
		// time, and a parse error is only printed.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		Date inputDate = null;
		if (date != null) {
			try {
				inputDate = dateFormat.parse(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			inputDate = new Date();
		}
		// Each day gets two forms: the dashed one for matching listDate and the month/day one for
		// the button labels; offsets 0, 1 and 2 give today, tomorrow and the day after.
		today = getDate(0, "yyyy-MM-dd", inputDate);
		todayTv = getDate(0, "MM月dd日", inputDate);
		tomorrow = getDate(1, "yyyy-MM-dd", inputDate);
		tomorrowTv = getDate(1, "MM月dd日", inputDate);
		acquired = getDate(2, "yyyy-MM-dd", inputDate);
		acquiredTv = getDate(2, "MM月dd日", inputDate);
	}

	/**
	 * 返回指定日期加n天后按格式输出的日期
	 * 
	 */
	public String getDate(int n, String pat, Date date) {

		// Calendar.add on DATE rolls over months and years, so n=1 on the last day of a month
		// gives the first of the next month; the result is then formatted with pat. It overwrites
		// the calendar and format fields each time.
		this.calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.setTime(calendar.getTime());
		calendar.add(Calendar.DATE, n);
		date = calendar.getTime();

		// 设置时间的显示格式
		format = new SimpleDateFormat(pat);
		String dateStr = format.format(date);

		return dateStr;
	}

	@Override
	public void onSuccess(int taskId, JSONObject data) {

		// A reply that arrives after the host activity has begun finishing is dropped before any
		// view is touched.
		if (null != this) {
			if (activity.isFinishing()) {
				return;
			}
		} else {
			return;
		}

		switch (taskId) {
		case CINEMA_DATA_LIST:
			// Both loading panels are hidden and the content shown before parsing, so they stay
			// visible even when the parse finds no films.
			llLoadingSchedule.setVisibility(View.GONE);
			llSchedule.setVisibility(View.VISIBLE);

			llLoadingScreenings.setVisibility(View.GONE);
			llScreenings.setVisibility(View.VISIBLE);
			rocketAnimationScreenings.stop();

			// A null reply skips parsing, but the dialog below is still hidden.
			if (data != null) {
				parseJsonCinemaData(data.toString());
			}

			this.hideInfoProgressDialog();
			break;

		default:
			break;
		}

	}

	/**
	 * 解析电影院信息
	 * 
	 * @param jsonString
	 */
	private void parseJsonCinemaData(String jsonString) {
		if (jsonString != null) {

			// Gson maps the reply onto CinemaMovieInfo; fields missing from the JSON stay null,
			// which is why getCinemaMoviesList checks datas.
			Gson gson = new Gson();
			mCinemaMovieInfo = gson.fromJson(jsonString, CinemaMovieInfo.class);
			// Gson returns null for empty input, which leads to the empty state.
			if (mCinemaMovieInfo != null) {
				filmsPlayTips();
				getCinemaMoviesList(mCinemaMovieInfo);
			} else {
				noFilmsPlayTips();
			}

		} else {
			noFilmsPlayTips();
		}
	}

	/**
	 * 正常返回数据，显示电影排期和放映列表
	 */
	private void filmsPlayTips() {

		// Hides the empty alert and shows the schedule content.
		tvEmptyAlert.setVisibility(View.GONE);
		llChildrenLay.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the content and the "film not here" text, shows the empty alert, then lets the host
	 * activity reset its two tabs.
	 */
	private void noFilmsPlayTips() {

		tvEmptyAlert.setVisibility(View.VISIBLE);
		tvEmptyMovie.setVisibility(View.GONE);
		llChildrenLay.setVisibility(View.GONE);
		xxActivity.initTwoSelect();
	}

	/**
	 * 获取影院电影排期列表
	 * 
	 * @param cinemaMovieInfo

	 */
	public void getCinemaMoviesList(CinemaMovieInfo cinemaMovieInfo) {

		// The whole body is guarded: any exception, such as a null film entry, hides the gallery
		// and shows the no-schedule text instead.
		try {

			// A null or empty datas means the cinema has nothing scheduled, so the empty state is
			// shown.
			if (cinemaMovieInfo.datas == null
					|| cinemaMovieInfo.datas.size() == 0) {
				noFilmsPlayTips();
				return;
			}

			filmsPlayTips();

			flSchedule.setVisibility(View.VISIBLE);
			tvNoSchedule.setVisibility(View.GONE);

			/* 电影排期列表 */
			if (scheduleImageViewAdapter != null) {
				// The gallery is refilled in place from the new reply.
				scheduleImageViewAdapter.clearData();
				scheduleImageViewAdapter.addData(cinemaMovieInfo.datas);
				scheduleImageViewAdapter.notifyDataSetChanged();
			}

			// 接口返回系统日期
			initDate(cinemaMovieInfo.datas.get(0).localDate);

			screeningsAdapter.setmTodayDate(cinemaMovieInfo.datas.get(0).localDate);

			// 当前要定位到选中影片排期
			// 跳转过来的电影Id 在当前影院上映 不为0，则定位到排期表当前电影位置
			if (mFilmId != 0) {
				// The first entry whose filmId equals the incoming id becomes schedulePosition: a
				// match in the third entry gives 2, and the gallery jumps there. With no match,
				// schedulePosition keeps its earlier value, 0 at first.
				for (int i = 0; i < cinemaMovieInfo.datas.size(); i++) {
					CinemaMovie cm = cinemaMovieInfo.datas.get(i).simpleCinemaFilmVo;
					if (cm.filmId == mFilmId) {
						schedulePosition = i;
						glSchedule.setSelection(schedulePosition);
						isHasFilm = true;
						break;
					}
				}
			}// 有电影定位
			// When the requested film was not found but its name is known, a message says this
			// cinema has no online seats for it.
			if (isHasFilm) {
				tvEmptyMovie.setVisibility(View.GONE);

			} else {
				// 有电影名Name，该电影在当前的影院没有上映
				if (!Util.isEmpty(mFilmIName)) {
					tvEmptyMovie.setText("该影院暂无《" + mFilmIName + "》在线选座"
							+ "，可以购买该影院电子兑换券或者其它在线选座");
					tvEmptyMovie.setVisibility(View.VISIBLE);
				} else {
					tvEmptyMovie.setVisibility(View.GONE);

				}
			}

			/* 海报对应排期列表 */
			tvScreenings.setText(cinemaMovieInfo.datas.get(schedulePosition).simpleCinemaFilmVo.filmName);
			tvScreeningsHall.setText(getResources().getText(
					R.string.movie_theater_screenings));

			/* 影片时间列表 */
			btnScrToday.setText("今天 " + todayTv);
			btnScrTomorrow.setText("明天 " + tomorrowTv);
			btnScrAcquired.setText("后天 " + acquiredTv);

			/* 选中海报对应排期列表 */
			schedule(cinemaMovieInfo, schedulePosition, 1);

			if (screeningsAdapter != null) {
				// This reads mCinemaMovieInfo, which is the argument itself when called from
				// parseJsonCinemaData.
				screeningsAdapter.setSelectedLogo(mCinemaMovieInfo.datas.get(schedulePosition).simpleCinemaFilmVo.filmLogo);
			}

		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
			flSchedule.setVisibility(View.GONE);
			tvNoSchedule.setVisibility(View.VISIBLE);
			tvNoSchedule.setText(getResources().getText(
					R.string.movie_theater_no_schedule2));
		}
	}

	@Override
	public void onException(int taskId) {

		// Same finishing check as onSuccess; after it the dialog is hidden and a failed schedule
		// request shows the empty state.
		if (null != this) {
			if (activity.isFinishing()) {
				return;
			}
		} else {
			return;
		}

		this.hideInfoProgressDialog();

		switch (taskId) {
		case CINEMA_DATA_LIST:
			noFilmsPlayTips();
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// The base class handles its own ids first.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_return:
			activity.finish();
			break;
		// Each day button colours its own underline and label in header blue, resets the other
		// two, then rebuilds the list for that day at the current schedulePosition.
		case R.id.btnScrToday: {
			mTodayLine.setBackgroundColor(this.getResources().getColor(
					R.color.main_header_blue));
			mTomorrowLine.setBackgroundColor(this.getResources().getColor(
					R.color.movie_evoucher_line));
			mAcquired.setBackgroundColor(this.getResources().getColor(
					R.color.movie_evoucher_line));
			btnScrToday.setTextColor(this.getResources().getColor(
					R.color.main_header_blue));
			btnScrTomorrow.setTextColor(this.getResources().getColor(
					R.color.black));
			btnScrAcquired.setTextColor(this.getResources().getColor(
					R.color.black));
			schedule(mCinemaMovieInfo, schedulePosition, DAY_TYPE_TODAY);
		}
			break;
		case R.id.btnScrTomorrow: {
			mTodayLine.setBackgroundColor(this.getResources().getColor(
					R.color.movie_evoucher_line));
			mTomorrowLine.setBackgroundColor(this.getResources().getColor(
					R.color.main_header_blue));
			mAcquired.setBackgroundColor(this.getResources().getColor(
					R.color.movie_evoucher_line));
			btnScrToday.setTextColor(this.getResources().getColor(
					R.color.black));
			btnScrTomorrow.setTextColor(this.getResources().getColor(
					R.color.main_header_blue));
			btnScrAcquired.setTextColor(this.getResources().getColor(
					R.color.black));
			schedule(mCinemaMovieInfo, schedulePosition, DAY_TYPE_TOMORROW);
		}
			break;
		case R.id.btnScrAcquired: {
			mTodayLine.setBackgroundColor(this.getResources().getColor(
					R.color.movie_evoucher_line));
			mTomorrowLine.setBackgroundColor(this.getResources().getColor(
					R.color.movie_evoucher_line));
			mAcquired.setBackgroundColor(this.getResources().getColor(
					R.color.main_header_blue));
			btnScrAcquired.setTextColor(this.getResources().getColor(
					R.color.main_header_blue));
			btnScrTomorrow.setTextColor(this.getResources().getColor(
					R.color.black));
			btnScrToday.setTextColor(this.getResources().getColor(
					R.color.black));
			schedule(mCinemaMovieInfo, schedulePosition, DAY_TYPE_ACQUIRED);
		}
			break;

		case R.id.movie_details:
			// Opens the introduction of the film now listed, which can differ from the one this
			// screen was opened for.
			Intent intent = new Intent(activity, FilmIntroduceUperActivity.class);
			// 根据到来的FilmId去显示该电影
			intent.putExtra("filmId", mSelectedFilmId); // 选中的电影id
			startActivity(intent);
			break;
		// Only recolours the two tab labels, with seat selection highlighted.
		case R.id.btn_select: {// 选座
			movieVoucher.setTextColor(this.getResources().getColor(
					R.color.black));
			seatSelect.setTextColor(this.getResources().getColor(
					R.color.main_header_blue));
		}
			break;
		case R.id.btn_voucher: {
			// The host replaces this fragment with a new voucher fragment before the labels are
			// recoloured.
			xxActivity.switchContent(this, new MovieVoucherFragment());
			movieVoucher.setTextColor(this.getResources().getColor(
					R.color.main_header_blue));
			seatSelect.setTextColor(this.getResources().getColor(
					R.color.black));
		}
			break;
		default:
			break;
		}

	}

	/**
	 * 选中海报对应排期列表
	 * 
	 * @param cinemaMovieInfo

	 * @param position
	 * @param type
	 */
	public void schedule(CinemaMovieInfo cinemaMovieInfo, int position, int type) {

		// A null reply, empty datas, a null entry or an entry without schedules hides the list and
		// shows the no-showings panel.
		if (cinemaMovieInfo == null || cinemaMovieInfo.datas == null
				|| cinemaMovieInfo.datas.size() <= 0 || cinemaMovieInfo.datas.get(position) == null
				|| cinemaMovieInfo.datas.get(position).simpleSchedulesVo == null) {
			lvMoviePlay.setVisibility(View.GONE);
			tvNoScreenings.setVisibility(View.VISIBLE);
			return;
		}

		MovieScheduleInfo mScheduleInfo = cinemaMovieInfo.datas.get(position);

		// Without film info nothing changes, and the list keeps its previous contents.
		if (mScheduleInfo.simpleCinemaFilmVo != null) {
			getCinemaScreeningsList(
					mScheduleInfo.simpleSchedulesVo.simpleScheduleVo, type,
					mScheduleInfo.simpleCinemaFilmVo.duration);
			// Remembered so the details button opens the film whose showings are listed.
			mSelectedFilmId = mScheduleInfo.simpleCinemaFilmVo.filmId;
		}
	}

	/**
	 * 获取影院放映列表
	 * 
	 * @param list
	 * @param type
	 */
	public void getCinemaScreeningsList(ArrayList<MovieSchedule> list,
			int type, String duration) {

		try {

			// An empty showing list for the film shows the no-showings panel.
			if (list == null || list.size() <= 0) {
				lvMoviePlay.setVisibility(View.GONE);
				tvNoScreenings.setVisibility(View.VISIBLE);
				return;
			}

			tvNoScreenings.setVisibility(View.GONE);
			if (mTempList == null) {
				mTempList = new ArrayList<MovieSchedule>();
			}

			MovieSchedule ms = null;
			// Each day case clears the buffer and keeps showings whose listDate equals that day's
			// string; for showings dated today, today and tomorrow, type 2 keeps only the third.
			// An unknown type leaves the buffer from the previous call.
			switch (type) {
			case DAY_TYPE_TODAY:
				mTempList.clear();
				for (int i = 0; i < list.size(); i++) {
					ms = list.get(i);
					if (today.equals(ms.listDate)) {
						mTempList.add(ms);
					}
				}
				break;
			case DAY_TYPE_TOMORROW:
				mTempList.clear();
				for (int i = 0; i < list.size(); i++) {
					ms = list.get(i);
					if (tomorrow.equals(ms.listDate)) {
						mTempList.add(ms);
					}
				}
				break;
			case DAY_TYPE_ACQUIRED:
				mTempList.clear();
				for (int i = 0; i < list.size(); i++) {
					ms = list.get(i);
					if (acquired.equals(ms.listDate)) {
						mTempList.add(ms);
					}
				}
				break;
			default:
				break;
			}

			// No showings on the chosen day also shows the panel.
			if (mTempList == null || mTempList.size() <= 0) {
				lvMoviePlay.setVisibility(View.GONE);
				tvNoScreenings.setVisibility(View.VISIBLE);
			} else {
				tvNoScreenings.setVisibility(View.GONE);
				lvMoviePlay.setVisibility(View.VISIBLE);
				screeningsAdapter.clearData();
				// The adapter gets that day's showings together with the film's duration.
				screeningsAdapter.addData(mTempList);
				screeningsAdapter.setDuration(duration);
				screeningsAdapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
			lvMoviePlay.setVisibility(View.GONE);
			tvNoScreenings.setVisibility(View.VISIBLE);
		}

		// This runs after every branch, errors included, so the list height always matches the
		// rows now in the adapter.
		setListViewHeightBasedOnChildren(lvMoviePlay);
	}

	/**
	 * 根据listview的item个数动态设置listview的高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {

		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		// Adds each row's measured height plus one divider between each pair of rows and fixes the
		// list to that height, so inside the ScrollView every row shows without the list scrolling
		// itself; 4 rows of 120 px with 2 px dividers give 480 + 6 = 486.
		if (listAdapter != null) {

			int totalHeight = 0;
			int len = listAdapter.getCount();

			for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// A spec of 0 is UNSPECIFIED, so each row takes its natural size.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();

			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度

			listView.setLayoutParams(params);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// 电影海报选中变化
		if (parent.equals(glSchedule)) {
			// Heading, tab colours and selected logo change only when a different poster is
			// chosen; the day tab goes back to today.
			if (schedulePosition != position) {
				schedulePosition = position;
				tvScreenings.setText(mCinemaMovieInfo.datas.get(schedulePosition).simpleCinemaFilmVo.filmName);
				tvScreeningsHall.setText(getResources().getText(
						R.string.movie_theater_screenings));
				mTodayLine.setBackgroundColor(this.getResources().getColor(
						R.color.main_header_blue));
				mTomorrowLine.setBackgroundColor(this.getResources().getColor(
						R.color.movie_evoucher_line));
				mAcquired.setBackgroundColor(this.getResources().getColor(
						R.color.movie_evoucher_line));
				btnScrToday.setTextColor(this.getResources().getColor(
						R.color.main_header_blue));
				btnScrTomorrow.setTextColor(this.getResources().getColor(
						R.color.black));
				btnScrAcquired.setTextColor(this.getResources().getColor(
						R.color.black));

				if (screeningsAdapter != null) {
					screeningsAdapter.setSelectedLogo(mCinemaMovieInfo.datas.get(schedulePosition).simpleCinemaFilmVo.filmLogo);
				}
			}

			// 生成放映列表
			schedule(mCinemaMovieInfo, schedulePosition, DAY_TYPE_TODAY);

			((ScheduleImageViewAdapterJS) glSchedule.getAdapter())
					.notifyDataSetChanged();
		} else if (parent.equals(lvMoviePlay)) {

		}
	}

	/**
	 * Nothing happens when the selection is cleared, so the list keeps the last film's showings.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
