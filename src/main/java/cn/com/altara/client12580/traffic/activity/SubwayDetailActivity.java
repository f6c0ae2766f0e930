/*
 * Shows one subway line's stations and first and last train times for one direction at a time,
 * with a button that swaps direction. The intent supplies the line name, a pid for each direction
 * and the two end stations, and dirNo picks which pid is requested and which station appears as
 * the start. Each request shows a progress dialog and goes through the presenter, which reports
 * back to onSuccess or onException on this listener. onSuccess refills the shared list behind the
 * adapter, while onException replaces the detail panel with an error panel whose restart button
 * resends the current direction's request.
 */
package cn.com.altara.client12580.traffic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.traffic.adapter.SubwayDetailAdapter;
import cn.com.altara.client12580.traffic.model.RequestSubwayDetail;
import cn.com.altara.client12580.traffic.model.ResponseSubwayDetail;
import cn.com.altara.client12580.traffic.model.SubwayDetailStands;
import cn.com.altara.client12580.traffic.presenter.SubwayDetailPresenterImpl;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SubwayDetailActivity extends BaseActivity implements HttpTaskListener {
    @Bind(R.id.tvStartStation)
    TextView tvStartStation;
    @Bind(R.id.tvEndStation)
    TextView tvEndStation;
    @Bind(R.id.tvStartTime)
    TextView tvStartTime;
    @Bind(R.id.tvEndTime)
    TextView tvEndTime;
    @Bind(R.id.lvBusLine)
    ListView lvBusLine;
    @Bind(R.id.llDetailAll)
    LinearLayout llDetailAll;
    @Bind(R.id.error_text)
    TextView errorText;
    @Bind(R.id.btnRestart)
    Button btnRestart;
    @Bind(R.id.llError)
    LinearLayout llError;
    //正向站点名
    private String stationM;
    //反向站点名
    private String stationZ;
    private String lineName;    //线路名
    private String pidM;     //正向pid
    private String pidZ;     //反向pid
    List<String> lines;
    private SubwayDetailAdapter mAdapter;
    private String weekDayFirst;
    private String weekDayLast;
    private String regionCode;
    private List<SubwayDetailStands> subwayDetailStandsList = new ArrayList<SubwayDetailStands>();
    /**0：正向，1：反向*/
    private int dirNo;
    private SubwayDetailPresenterImpl subwayDetailPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subway_detail);
        ButterKnife.bind(this);
        regionCode = setting.getString("areacode", "");
        dbAdapter = new DBAdapter(this);
        subwayDetailPresenter = new SubwayDetailPresenterImpl();
        // initView must run before the first request because it fills pidM from the intent;
        // otherwise the request would carry a null pid.
        initView();
        requestSubwayDetail(pidM);
    }

    private void initView() {
        lines = new ArrayList<>();
        lineName = getIntent().getStringExtra("lineName");
        pidM = getIntent().getStringExtra("pidM");
        pidZ = getIntent().getStringExtra("pidZ");
        stationM = getIntent().getStringExtra("stationM");
        stationZ = getIntent().getStringExtra("stationZ");
        setHeadTitle(lineName);
        tvStartStation.setText(stationM);
        tvEndStation.setText(stationZ);
        // The adapter is given subwayDetailStandsList itself, and onSuccess changes this same list
        // instance in place and then notifies the adapter.
        mAdapter = new SubwayDetailAdapter(subwayDetailStandsList, this);
        lvBusLine.setAdapter(mAdapter);
    }
    /**
     * 地铁线路请求
     *
     * @param pid 线路方向的pid
     */
    private void requestSubwayDetail(String pid) {
        showInfoProgressDialog();
        RequestSubwayDetail subwayDetail = new RequestSubwayDetail();
        subwayDetail.regionCode = "0512";
        subwayDetail.pid = pid;
        // Request id 0 is passed, but onSuccess and onException ignore requestId because this
        // screen sends only this one kind of request.
        subwayDetailPresenter.requestNearStation(0, subwayDetail, this);
    }

    @Override
    @OnClick({R.id.btn_return, R.id.imgReverse, R.id.llRefresh, R.id.btnRestart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.imgReverse:
                Util.uMengLog(SubwayDetailActivity.this, "查看反向线路按钮", "公共交通线路详情页");

                // dirNo toggles between 0 and 1. From the default 0, the first tap sets 1, labels
                // start as stationZ and end as stationM, and requests pidZ; a second tap returns
                // to 0 and pidM.
                if (dirNo == 0) {
                    dirNo = 1;
                } else {
                    dirNo = 0;
                }
                reverseStation(dirNo);
                if (dirNo == 0) {
                    requestSubwayDetail(pidM);
                } else {
                    requestSubwayDetail(pidZ);
                }
                break;
            // Refresh and restart both re-request whichever direction is currently shown rather
            // than going back to the forward one.
            case R.id.llRefresh:
                if (dirNo == 0) {
                    requestSubwayDetail(pidM);
                } else {
                    requestSubwayDetail(pidZ);
                }
                break;
            case  R.id.btnRestart:
                if (dirNo == 0) {
                    requestSubwayDetail(pidM);
                } else {
                    requestSubwayDetail(pidZ);
                }
                break;
        }

    }


    /**
     * 反向站点
     */
    private void reverseStation(int dirNo) {
        // The parameter shadows the field; the caller passes the already toggled field, so the
        // labels always match the direction being requested.
        if (dirNo == 0) {
            tvStartStation.setText(stationM);
            tvEndStation.setText(stationZ);
        } else {
            tvStartStation.setText(stationZ);
            tvEndStation.setText(stationM);
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        // When the activity is closing, the response is dropped before the dialog or any view is
        // touched.
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        ResponseSubwayDetail responseSubwayDetail = (ResponseSubwayDetail) object;
        LogUtil.d("subwaylog", "responseSubwayDetail");
        // A flag other than "00-00" returns with the dialog hidden and both panels left unchanged,
        // so whatever stations were shown before stay on screen.
        if (!"00-00".equals(responseSubwayDetail.flag)) {
            return;
        }
        LogUtil.d("subwaylog", "FLAG_SUCCESS");
        if (responseSubwayDetail.content != null) {
            LogUtil.d("subwaylog", "!= null");
            weekDayFirst = responseSubwayDetail.content.weekDayFirst;
            weekDayLast = responseSubwayDetail.content.weekDayLast;
            // Only the first five characters are shown, so a value such as "05:30:00" appears as
            // "05:30". Both times must be non-null and at least five characters long, or substring
            // throws.
            tvStartTime.setText(weekDayFirst.substring(0, 5));
            tvEndTime.setText(weekDayLast.substring(0, 5));
            // Both branches show the detail panel and hide the error panel. A null or empty
            // station list only clears the list, so stations from the other direction do not
            // linger.
            if (responseSubwayDetail.content.stands != null && responseSubwayDetail.content.stands.size() > 0) {
                llDetailAll.setVisibility(View.VISIBLE);
                llError.setVisibility(View.GONE);
                LogUtil.d("subwaylog", "stands!= null:" + responseSubwayDetail.content.stands.size());
                subwayDetailStandsList.clear();
                subwayDetailStandsList.addAll(responseSubwayDetail.content.stands);
                mAdapter.notifyDataSetChanged();
            } else {
                LogUtil.d("subwaylog", "else");
                subwayDetailStandsList.clear();
                mAdapter.notifyDataSetChanged();
                llDetailAll.setVisibility(View.VISIBLE);
                llError.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onException(int requestId) {
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        // Hiding the detail panel and showing llError exposes btnRestart, whose click resends the
        // request for the current dirNo.
        llDetailAll.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
    }
}
