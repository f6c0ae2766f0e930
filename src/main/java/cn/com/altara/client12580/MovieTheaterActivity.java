package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.ScreeningsAdapter;
import cn.com.altara.client12580.model.CinemaMovieInfo;
import cn.com.altara.client12580.model.MovieSchedule;
import cn.com.altara.client12580.model.MovieScheduleInfo;
import cn.com.altara.client12580.model.TheatreData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 影院的放映场次（网页选座）：intent 给 theatreData（或 cinemaId）、filmId 与 token；列出该影片的场次，
 * 点一场的价格（ScreeningsAdapter 调 setActivityResult）打开 MovieTheaterSeatsActivity 在线选座。
 */
public class MovieTheaterActivity extends BaseActivity implements HttpTaskListener {

	private static final String LOG_TAG = "MovieTheaterActivity";
	private static final int CINEMA_DATA_LIST = 5;
	private static final int REQUEST_SEATS = 1;

	private TheatreData theatreData;
	private long filmId;
	private String token;
	private ArrayList<MovieSchedule> schedules = new ArrayList<MovieSchedule>();
	private ScreeningsAdapter screeningsAdapter;
	private HttpTask cinemaTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_theater);
		theatreData = (TheatreData) getIntent().getSerializableExtra("theatreData");
		if (theatreData == null) {
			theatreData = new TheatreData();
			theatreData.cinemaId = Long.parseLong(getIntent().getStringExtra("cinemaId"));
		}
		filmId = getIntent().getLongExtra("filmId", 0);
		token = getIntent().getStringExtra("token");
		setHeadTitle(theatreData.cinemaName != null ? theatreData.cinemaName : getString(R.string.movie_theater_screenings));
		findViewById(R.id.btn_return).setOnClickListener(this);
		screeningsAdapter = new ScreeningsAdapter(this, schedules);
		((ListView) findViewById(R.id.lvScreenings)).setAdapter(screeningsAdapter);
		getCinemaData();
	}

	private void getCinemaData() {
		showInfoProgressDialog();
		cinemaTask = new HttpTask(CINEMA_DATA_LIST, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("src", Util.getClientVersion());
			json.put("cinemaId", theatreData.cinemaId);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		cinemaTask.execute("https://hi.portal.example:8080/client_new/v1/movie/getCinemaFilmScheduleNew",
				json.toString(), Util.getVerifyString(), PreferenceUtil.getValue(this, "store_alliance", "SID", ""));
	}

	/**
	 * 选中第 position 场：打开在线选座
	 */
	public void setActivityResult(int position) {
		Intent intent = new Intent(this, MovieTheaterSeatsActivity.class);
		intent.putExtra("movieSchedule", schedules.get(position));
		intent.putExtra("token", token);
		startActivityForResult(intent, REQUEST_SEATS);
	}

	@Override
	public void onSuccess(int taskId, JSONObject data) {
		if (isFinishing()) {
			return;
		}
		hideInfoProgressDialog();
		schedules.clear();
		CinemaMovieInfo info = new Gson().fromJson(data.toString(), CinemaMovieInfo.class);
		if (info != null && info.datas != null) {
			for (MovieScheduleInfo film : info.datas) {
				boolean chosen = filmId == 0 || (film.simpleCinemaFilmVo != null && Long.valueOf(filmId).equals(film.simpleCinemaFilmVo.filmId));
				if (chosen && film.simpleSchedulesVo != null && film.simpleSchedulesVo.simpleScheduleVo != null) {
					schedules.addAll(film.simpleSchedulesVo.simpleScheduleVo);
				}
			}
		}
		if (schedules.isEmpty()) {
			showToast(getString(R.string.movie_theater_no_schedule2));
		}
		screeningsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onException(int taskId) {
		if (!isFinishing()) {
			hideInfoProgressDialog();
			showToast(getString(R.string.movie_theater_no_schedule2));
		}
	}

	@Override
	protected void cancelTask() {
		if (cinemaTask != null) {
			cinemaTask.cancel(true);
		}
	}
}
