/*
 * Lists the user's station or line search history for the current city, drawn from DBAdapter and
 * capped at 20 entries. A kind of 3 means stations and any other value means lines. Tapping an
 * entry opens the matching search screen again. The clear button wipes the stored rows after a
 * confirm dialog, and back then returns the kind to the caller so it can refresh.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.TrafficHistoryAdapter;
import cn.com.altara.client12580.model.TrafficHistoryModel;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 站点查询和线路查询历史
 *
 */
public class StationSearchHistoryActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private ListView lvHistoryResult;
    private View tvHistoryEmpty;
    private TrafficHistoryAdapter historyAdapter;
    /**
     * Rows shown by the adapter. The list is cleared in place, so the adapter keeps seeing the
     * same object.
     */
    private List<TrafficHistoryModel> mTrafficHistoryModelList;
    private int kind; //区分历史查询线路还是站点的标示，站点是3，线路是4，或者其他
    private String city; //当前选择或者定位的城市
    private String chooseCityCode; //选择的城市代码，或者定位的城市代码
    private boolean deleteFlag; //删除了历史记录
    private DBAdapter dbAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_search);
        setRightImage(R.drawable.img_history_delete);

        // With no kind extra this is 0, which the code treats as line history.
        kind = getIntent().getIntExtra("kind", 0);
        // 历史记录里先使用选择的城市，没选择的话使用定位的城市
        city = PreferenceUtil.getValue(StationSearchHistoryActivity.this,
                "store_alliance", "traffic_choose_city", "");
        if (TextUtils.isEmpty(city)) {
            city = PreferenceUtil.getValue(StationSearchHistoryActivity.this,
                    "store_alliance", "traffic_city", "");
        }
        // The code falls back on its own, separately from the city, so a chosen city can be paired
        // with the located city code when no chosen code is stored.
        chooseCityCode = PreferenceUtil.getValue(
                StationSearchHistoryActivity.this, "store_alliance",
                "traffic_choose_cityCode", "");
        if (TextUtils.isEmpty(chooseCityCode)) {
            chooseCityCode = PreferenceUtil.getValue(
                    StationSearchHistoryActivity.this, "store_alliance",
                    "traffic_loc_cityCode", "");
        }

        if (kind == 3) {
            setHeadTitle("历史查询站点");
        } else {
            setHeadTitle("历史查询线路");
        }
        tvHistoryEmpty = findViewById(R.id.llHistoryEmpty);
        findViewById(R.id.rlHistoryHeader).setVisibility(View.GONE);//隐藏历史记录头部

        lvHistoryResult = (ListView) findViewById(R.id.lvHistoryResult);
        dbAdapter = new DBAdapter(this);

        if (mTrafficHistoryModelList == null) {
            mTrafficHistoryModelList = new ArrayList<TrafficHistoryModel>();
        }
        List<TrafficHistoryModel> tempHistoryModelList = dbAdapter
                .queryTrafficHistory(kind, city);

        // Reverses the order returned by queryTrafficHistory, so its last row is shown first.
        Collections.reverse(tempHistoryModelList);
        if (tempHistoryModelList != null) {
            // Keeps the first 20 after reversal; for example, 25 stored rows give indices 0 to 19,
            // which are the last 20 in query order.
            if (tempHistoryModelList.size() > 20) {
                for (int i = 0; i < 20; i++) {
                    mTrafficHistoryModelList.add(tempHistoryModelList.get(i));
                }
            } else {
                mTrafficHistoryModelList.addAll(tempHistoryModelList);
            }
        }
        historyAdapter = new TrafficHistoryAdapter(this,
                mTrafficHistoryModelList, kind);
        historyAdapter.setShowLineTerminal(true);
        lvHistoryResult.setAdapter(historyAdapter);
        lvHistoryResult.setOnItemClickListener(this);
        // The clear button is shown only when there is something to clear; the empty view is
        // switched only later, by setResultLayout.
        if (mTrafficHistoryModelList != null
                && mTrafficHistoryModelList.size() > 0) {
            findViewById(R.id.teambuy_share).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.teambuy_share).setVisibility(View.GONE);
        }

    }

    //设置搜索结果的布局
    private void setResultLayout() {
        if (mTrafficHistoryModelList == null
                || mTrafficHistoryModelList.isEmpty()) {
            tvHistoryEmpty.setVisibility(View.VISIBLE);
            lvHistoryResult.setVisibility(View.GONE);
            findViewById(R.id.teambuy_share).setVisibility(View.GONE);
        } else {
            tvHistoryEmpty.setVisibility(View.GONE);
            lvHistoryResult.setVisibility(View.VISIBLE);
            findViewById(R.id.teambuy_share).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        if (!deleteFlag) {//没有删除历史记录，直接返回
            super.onBackPressed();
        } else {//已经删除了历史记录，把kind作为结果回传
            Intent data = new Intent();
            if (kind == 3) {
                data.putExtra("kind", 3);
            } else {
                data.putExtra("kind", 4);
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Goes through onBackPressed so the result set after a clear is still returned.
            case R.id.btn_return:
                Util.uMengLog(this, "返回", "历史查询列表界面");
                onBackPressed();
                break;
            case R.id.teambuy_share://清空按钮
                if (kind == 3) {
                    Util.uMengLog(this, "清除站点历史记录", "历史查询列表界面");
                } else {
                    Util.uMengLog(this, "清除线路历史记录", "历史查询列表界面");
                }
                // The first listener only dismisses. The second deletes the stored rows for this
                // kind and city, empties the list, refreshes the adapter and layout, and sets
                // deleteFlag for onBackPressed.
                dialogShow(this, "取消", "确定", "", "提示", "确定清空所有历史记录？", null,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialogDismis();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dbAdapter.cleanTrafficHistory(kind, city);
                                mTrafficHistoryModelList.clear();
                                historyAdapter.notifyDataSetChanged();
                                setResultLayout();
                                dialogDismis();
                                deleteFlag = true;
                            }
                        }, null, 0,
                        R.drawable.btn_version_selector,
                        R.drawable.btn_blue_selector,
                        R.drawable.btn_blue_selector, -1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        TrafficHistoryModel model = mTrafficHistoryModelList.get(position);
        if (kind == 3) {
            Intent intent = new Intent(this, BusStationActivity.class);
            if (speciaArea()) {
                String station = model.getSearch_station();
                Util.uMengLog(this, "历史站点:" + station + "城市:" + model.getCity(),
                        "历史查询列表界面");
                intent.putExtra("BUS_STATION", station);
            } else {
                intent.putExtra("BUS_STATION", model.getSearch_station());
                Util.uMengLog(this,
                        "历史站点:" + model.getSearch_station() + "城市:"
                                + model.getCity(), "历史查询列表界面");
                intent.putExtra("BUS_ADDRESS", model.getStation_address());
                LatLng latlng = new LatLng(model.getInput_lat(), model.getInput_lng());
                intent.putExtra("LATLNG", latlng);
            }
            intent.putExtra("isHistory", true);
            intent.putExtra("CITY", model.getCity());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, BusLineActivity.class);
            if (speciaArea()) {
                String line = model.getSearch_line();
                Util.uMengLog(this, "历史线路:" + line + "城市:" + model.getCity(),
                        "历史查询列表界面");
                intent.putExtra("LINE_NAME", line);
                // For special city codes the line uid is the fixed string "1" instead of the
                // entry's own line number.
                intent.putExtra("LINE_UID", "1");
            } else {
                intent.putExtra("LINE_UID", model.getLineNo());
                intent.putExtra("LINE_NAME", model.getSearch_line());
                Util.uMengLog(this, "历史线路:" + model.getSearch_line() + "城市:" + model.getCity(),
                        "历史查询列表界面");
            }
            intent.putExtra("CITY", model.getCity());
            startActivity(intent);
        }
    }

    // 判断是否是特殊城市，城市代码为：0511、0513、0515、0518
    private boolean speciaArea() {
        return "0511".equals(chooseCityCode) || "0513".equals(chooseCityCode)
                || "0515".equals(chooseCityCode)
                || "0518".equals(chooseCityCode);
    }

}
