/*
 * Lets the user pick a district near the position stored in preferences, or go to a search screen,
 * and returns the chosen DistrictInfo to the caller as the Activity result. onCreate binds the
 * views, builds the presenter and the list, then requestPosition sends request 1 with the stored
 * MAP_DIM and MAP_LONG values. The answer arrives in onSuccess, which fills the shared list with a
 * title row followed by either the returned districts or a single placeholder row. A search
 * started with REQUEST_SEARCH_CODE comes back through onActivityResult, and a valid pick from it
 * is passed straight up as this screen's result.
 */
package cn.com.dravevio.service.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.home.adapter.DistrictListAdapter;
import cn.com.dravevio.service.home.model.entity.DistrictInfo;
import cn.com.dravevio.service.home.model.vo.InPositionVo;
import cn.com.dravevio.service.home.model.vo.OutPositionVo;
import cn.com.dravevio.service.home.presenter.DistrictListPresenter;
import cn.com.dravevio.service.home.presenter.impl.DistrictListPresenterImpl;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class DistrictListActivity extends CommunityBaseActivity implements HttpTaskListener, AdapterView.OnItemClickListener {
    /**
     * Lets onActivityResult tell the search screen's answer apart from results that are passed on
     * to the base class.
     */
    private static final int REQUEST_SEARCH_CODE = 0x65;
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.lvAddresslist)
    ListView lvAddresslist;

    private DistrictListPresenter districtListPresenter;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is notified,
     * and it is never reassigned after initUI.
     */
    private List<DistrictInfo> districtInfos;
    private DistrictListAdapter districtListAdapter;
    /**
     * Taken from the launching intent and only forwarded to the search screen; it may be null.
     */
    private String regionCode;
    /**
     * This value and mapDim are read from the store_alliance preferences in initUI; if either one
     * is empty, no position request is made.
     */
    private String mapLong;
    private String mapDim;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_list);
        ButterKnife.bind(this);
        districtListPresenter = new DistrictListPresenterImpl();
        // initUI must run first, because it loads the values requestPosition checks and creates
        // the list the response fills.
        initUI();
        requestPosition();
    }

    private void requestPosition() {
        showInfoProgressDialog();
        // Without both stored values nothing is requested, so the dialog closes right away and the
        // list stays empty.
        if (!TextUtils.isEmpty(mapDim)&&!TextUtils.isEmpty(mapLong)) {
            InPositionVo inPositionVo = new InPositionVo();
            inPositionVo.setMapDim(mapDim);
            inPositionVo.setMapLong(mapLong);
            // Request id 1 is what onSuccess matches on, and the answer comes back to this
            // activity as the HttpTaskListener.
            districtListPresenter.requestPosition(1, inPositionVo, this);
        }else{
            hideInfoProgressDialog();
        }
    }
    
    private void initUI() {
        regionCode=getIntent().getStringExtra("regionCode");
        mapDim = PreferenceUtil.getValue(this,"store_alliance","MAP_DIM",null);
        mapLong = PreferenceUtil.getValue(this,"store_alliance","MAP_LONG",null);

        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("选择小区");
        // The right button shows a city name derived from the saved "city" setting, or from an
        // empty string if none is saved.
        headerLayout.setRightTextButton(Util.getCityName(setting
                .getString("city", "")), R.color.community_message_title, this);
        setClickListener(R.id.search_hint);
        districtInfos = new ArrayList<>();
        districtListAdapter = new DistrictListAdapter(this,districtInfos);
        lvAddresslist.setAdapter(districtListAdapter);
        lvAddresslist.setOnItemClickListener(this);
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return://返回
                finish();
                break;
            case R.id.search_hint://搜索
               toSearchDistrictListActivity();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void toSearchDistrictListActivity(){
        Intent searchIntent = new Intent(this,SearchDistrictListActivity.class);
        searchIntent.putExtra("regionCode",regionCode);
        startActivityForResult(searchIntent,REQUEST_SEARCH_CODE);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        switch (requestId) {
            case 1:
                OutPositionVo outPositionVo = (OutPositionVo) object;
                if (ErrorCode.SUCCESS.getCode().equals(outPositionVo.flag)) {
                    // Rows are appended to the existing list without clearing it first. For the
                    // single request sent from onCreate the list starts empty, so a response with
                    // 3 districts gives 4 rows: the title at index 0, then the three districts.
                    districtInfos.add(0,getTitleDistrictInfo());
                    List<DistrictInfo> dwDistrictInfos = outPositionVo.getDistrictList();
                    if(dwDistrictInfos != null && !dwDistrictInfos.isEmpty()){
                        districtInfos.addAll(dwDistrictInfos);
                    }else {
                        // An empty or missing district list still produces one visible row saying
                        // no district was found nearby.
                        districtInfos.add(getEmptyDistrictInfo());
                    }
                } else {
                    // On a failure flag the server's message is shown and the list keeps its
                    // current rows.
                    showToast(outPositionVo.msg);
                }
                // Runs for both outcomes, so the dialog opened in requestPosition is closed either
                // way.
                districtListAdapter.notifyDataSetChanged();
                hideInfoProgressDialog();
                break;
            default:
                break;
        }
    }

    private DistrictInfo getTitleDistrictInfo(){
        DistrictInfo districtInfo = new DistrictInfo();
        // viewType 1 marks this as the header row for DistrictListAdapter; the id is left unset
        // here.
        districtInfo.viewType = 1;
        districtInfo.setDistrictName("附近小区");
        return districtInfo;
    }

    private DistrictInfo getEmptyDistrictInfo(){
        DistrictInfo districtInfo = new DistrictInfo();
        districtInfo.setDistrictName("附近没有符合要求的小区");
        return districtInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SEARCH_CODE:
                if(resultCode ==RESULT_OK&&data!=null){
                    // The search screen puts the chosen district in its result under the key
                    // "districtInfo".
                    DistrictInfo districtInfo = (DistrictInfo) data.getSerializableExtra("districtInfo");
                    if(districtInfo != null&&districtInfo.getId() != 0L){
                        Intent back = new Intent();
                        back.putExtra("districtInfo",districtInfo);
                        // The search screen's own intent is returned unchanged, so the caller gets
                        // the same "districtInfo" extra.
                        setResult(RESULT_OK,data);
                        finish();
                    }
                }
            // A canceled or empty search result leaves this screen open.
            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onException(int requestId) {
        // Once the activity is finishing, no toast is shown and the dialog is left alone.
        if (!isFinishing()) {
            boolean isNetwork = UtilCommon.isNetworkAvailable(getApplicationContext());
            // One message is shown when the device is offline, and a different one otherwise.
            if (!isNetwork) {
                showToast(R.string.connect_server_failed);
            } else {
                showToast(R.string.error_msg_34);
            }
            hideInfoProgressDialog();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent==lvAddresslist&&districtInfos != null && !districtInfos.isEmpty()) {
            // position indexes districtInfos directly, because the adapter is built on this same
            // list.
            DistrictInfo districtInfo = districtInfos.get(position);
            // Only rows with a nonzero id are returned as a pick; tapping any other row does
            // nothing.
            if (districtInfo != null&&districtInfo.getId() != 0L) {
                Intent intent = new Intent();
                intent.putExtra("districtInfo",districtInfo);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}
