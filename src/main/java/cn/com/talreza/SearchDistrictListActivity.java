/*
 * Searches residential districts by keyword and shows the results as a paged two-column grid.
 * Typing and the search button both call requestServiceList, an override of the parent's list
 * request. It stores the page number and action type, then starts one HTTP task at a time.
 * onSuccess reads that stored action type to decide whether to replace the rows or append to them.
 * The rows live in districtModels, which the adapter also holds, so each change is followed by an
 * adapter notification.
 */
package cn.com.talreza;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.talreza.adpter.NearDistrictAdapter;
import cn.com.talreza.model.DistrictModel;
import cn.com.talreza.model.Vo.InputSearchVo;
import cn.com.talreza.model.Vo.OutputSearchVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ClearEditText;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

public class SearchDistrictListActivity extends BaseRecyclerViewActivity implements HttpTaskListener{

    /**
     * Request id given to the HttpTask and matched in onSuccess to recognise the search reply.
     */
    private static final int TASK_SEARCH = 101; //搜索

    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;

    @Bind(R.id.pop_edit)
    ClearEditText popEdit;

    /**
     * List handed to the adapter in initUI; it mixes a title row, district rows and an empty-state
     * row, told apart by viewType.
     */
    private List<BaseRecyclerModel> districtModels; //附近的小区

    private HttpTask searchTask;

    private BDLocation bdLocation = null;
    private int pageSize = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_district_list);
        ButterKnife.bind(this);
        initUI();
    }

    @Override
    protected void requestServiceList(int pageNo, int paramActionType) {

        // Input that is empty or only whitespace clears the list and dismisses the progress dialog
        // instead of querying, so a blank keyword is never sent.
        if(TextUtils.isEmpty(popEdit.getText().toString().trim())){
            districtModels.clear();
            adapter.notifyDataSetChanged();
            hideInfoProgressDialog();
        }else{
            actionType = paramActionType;
            this.pageNo = pageNo;
            // Only a refresh re-reads the current location; display and later-page requests reuse
            // the one captured in initUI or at the last refresh.
            if (actionType == STATE_REFRESH){
                bdLocation = BaiduLocationService.bdLocation; //gps定位监听
            }
            search();
        }
    }

    /**
     *搜索小区
     */
    private void search() {
        // Asks the previous task to stop, so fast typing does not leave older searches running.
        if (searchTask != null){
            searchTask.cancel(true);
        }
        final InputSearchVo inputVo = new InputSearchVo();
        // Without a location fix the coordinates stay unset, and only keyword, region and paging
        // are sent.
        if (bdLocation != null) {
            inputVo.mapLong = String.valueOf(bdLocation.getLongitude());
            inputVo.mapDim = String.valueOf(bdLocation.getLatitude());
        }
        inputVo.key = popEdit.getText().toString().trim();
        inputVo.regionCode = PreferenceUtil.getValue(this, "store_alliance","areacodeMall", "");
        inputVo.pageNo = pageNo;
        inputVo.pageSize = pageSize;

        searchTask = new HttpTask(SearchDistrictListActivity.this, TASK_SEARCH, this);
        // executeOnExecutor is only available from API 11
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            searchTask.execute("http://api.example:8080/client-life-circle/v1/district/search", inputVo.toString());
        } else {
            // The thread pool lets this request run alongside other AsyncTasks instead of queuing
            // behind them on the default serial executor.
            searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client-life-circle/v1/district/search", inputVo.toString());
        }

    }

    private void initUI() {
        bdLocation = BaiduLocationService.bdLocation;
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("搜索小区");
        headerLayout.setRightTextButton(Util.getCityName(setting.getString("city", "")), R.color.community_message_title,this);
        popEdit.requestFocus();
        popEdit.addTextChangedListener(tvWatcher);
        setClickListener(R.id.search_pop_cancel);
        districtModels = new ArrayList<>();
        adapter = new NearDistrictAdapter(this,this,districtModels);
        mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager,adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
    }

    TextWatcher tvWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each non-empty change starts a first-page search with no delay between keystrokes;
            // requestServiceList still rejects text that trims to empty.
            if(s.length() > 0){
                requestServiceList(1,STATE_DISPLAY);
            }else{
                districtModels.clear();
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_return:
                finish();
                break;
            case R.id.search_pop_cancel:
                // A blank keyword gets a hint before the progress dialog is shown; onSuccess or
                // the blank branch of requestServiceList hides the dialog again.
                String keyWord = popEdit.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)){
                    showToast("输入你要搜索的小区名称");
                    return;
                }
                showInfoProgressDialog();
                requestServiceList(1, STATE_DISPLAY);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onSuccess(int id, String result) {
        // Sent before the reply is checked, so the refresh indicator stops even when the server
        // reports an error.
        mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        switch (id) {
            case TASK_SEARCH:
                OutputSearchVo outputVo = JSON.parseObject(result, OutputSearchVo.class);
                if (ErrorCode.SUCCESS.getCode().equals(outputVo.getFlag())){
                    // A first display or a refresh replaces the list: it is emptied, and a title
                    // row (viewType 1) goes first if the reply has rows. Later pages skip this and
                    // append.
                    if (actionType == STATE_DISPLAY || actionType == STATE_REFRESH) {
                        districtModels.clear();
                        if (outputVo.datas != null && !outputVo.datas.isEmpty()){
                            BaseRecyclerModel nearDTitle = new BaseRecyclerModel();
                            nearDTitle.viewType = 1;
                            districtModels.add(nearDTitle);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (outputVo.datas != null && !outputVo.datas.isEmpty()) {
                        // pageNo advances only after a non-empty page; e.g. after page 1 returns
                        // rows, pageNo becomes 2 for the next load.
                        pageNo++;
                        for (DistrictModel item : outputVo.datas) {
                            item.viewType = 4;
                        }
                        // The adapter count is taken before addAll; e.g. with only the title row
                        // showing, 10 new rows are reported as inserted at position 1, count 10.
                        int size = adapter.getItemCount();
                        int size1 = outputVo.datas.size();
                        districtModels.addAll(outputVo.datas);
                        adapter.notifyItemRangeInserted(size, size1);

                    }else {
                        // An empty first page gets an empty-state row (viewType 7); an empty later
                        // page adds nothing and only signals that no more data exists.
                        if (actionType == STATE_REFRESH || actionType == STATE_DISPLAY) {
                            BaseRecyclerModel emptyModel = new BaseRecyclerModel();
                            emptyModel.viewType = 7;
                            districtModels.add(emptyModel);
                        }

                        mHandler.sendEmptyMessage(NOMOREDATA);
                    }
                }else{
                    // A non-success flag shows the server's message and leaves the current rows as
                    // they are.
                    showToast(outputVo.getMsg());
                }
                hideInfoProgressDialog();
                break;
        }

    }
}
