/*
 * Shows one collected bus station, opens the list of lines through that station on tap, and
 * removes the station from the user's collection after a confirm dialog and an HTTP request. It
 * follows the same flow as the line row: bindView keeps the model in collectModel for later clicks
 * and callbacks, and onSuccess edits the list in place. It differs in the request body, which
 * names the station and sends type 2, and in the placeholder viewType 2.
 */
package cn.com.altara.client12580.traffic.holder;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.BusStationActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.traffic.adapter.CollectStationAndLineAdapter;
import cn.com.altara.client12580.traffic.fragment.CollectStationFragment;
import cn.com.altara.client12580.traffic.model.CollectStationOrLineModel;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import org.json.JSONObject;

public class CollectStationViewHolder extends BaseRecyclerViewHolder implements HttpTaskListener {
    //取消收藏
    private final static int TASK_CANCELCOLLECTION = 10002;
    @Bind(R.id.collect_station_name)
    TextView collectStationName;
    @Bind(R.id.collect_station_delete)
    ImageView collectStationDelete;
    private String city;
    // 取消收藏
    private HttpTask cancelCollectionTask;
    private CollectStationAndLineAdapter adapter;
    /**
     * Changed in place by onSuccess, then redrawn through adapter.notifyDataSetChanged.
     */
    private List<BaseRecyclerModel> homeIndexModelList;
    /**
     * Set by bindView and read at click and response time, so the handlers act on the station
     * bound last.
     */
    private CollectStationOrLineModel collectModel;
    private Context context;
    CollectStationFragment collectStationFragment;

    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.traffic_collect_station, parent, false);
        return view;
    }

    public CollectStationViewHolder(String city, CollectStationAndLineAdapter adapter,
                                    List<BaseRecyclerModel> homeIndexModelList, CollectStationFragment collectStationFragment, Context context, View itemView) {
        super(context, itemView);
        this.city = city;
        this.adapter = adapter;
        this.homeIndexModelList = homeIndexModelList;
        this.collectStationFragment = collectStationFragment;

        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // Unchecked cast: a model of another BaseRecyclerModel subclass throws ClassCastException
        // here.
        collectModel = (CollectStationOrLineModel) model;

        if (collectModel != null) {
            collectStationName.setText(collectModel.getStationName());
            // The first dialog listener just closes the dialog; the second calls cancelCollection,
            // and the dialog stays up until a successful response.
            collectStationDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.uMengLog(context, "删除收藏站台记录（" + collectModel.getStationName() + "）", "CollectStationViewHolder");
                    collectStationFragment.dialogShow(context, "取消", "确定", "", "提示", "确定取消收藏该站台？", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    collectStationFragment.dialogDismis();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    cancelCollection();
                                }
                            }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector,
                            R.drawable.btn_blue_selector, -1);
                }
            });
        }
    }

    @OnClick({R.id.llCollectStation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCollectStation:
                Util.uMengLog(context, "点击进入站点查询线路列表页面（" + collectModel.getStationName() + "）", "CollectStationViewHolder");
                Intent intent = new Intent(context, BusStationActivity.class);
                intent.putExtra("BUS_STATION", collectModel.getStationName());
                intent.putExtra("BUS_ADDRESS", collectModel.getAddress());
                // The model's pt value goes out under the LATLNG key.
                intent.putExtra("LATLNG", collectModel.getPt());
                intent.putExtra("needTask", true);
                intent.putExtra("DISTRICT", collectModel.getRegion());
                intent.putExtra("CITY", city);
                collectStationFragment.startActivity(intent);
                break;
        }

    }

    // 取消收藏
    public void cancelCollection() {
        // An earlier uncollect task from this holder is cancelled before a new one is built for
        // this request.
        if (cancelCollectionTask != null) {
            cancelCollectionTask.cancel(true);
        }
        cancelCollectionTask = new HttpTask(TASK_CANCELCOLLECTION, this);
        JSONObject json = new JSONObject();
        try {
            // Stations are identified by cityId and stationName alone, with none of the dir or
            // uidRemark fields that lines use.
            json.put("cityId", collectModel.getCityId());
            json.put("stationName", collectModel.getStationName());
            json.put("type", 2);

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");

            // executeOnExecutor exists only from Honeycomb on; there the request gets
            // AsyncTask.THREAD_POOL_EXECUTOR so it can run in parallel with other tasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                cancelCollectionTask.execute("https://api.transit.example:8080/client_new/v1/trainsport/uncollection", json.toString(), kw, sid);
            } else {
                cancelCollectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.transit.example:8080/client_new/v1/trainsport/uncollection", json.toString(), kw, sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onException(int id) {

    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case TASK_CANCELCOLLECTION:
                try {
                    // Any flag other than "00-00" shows msg as a toast and leaves the row and
                    // dialog in place.
                    if ("00-00".equals(jsonObject.optString("flag"))) {
                        collectStationFragment.dialogDismis();
                        // remove(int) with the index of collectModel drops the first equal
                        // element; an index of -1 throws and is swallowed by the catch, after the
                        // dialog has already closed.
                        homeIndexModelList.remove(homeIndexModelList.indexOf(collectModel));
                        adapter.notifyDataSetChanged();
                        // Removing the only station leaves size 0, so a viewType 2 placeholder is
                        // appended; CollectEmptyViewHolder maps 2 to the station message.
                        if (homeIndexModelList.size() == 0) {
                            BaseRecyclerModel emptyModel = new BaseRecyclerModel();
                            emptyModel.viewType = 2;
                            homeIndexModelList.add(emptyModel);
                        }
                    } else {
                        Util.showToast(context, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
