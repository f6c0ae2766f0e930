/*
 * Shows the steps of one public-transit route picked from a list of TransitRouteLine results
 * passed in the intent. Above the steps, a ViewPager in the list header holds one summary card per
 * route. Swiping the pager swaps the step list to the selected route through changeRouteList,
 * which wraps the steps in start and end marker rows. Building each summary card also starts a
 * real-time query for that route's first bus line, and its response pushes realTimeNo and
 * stationId into the shared step adapter. The map button passes the start and end coordinates to
 * BusTraceLineActivity.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.adapter.RoutePlanDetaiAdaper;
import cn.com.altara.client12580.model.BusLineBean;
import cn.com.altara.client12580.model.BusLineRealTimeBean;
import cn.com.altara.client12580.model.BusLinesOutPutVo;
import cn.com.altara.client12580.model.BusRealTimeInputBean;
import cn.com.altara.client12580.model.RoutePlanItemModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoutePlanDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String LOG_TAG = "RoutePlanDetailActivity";
    /**
     * ButterKnife.bind fills these through RoutePlanDetailActivity$$ViewBinder, which assigns them
     * directly, so they cannot be private.
     */
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.pic_collect)
    ImageView picCollect;
    @Bind(R.id.pic_map)
    ImageView picMap;

    /**
     * Holds the current route's steps plus two marker steps; the adapter reads this list, and
     * changeRouteList refills it in place.
     */
    private ArrayList<TransitRouteLine.TransitStep> dataList;
    private RoutePlanDetaiAdaper adaper;
    private TransitRouteLine currentLine;
    private RoutePlanItemModel model;
    private ViewPager vp;
    /**
     * Holds one summary card per route, in the same order as list, so pager page i matches
     * list.get(i).
     */
    private ArrayList<View> viewList;

    private ArrayList<TransitRouteLine> list;
    /**
     * Position of the route shown first, read from the intent and also forwarded to the map
     * screen.
     */
    private int index;
    private LatLng startLatLng;
    private LatLng endLatLng;
    private int type = 0;
    private String startLocate;
    private String terminelLocate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routeplan_detail);
        ButterKnife.bind(this);
        setHeadTitle("路线规划");

        picCollect.setOnClickListener(this);
        picMap.setOnClickListener(this);

        viewList = new ArrayList<>();


        list = getIntent().getParcelableArrayListExtra("dataSet");
        index = getIntent().getIntExtra("index",0);
        type = getIntent().getIntExtra("type", 0);

        TransitRouteLine trl = null;
        if (list != null && list.size() > 0) {
            // index defaults to 0 and must be below list.size(), otherwise get throws.
            trl = list.get(index);
            currentLine = trl;
        }
        startLocate = getIntent().getStringExtra("START_LOC");
        terminelLocate = getIntent().getStringExtra("END_LOC");

        startLatLng = getIntent().getParcelableExtra("startLatLng");
        endLatLng = getIntent().getParcelableExtra("endLatLng");
        // A missing or empty route list leaves the header and adapter unset and closes the screen.
        if (trl == null) {
            showToast("路径规划为空");
            finish();
        } else {
            // The header is added before lv.setAdapter, because older Android ListViews accept
            // header views only before an adapter is set.
            initViewPager();
            LogUtil.e(LOG_TAG, "headview Count=" + lv.getHeaderViewsCount());
            dataList = new ArrayList<>();
            adaper = new RoutePlanDetaiAdaper(this, dataList);
            lv.setAdapter(adaper);
            // setCurrentItem reports a page change only when the position differs, so for index 0
            // onPageSelected does not run; the direct changeRouteList call fills the list in every
            // case.
            vp.setCurrentItem(index);
            changeRouteList(trl);
        }

    }


    private void initViewPager() {
        if (viewList == null) {
            viewList = new ArrayList<>();
        }
        // Cleared first so that calling this again does not duplicate cards.
        viewList.clear();
        initHeadViewItems();
        View headMainView = LayoutInflater.from(this).inflate(R.layout.routeplan_viewpager_header, null);
        vp = (ViewPager) headMainView.findViewById(R.id.pager);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList != null ? viewList.size() : 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // is enough.
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages come from the prebuilt viewList and are only attached or detached, never
                // recreated.
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        });


        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page i maps to list.get(i) because initHeadViewItems adds one card per route in
                // list order.
                currentLine = list.get(i);
                changeRouteList(currentLine);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        LogUtil.e(LOG_TAG, "add headMainView");
        lv.addHeaderView(headMainView);
    }

    /**
     * Example: a route with 3 steps gives a dataList of 5, with a marker of duration -1 at
     * position 0, the steps at 1 to 3, and a marker of duration -2 at 4.
     */
    private void changeRouteList(TransitRouteLine trl) {
        LogUtil.e(LOG_TAG, "changeRouteList");
        dataList.clear();
        dataList.addAll(trl.getAllStep());
        TransitRouteLine.TransitStep mBean = new TransitRouteLine.TransitStep();
        mBean.setDuration(-1);
        dataList.add(0, mBean);
        mBean = new TransitRouteLine.TransitStep();
        mBean.setDuration(-2);
        dataList.add(mBean);

        // The intent's START_LOC wins over the route's own starting title; if both are empty, the
        // adapter keeps whatever name it had before.
        if (Util.isNotEmpty(startLocate)) {
            adaper.setStartName(startLocate);
        } else {
            if (Util.isNotEmpty(trl.getStarting().getTitle())) {
                adaper.setStartName(trl.getStarting().getTitle());
            }
        }
        // The END_LOC extra and the route's terminal title follow the same precedence for the end
        // name.
        if (Util.isNotEmpty(terminelLocate)) {
            adaper.setTerminalName(terminelLocate);
        } else {
            if (Util.isNotEmpty(trl.getTerminal().getTitle())) {
                adaper.setTerminalName(trl.getTerminal().getTitle());
            }
        }
        adaper.notifyDataSetChanged();
    }

    private void initHeadViewItems() {
        //headview items
        if (list != null) {
            LogUtil.e(LOG_TAG, "list.size()=" + list.size());
            for (int j = 0; j < list.size(); j++) {
                TransitRouteLine trl = list.get(j);
                RoutePlanItemModel model = channgeBean(trl);
                View headView = LayoutInflater.from(this).inflate(R.layout.routeplan_detail_header, null);
                TextView tvBusName = (TextView) headView.findViewById(R.id.tvBusName);
                TextView tvPlanTime = (TextView) headView.findViewById(R.id.tvPlanTime);
                TextView tvPlanStations = (TextView) headView.findViewById(R.id.tvPlanStations);
                TextView tvPlanWalkDistance = (TextView) headView.findViewById(R.id.tvPlanWalkDistance);
                String nameString="";
                // Joins the non-empty line names with an inline image tag. For example, names A,
                // empty, B become "A  <img src='plan_name_separate'/>  B".
                for (int i = 0; i < model.nameList.size(); i++) {
                    String name = model.nameList.get(i);
                    if (Util.isNotEmpty(name)) {
                        if (Util.isEmpty(nameString)) {//第一个非空元素
                            nameString = name;
                        } else {
                            nameString = nameString + "  <img src='plan_name_separate'/>  " + name;
                        }
                    }
                }
                Spanned charSequence = Html.fromHtml(nameString, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String name) {
                        // The img src name is turned into a drawable resource through
                        // Util.getResourceId. Bounds must be set, or the image span takes no
                        // space.
                        Drawable drawable = getResources().getDrawable(Util.getResourceId(name));
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        return drawable;
                    }
                }, null);
                tvBusName.setText(charSequence);
                tvPlanTime.setText(model.time);
                // stations is the sum of passed stations over the bus and subway steps, and
                // walkDistance is the sum of all other steps' distances.
                tvPlanStations.setText(model.stations + "站");
                tvPlanWalkDistance.setText("步行" + model.walkDistance + "米");


                viewList.add(headView);

            }
            LogUtil.e(LOG_TAG, "viewList.size()=" + viewList.size());
        }
    }

    /**
     * Summarises a route. Example: walk 300, bus passing 5 stations, walk 200, subway passing 4
     * stations gives stations 9, walkDistance 500 and two names. Returns null for a null route.
     */
    private RoutePlanItemModel channgeBean(TransitRouteLine trl) {
        RoutePlanItemModel model = null;
        if (trl != null) {
            model = new RoutePlanItemModel();
            model.time = Util.changeSecond(trl.getDuration());

            List<TransitRouteLine.TransitStep> steps = trl.getAllStep();
            if (steps != null && steps.size() > 0) {
                for (int j = 0; j < steps.size(); j++) {
                    TransitRouteLine.TransitStep step = steps.get(j);
                    // The step type is matched by its enum name through toString.
                    if ("BUSLINE".equals(step.getStepType().toString())) {//BUSLINE当站数目
                        int num = step.getVehicleInfo().getPassStationNum();
                        model.stations += num;
                        model.nameList.add(step.getVehicleInfo().getTitle());
                        // Only the first bus step's entrance station and line title are kept for
                        // the real-time query; subway steps do not set them.
                        if (Util.isEmpty(model.firstBustation)) {
                            model.firstBustation = step.getEntrance().getTitle();
                        }
                        if (Util.isEmpty(model.firstBus)) {
                            model.firstBus = step.getVehicleInfo().getTitle();
                        }
                    } else if ("SUBWAY".equals(step.getStepType().toString())) {//SUBWAY当站数目
                        int num = step.getVehicleInfo().getPassStationNum();
                        model.stations += num;
                        model.nameList.add(step.getVehicleInfo().getTitle());
                    } else {
                        int walk = step.getDistance();
                        model.walkDistance += walk;
                    }
                }
                // Issued once for each route that has steps, always with task id 1.
                getBusRealTime(1, model.firstBustation, model.firstBus);
            }
        }
        return model;

    }

    /**
     * Sends a real-time query for one line at one station. The response callback runs later, after
     * adaper has been created in onCreate.
     */
    private void getBusRealTime(final int position, String station, String busname) {
        try {
            HttpTask taskLine = new HttpTask(position, new HttpTaskListener() {
                @Override
                public void onException(int id) {

                }

                @Override
                public void onSuccess(int id, JSONObject jsonObject) {
                    LogUtil.e(LOG_TAG, "position=" + position + ">" + jsonObject);
                    try {


                        if (jsonObject == null) {
                            onException(id);
                        } else {
                            Gson gson = new Gson();
                            BusLinesOutPutVo outBean = gson.fromJson(jsonObject.toString(), BusLinesOutPutVo.class);
                            // Only a flag of "00-00" is handled; any other flag, or an empty
                            // lineInfo, leaves the adapter unchanged.
                            if (outBean != null && "00-00".equals(outBean.getFlag())) {
                                if (outBean.lineInfo == null || outBean.lineInfo.size() == 0) {
                                    return;
                                }
                                for (int i = 0; i < outBean.lineInfo.size(); i++) {
                                    BusLineRealTimeBean brt = outBean.lineInfo.get(i);
                                    // Each lineInfo entry overwrites the adapter's single
                                    // realTimeNo and stationId, so the last entry's values remain.
                                    adaper.setRealTimeNo(brt.realTimeNo);
                                    adaper.setStationId(brt.stationId);
                                    adaper.notifyDataSetChanged();
                                    LogUtil.e(LOG_TAG, "position=" + "notifyDataSetChanged");

                                }
                            }


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            BusRealTimeInputBean inputBean = new BusRealTimeInputBean();
            inputBean.station = station;
            // The city comes from the stored areacode, with the in-code default used when none is
            // saved; dir is always "0".
            inputBean.city = setting.getString("areacode", "0512");
            inputBean.buses = new ArrayList<>();
            inputBean.dir = "0";
            BusLineBean bl = new BusLineBean();
            bl.busLine = busname;
            inputBean.buses.add(bl);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            String url = "http://hi.client.example:8080/client_new/v1/trainsport/realtimequery";

            // The request body is inputBean.toString(); the verify string and session id are
            // passed as for the other requests.
            taskLine.execute(new String[]{url, inputBean.toString(), kw, sid});
        } catch (Exception e) {
            // Failures while building or starting the request are only logged; no query is sent.
            LogUtil.e(LOG_TAG, "getBusRealTime", e);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_collect:
                break;
            case R.id.pic_map:
                // Opens the map screen with the start and end coordinates plus the initial index
                // and the type taken from the intent.
                Intent intent = new Intent(this, BusTraceLineActivity.class);
                intent.putExtra("start", startLatLng);
                intent.putExtra("stop", endLatLng);
                intent.putExtra("index", index);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            default:
                super.onClick(v);
                break;
        }
    }


}
