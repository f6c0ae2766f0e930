/*
 * Shows one collected bus line, opens its detail page on tap, and removes it from the user's
 * collection through a confirm dialog and an HTTP request. bindView stores the row's model in
 * collectModel, which the click handlers, cancelCollection and the response callback all read
 * later. The holder is its own HttpTaskListener: cancelCollection starts the request, and
 * onSuccess, on a success flag, edits the list in place and tells the adapter to redraw.
 */
package cn.com.altara.client12580.traffic.holder;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.BusLineActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.traffic.adapter.CollectStationAndLineAdapter;
import cn.com.altara.client12580.traffic.fragment.CollectLineFragment;
import cn.com.altara.client12580.traffic.model.CollectStationOrLineModel;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import org.json.JSONObject;

public class CollectLineViewHolder extends BaseRecyclerViewHolder implements HttpTaskListener {
    //取消收藏
    private final static int TASK_CANCELCOLLECTION = 10002;
    @Bind(R.id.collect_line_name)
    TextView collectLineName;
    @Bind(R.id.collect_line_direction)
    TextView collectLineDirection;
    @Bind(R.id.delete_collect_line)
    LinearLayout deleteCollectLine;
    private String city;
    // 取消收藏
    private HttpTask cancelCollectionTask;
    private CollectStationAndLineAdapter adapter;
    /**
     * List passed in by the creator; onSuccess changes it in place and then calls
     * adapter.notifyDataSetChanged.
     */
    private List<BaseRecyclerModel> homeIndexModelList;
    /**
     * Model from the latest bindView; null until then, and every click path dereferences it.
     */
    private CollectStationOrLineModel collectModel;
    private Context context;
    CollectLineFragment collectLineFragment;

    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.traffic_collect_line, parent, false);
        return view;
    }

    public CollectLineViewHolder(String city, CollectStationAndLineAdapter adapter,
                                 List<BaseRecyclerModel> homeIndexModelList, CollectLineFragment collectLineFragment, Context context, View itemView) {
        super(context, itemView);
        this.city = city;
        this.adapter = adapter;
        this.homeIndexModelList = homeIndexModelList;
        this.collectLineFragment = collectLineFragment;

        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // The cast throws for any model that is not a CollectStationOrLineModel, so only line rows
        // may be routed to this holder.
        collectModel = (CollectStationOrLineModel) model;

        if (collectModel != null) {
            collectLineName.setText(collectModel.getLineName());
            collectLineDirection.setText(collectModel.getTerminalStation());

            // The listener reads the collectModel field when clicked, not when attached, so it
            // logs and deletes whatever line is bound at that time. The first dialog listener only
            // closes the dialog; the second sends the uncollect request, and the dialog stays open
            // until onSuccess sees the success flag.
            deleteCollectLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.uMengLog(context, "删除收藏线路记录（" + collectModel.getLineName() + "）", "CollectLineViewHolder");
                    collectLineFragment.dialogShow(context, "取消", "确定", "", "提示", "确定取消收藏该线路？", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    collectLineFragment.dialogDismis();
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

    @OnClick(R.id.llCollectLine)
    public void onClick(View view) {
        // Opens BusLineActivity through the fragment with the line name, district, pid and city.
        // LINE_UID carries dir for cities where Util.specialArea is true and uidRemark otherwise,
        // the same choice cancelCollection makes for its request body, so both must change
        // together.
        switch (view.getId()) {
            case R.id.llCollectLine:
            case R.id.collect_line_name:
                Util.uMengLog(context, "点击进入公交线路详情（" + collectModel.getLineName() + "）", "CollectLineViewHolder");
                Intent intent = new Intent(context, BusLineActivity.class);
                String line = collectModel.getLineName();

                intent.putExtra("ISHIS", "1");
                intent.putExtra("needTask", true);
                intent.putExtra("LINE_NAME", line);

                if (Util.specialArea(collectModel.getCityId())) {
                    intent.putExtra("LINE_UID", collectModel.getDir());
                } else {
                    intent.putExtra("LINE_UID", collectModel.getUidRemark());
                }
                intent.putExtra("DISTRICT", collectModel.getRegion());
                intent.putExtra("pid", collectModel.getPid());
                intent.putExtra("CITY", city);

                collectLineFragment.startActivity(intent);
                break;
        }
    }

    // 取消收藏
    private void cancelCollection() {
        // An earlier request from this holder is cancelled rather than left running alongside the
        // new one.
        if (cancelCollectionTask != null) {
            cancelCollectionTask.cancel(true);
        }
        cancelCollectionTask = new HttpTask(TASK_CANCELCOLLECTION, this);
        JSONObject json = new JSONObject();
        try {
            json.put("cityId", collectModel.getCityId());
            json.put("lineName", collectModel.getLineName());
            // The line holder sends type 1; the station holder sends 2 with stationName instead of
            // lineName.
            json.put("type", 1);

            if (Util.specialArea(collectModel.getCityId())) {
                json.put("dir", collectModel.getDir());
            } else {
                json.put("uidRemark", collectModel.getUidRemark());
            }

            // kw from Util.getVerifyString and the SID stored under store_alliance follow the JSON
            // body as task arguments.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(context, "store_alliance","SID", "");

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
                    // Only flag "00-00" removes the line; any other flag shows the server's msg as
                    // a toast and keeps the row and dialog.
                    if ("00-00".equals(jsonObject.optString("flag"))) {
                        collectLineFragment.dialogDismis();
                        // indexOf returns an int, so remove(int) deletes by position the first
                        // element equal to collectModel; if the model is no longer in the list,
                        // indexOf gives -1, remove throws, and the catch below swallows it after
                        // the dialog has closed.
                        homeIndexModelList.remove(homeIndexModelList.indexOf(collectModel));
                        adapter.notifyDataSetChanged();
                        // Deleting the last line, for example from a list of one, leaves size 0,
                        // and a placeholder with viewType 4 is appended, which
                        // CollectEmptyViewHolder shows with the line message.
                        if (homeIndexModelList.size() == 0) {
                            BaseRecyclerModel emptyModel = new BaseRecyclerModel();
                            emptyModel.viewType = 4;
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
