/*
 * Shows a weather screen for the area code stored in preferences: current temperature, weather, PM
 * reading and a row of days. On creation it binds the views, draws any cached JSON saved under
 * that area code, and then always requests fresh data; pull-to-refresh repeats the request. A
 * successful response is cached, parsed into weatherModelList by parseJson and drawn by
 * setUpViews, which treats index 0 as today. The day rows are held in five parallel lists filled
 * by index, so entry i of every list belongs to the same day.
 */
package cn.com.altara.client12580;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.WeatherModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 天气界面
 *
 */
public class WeatherInfoDetailActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, HttpTaskListener {

    public static final String TAG = "WeatherInfoDetailActivity";

    /**
     * Request id handed to HttpTask.
     */
    private static final int TASK_GET_DATA = 0x01;

    private FrameLayout scContainer;
    private TextView tvCurTemp;
    private TextView tvTodayWeather;
    private TextView tvPmType;

    private ImageView imgTodayWeatherIcon;
    private ImageView imgTodayPmIcon;

    private LinearLayout llDetail;
    private View divider;

    private SwipeRefreshLayout mRefreshLayout;

    /**
     * The one request in flight; requestData and onDestroy cancel it before it is replaced or the
     * screen goes away.
     */
    private HttpTask mDataTask;

    /**
     * Key for both the request and the cached response, read once in onCreate; only its first four
     * characters are sent to the server.
     */
    private String areaCode;

    /**
     * Five parallel lists of the day-row widgets, built in initViews; setUpViews fills entry i of
     * each list from weatherModelList entry i.
     */
    private List<TextView> weakNameList;
    private List<TextView> weakDataList;
    private List<TextView> weakTempList;
    private List<LinearLayout> llList;
    private List<ImageView> weakWeatherIconList;

    /**
     * Parsed days, rebuilt in place by each parseJson call; null until the first parse, which is
     * how onSuccess tells whether anything has been shown yet.
     */
    private List<WeatherModel> weatherModelList;

    /**
     * Loads the background image into scContainer, caching it on disk in the "ad" cache directory
     * set in onCreate.
     */
    private FinalBitmap mFb;

