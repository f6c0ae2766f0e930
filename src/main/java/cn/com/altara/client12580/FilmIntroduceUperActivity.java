/*
 * Shows one film's detail screen: a header view with poster, name, score, release date, cast,
 * stills and synopsis sits above a pull-to-refresh list of user comments. If the intent carries a
 * MovieData the header is filled at once and the synopsis is requested; otherwise the detail
 * request runs first, and its response is parsed into filmData, which then triggers the synopsis
 * request and the header fill. Every request is an HttpTask tagged with a request code, and
 * onSuccess and onException dispatch on that code. Each request kind keeps its task in a field so
 * that a new call cancels the one still running. The shared fields filmData, shareModel and
 * sharePending tie the share, want-to-see and buy actions to whichever response arrived last.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.FilmCommentListAdapter;
import cn.com.altara.client12580.adapter.StillAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FilmCommentJsonModel;
import cn.com.altara.client12580.model.FilmCommentModel;
import cn.com.altara.client12580.model.MovieData;
import cn.com.altara.client12580.model.ShareModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ExpandableTextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that listens for its own clicks, for HttpTask results and for taps on the still grid.
 */
public class FilmIntroduceUperActivity extends BaseActivity implements
		View.OnClickListener, HttpTaskListener, AdapterView.OnItemClickListener {

	private static final String LOG_TAG = "FilmIntroduceUperActivity";
	/**
	 * Non-greedy, so each script element is removed with its body, and text between two separate
	 * script blocks survives.
	 */
	private static final String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
	private static final String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
	private static final String regEx_html = "<[^>]+>";
	/**
	 * The first alternative, \s*, matches any whitespace run, so every whitespace character is
	 * removed, not only line breaks; "A B\nC" becomes "ABC".
	 */
	private static final String regEx_space = "\\s*|\t|\r|\n";

	/**
	 * Request codes handed to HttpTask and passed back to onSuccess and onException to tell the
	 * callbacks apart; together with REQUEST_GET_PREV they must stay distinct.
	 */
	private final int GET_MOVIE_DATA = 103;
	private static final int GET_FILMINTRODUCE_DATA = 101;
	private static final int GET_FILM_COMMENT_LIST_DATA = 102;
	private static final int CREATE_MOVIE_COLL_TASK = 104;

	/**
	 * Action of the broadcast sent whenever the want-to-see request reaches onSuccess, carrying
	 * filmId and, when the flag is "00-00", an isCollect value of "1" or "0".
	 */
	public static final String FILM_COLLECT_REFRESH = "cn.com.altara.client12580.FilmCollectRefresh"; // 收藏

	private static final int REQUEST_GET_PREV = 199;
	/**
	 * sid and kw are the last two execute parameters of every request; they are read once in
	 * onCreate.
	 */
	private String sid;
	private String kw;
	private PullToRefreshListView mPullToRefreshListView;
	private HttpTask createMovieCollTask;
	private View mHeadView;
	private ExpandableTextView mExpandableTextView;
	private LinearLayout commentLbl;
	private LinearLayout comment2Lbl;
	private FilmCommentListAdapter adapter;
	private List<FilmCommentModel> filmComments;
	private FilmCommentJsonModel filmCommentModel;
	private ImageView filmpicture;
	private TextView filmname;
	private TextView filmscore; // 评分
	private TextView filmdate; // 上映日期
	private TextView filmactor; // 主演
	private TextView filmtype; // 类型
	private TextView filmtime; // 片长
	private TextView isLike;// 想看
	private View icon_play;
	/**
	 * Read from the intent with a default of 0 and sent as the film key in every request.
	 */
	private Long filmId;
	/**
	 * Set either from the intent or by parseMovieData; the header, share, buy and want-to-see
	 * paths all read it.
	 */
	private MovieData filmData;
	/**
	 * Raw synopsis from the response, with its HTML kept, rendered by setFilmIntroduce.
	 */
	private String content;
	private TextView noIntroduce;
	private TextView nostillUrlList;
	private FrameLayout flHotelImage;
	private GridView gvHotelImage;
	private StillAdapter stillAdapter;
	private ArrayList<String> stillUrlList;
	private ProgressDialog loadingDialog;
	private ShareModel shareModel;
	/**
	 * Set when share is tapped before shareModel exists; the synopsis response then performs the
	 * share, and any failure clears the flag.
	 */
	private boolean sharePending;
	/**
	 * One task field per request kind, so each new request can cancel its predecessor.
	 */
	private HttpTask getPreTask;
	private boolean isPre;// 是否预售
	private TextView buyNow;// 立即购票
	private String videoId;
	private String videoUrl;
	private HttpTask movieTask;
	private HttpTask listTask;
	private HttpTask task;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_film_introduce_uper_view);

		shareModel = null;

		// Computed once here and reused by the detail, trailer and want-to-see requests.
		kw = Util.getVerifyString();
		sid = PreferenceUtil.getValue(this, "store_alliance",
				"SID", "");
		// In presale mode the score is hidden by setFilmHeadData.
		isPre = getIntent().getBooleanExtra("isPre", false);

		// Looked up in the activity layout before init(), because init() can call setFilmHeadData,
		// which uses buyNow.
		buyNow = (TextView) findViewById(R.id.buy_now);
		init();

	}

	private void init() {
		setHeadTitle(R.string.film_introduce);
		findViewById(R.id.close_web).setVisibility(View.GONE);
		findViewById(R.id.web_refresh).setVisibility(View.GONE);
		findViewById(R.id.btn_return).setOnClickListener(this);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.film_introduce_uper_listview);

		// Must run before setFilmHeadData, since it creates the header views and the comment
		// adapter that it touches.
		initHead();

		filmId = getIntent().getLongExtra("filmId", 0);
		filmData = (MovieData) getIntent().getSerializableExtra("filmData");

		// With intent data the header fills at once; without it the header waits for the detail
		// response.
		if (filmData != null) {
			setFilmHeadData();
			getFilmIntroduceData();

		} else {
			getMovieDetail();
		}

	}

	/**
	 * 接收预告片服务端响应参数
	 */
	private void receiveFilmPrevRsp(JSONObject jsonObj) {
		// Only under flag "00-00" are the lists read; otherwise videoId and videoUrl keep their
		// earlier values.
		String flag = jsonObj.optString("flag");
		if ("00-00".equals(flag)) {
			try {
				// Only the first entry is used, and its ykVid is stored only when non-empty; the
				// play icon depends on videoUrl alone.
				JSONArray jsonArray = jsonObj.optJSONArray("videoList");
				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					if (jsonObject != null
							&& !TextUtils.isEmpty(jsonObject.optString("ykVid"))) {
						videoId = jsonObject.optString("ykVid");
					}
				}
				// getJSONArray throws when the key is missing; the catch below then leaves
				// videoUrl unchanged.
				JSONArray jsArray = jsonObj.getJSONArray("wyVideolist");
				if (jsArray != null && jsArray.length() > 0) {
					JSONObject jobj = jsArray.getJSONObject(0);
					if (jobj != null
							&& !TextUtils.isEmpty(jobj.optString("videoUrl"))) {
						videoUrl = jobj.optString("videoUrl");
					}
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "receiveFilmIntroduceRsp", e);
			}
		}

		// The play icon and poster clicks are bound to videoUrl, so without a trailer URL the
		// poster is inert.
		if (Util.isEmpty(videoUrl)) {
			icon_play.setVisibility(View.GONE);
			filmpicture.setOnClickListener(null);
		} else {
			icon_play.setVisibility(View.VISIBLE);
			filmpicture.setOnClickListener(this);
		}
	}

	/**
	 * 请求预告片接口
	 */
	private void requestFilmPrev() {
		// A pending trailer request is cancelled so that only the latest response updates the play
		// icon.
		if (getPreTask != null) {
			getPreTask.cancel(true);
		}
		getPreTask = new HttpTask(REQUEST_GET_PREV, this);
		JSONObject jobj2 = new JSONObject();
		try {
			jobj2.put("filmId", filmId);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}

		// Before Honeycomb execute() already runs tasks in a pool; from Honeycomb on it runs them
		// serially, so executeOnExecutor with THREAD_POOL_EXECUTOR keeps these requests parallel.
		// The parameters are URL, JSON body, kw and sid.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			getPreTask
					.execute("http://api.example:8080/client_new/v1/movie/filmPrevue", jobj2.toString(), kw, sid);
		} else {
			getPreTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client_new/v1/movie/filmPrevue",
					jobj2.toString(), kw, sid);
		}
	}

	@Override
	public void onResume() {

		super.onResume();

		// Runs on the first start too, since onResume follows onCreate, and again on return from
		// FilmAddCommentActivity, so new comments appear.
		getFilmCommentData();
	}

	private void setFilmHeadData() {
		// The trailer request starts here so both the intent path and the detail-response path get
		// it.
		requestFilmPrev();
		// A logo string of one character or less counts as missing and shows the default picture.
		if (filmData.filmLogo != null && filmData.filmLogo.length() > 1) {
			ImageLoadUtil.loadImg(this, filmData.filmLogo, filmpicture);
		} else {
			filmpicture.setImageResource(R.drawable.defaultpic_big);
		}
		filmname.setText(filmData.filmName);
		// Needs showTime to have at least 8 characters; the first 8 are formatted as the date.
		filmdate.setText(Util.formatDateTime(filmData.showTime.substring(0, 8)));
		filmactor.setText(filmData.actor);
		filmtype.setText(filmData.filmType);
		// Hidden in presale mode, when empty, or when "0.0" or "0"; otherwise the score is parsed
		// and shown with "分", and a parse failure hides it.
		if (isPre || !Util.isNotEmpty(filmData.score) || "0.0".equals(filmData.score)
				|| "0".equals(filmData.score)) {
			filmscore.setVisibility(View.GONE);
		} else {
			// 保留1位小数
			try {
				filmscore.setText(Util.showMoreOneNumAfterPoint(Double
						.parseDouble(filmData.score)) + "分");
				filmscore.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				filmscore.setVisibility(View.GONE);
			}
		}
		if (Util.isEmpty(filmData.duration)) {
			filmtime.setVisibility(View.GONE);
		} else {
			filmtime.setVisibility(View.VISIBLE);
			filmtime.setText(" / " + filmData.duration);
		}

		// The label changes only when the collected flag and a non-blank collectionId are both
		// present.
		if (MovieData.collectionTrue.equals(filmData.isCollection)
				&& StringUtils.isNotBlank(filmData.collectionId)) {
			isLike.setText("已想看");
		}

		// The buy button is only ever shown here; its click handler reads filmData, which is
		// non-null at this point.
		if (MovieData.scheduleTrue.equals(filmData.isHaveSchedule)) {
			buyNow.setVisibility(View.VISIBLE);
			buyNow.setOnClickListener(this);
		}

		// The header is added to the list and pull gestures are switched off, so the list only
		// scrolls.
		ListView listView = mPullToRefreshListView.getRefreshableView();
		listView.addHeaderView(mHeadView);
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

	}

	private void initHead() {
		// Inflated with no parent because it becomes a list header in setFilmHeadData.
		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.activity_film_introduce_uper_head, null);
		mExpandableTextView = (ExpandableTextView) mHeadView
				.findViewById(R.id.expand_text_view);
		filmpicture = (ImageView) mHeadView.findViewById(R.id.filmpicture);
		filmname = (TextView) mHeadView.findViewById(R.id.filmname);
		filmscore = (TextView) mHeadView.findViewById(R.id.filmscore);
		filmdate = (TextView) mHeadView.findViewById(R.id.filmdate);
		filmactor = (TextView) mHeadView.findViewById(R.id.filmactor);
		filmtype = (TextView) mHeadView.findViewById(R.id.filmtype);
		filmtime = (TextView) mHeadView.findViewById(R.id.filmtime);
		icon_play = mHeadView.findViewById(R.id.icon_play);
		flHotelImage = (FrameLayout) mHeadView.findViewById(R.id.flHotelImage);

		commentLbl = (LinearLayout) mHeadView
				.findViewById(R.id.film_comment_lbl);
		comment2Lbl = (LinearLayout) mHeadView
				.findViewById(R.id.film_comment_2bl);
		// The adapter keeps this list, so onSuccess refills it in place and notifies instead of
		// replacing it.
		filmComments = new ArrayList<FilmCommentModel>();
		adapter = new FilmCommentListAdapter(this, filmComments);

		nostillUrlList = (TextView) mHeadView.findViewById(R.id.nostillUrlList);
		noIntroduce = (TextView) mHeadView.findViewById(R.id.noIntroduce);
		gvHotelImage = (GridView) mHeadView.findViewById(R.id.glHotelImage);

		// The comment and want-to-see buttons are hidden by default in the header layout and are
		// turned on here.
		mHeadView.findViewById(R.id.btn_comment).setVisibility(View.VISIBLE);
		mHeadView.findViewById(R.id.btn_comment).setOnClickListener(this);
		isLike = (TextView) mHeadView.findViewById(R.id.btn_like);
		isLike.setVisibility(View.VISIBLE);

		isLike.setOnClickListener(this);
	}

	private void toPlayPrev() {
		// Sends the trailer URL and the film name as currently displayed.
		Intent intent = new Intent(this, PlayerActivity1.class);
		intent.putExtra("videoUrl", videoUrl);
		intent.putExtra("filmName", filmname.getText().toString());
		startActivity(intent);

	}

	@Override
	public final void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		// Reached only when receiveFilmPrevRsp found a videoUrl and set the listener.
		case R.id.filmpicture:// 预告片图片
			toPlayPrev();
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.buy_now:
			intent = new Intent(this, FilmDetaiActivity.class);
			intent.putExtra("movieId", String.valueOf(filmData.filmId));
			intent.putExtra("filmName", filmData.filmName);
			startActivity(intent);
			break;
		// The synopsis request answers asynchronously, so with no model yet the share runs later
		// from onSuccess when it sees sharePending.
		case R.id.web_tools_share:// 分享
			if (shareModel == null) {
				sharePending = true;
				showProgressDialog(this, "");
				getFilmIntroduceData();
				if (shareModel != null) {
					shareFilm(shareModel);
				}
			} else {
				shareFilm(shareModel);
			}
			break;
		case R.id.btn_comment: // 评论
			intent = new Intent(this, FilmAddCommentActivity.class);
			intent.putExtra("filmId", filmId);
			intent.putExtra("filmData", filmData);
			intent.putExtra("isFromDetail", true);
			startActivity(intent);
			break;
		case R.id.btn_like:// 想看
			createMovieColl();
			break;
		default:
			// Any other id is handled by BaseActivity.
			super.onClick(view);
			break;
		}
	}

	private void shareFilm(ShareModel shareModel) {
		try {
			String shareContent = shareModel.getShareContent();
			// Share mode 1 with the model's text, image URL, link and title; any exception is
			// logged and a failure toast is shown.
			int shareMode = 1;
			String linkOrPath = shareModel.getShareImgUrl();
			String linkUrl = shareModel.getShareUrl();
			String userLinkTitle = shareModel.getShareTitle();

			// 调用分享
			Util.showShare(shareMode, false, null, shareContent, null,
					linkOrPath, linkUrl, userLinkTitle, "", this, "");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "onClick", e);
			showToast("分享失败！");
		}
	}

	private void showProgressDialog(Context context, String text) {
		if (context != null) {
			// Each call builds a new dialog into the field, so closeProgressDialog dismisses only
			// the most recent one.
			loadingDialog = new ProgressDialog(context);
			loadingDialog.setMessage(text);
			if (loadingDialog.isShowing() == false) {
				loadingDialog.show();
			}
		}
	}

	private void closeProgressDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void getMovieDetail() {
		if (movieTask != null) {
			movieTask.cancel(true);
		}
		movieTask = new HttpTask(GET_MOVIE_DATA, this);
		// The info dialog stays up on success until the synopsis response hides it; a failed
		// detail response or onException hides it at once.
		showInfoProgressDialog();
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("filmId", filmId);
			jobj.put("uuid", AccountInfo.mallUserId);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				movieTask.execute("http://api.example:8080/client_new/v1/movie/newFilmDetail", jobj.toString(), kw,
						sid);
			} else {
				movieTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						"http://api.example:8080/client_new/v1/movie/newFilmDetail", jobj.toString(), kw, sid);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getMovieDetail", e);
		}
	}

	private void createMovieColl() {// 想看
		// Not logged in leads to the login screen; logged in without a terminalId leads to the
		// bind-phone dialog; only with both does a request go out.
		if (!AccountInfo.isLogon) {
			doLogin();
		} else if (null != AccountInfo.terminalId
				&& !AccountInfo.terminalId.equals("")) {

			if (createMovieCollTask != null) {
				createMovieCollTask.cancel(true);
			}
			createMovieCollTask = new HttpTask(CREATE_MOVIE_COLL_TASK, this);
			JSONObject jobj = new JSONObject();

			try {
				// The button is disabled until onSuccess or onException restores the listener, so
				// repeated taps cannot send parallel requests.
				isLike.setOnClickListener(null);
				jobj.put("collectionId", filmId);
				jobj.put("collectionType", MovieData.collectionType);
				jobj.put("uuid", AccountInfo.mallUserId);
				jobj.put("mobile", AccountInfo.terminalId);
				// When the film is already marked collected, its existing collectionId is sent as
				// "id".
				if (MovieData.collectionTrue.equals(filmData.isCollection)
						&& StringUtils.isNotBlank(filmData.collectionId)) {
					jobj.put("id", filmData.collectionId);
				}

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					createMovieCollTask.execute("http://api.example:8080/client_new/v1/movie/collect",
							jobj.toString(), kw, sid);
				} else {
					createMovieCollTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							"http://api.example:8080/client_new/v1/movie/collect", jobj.toString(), kw, sid);
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "createMovieColl", e);
				// Goes through onException so the button listener is restored.
				onException(CREATE_MOVIE_COLL_TASK);
			}
		} else {
			showDialog(DIALOG_BIND_PHONE);
		}
	}

	private void getFilmIntroduceData() {
		showInfoProgressDialog();
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask(GET_FILMINTRODUCE_DATA, this);
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("VERSION", Util.getVersionName(this));
			// Fresh local kw and sid hide the fields of the same name for this request only.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance", "SID", "");
			jobj.put("filmId", filmId);

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				task.execute("https://api.example:8080/client_new/v1/movie/filmDetail", jobj.toString(), kw, sid);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"https://api.example:8080/client_new/v1/movie/filmDetail", jobj.toString(), kw, sid);
			}
		} catch (Exception e) {
			LogUtil.w("e", e);
		}
	}

	private void getFilmCommentData() {
		if (listTask != null) {
			listTask.cancel(true);
		}
		listTask = new HttpTask(GET_FILM_COMMENT_LIST_DATA, this);
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("VERSION", Util.getVersionName(this));
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance", "SID", "");

			// The comment request keys the film as "id", not "filmId".
			jobj.put("id", filmId);

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				listTask.execute("http://api.example:8080/client_new/v1/movie/getCommentInfo", jobj.toString(), kw, sid);
			} else {
				listTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"http://api.example:8080/client_new/v1/movie/getCommentInfo", jobj.toString(), kw, sid);
			}
		} catch (Exception e) {
			LogUtil.w("e", e);
		}
	}

	@Override
	public final void onSuccess(int requestCode, JSONObject rsp) {
		// Responses arriving while the activity is finishing are dropped, so no views are touched.
		if (this.isFinishing()) {
			return;
		}
		switch (requestCode) {
		// On success the header fills from the parsed data, and parseMovieData has already started
		// the synopsis request.
		case GET_MOVIE_DATA: {
			String flag = rsp.optString("flag");
			if ("00-00".equals(flag)) {
				parseMovieData(rsp);
				setFilmHeadData();
			} else {
				hideInfoProgressDialog();
				showToast(R.string.have_not_data_detail);
			}
		}
			break;
		case REQUEST_GET_PREV:
			receiveFilmPrevRsp(rsp);
			break;
		case GET_FILMINTRODUCE_DATA:
			closeProgressDialog();
			String content = rsp.optString("content");

			// When the response has no share URL, a fixed download page is used as the link.
			String shareUrl = rsp.optString("shareUrl");// 分享URL
			if (Util.isEmpty(shareUrl)) {
				shareUrl = "http://api.example/h5-market-activity/appDownload/index.html";
			}
			// The share model and synopsis are built only when content is non-empty and filmData
			// exists; otherwise the "no synopsis" text is shown and any pending share is dropped.
			if (!Util.isEmpty(content) && filmData != null) {
				// Share text is stripped of &nbsp;, tags and all whitespace, then cut to 45
				// characters; a 60-character result keeps its first 45.
				content = content.replaceAll("&nbsp;", "").trim();
				content = delHTMLTag(content);
				if (content.length() > 45) {
					content = content.substring(0, 45);
				}

				shareModel = new ShareModel();
				shareModel.setShareContent(content);
				shareModel.setShareTitle(filmData.filmName);
				shareModel.setShareImgUrl(filmData.filmLogo);
				shareModel.setShareUrl(shareUrl);

				try {
					// A missing stillUrlList leaves the field null, which makes setFilmIntroduce
					// show "no stills"; each element is stored through toString().
					JSONArray jsonA = rsp.optJSONArray("stillUrlList");
					stillUrlList = new ArrayList<String>();
					if (jsonA == null) {
						stillUrlList = null;
					} else {
						int jsonLen = jsonA.length();
						for (int i = 0; i < jsonLen; i++) {
							stillUrlList.add(jsonA.get(i).toString());
						}
					}
					// Stores the unstripped content, since setFilmIntroduce renders it with
					// Html.fromHtml.
					this.content = rsp.optString("content");
					setFilmIntroduce();
				} catch (Exception e) {
					LogUtil.w("e", e);
				}
				hideInfoProgressDialog();
				// Completes a share that was tapped before the model existed.
				if (sharePending) {
					sharePending = false;
					shareFilm(shareModel);
				}
			} else {
				hideInfoProgressDialog();
				sharePending = false;
				noIntroduce.setText("暂无剧情介绍");
				noIntroduce.setVisibility(View.VISIBLE);
				showToast(R.string.have_not_data_detail);
			}
			break;
		case GET_FILM_COMMENT_LIST_DATA:
			// Gson maps the whole response; a count of "0", another flag or a null result hides
			// the label, and INVISIBLE keeps its space.
			filmCommentModel = new Gson().fromJson(rsp.toString(),
					FilmCommentJsonModel.class);
			if (filmCommentModel != null) {
				if ("00-00".equals(filmCommentModel.getFlag())) {
					if ("0".equals(filmCommentModel.getCount())) {
						commentLbl.setVisibility(View.INVISIBLE);
					} else {
						commentLbl.setVisibility(View.VISIBLE);
						filmComments.clear();
						filmComments.addAll(filmCommentModel.getDatas());
						adapter.notifyDataSetChanged();
					}
				} else {
					commentLbl.setVisibility(View.INVISIBLE);
				}
			} else {
				commentLbl.setVisibility(View.INVISIBLE);
			}
			break;
		case CREATE_MOVIE_COLL_TASK:
			hideInfoProgressDialog();
			// The server message is shown whatever the flag is.
			String msg = rsp.optString("msg");
			showToast(msg);

			Intent intent = new Intent(FILM_COLLECT_REFRESH);
			if ("00-00".equals(rsp.optString("flag"))) {

				// After a "00-00" reply, a non-blank id means the film is now collected and a
				// blank one means the collection was cleared; filmData and the label follow.
				if (StringUtils.isNotBlank(rsp.optString("id"))) {
					filmData.collectionId = rsp.optString("id");
					filmData.isCollection = MovieData.collectionTrue;
					isLike.setText("已想看");
					
					intent.putExtra("isCollect", "1");
				} else {
					filmData.collectionId = "";
					filmData.isCollection = MovieData.collectionFalse;
					isLike.setText("+ 想看");
					
					intent.putExtra("isCollect", "0");
				}
			}
			
			// The broadcast is sent on every response, while isCollect is present only after a
			// "00-00" reply.
			intent.putExtra("filmId", filmId);
			sendBroadcast(intent);

			isLike.setOnClickListener(this);
			break;
		}
	}

	/**
	 * Four passes in order: script elements, style elements, any remaining tag, then all
	 * whitespace; "<p>Hello <b>World</b></p>" becomes "HelloWorld". Script and style go first so
	 * their bodies are dropped along with their tags.
	 */
	public String delHTMLTag(String htmlStr) {
		Pattern p_script = Pattern.compile(regEx_script,
				Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); // 过滤script标签

		Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(htmlStr);
		htmlStr = m_style.replaceAll(""); // 过滤style标签

		Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签

		Pattern p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
		Matcher m_space = p_space.matcher(htmlStr);
		htmlStr = m_space.replaceAll(""); // 过滤空格回车标签
		return htmlStr.trim(); // 返回文本字符串
	}

	private void parseMovieData(JSONObject rsp) {
		// Replaces any earlier MovieData and keeps filmId from the intent; optString turns missing
		// keys into empty strings.
		filmData = new MovieData();
		filmData.filmId = filmId;
		filmData.filmName = rsp.optString("filmName");
		filmData.filmLogo = rsp.optString("filmLogo");
		filmData.filmType = rsp.optString("filmType");
		filmData.region = rsp.optString("region");// 地区
		filmData.showTime = rsp.optString("showTime");// 上映时间
		filmData.direct = rsp.optString("direct");// 导演
		filmData.actor = rsp.optString("actor");// 主演
		filmData.duration = rsp.optString("duration");// 片长
		filmData.score = rsp.optString("score");// 评分
		filmData.isCollection = rsp.optString("isCollection");
		filmData.collectionId = rsp.optString("collectionId");// 收藏ID
		filmData.isHaveSchedule = rsp.optString("isHaveSchedule");// 是否有排期

		// Starts the synopsis request; the caller fills the header right after this returns.
		getFilmIntroduceData();
	}

	/**
	 * 计算gridview需要的宽度
	 */
	private void setGridView(int size) {
		// Three items fit across the screen minus 20dp; with a 1080px screen, 20dp = 60px and 5dp
		// = 15px, itemWidth is 340 and four stills give 4*340 + 3*15 = 1405px for a single row
		// that scrolls sideways.
		int itemWidth = (Util.getWidth(this) - Util.dip2px(this, 20)) / 3;
		int horizontalSpacing = Util.dip2px(this, 5);

		int gridviewWidth = size * (itemWidth) + (size - 1)
				* Util.dip2px(this, 5);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		gvHotelImage.setLayoutParams(params);
		gvHotelImage.setColumnWidth(itemWidth);
		gvHotelImage.setHorizontalSpacing(horizontalSpacing);
		gvHotelImage.setStretchMode(GridView.NO_STRETCH);
		gvHotelImage.setNumColumns(size);
	}

	/**
	 * 显示剧照和剧情介绍
	 */
	private void setFilmIntroduce() {

		// A null list (key absent) and an empty list both show the "no stills" text and hide the
		// still and second comment blocks.
		if (null == stillUrlList || stillUrlList.size() == 0) {// 如果接口返回的数据为空或者请求到的数据为空时
			nostillUrlList.setText("暂无剧照");
			nostillUrlList.setVisibility(View.VISIBLE);
			flHotelImage.setVisibility(View.GONE);
			comment2Lbl.setVisibility(View.GONE);
		} else {
			nostillUrlList.setText(R.string.loading);
			nostillUrlList.setVisibility(View.GONE);
			flHotelImage.setVisibility(View.VISIBLE);
			stillAdapter = new StillAdapter(this, stillUrlList);
			gvHotelImage.setAdapter(stillAdapter);
			gvHotelImage.setOnItemClickListener(this);
			setGridView(stillUrlList.size());
		}
		// The raw synopsis is wrapped in a font tag and parsed as HTML; the ExpandableTextView
		// gets a fresh collapse-state array and position 0.
		if (Util.isEmpty(content)) {
			noIntroduce.setText("暂无剧情介绍");
			noIntroduce.setVisibility(View.VISIBLE);
		} else {
			noIntroduce.setVisibility(View.GONE);
			mExpandableTextView.setText(Html.fromHtml("<font color=#111111>"
					+ content + "</font>"), new SparseBooleanArray(), 0);
		}
	}

	@Override
	public final void onException(int requestCode) {
		// Late failures after finishing are ignored as in onSuccess.
		if (this.isFinishing()) {
			return;
		}
		switch (requestCode) {
		case GET_MOVIE_DATA:
			hideInfoProgressDialog();
			showToast(R.string.have_not_data_detail);
			break;
		// Clearing sharePending means the next share tap starts a new request instead of waiting
		// on this failed one.
		case GET_FILMINTRODUCE_DATA:
			hideInfoProgressDialog();
			closeProgressDialog();
			sharePending = false;
			break;
		case GET_FILM_COMMENT_LIST_DATA:
			commentLbl.setVisibility(View.INVISIBLE);
			break;
		case CREATE_MOVIE_COLL_TASK:
			// Re-enables the button that createMovieColl disabled.
			isLike.setOnClickListener(this);
			break;

		// A failed trailer request lands here, leaving the play icon as it was.
		default:
			break;
		}

	}

	/**
	 * Registered on the still grid but empty, so tapping a still does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Pull up reloads the comment list, and pull down does nothing.
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getFilmCommentData();
		}

	}
}
