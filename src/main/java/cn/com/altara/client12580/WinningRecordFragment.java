/*
 * Shows a paged, two-column list of prize-winning records fetched from a server.
 * requestServiceList stores the page and action type, then starts requestWinningRecord, which
 * replaces any running HttpTask with a new one. The JSON reply comes back through onSuccess on
 * this listener. onSuccess either resets or extends the shared list and notifies the adapter. It
 * advances pageNo only when records arrived, and adds an empty-state row when a fresh load returns
 * nothing.
 */
package cn.com.altara.client12580;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewFragment;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.altara.client12580.adapter.WinningRecordAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ActionListModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 中奖列表
 */
public class WinningRecordFragment extends BaseRecyclerViewFragment implements HttpTaskListener {
    public static final String TAG = WinningRecordFragment.class.getSimpleName();
    /**
     * Request id given to HttpTask and matched in onSuccess; replies with any other id fall
     * through to the default branch.
     */
    private final static int TASK_SEARCH = 112;//查询
    /**
     * Backing list shared with WinningRecordAdapter; every change made here has to be followed by
     * an adapter notify call for the view to match.
     */
    private List<BaseRecyclerModel> list;
    private HttpTask searchTask;//搜索任务

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_winning_list,null);
        ButterKnife.bind(this,view);
        initUi();
        // The first load uses page 1 and action type -1, which shows the progress dialog and makes
        // onSuccess clear the list before adding rows.
        requestServiceList(1,-1);
        return view;
    }

    private void initUi () {
        list = new ArrayList<>();
        adapter = new WinningRecordAdapter(activity,list);
        mLayoutManager = new GridLayoutManager(activity, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // The grid has two columns, and the span of each position is decided by
        // GridSpanSizeLookUp, which is given the adapter.
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void requestServiceList(int pageNo,int paramActionType){
        // The inherited actionType and pageNo are set before the request starts because onSuccess
        // reads them to decide between replacing and appending. Only -1 shows the blocking
        // progress dialog.
        actionType = paramActionType;
        this.pageNo = pageNo;
        if (-1 == paramActionType){
            showInfoProgressDialog();
        }
        requestWinningRecord();
    }

    private void requestWinningRecord() {
        // The previous search is cancelled before a new one replaces it, so at most one search
        // task is referenced at a time.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        searchTask = new HttpTask(TASK_SEARCH, this);
        JSONObject json = new JSONObject();
        try {
            json.put("terminalId", AccountInfo.terminalId);
            // The current page number is sent under the key pageSize.
            json.put("pageSize", pageNo);//页码

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");

            // Below API 11 plain execute is used. On newer versions executeOnExecutor with the
            // thread pool runs the request in parallel instead of queuing it on the serial
            // AsyncTask executor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                searchTask.execute("http://api.example:8080/client-life-circle/v1/barrage/getawardinfo", json.toString(), kw, sid);
            } else {
                searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client-life-circle/v1/barrage/getawardinfo", json.toString(), kw, sid);
            }
        } catch (Exception e) {
            // A JSONException is only printed; no task is started in that case.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        JSONArray recordArray;
        int len;

        // Message 10 goes to the inherited handler on every reply, before the id is checked.
        mHandler.sendEmptyMessage(10);
        switch (id) {
            case TASK_SEARCH:
                if ("00-00".equals(jsonObject.optString("flag"))) {//如果搜索成功，刷新数据
                    // Action types -1 and 0 restart from page 1: the list is cleared and the
                    // adapter is told at once. Any other value appends to the rows already shown.
                    if(actionType == -1 || actionType == 0) {
                        list.clear();
                        pageNo =1;
                        adapter.notifyDataSetChanged();
                    }

                    recordArray = jsonObject.optJSONArray("awardBarrageList");

                    // count is read after the optional clear, so it is the insert position. For
                    // example, with 20 rows shown and 10 returned, this gives
                    // notifyItemRangeInserted(20, 10).
                    int count = adapter.getItemCount();
                    if (recordArray != null && recordArray.length() > 0) {
                        len = recordArray.length();
                        for (int i = 0; i < len; i++) {
                            ActionListModel actionListModel = new ActionListModel();
                            JSONObject record = recordArray.optJSONObject(i);
                            actionListModel.prizeName = record.optString("prizeName");
                            actionListModel.actName = record.optString("actName");
                            actionListModel.awardTime = record.optString("awardTime");
                            // viewType 1 marks record rows; the empty placeholder below uses 0.
                            actionListModel.viewType = 1;
                            list.add(actionListModel);
                        }
                        adapter.notifyItemRangeInserted(count, len);
                        // pageNo advances only when rows came back, so an empty page leaves the
                        // next request on the same page number.
                        pageNo++;
                    } else {
                        // The placeholder is added only on a fresh load. An empty later page adds
                        // nothing and only sends message 11.
                        if(actionType == -1 || actionType == 0) {
                            EmptyModel emptyModel = new EmptyModel();
                            emptyModel.viewType = 0;
                            emptyModel.setEmpty("暂无中奖记录");
                            list.add(emptyModel);
                        }
                        mHandler.sendEmptyMessage(11);
                    }
                } else {
                    // Any flag other than "00-00" shows the server's msg text and leaves the list
                    // unchanged.
                    showToast(jsonObject.optString("msg"));
                }
                hideInfoProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, Object jsonObject) {

    }
}
