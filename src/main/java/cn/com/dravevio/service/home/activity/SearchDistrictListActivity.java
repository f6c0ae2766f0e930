/*
 * Searches for districts by a typed keyword within the region code passed in by the launcher,
 * lists the matches, and returns a tapped DistrictInfo as its Activity result. Each text change in
 * the search box and each press of the search_pop_cancel button goes through requestDistrictList.
 * That method either clears the list for a blank keyword or sends request 1 to the presenter.
 * onSuccess then rebuilds the shared list from the response, as a title row plus the matches or as
 * a single placeholder row.
 */
package cn.com.dravevio.service.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.home.adapter.DistrictListAdapter;
import cn.com.dravevio.service.home.model.entity.DistrictInfo;
import cn.com.dravevio.service.home.model.vo.InDistrictListVo;
import cn.com.dravevio.service.home.model.vo.OutPositionVo;
import cn.com.dravevio.service.home.presenter.DistrictListPresenter;
import cn.com.dravevio.service.home.presenter.impl.DistrictListPresenterImpl;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchDistrictListActivity extends CommunityBaseActivity implements HttpTaskListener, AdapterView.OnItemClickListener {
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.pop_edit)
    ClearEditText popEdit;
    @Bind(R.id.lvAddresslist)
    ListView lvAddresslist;

    private DistrictListPresenter districtListPresenter;
    private String regionCode;
    /**
     * Backing list shared with the adapter; it is changed in place, never reassigned.
     */
    private List<DistrictInfo> districtInfos;
    private DistrictListAdapter districtListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_district_list);
        ButterKnife.bind(this);
        districtListPresenter = new DistrictListPresenterImpl();
        initUI();
    }

    private void requestDistrictList(){
        // Reads the box itself and trims it, so input of only spaces, such as "   ", gives an
        // empty key: the list is cleared and no request is sent.
        String key = popEdit.getText().toString().trim();
        if(TextUtils.isEmpty(key)){
            districtInfos.clear();
            districtListAdapter.notifyDataSetChanged();
            // Closes the dialog in case the button path opened one; this branch is also reached
            // from the watcher when the text is only spaces.
            hideInfoProgressDialog();
        }else {
            InDistrictListVo inDistrictListVo = new InDistrictListVo();
            inDistrictListVo.setRegionCode(regionCode);
            inDistrictListVo.setKey(key);
            // No dialog is opened here, so a request started by typing runs without one, while the
            // button path opens the dialog first.
            districtListPresenter.requestDistrictList(1,inDistrictListVo,this);
        }
    }

    private void initUI() {
        regionCode=getIntent().getStringExtra("regionCode");
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("搜索小区");
        headerLayout.setRightTextButton(Util.getCityName(setting
                .getString("city", "")), R.color.community_message_title, this);
        popEdit.requestFocus();
        // With the watcher attached, every edit that leaves nonblank text sends a new request.
        popEdit.addTextChangedListener(tvWatcher);
        setClickListener(R.id.search_pop_cancel);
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
            case R.id.search_pop_cancel:
                String keyWord = popEdit.getText().toString().trim();
                // A blank keyword only shows a hint toast and leaves the switch before any dialog
                // opens.
                if (TextUtils.isEmpty(keyWord)) {
                    showToast("输入你要搜索的小区名称");
                    break;
                }
                showInfoProgressDialog();
                requestDistrictList();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        switch (requestId) {
            case 1:
                OutPositionVo outPositionVo = (OutPositionVo) object;
                if (ErrorCode.SUCCESS.getCode().equals(outPositionVo.flag)) {
                    // The list is cleared before the new rows go in, so each successful response
                    // replaces the earlier results instead of adding to them.
                    districtInfos.clear();
                    districtListAdapter.notifyDataSetChanged();
                    List<DistrictInfo> dwDistrictInfos = outPositionVo.getDistrictList();
                    if(dwDistrictInfos != null && !dwDistrictInfos.isEmpty()){
                        // The title row is added only when matches exist. With 2 matches the list
                        // becomes title, match, match: 3 rows, with the title at index 0.
                        districtInfos.add(0,getTitleDistrictInfo());
                        districtInfos.addAll(outPositionVo.getDistrictList());
                    }else{
                        districtInfos.add(getEmptyDistrictInfo());
                    }
                } else {
                    // On a failure flag the previous results stay visible and the server's message
                    // is shown.
                    showToast(outPositionVo.msg);
                }
                districtListAdapter.notifyDataSetChanged();
                hideInfoProgressDialog();
                break;
            default:
                break;
        }
    }

    private DistrictInfo getTitleDistrictInfo(){
        DistrictInfo districtInfo = new DistrictInfo();
        // viewType 1 marks the header row for DistrictListAdapter; the id is left unset.
        districtInfo.viewType = 1;
        districtInfo.setDistrictName("搜索结果");
        return districtInfo;
    }

    private DistrictInfo getEmptyDistrictInfo(){
        DistrictInfo districtInfo = new DistrictInfo();
        // viewType 2 marks the "nothing found" row for the adapter; the id is left unset here too.
        districtInfo.viewType = 2;
        districtInfo.setDistrictName("未搜索到符合要求的小区");
        return districtInfo;
    }

    @Override
    public void onException(int requestId) {
        // After the activity starts finishing, no toast is shown and the dialog is left alone.
        if (!isFinishing()) {
            boolean isNetwork = UtilCommon.isNetworkAvailable(getApplicationContext());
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

    /*** 搜索框文字变化监听器*/
    TextWatcher tvWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emptying the box clears the list without a request; any other text goes to
            // requestDistrictList, which trims it and may still clear the list.
            if (s.length() > 0) {
                requestDistrictList();
            } else {
                districtInfos.clear();
                districtListAdapter.notifyDataSetChanged();
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
