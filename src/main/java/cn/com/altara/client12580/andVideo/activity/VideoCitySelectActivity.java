/*
 * Lets the user choose one of a fixed set of thirteen cities and returns the choice to the caller.
 * initData fills cityList and marks the entry whose code equals the "cityCode" extra as selected.
 * initView then hands that same list to the adapter. A tap puts the city's name and code into the
 * result intent and finishes the screen.
 */
package cn.com.altara.client12580.andVideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.andVideo.adapter.VideoCitySelectAdapter;
import cn.com.altara.client12580.andVideo.model.VideoCityModel;

import java.util.ArrayList;
import java.util.List;

public class VideoCitySelectActivity extends BaseActivity {

    @Bind(R.id.rv_city_list)
    RecyclerView rvCityList;

    private List<VideoCityModel> cityList = new ArrayList<>();

    /**
     * Sent as the result code instead of RESULT_OK, so callers must compare resultCode with 120.
     */
    private final int CITYSELECTED = 120;
    private VideoCitySelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_city_select);
        ButterKnife.bind(this);
        setHeadTitle("切换城市");
        // Must run before initView, because the adapter is built over cityList.
        initData();
        initView();
    }

    private void initView() {
        adapter = new VideoCitySelectAdapter(this, cityList);
        rvCityList.setLayoutManager(new LinearLayoutManager(this));
        rvCityList.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoCitySelectAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, VideoCityModel data) {
                Intent intent = new Intent();
                intent.putExtra("SelectedCityName", data.getName());
                intent.putExtra("SelectedCityCode", data.getCode());
                // The extras are "SelectedCityName" and "SelectedCityCode", taken from the tapped
                // model.
                setResult(CITYSELECTED, intent);
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        intent.getStringExtra("cityName");
        String oldCityCode = intent.getStringExtra("cityCode");
        // Clearing keeps the list to these thirteen entries even if initData is called again.
        cityList.clear();
        String[] cityArray = {"南京", "无锡", "徐州", "常州", "苏州", "南通", "连云港", "淮安", "盐城", "扬州", "镇江", "泰州", "宿迁"};
        String[] codeArray = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13"};
        // The two arrays match by index and both hold thirteen items.
        for (int i = 0; i < codeArray.length; i++) {
            VideoCityModel cityModel = new VideoCityModel();
            cityModel.setName(cityArray[i] + "市");
            // For example, index 0 gives the name 南京市 and code "320100"; index 12 gives 宿迁市 and
            // "321300".
            cityModel.setCode("32" + codeArray[i] + "00");
            // A null or unknown cityCode leaves every entry unselected; since the codes differ, at
            // most one entry can match.
            if (oldCityCode != null && oldCityCode.equals(cityModel.getCode())) {
                cityModel.setSelected(true);
            } else {
                cityModel.setSelected(false);
            }
            cityList.add(cityModel);
        }
    }


}
