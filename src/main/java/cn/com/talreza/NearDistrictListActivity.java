/*
 * Shows the districts near the device's last known location in a two-column grid, with the user's
 * district history above them. onCreate builds the address label and adapter, then asks for page 1
 * in display mode. districtInfo posts the coordinates and paging through an HttpTask, and
 * onSuccess receives the reply. For a first load or a refresh, onSuccess rebuilds the shared
 * models list from history, section titles and nearby districts; for later pages it only appends
 * rows. The search row opens a search screen, and whatever district it returns is passed straight
 * back to this activity's caller.
 */
package cn.com.talreza;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.talreza.adpter.NearDistrictAdapter;
import cn.com.talreza.db.DistrictHistoryDao;
import cn.com.talreza.model.DistrictModel;
import cn.com.talreza.model.Vo.InputDistrictInfoVo;
import cn.com.talreza.model.Vo.OutputDistrictInfoVo;
import cn.com.talreza.task.HttpTask;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NearDistrictListActivity extends BaseRecyclerViewActivity {
    @Bind(R.id.headerLayout) HeaderLayout headerLayout;
    @Bind(R.id.tvAddress) TextView tvAddress;
    /**
     * The same list instance is given to the adapter, so rows are always cleared and added in
     * place and never swapped for a new list.
     */
    List<BaseRecyclerModel> models;
    private String from;
    private BDLocation bdLocation = null;
    /**
     * Sent with every request; pageNo moves up by one only when a page comes back with districts.
     */
    private int pageSize = 10;

    /**
     * Both constants are 101 but never meet: this one picks the HTTP reply in onSuccess, the other
     * picks the search result in onActivityResult.
     */
    private static final int TASK_DISTRICT_INFO = 101;
    private static final int REQUEST_SEARCH_CODE = 101;
    /**
     * Kept so that starting a new request can cancel the one still in flight.
     */
    private HttpTask districtInfoTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_district_list);
        ButterKnife.bind(this);
        initUI();
        // Page 1 in display mode shows the progress dialog and makes onSuccess rebuild the list
        // from scratch.
        requestServiceList(1, STATE_DISPLAY);
    }

    private void initUI() {
        // The location is whatever the location service's static field holds right now; a null fix
        // and an empty address both fall back to the same message.
        bdLocation = BaiduLocationService.bdLocation;
        if(bdLocation == null){
            tvAddress.setText("无法获取您的位置信息");
        }else if(StringUtils.isEmpty(bdLocation.getAddrStr())){
            tvAddress.setText("无法获取您的位置信息");
        }else{
            tvAddress.setText("当前位置："+bdLocation.getAddrStr());
        }
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("选择小区");

        models = new ArrayList<>();
        adapter = new NearDistrictAdapter(this,this,models);
        mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // The span lookup is built from the layout manager and the adapter, so each row's span can
        // depend on its view type rather than being fixed at one column.
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp<>(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        from = getIntent().getStringExtra("from");
        setRecycleViewRefresh();
    }

    @Override
    protected void requestServiceList(int pageNo, final int paramActionType) {
        this.actionType = paramActionType;
        this.pageNo = pageNo;
        if (actionType == STATE_DISPLAY) {
            showInfoProgressDialog();
        }
        if(actionType == STATE_REFRESH){
            // A refresh re-reads the location so that both the label and the coordinates sent by
            // districtInfo use the newest fix.
            bdLocation = BaiduLocationService.bdLocation;
            if(bdLocation == null){
                tvAddress.setText("无法获取您的位置信息");
            }else if(StringUtils.isEmpty(bdLocation.getAddrStr())){
                tvAddress.setText("无法获取您的位置信息");
            }else{
                tvAddress.setText("当前位置："+bdLocation.getAddrStr());
            }
        }
        districtInfo();

    }

    private void districtInfo() {
        // Cancelling first means a request for an older page does not keep running next to the new
        // one.
        if (districtInfoTask != null) {
            districtInfoTask.cancel(true);
        }
        InputDistrictInfoVo inputVo = new InputDistrictInfoVo();
        // Coordinates are filled in only when a fix exists; otherwise the request goes out without
        // them.
        if(bdLocation!=null){
            inputVo.mapLong = String.valueOf(bdLocation.getLongitude());
            inputVo.mapDim = String.valueOf(bdLocation.getLatitude());
        }
        inputVo.pageNo = pageNo;
        inputVo.pageSize = pageSize;
        districtInfoTask = new HttpTask(this, TASK_DISTRICT_INFO, this);
        // Before Honeycomb, execute already ran tasks in parallel; from Honeycomb on it is serial,
        // so the thread pool executor is named explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            districtInfoTask.execute("http://hi.community.example:8080/client-life-circle/v1/district/districtInfo" , inputVo.toString());
        } else {
            districtInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://hi.community.example:8080/client-life-circle/v1/district/districtInfo" , inputVo.toString());

        }
    }
    /**
     * 根据请求返回然后解析
     */

    @Override
    public void onSuccess(int id, String result) {
        // Refresh-complete is signalled on every reply, including ones whose flag reports failure.
        mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        switch (id) {
            case TASK_DISTRICT_INFO:
                OutputDistrictInfoVo outputVo = JSON.parseObject(result, OutputDistrictInfoVo.class);
                if (ErrorCode.SUCCESS.getCode().equals(outputVo.getFlag())){
                    // A first load or refresh rebuilds the list in this order: the stored district
                    // (when its id is non-zero) is recorded into history, then the history title
                    // and rows are added, then a title row (view type 3) if nearby districts came
                    // back.
                    if (actionType == STATE_DISPLAY || actionType == STATE_REFRESH ){
                        models.clear();
                        if(Util.getDistrictId(activity)!=0){
                            insert();
                        }
                        List<BaseRecyclerModel> historyList = getHistoryData();
                        if (historyList.size()>0){
                            models.add(getHistoryTitle());
                            models.addAll(historyList);
                        }
                        if(outputVo.nearDistrict!=null && !outputVo.nearDistrict.isEmpty()) {
                            BaseRecyclerModel nearDTitle = new BaseRecyclerModel();
                            nearDTitle.viewType = 3;
                            models.add(nearDTitle);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // Example: 2 history rows give title, 2 rows and nearby title, so count is 4.
                    // Ten districts are then inserted at positions 4 to 13 and pageNo goes from 1
                    // to 2. count is read before addAll so it marks where the new rows start.
                    if(outputVo.nearDistrict!=null && !outputVo.nearDistrict.isEmpty()){
                        pageNo++;
                        for(DistrictModel districtModel:outputVo.nearDistrict){
                            districtModel.viewType = 4;
                        }
                        int count = adapter.getItemCount();
                        int size = outputVo.nearDistrict.size();
                        models.addAll(outputVo.nearDistrict);
                        adapter.notifyItemRangeInserted(count,size);
                    } else {
                        // An empty first page gets one placeholder row: type 5 when no location
                        // was known, type 6 when one was. A later empty page only signals that
                        // there is no more data.
                        if(actionType == STATE_REFRESH || actionType == STATE_DISPLAY){
                            BaseRecyclerModel emptyModel = new BaseRecyclerModel();
                            if(bdLocation == null){
                                emptyModel.viewType = 5;
                            } else {
                                emptyModel.viewType = 6;
                            }
                            models.add(emptyModel);
                        }
                        mHandler.sendEmptyMessage(NOMOREDATA);
                    }
                } else {
                    // A failure flag shows the server's message and leaves the list unchanged.
                    showToast(outputVo.getMsg());
                }
                // The dialog is hidden on both the success and the failure branches.
                hideInfoProgressDialog();
                break;

            default:
                break;

        }
    }

    private BaseRecyclerModel getHistoryTitle() {
        BaseRecyclerModel histoyrTitle = new BaseRecyclerModel();
        histoyrTitle.viewType = 8;
        return histoyrTitle;
    }


    /**
     * Writes the district currently stored for the user into the history table, so it appears in
     * the history read right after.
     */
    private void insert() {
        DistrictHistoryDao historyDao = new DistrictHistoryDao(this);
        historyDao.updateHistory(Util.getDistrictModel(this));
    }

    /**
     * Each history row is retagged as view type 9, whatever type the DAO gave it, so the adapter
     * draws it as a history item.
     */
    private List<BaseRecyclerModel> getHistoryData() {
        DistrictHistoryDao dao = new DistrictHistoryDao(this);
        List<BaseRecyclerModel> model = dao.getHistory();
        for (BaseRecyclerModel data :model){
            data.viewType = 9;
        }
        return model;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // A zero repeat count makes a held key finish the activity only once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)){
            back();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void back(){
        finish();
    }

    /**
     * The search row reaches this method through the generated binder; the return button shares
     * the same switch.
     */
    @Override
    @OnClick(R.id.llSearch)
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_return:
                back();
                break;
            case R.id.llSearch:
                // The result of the search screen comes back under REQUEST_SEARCH_CODE in
                // onActivityResult.
                startActivityForResult(new Intent(this,SearchDistrictListActivity.class),REQUEST_SEARCH_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_SEARCH_CODE:
                // A district picked in search is handed on unchanged as this screen's own result
                // and this screen closes. A cancelled search or an empty result leaves it open.
                if(resultCode == RESULT_OK && data != null){
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }
}