    /**
     * Tells parseJson whether the array came from the cached copy or from the network, which
     * changes the first day's label.
     */
    private final String TYPE_LOCAL = "local";
    private final String TYPE_NET = "net";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_info_detail);
        // The disk cache path must be configured before any display call, which happens only after
        // initViews.
        String cacheDir = CacheInFileUtils.getCachePath(this, "ad");
        mFb = FinalBitmap.create(this);
        mFb.configDiskCachePath(cacheDir);
        areaCode = PreferenceUtil.getValue(this, 
                "store_alliance", 
                "areacodeMall", "");
        // initViews ends by drawing cached data and starting the request, so areaCode must already
        // be read here.
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (mDataTask != null) {
            mDataTask.cancel(true);
        }
        super.onDestroy();
    }

    private void initViews() {
        tvCurTemp = (TextView) findViewById(R.id.tvCurTemp);
        tvTodayWeather = (TextView) findViewById(R.id.tvTodayTemp);
        tvPmType = (TextView) findViewById(R.id.tvPmShow);

        imgTodayWeatherIcon = (ImageView) findViewById(R.id.imgWeatherIcon);
        imgTodayPmIcon = (ImageView) findViewById(R.id.imgAlertIcon);

        llDetail = (LinearLayout) findViewById(R.id.llDetail);
        divider = findViewById(R.id.divider);
        scContainer = (FrameLayout) findViewById(R.id.llContainer);
        Typeface typeface = Util.getTypeFace(this,"CE38.otf");
        tvCurTemp.setTypeface(typeface);
        tvPmType.setTypeface(typeface);
        tvPmType.setTypeface(typeface);
        ((TextView)findViewById(R.id.tvDu)).setTypeface(typeface);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // Prefixes for row widgets named with a trailing index, resolved through
        // Util.getIdByString; for example, "tvName" + 2 gives "tvName2".
        final String weakNameStr = "tvName";
        final String weakDataSt = "tvData";
        final String weakTempStr = "tvTemp";
        final String weakWeatherStr = "imgWeather";
        final String llStr = "llDay";

        weakNameList = new ArrayList<TextView>();
        weakDataList = new ArrayList<TextView>();
        weakTempList = new ArrayList<TextView>();
        llList = new ArrayList<LinearLayout>();
        weakWeatherIconList = new ArrayList<ImageView>();

        for (int i = 0; i < 5; i++) {
            TextView weakNameT = (TextView) findViewById(Util
                    .getIdByString(this, weakNameStr + i));
            TextView weakDataT = (TextView) findViewById(Util
                    .getIdByString(this, weakDataSt + i));
            TextView weakTempT = (TextView) findViewById(Util
                    .getIdByString(this, weakTempStr + i));
            ImageView weakWeatherT = (ImageView) findViewById(Util
                    .getIdByString(this, weakWeatherStr + i));
            LinearLayout llT = (LinearLayout) findViewById(Util.getIdByString(
                    this, llStr + i));
             tvPmType.setTypeface(typeface);
             weakDataT.setTypeface(typeface);
             weakTempT.setTypeface(typeface);

            weakNameList.add(weakNameT);
            weakDataList.add(weakDataT);
            weakTempList.add(weakTempT);
            weakWeatherIconList.add(weakWeatherT);
            llList.add(llT);
        }
        // Runs last because it writes into the widgets and lists bound above.
        setUpTempData();
    }

    /**
     * 设置缓存数据
     */
    private void setUpTempData() {
        // The cached value is a whole earlier server response, stored by onSuccess under the same
        // area code.
        String tempStr = PreferenceUtil.getValue(this, 
                "weather_temp_data", areaCode, "");
        if (Util.isNotEmpty(tempStr)) {
            try {
                JSONObject jsonObject = new JSONObject(tempStr);
                JSONArray jsonArray = jsonObject.optJSONArray("weatherInfos");
                parseJson(TYPE_LOCAL, jsonArray);
                setUpViews();
            } catch (Exception e) {

            }
        }
        // Runs whether or not cached data was shown, so the cache only fills the screen until the
        // response arrives.
        requestData();
    }

	private void setUpViews() {
        llDetail.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        findViewById(R.id.divider1).setVisibility(View.VISIBLE);
        // Only rows that have a model are made visible, so with three days the last two rows keep
        // their layout visibility.
        for (int i = 0; i < weatherModelList.size(); i++) {
            llList.get(i).setVisibility(View.VISIBLE);
            WeatherModel model = weatherModelList.get(i);
            weakNameList.get(i).setText(model.getDayName());
            weakDataList.get(i).setText(model.getDayData());
            ImageLoadUtil.loadImg(this, model.getWeatherIcon(),
                    weakWeatherIconList.get(i));
            weakTempList.get(i).setText(getTempRange(model));
        }

        // Index 0 is today; callers reach this only with a non-empty list.
        WeatherModel curModel = weatherModelList.get(0);
        tvCurTemp.setVisibility(View.VISIBLE);
        tvCurTemp.setText(curModel.getCurTemp());
        imgTodayWeatherIcon.setVisibility(View.VISIBLE);
        ImageLoadUtil.loadImg(this, curModel.getWeatherIcon(),
                imgTodayWeatherIcon);
        tvTodayWeather.setVisibility(View.VISIBLE);
        tvTodayWeather.setText(curModel.getWeatherType() + " "  + getTempRange(curModel));// 显示今日温度
        imgTodayPmIcon.setVisibility(View.VISIBLE);
        ImageLoadUtil.loadImg(this, curModel.getPmIcon(), imgTodayPmIcon);
        tvPmType.setVisibility(View.VISIBLE);
        findViewById(R.id.tvDu).setVisibility(View.VISIBLE);
        tvPmType.setText(curModel.getPm() + " " + curModel.getPmType());// 显示PM值
        if (Util.isNotEmpty(curModel.getBgColor())) {
        	// The cast requires tvPmType's background to be a GradientDrawable; recolouring it
        	// shows the PM level colour picked in getPMType.
        	GradientDrawable   d   =   (GradientDrawable)tvPmType.getBackground();
        	d.setColor(Color.parseColor(curModel.getBgColor())); 
        }

        // Falls back to the bundled drawable while the image loads or if it cannot be loaded.
        mFb.display(scContainer, curModel.getWeatherBg(),
                R.drawable.weather_info_detail_bg);
    }

    /**
     * For example, min "12" and max "20" give "12-20°".
     */
    private String getTempRange(WeatherModel weatherModel) {
        return weatherModel.getMinTemp() + "-"
                + weatherModel.getMaxTemp() + "°";
    }

    /**
     * 请求天气数据
     */
    private void requestData() {
        // Cancelling the earlier task keeps repeated pull-to-refresh calls from running
        // overlapping requests.
        if (mDataTask != null) {
            mDataTask.cancel(true);
        }
        mDataTask = new HttpTask(TASK_GET_DATA, this);

        JSONObject json = new JSONObject();
        try {
            // If areaCode has fewer than four characters, substring throws and the catch leaves
            // the request body as an empty JSON object.
            json.put("areaCode", areaCode.substring(0, 4));
        } catch (Exception e) {

        }

        // Before Honeycomb, execute already runs tasks in parallel. From Honeycomb on it runs them
        // one at a time, so the thread pool is named explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mDataTask.execute(
                    "http://api.example:8080/client_new/v1/index/weatherInfo",
                    json.toString(), "", "");
        } else {
            mDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "http://api.example:8080/client_new/v1/index/weatherInfo",
                    json.toString(), "", "");
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
    	LogUtil.e(TAG , jsonObject.toString());
        String flag = jsonObject.optString("flag");
        // The spinner is stopped before the flag is checked, so every successful HTTP reply ends
        // the refresh.
        mRefreshLayout.setRefreshing(false);
        // "00-00" is the flag that marks usable data. Any other flag, or an empty array, leaves
        // the screen as it is and shows a toast only if nothing has been drawn yet.
        if ("00-00".equals(flag)) {
            JSONArray jsonArray = jsonObject.optJSONArray("weatherInfos");
            if (jsonArray != null && jsonArray.length() > 0) {
                // The whole response is saved, not just the array, because setUpTempData reads
                // "weatherInfos" back out of it.
                PreferenceUtil.saveValue(this, 
                        "weather_temp_data", areaCode,
                        jsonObject.toString());
                parseJson(TYPE_NET, jsonArray);
                setUpViews();
            } else {
                if (weatherModelList == null || weatherModelList.size() == 0) {
                    Util.showToast(this, "喝杯茶稍作休息，马上回来！");
                }
            }
        } else {
            if (weatherModelList == null || weatherModelList.size() == 0) {
                Util.showToast(this, "喝杯茶稍作休息，马上回来！");
            }
        }
    }

    @Override
    public void onException(int id) {
        // Unlike onSuccess, this toast appears even when cached data is already on screen.
        Util.showToast(this, "世界上最遥远的距离就是无网，请检查网络！");
        mRefreshLayout.setRefreshing(false);
    }

    private void parseJson(String type, JSONArray jsonArray) {
        if (weatherModelList == null) {
            weatherModelList = new ArrayList<WeatherModel>();
        }
        // Clearing rather than re-creating keeps the same list object for later reads.
        weatherModelList.clear();
        for (int i = 0; i < jsonArray.length(); i++) { 
            WeatherModel model = new WeatherModel();
            JSONObject object = jsonArray.optJSONObject(i);
            model.setWeatherIcon(object.optString("icon"));
            model.setWeatherType(object.optString("weather"));
            model.setWeatherBg(object.optString("bg"));
            model.setMinTemp(object.optString("temperatureMin"));
            model.setMaxTemp(object.optString("temperatureMax"));
            // Only the first entry carries current temperature and PM data. When the data comes
            // from the network, it is labelled "今天" (today) instead of its week day, while the
            // cached copy keeps the stored week day.
            if (i == 0) {
                model.setCurTemp(object.optString("temperature"));
                model.setPm(object.optString("pmzs"));
                // Also sets the model's colour and the padding of tvPmType as side effects, at
                // parse time rather than draw time.
                getPMType(model, model.getPm());
                model.setPmIcon(object.optString("pmIcon"));
                if (TYPE_LOCAL.equals(type)) {
                    model.setDayName(object.optString("weekDate"));
                } else {
                    model.setDayName("今天");
                }
            } else {
                model.setDayName(object.optString("weekDate"));
            }
            model.setDayData(object.optString("date"));

            weatherModelList.add(model);
        }
    }

    /**
     * Maps the PM value to a label and colour, checked in order so that a shared boundary goes to
     * the earlier band: "35" gives "  优", "75" gives "  良" and "260" gives " 严重污染". Zero, negative
     * values and NaN fall through to the last branch and get "  优". Longer labels get the narrower
     * space8 padding.
     */
    private String getPMType(WeatherModel weatherModel, String pm) {
        String result = "";
        try {
            Double pmNum = Double.parseDouble(pm);
            if (pmNum > 0 && pmNum <= 35) {
            	weatherModel.setBgColor("#82ce5b");
                result = "  优";
                tvPmType.setPadding((int)getResources().getDimension(R.dimen.space16) ,0,(int)getResources().getDimension(R.dimen.space16) ,0);
            } else if (pmNum >= 35 && pmNum <= 75) {
            	weatherModel.setBgColor("#f9cc12");
                result = "  良";
                tvPmType.setPadding((int)getResources().getDimension(R.dimen.space16) ,0,(int)getResources().getDimension(R.dimen.space16) ,0);
            } else if (pmNum >= 75 && pmNum <= 115) {
            	weatherModel.setBgColor("#f79014");
                result = " 轻度污染";
                tvPmType.setPadding((int)getResources().getDimension(R.dimen.space8) ,0,(int)getResources().getDimension(R.dimen.space8) ,0);
            } else if (pmNum >= 115 && pmNum <= 150) {
                result = " 中度污染";
                weatherModel.setBgColor("#f26119");
                tvPmType.setPadding((int)getResources().getDimension(R.dimen.space8) ,0,(int)getResources().getDimension(R.dimen.space8) ,0);
            } else if (pmNum >= 150 && pmNum <= 250) {
                result = " 重度污染";
                weatherModel.setBgColor("#dd3128");
                tvPmType.setPadding((int)getResources().getDimension(R.dimen.space8) ,0,(int)getResources().getDimension(R.dimen.space8) ,0);
            } else if (pmNum > 250) {
                result = " 严重污染";
                weatherModel.setBgColor("#bc2b37");
             tvPmType.setPadding((int)getResources().getDimension(R.dimen.space8) ,0,(int)getResources().getDimension(R.dimen.space8) ,0);
            } else {
                weatherModel.setBgColor("#82ce5b");
                result = "  优";
                tvPmType.setPadding((int)getResources().getDimension(R.dimen.space16) ,0,(int)getResources().getDimension(R.dimen.space16) ,0);
                
            }
        } catch (Exception e) {

        }
        weatherModel.setPmType(result);
        return result;
    }
}
