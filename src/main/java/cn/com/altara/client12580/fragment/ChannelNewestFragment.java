/*
 * Builds a category page from channel JSON as stacked sections, each a colored header over a grid
 * of four-column rows of tappable tiles. On each resume it renders from a cached file in the app
 * files directory, requests fresh data from the server, and separately checks for new red bags. A
 * server reply whose TIME differs from the cached TIME replaces the sections and is saved as the
 * current city's cache file. A successful red-bag check toggles the activity's badge and
 * re-renders from the cache so a tile can show a dot. Tiles carry their model as a tag, and taps
 * check the rule string before dispatching by event id.
 */
package cn.com.altara.client12580.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.SendRedBagActivity;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类
 */
@SuppressLint("ResourceAsColor")
public class ChannelNewestFragment extends BaseFragment implements View.OnClickListener, HttpTaskListener {

    private static final String LOG_TAG = "StoreAlliance -> ChannelNewestFragment";
    /**
     * Request id for the channel request; onSuccess and onException match on it, while the red-bag
     * request uses id 0 with its own listener.
     */
    private static final int CHANNEL_TASK = 6;

    /**
     * TIME value of the latest server reply, compared with mLastUpdateLocalTime to decide whether
     * to rebuild and re-cache.
     */
    private String mLastUpdateTime;
    /**
     * TIME value of the last cache file parsed, sent as "time" in the channel request; it stays
     * null until some cache file has been parsed.
     */
    private String mLastUpdateLocalTime;
    /**
     * First four characters of the area code, sent as "areaCode" in the channel request.
     */
    private String mCityRegion;
    /**
     * Container that every section is appended to; it must be cleared before each rebuild because
     * getArray only appends.
     */
    private LinearLayout linearAllLayout;
    /**
     * Items of the section being built, assigned by getArray and read by addView, so addView
     * relies on getArray having set it first.
     */
    private List<ADModel> list;
    String jsonStr = "";
    private String tempCode;
    private View mCurrentView;
    private HttpTask channelTask;


    private DBAdapter dbAdapter = null;
    private int msgNum = 0;
    private boolean popNum = true;
    /**
     * Read by addView to decide whether the tile with EVENT_ID 63 gets a red dot; only the red-bag
     * response changes it.
     */
    private boolean newLuckyMoney = false;//角标  是否显示红包

    /**
     * Set when the channel server reply arrives; reset on resume, it stops a later cache render
     * from issuing another server request.
     */
    private Boolean isSuccess = false;
    /**
     * Set when the red-bag check succeeds; its re-render from the cache then skips the server
     * request because this flag is true.
     */
    private Boolean isRedBagSuccess = false;

