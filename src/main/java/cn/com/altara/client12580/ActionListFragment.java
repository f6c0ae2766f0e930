/*
 * Loads a paged list of activity entries into a two-column grid, fetching each page from a remote
 * endpoint and appending the parsed items to the list. requestServiceList stores the page number
 * and the load kind in fields of the base fragment, then requestActionList sends the query.
 * onSuccess reads those same fields to decide whether to clear the list first. onCreateView starts
 * with load kind -1, which also shows a progress dialog; kinds -1 and 0 both rebuild the list from
 * the start.
 */
package cn.com.altara.client12580;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewFragment;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.altara.client12580.adapter.ActionListAdapter;
import cn.com.altara.client12580.model.ActionListModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionListFragment extends BaseRecyclerViewFragment implements
        HttpTaskListener {
    public final static String TAG = "ActionListFragment";

    private static final int TASK_SEARCH = 111;
    private List<BaseRecyclerModel> list;
    private HttpTask searchTask;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_action_list, null);
        ButterKnife.bind(this, view);

        initUi();
        requestServiceList(1, -1);
        return view;
    }

    private void initUi() {
        list = new ArrayList<BaseRecyclerModel>();
        adapter = new ActionListAdapter(activity, list);
        mLayoutManager = new GridLayoutManager(activity, 2);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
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
    protected void requestServiceList(int pageNo, int actionType) {
        this.actionType = actionType;
        if (-1 == actionType) {
            showInfoProgressDialog();
        }
        this.pageNo = pageNo;
        requestActionList();
    }

    private void requestActionList() {
        // A new page request first asks any earlier search to stop, so the field always refers to
        // the latest task.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        searchTask = new HttpTask(TASK_SEARCH, this);
        JSONObject json = new JSONObject();
        // The region code comes from stored preferences and defaults to an empty string. Each
        // request asks for 10 entries on the current page.
        String currentAreaCode = PreferenceUtil.getValue(activity, "store_alliance", "areacodeMall", "");//获取areaCode
        try {
            json.put("regionCode", currentAreaCode);
            json.put("pageNo", pageNo);
            json.put("pageSize", 10);
            json.put("source", 1);
            json.put("versionCode", Util.getVersion());
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
            // executeOnExecutor exists only from Honeycomb on, so older devices use execute. Newer
            // ones run on the shared thread pool rather than the default serial executor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                searchTask.execute("https://hi.portal.example:8080/client_new/v1/discovery/activity", json.toString(), kw, sid);
            } else {
                searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://hi.portal.example:8080/client_new/v1/discovery/activity", json.toString(), kw, sid);
            }

        } catch (Exception e) {
            // A failure while building the request only prints the trace, and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {

    }

    @Override
    public void onSuccess(int id, JSONObject jo) {
        // Message 10 goes to the base fragment's handler on every response, before the result is
        // checked.
        mHandler.sendEmptyMessage(10);
        switch (id) {
            case TASK_SEARCH:
                try {
                    if ("00-00".equals(jo.optString("flag"))) {//成功
                        int size = 0;
                        // For load kinds -1 and 0 the old rows are dropped and pageNo restarts at
                        // 1, so the page just received becomes page one. Any other kind appends to
                        // the rows already there.
                        if (actionType == -1 || actionType == 0) {//刷新，清空数据
                            list.clear();
                            pageNo = 1;
                            adapter.notifyDataSetChanged();
                        }
                        final JSONArray array = jo.optJSONArray("datas");
                        // positionStart is read after any clearing, so the new rows are announced
                        // starting from the adapter's count at that moment. Example: a first load
                        // of 10 items inserts all 10 and moves pageNo from 1 to 2, so the next
                        // request asks for page 2.
                        int positionStart = adapter.getItemCount();
                        if (null != array && array.length() > 0) {
                            size = array.length();
                            for (int i = 0; i < size; i++) {
                                ActionListModel model = new ActionListModel();
                                JSONObject json = array.optJSONObject(i);
                                model.title = json.optString("title");
                                model.imgPrefix = json.optString("imgPrefix");
                                model.imgPath = json.optString("imgPath");
                                model.eventContent = json.optString("eventContent");
                                // A missing string field becomes an empty string and a missing
                                // eventId becomes 0, because optString and optInt return those
                                // defaults.
                                model.eventId = json.optInt("eventId");
                                model.viewType = 1;
                                list.add(model);
                            }
                            adapter.notifyItemRangeInserted(positionStart, size);
                            pageNo++;
                        } else {
                            // An empty page adds a placeholder row only when the list was just
                            // cleared. In every empty case it also sends message 11 to the
                            // handler.
                            if (actionType == -1 || actionType == 0) {
                                EmptyModel emptyModel = new EmptyModel();
                                emptyModel.viewType = 0;
                                emptyModel.setEmpty("暂无活动");
                                list.add(emptyModel);
                            }
                            mHandler.sendEmptyMessage(11);
                        }
                    } else {
                        // Any other flag shows the server's msg text and leaves the list
                        // unchanged.
                        showToast(jo.optString("msg"));
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                // The progress dialog is hidden on every path through this case, including after a
                // caught parse error.
                hideInfoProgressDialog();
                break;
        }

    }
}