    /**
     * Kept so a pending check can be cancelled when onResume starts a new one, leaving only the
     * latest check running.
     */
    private HttpTask getNewRedBagTask;
    /**
     * Assigned in init, which runs from onCreateView, so it is ready before onResume reads cache
     * files.
     */
    private MainActivityJsonUtil mJsonUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the page, sets its title and runs init; this must happen before onResume, which
     * uses linearAllLayout and mJsonUtil.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.layout_channel_new, null);
        setHeadTitle(mCurrentView, "分类");
        init();
        return mCurrentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so that a change of area made elsewhere is picked up; the default
        // is "320500".
        tempCode = setting.getString("areacodeMall", "320500");
        // Takes the first four characters, e.g. "320500" gives "3205"; a code shorter than four
        // characters throws StringIndexOutOfBoundsException here.
        mCityRegion = tempCode.substring(0, 4);
        // Clears the sections from the previous visit, since the cache render below appends new
        // ones.
        linearAllLayout.removeAllViews();
        // Both flags are reset so that the first cache render of this visit starts a server
        // request in getJson.
        isRedBagSuccess = false;
        isSuccess = false;
        // The red-bag request runs asynchronously, so the cache render below happens first and may
        // be redone when the check answers.
        getIsHasNewRedBag();
        getJsonFromLocal();
    }

    /**
     * Asks the server whether a new red bag exists; on a "00-00" reply it shows or hides the
     * activity's ImgChannelPush badge from newLuckyMoney, then rebuilds the sections from the
     * cache so addView can add or drop the dot. Any other flag or a failed request hides the
     * badge. The activity must be a MainActivity, or the casts in the listener throw.
     */
    private void getIsHasNewRedBag() {
        try {
            // Cancels an earlier check still in flight so its listener cannot overwrite the result
            // of this one.
            if (getNewRedBagTask != null) {
                getNewRedBagTask.cancel(true);
            }
            getNewRedBagTask = new HttpTask(0, new HttpTaskListener() {

                @Override
                public void onSuccess(int id, JSONObject jsonObject) {
                    if (null != jsonObject) {
                        String flag = jsonObject.optString("flag");
                        if ("00-00".equals(flag)) {
                            // optBoolean yields false when the key is missing, which hides the
                            // badge.
                            newLuckyMoney = jsonObject.optBoolean("newLuckyMoney");
                            if (newLuckyMoney) {
                                // The static flag is only ever set to true in this class, never
                                // cleared.
                                SendRedBagActivity.hasNewRedBag = true;
                                ((MainActivity) activity).findViewById(R.id.ImgChannelPush).setVisibility(View.VISIBLE);
                            } else {
                                ((MainActivity) activity).findViewById(R.id.ImgChannelPush).setVisibility(View.GONE);
                            }
                            // Marked before re-rendering so the getJson call inside the re-render
                            // sees the flag and does not start a channel request.
                            isRedBagSuccess = true;
                            // The sections are removed first because getJsonFromLocal appends
                            // fresh ones.
                            linearAllLayout.removeAllViews();
                            getJsonFromLocal();
                        } else {
                            ((MainActivity) activity).findViewById(R.id.ImgChannelPush).setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onException(int id) {
                    ((MainActivity) activity).findViewById(R.id.ImgChannelPush).setVisibility(View.GONE);
                }
            });

            // The request body carries only the terminal id; kw and sid are passed to the task
            // after the URL and body.
            JSONObject json = new JSONObject();
            json.put("terminalId", AccountInfo.terminalId);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");

            // From Honeycomb on, AsyncTask.execute uses a serial executor, so the thread pool lets
            // this check run alongside the channel request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                getNewRedBagTask.execute("https://api.service.example:8080/client-luckymoney/v1/luckymoney/newluckymoney", json.toString(), kw, sid);
            } else {
                getNewRedBagTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.service.example:8080/client-luckymoney/v1/luckymoney/newluckymoney", json.toString(), kw, sid);
            }

        } catch (Exception e) {
            LogUtil.e("MainActivity", "getIsHasNewRedBag()", e);
        }
    }

    /**
     * 初始化控件
     */
    private void init() {
        // Must run before any render, since getArray and getIsHasNewRedBag add to and clear this
        // container.
        linearAllLayout = (LinearLayout) mCurrentView.findViewById(R.id.linear_all);
        mJsonUtil = MainActivityJsonUtil.getInstance(activity);
    }

    /**
     * 获取本地json数据
     */
    private void getJsonFromLocal() {
        // Local variable shadowing the field; it stays empty unless one of the cache files below
        // is read.
        String jsonStr = "";
        // The parent code is the second choice when no city cache file exists; the default is
        // "320000".
        String parentCode = setting.getString("parentcode", "320000");
        String cityCode = setting.getString("areacodeMall", "320500");
        String path = activity.getFilesDir().getPath();

        // Cache files are named code plus "_channel_json", e.g. "320500_channel_json" for the
        // default city.
        String cityName = cityCode + "_channel_json";
        String parentName = parentCode + "_channel_json";

        // Lookup order is city file, then parent file, then a file with a fixed default prefix; if
        // none exists the server is asked directly.
        try {
            File cityFile = new File(path + "/" + cityName);
            if (cityFile.exists()) {
                jsonStr = mJsonUtil.getJsonFromFile(cityName);
            } else {
                File parentFile = new File(path + "/" + parentName);
                if (parentFile.exists()) {
                    jsonStr = mJsonUtil.getJsonFromFile(parentName);
                } else {
                    parentName = "000000" + "_channel_json";
                    File defaultFile = new File(path + "/" + parentName);
                    if (defaultFile.exists()) {
                        jsonStr = mJsonUtil.getJsonFromFile(parentName);
                    } else {
                        getDataJson();
                    }
                }

            }

        } catch (Exception e) {
            // A read failure is only logged; jsonStr then stays empty and the branch below fetches
            // from the server.
            LogUtil.e(LOG_TAG, "getJsonFromLocal", e);
        }
        // 本地数据有的话，就先从本地获取数据 没有的话就从服务器获取数据
        if (!Util.isEmpty(jsonStr)) {
            try {
                // 去掉UTF-8 BOM
                if (jsonStr.startsWith("\ufeff")) {
                    jsonStr = jsonStr.substring(1);
                }
                // Type 1 tells getJson the data came from the cache, so it stores TIME as the
                // local time and renders without comparing times.
                JSONObject json = new JSONObject(jsonStr);
                getJson(json, 1);
            } catch (JSONException e) {
                LogUtil.e(LOG_TAG, "本地json格式错误！！！");
                LogUtil.e(LOG_TAG, "k_NewJsonObject", e);
                getDataJson();
            }
        } else {
            LogUtil.e(LOG_TAG, "getJsonFromLocal_this json file is empty!");
            // The progress dialog is shown only when there is no cached content; onSuccess and
            // onException hide it.
            showInfoProgressDialog();
            getDataJson();
        }
    }

    /**
     * 从网络上获取最新数据
     */
    private void getDataJson() {
        // A new task is created for each call; CHANNEL_TASK routes its reply to this fragment's
        // onSuccess.
        channelTask = new HttpTask(CHANNEL_TASK, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();

        try {
            // mCityRegion is set in onResume, so this request depends on onResume having run
            // first.
            json.put("areaCode", mCityRegion);
            // Sends the TIME of the last cache file parsed, or null if none has been parsed yet.
            json.put("time", mLastUpdateLocalTime);
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        // Plain execute, so from Honeycomb on this request runs on the serial executor.
        channelTask.execute("https://api.service.example:8080/client_new/v1/channel/getChannelJson", json.toString(), kw, sid);
    }

    /**
     * Handles a channel JSON object; type 0 is a server reply and 1 is cache content. Only a
     * "00-00" flag renders anything. Cache content is drawn section by section and may trigger a
     * server request; a server reply is drawn and saved only when its TIME differs from the cached
     * TIME. Any exception outside the per-section catch shows a failure toast.
     */
    private void getJson(JSONObject json, int type) {
        try {
            String flag = json.optString("flag", "");
            if (type == 0) {//从服务器返回数据
                // A missing TIME becomes "190001010000"; if both sources lack it, both times are
                // equal and the server reply is ignored.
                mLastUpdateTime = json.optString("TIME", "190001010000");
            } else {
                mLastUpdateLocalTime = json.optString("TIME", "190001010000");
            }
            //获取页面数据成功，且不是不需要更新的
            if ("00-00".equals(flag)) {
                String parentCode = json.optString("PARENT_CODE", "");//父级城市编码
                String cityCode = json.optString("CITY_CODE", "");//城市编码
                // Each LIST entry becomes a section; a failure in one entry is logged, triggers a
                // server request, and the loop continues with the next entry.
                if (type == 1) {//本地json
                    JSONArray array = json.optJSONArray("LIST");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject temp = array.optJSONObject(i);
                            if (temp != null) {
                                try {
                                    getArray(temp, i);
                                } catch (Exception e) {
                                    LogUtil.e(LOG_TAG, "本地json内容错误！！！");
                                    LogUtil.e(LOG_TAG, LOG_TAG, e);
                                    getDataJson();
                                }
                            }
                        }
                    } else {
                        LogUtil.e(LOG_TAG, "本地获取数据为空");
                    }
                    // Only the first cache render after a resume gets here with both flags false,
                    // so that render alone asks the server for fresh data.
                    if (!isSuccess && !isRedBagSuccess) {
                        getDataJson();
                    }
                } else {//服务器返回json
                    // If the times differ, or the local time is still null, the existing sections
                    // are replaced and the cache is rewritten; equal times keep the current views
                    // and skip the write.
                    if (!(mLastUpdateTime.equals(mLastUpdateLocalTime))) {
                        linearAllLayout.removeAllViews();
                        JSONArray array = json.optJSONArray("LIST");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject temp = array.optJSONObject(i);
                                if (temp != null) {
                                    getArray(temp, i);
                                }
                            }
                        } else {
                            LogUtil.e(LOG_TAG, "服务器获取数据为空");
                        }
                        // The whole reply is saved under the current city's name, so the next
                        // getJsonFromLocal finds it as the first choice.
                        String jsonTemp = json.toString();
                        FileCache fileCache = FileCache.newInstance(activity);
                        String fileName = setting.getString("areacodeMall", "000000") + "_channel_json";
                        fileCache.putTxt(fileName, jsonTemp);
                    } else {
                        LogUtil.e(LOG_TAG, "该页面的本地json不需要刷新数据");
                    }
                }
            } else {
                // A flag other than "00-00" leaves whatever sections are already shown.
                LogUtil.e(LOG_TAG, "获取频道页面失败或无需更新");
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getJson", e);
            showToast("频道数据加载失败");
        }
    }

    /**
     * Builds one section: a header view with NAME and a color bar from TITLE_COLOR, followed by a
     * vertical container that addView fills with rows of tiles. An invalid color makes
     * Color.parseColor throw IllegalArgumentException, which reaches the catch in getJson. A
     * section whose items are all filtered out adds nothing.
     */
    public void getArray(JSONObject temp, int i) {
        String name = temp.optString("NAME", "");
        // Used when the entry has no TITLE_COLOR.
        String color = temp.optString("TITLE_COLOR", "#3990FF");
        JSONArray jsArray = temp.optJSONArray("DATA");

        // Stores the filtered items in the field that addView reads next.
        list = getChannel(jsArray);
        if (list.size() != 0) {// 列表中有内容时加载列表
            View view = getActivity().getLayoutInflater().inflate(R.layout.activity_channel_sort, null);

            TextView tvName = ((TextView) view.findViewById(R.id.tvName));
            tvName.setText(name);
            view.findViewById(R.id.vColor).setBackgroundColor(Color.parseColor(color));

            LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Sections after the first get a 15px top margin; the first (i == 0) has none.
            containerLp.setMargins(0, 15, 0, 0);
            LinearLayout.LayoutParams containerFirstLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout linearAll = new LinearLayout(activity);
            if (i == 0) {
                linearAll.setLayoutParams(containerFirstLp);
            } else {
                linearAll.setLayoutParams(containerLp);
            }

            linearAll.setOrientation(LinearLayout.VERTICAL);
            linearAll.setGravity(Gravity.CENTER);

            // Fills the grid before attaching it; header and grid are then added in that order so
            // the header sits above its tiles.
            addView(linearAll);

            linearAllLayout.addView(view);
            linearAllLayout.addView(linearAll);
        }
        LogUtil.d(LOG_TAG, "size():" + list.size());
    }

    /**
     * 加载页面控件
     *
     * @param linearAll
     */
    public void addView(LinearLayout linearAll) {
        // Row count is the item count divided by four, rounded up, e.g. 6 items give 2 rows and 8
        // give 2.
        int group;
        if (list.size() % 4 == 0) {
            group = list.size() / 4;
        } else {
            group = list.size() / 4 + 1;
        }
        LinearLayout.LayoutParams itemRowLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4);
        // Zero width with weight 1 in a row whose weight sum is 4 gives each cell a quarter of the
        // width.
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);   //这个是总布局
        LinearLayout.LayoutParams itemInnerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);   //底部布局
        FrameLayout.LayoutParams iLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams itemTextImage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Icons are 32dp square, converted to pixels for this device.
        LinearLayout.LayoutParams itemImage = new LinearLayout.LayoutParams(Util.dip2px(activity, 32), Util.dip2px(activity, 32)); //配置ImageView的大小
        itemTextImage.gravity = Gravity.CENTER;
        itemTextImage.setMargins(0, 0, 0, 0);
        FrameLayout.LayoutParams itemFrameTextImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        itemFrameTextImage.gravity = Gravity.CENTER;

        // The red dot is 30px square, anchored top-right with 10dp top and 20dp right margins.
        FrameLayout.LayoutParams pushnumLp = new FrameLayout.LayoutParams(30, 30);
        pushnumLp.gravity = Gravity.RIGHT | Gravity.TOP;
        pushnumLp.setMargins(0, Util.dip2px(activity, 10), Util.dip2px(activity, 20), 0);

        // Row k (starting at 1) covers item indices (k-1)*4 to k*4-1, e.g. k = 2 covers 4 to 7.
        for (int k = 1; k <= group; k++) {
            LinearLayout linear = new LinearLayout(activity);
            linear.setLayoutParams(itemRowLayout);
            linear.setOrientation(LinearLayout.HORIZONTAL);
            linear.setWeightSum(4f);

            for (int h = (k - 1) * 4; h < k * 4; h++) {
                ADModel bean = new ADModel();
                // Indices past the end of the list are skipped here and filled by the padding loop
                // below.
                if (h < list.size()) {
                    bean = list.get(h);
                    String imagePath = bean.getPath();
                    String nameString = bean.getName();

                    LinearLayout itemImageLinearLayout = new LinearLayout(activity); //这个是底布局
                    LinearLayout itemLinearLayout = new LinearLayout(activity); //这个是总布局
                    itemLinearLayout.setPadding(1, 1, 1, 1);
                    itemLinearLayout.setGravity(Gravity.CENTER);
                    itemImageLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    itemImageLinearLayout.setPadding(0, 15, 0, 20);
                    itemImageLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    itemImageLinearLayout.setLayoutParams(itemInnerLp);
                    itemImageLinearLayout.setClickable(true);
                    itemImageLinearLayout.setBackgroundResource(R.drawable.activity_main_function_bg);

                    // The model travels as the tag so onClick can read the event id, id, name and
                    // rule.
                    itemImageLinearLayout.setOnClickListener(this);
                    itemImageLinearLayout.setTag(bean);


                    TextView item = new TextView(activity);
                    item.setLayoutParams(itemTextImage);

                    ImageView image = new ImageView(activity);
                    image.setLayoutParams(itemImage);

                    item.setTextSize(10);
                    item.setTextColor(this.getResources().getColor(R.color.black_444444));
                    // 设置 显示的内容
                    item.setText(nameString);
                    item.setPadding(0, 7, 0, 0);

                    // A path starting with "http" is loaded remotely with a placeholder; any other
                    // non-empty path is looked up as a drawable by name; an empty path leaves an
                    // invisible placeholder so the cell keeps its height.
                    if (imagePath.startsWith("http")) {
                        ImageLoadUtil.loadImg(activity, imagePath, image, R.drawable.local_nomal);
                    } else {
                        if (!Util.isEmpty(imagePath)) {
                            Drawable drawable = this.getResources().getDrawable(Util.getImgIdByImgName(activity, imagePath));
                            image.setImageDrawable(drawable);
                        } else {
                            image.setImageResource(R.drawable.local_nomal);
                            image.setVisibility(View.INVISIBLE);
                        }
                    }
                    itemImageLinearLayout.addView(image);
                    itemImageLinearLayout.addView(item);

                    // Only the tile with EVENT_ID "63" gets the dot, and only while newLuckyMoney
                    // is true.
                    if (String.valueOf(63).equals(bean.getEvent_id()) && newLuckyMoney) {
                        FrameLayout frameLayout = new FrameLayout(activity);
                        frameLayout.setLayoutParams(iLayoutParams);
                        TextView pushnum = new TextView(activity);
                        pushnum.setLayoutParams(pushnumLp);
                        pushnum.setBackgroundResource(R.drawable.channel_p);// 小红点
                        // The inner layout switches to FrameLayout params because its parent is
                        // now the frame rather than the cell.
                        itemImageLinearLayout.setLayoutParams(itemFrameTextImage);
                        frameLayout.addView(itemImageLinearLayout);
                        frameLayout.addView(pushnum);
                        itemLinearLayout.setLayoutParams(itemLp);
                        itemLinearLayout.addView(frameLayout);
                        // Tiles are added in order, so index h % 4 equals the row's current child
                        // count.
                        linear.addView(itemLinearLayout, h % 4);
                    } else {
                        itemLinearLayout.setLayoutParams(itemLp);
                        itemLinearLayout.addView(itemImageLinearLayout);
                        linear.addView(itemLinearLayout, h % 4);
                    }

                }
            }
            // Pads the last row with blank cells so it keeps four equal columns, e.g. 6 items in
            // row 2 add cells for indices 6 and 7. The blank cells get no listener or tag.
            if (list.size() < k * 4) {
                for (int m = list.size(); m < k * 4; m++) {
                    LinearLayout itemImageLinearLayout;
                    itemImageLinearLayout = new LinearLayout(activity);
                    LinearLayout itemLinearLayout = new LinearLayout(activity);
                    itemLinearLayout.setPadding(1, 1, 1, 1);
                    itemLinearLayout.setGravity(Gravity.CENTER);
                    itemImageLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    itemImageLinearLayout.setPadding(0, 15, 0, 20);
                    itemImageLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    itemImageLinearLayout.setLayoutParams(itemInnerLp);
                    itemImageLinearLayout.setClickable(true);
                    itemImageLinearLayout.setBackgroundResource(R.drawable.activity_main_function_bg);

                    TextView item = new TextView(activity);
                    item.setLayoutParams(itemTextImage);

                    ImageView image = new ImageView(activity);
                    image.setLayoutParams(itemImage);

                    item.setTextSize(10);
                    item.setTextColor(this.getResources().getColor(R.color.black_444444));
                    // 设置 显示的内容
                    item.setText("");

                    image.setImageResource(R.drawable.local_nomal);
                    image.setVisibility(View.INVISIBLE);

                    itemImageLinearLayout.addView(image);
                    itemImageLinearLayout.addView(item);

                    itemLinearLayout.setLayoutParams(itemLp);
                    itemLinearLayout.addView(itemImageLinearLayout);
                    linear.addView(itemLinearLayout, m % 4);
                }
            }


            // Each finished row is appended to the section's vertical container.
            linearAll.addView(linear);
        }


    }

    /**
     * 获取Json对象 分类
     *
     * @param temp
     * @return
     */
    public List<ADModel> getChannel(JSONArray temp) {
        // A new local list is returned each call; getArray assigns it to the field.
        List<ADModel> list = new ArrayList<ADModel>();
        if (temp != null) {
            for (int i = 0; i < temp.length(); i++) {
                ADModel model = new ADModel();
                JSONObject json = temp.optJSONObject(i);
                if (json != null) {
                    // Missing keys become empty strings, so an absent EVENT_ID later fails to
                    // parse in onClick.
                    model.setPath(json.optString("IMG", ""));
                    model.setId(json.optString("ID", ""));
                    model.setEvent_id(json.optString("EVENT_ID", ""));
                    model.setName(json.optString("NAME", ""));
                    model.setRule(json.optString("RULE", ""));

                    // Whether the item is kept depends on its rule and the login state at the time
                    // of rendering.
                    filterModel(list, model);
                }
            }
        }
        return list;
    }

    /**
     * 判断用户对某一服务是否具备权限
     *
     * @param models
     * @param model
     */
    private void filterModel(List<ADModel> models, ADModel model) {
        if (Util.isNotEmpty(model.getRule())) {
            String[] rules = model.getRule().split("_");
            try {
                // split drops trailing empty strings, so a rule such as "_" yields an empty array
                // and the item is not added.
                if (rules.length >= 1) {
                    String oneStr = rules[0];
                    if (Util.isNotEmpty(oneStr)) {
                        if ("0".equals(oneStr)) {    // 所有用户可见
                            models.add(model);
                        } else if ("1".equals(oneStr)) {  // 登陆用户可见
                            if (AccountInfo.isLogon) {
                                models.add(model);
                            }
                        } else if ("2".equals(oneStr)) {  // 绑定手机号用户可见
                            if (AccountInfo.isLogon && Util.isJSYD()) {
                                models.add(model);
                            }
                        } else if ("3".equals(oneStr)) {  // 移动手机用户可见
                            if (AccountInfo.isLogon && Util.isYD()) {
                                models.add(model);
                            }
                        }
                    } else {
                        models.add(model);
                    }
                }
            } catch (Exception e) {
                models.add(model);
            }
        } else {
            models.add(model);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The base handler's failures are logged so the tile handling below still runs.
            super.onClick(v);
        } catch (Exception ex) {
            LogUtil.e(LOG_TAG, "onClick()", ex);
        }
        // Only tiles carry an ADModel tag; other views reach here with a null tag and are ignored.
        ADModel model = (ADModel) v.getTag();
        if (model != null) {
            try {
                // An empty or non-numeric EVENT_ID throws NumberFormatException, caught below, and
                // the tap does nothing.
                int eventId = Integer.parseInt(model.getEvent_id());
                String id = model.getId();
                String name = model.getName();
                String rule = model.getRule();

                // The second rule segment sets the requirement for opening: "0" none, "1" login,
                // "2" login and a terminal id, "3" those plus Util.isYD. Rules with fewer than two
                // segments open directly, and unknown values do nothing. For example, "0_3" is
                // visible to all but opens only for logged-in, bound users who pass isYD.
                if (Util.isNotEmpty(rule)) {
                    String[] rules = rule.split("_");
                    if (rules.length >= 2) {
                        String twoStr = rules[1];
                        if ("0".equals(twoStr)) {   //无特殊标示
                            getIntentByEventId(eventId, id, name, "1");
                        } else if ("1".equals(twoStr)) {// 登陆
                            if (AccountInfo.isLogon) {
                                getIntentByEventId(eventId, id, name, "1");
                            } else {
                                activity.doLogin();
                            }
                        } else if ("2".equals(twoStr)) { // 绑定手机号
                            if (AccountInfo.isLogon) {
                                if (Util.isNotEmpty(AccountInfo.terminalId)) {
                                    getIntentByEventId(eventId, id, name, "1");
                                } else {
                                    showToast("本业务需要绑定手机号才可使用，请先绑定手机号");
                                    // Event 29 is dispatched so the user can bind a phone number
                                    // before retrying.
                                    HandlerEventActivity.handlerEvent(activity, 29, "");
                                }
                            } else {
                                activity.doLogin();
                            }
                        } else if ("3".equals(twoStr)) { // 移动手机用户
                            if (AccountInfo.isLogon) {
                                if (Util.isNotEmpty(AccountInfo.terminalId)) {
                                    if (Util.isYD()) {
                                        getIntentByEventId(eventId, id, name, "1");
                                    } else {
                                        Util.showToast(activity, "本活动只对移动手机号用户开放");
                                    }
                                } else {
                                    showToast("本业务需要绑定手机号才可使用，请先绑定手机号");
                                    HandlerEventActivity.handlerEvent(activity, 29, "");
                                }
                            } else {
                                activity.doLogin();
                            }
                        }
                    } else {
                        getIntentByEventId(eventId, id, name, "1");
                    }
                } else {
                    getIntentByEventId(eventId, id, name, "1");
                }
            } catch (Exception e) {
                LogUtil.e(LOG_TAG, "onclick", e);
            }
        }
    }

    /**
     * Every tap passes "1" as the tag argument to the event dispatcher.
     */
    private void getIntentByEventId(int eventId, String id, String name, String tag) {
        HandlerEventActivity.handlerEvent(activity, eventId, id, name, tag);
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // The dialog is hidden before the finishing check so it is not left showing.
        hideInfoProgressDialog();
        if (activity.isFinishing()) {
            return;
        }
        switch (id) {
            case CHANNEL_TASK:
                try {
                    // Set before getJson so any later cache render in this visit does not issue
                    // another request.
                    isSuccess = true;
                    getJson(jsonObject, 0);
                } catch (Exception ex) {
                    LogUtil.e(LOG_TAG, "CHANNEL_TASK", ex);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (dbAdapter != null) {
            dbAdapter.close();
            dbAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onException(int id) {
        // On a channel request failure only the dialog is hidden; the sections already drawn from
        // the cache remain.
        hideInfoProgressDialog();
        if (activity.isFinishing()) {
            return;
        }
        switch (id) {
            case CHANNEL_TASK:

                break;
        }
    }

}
