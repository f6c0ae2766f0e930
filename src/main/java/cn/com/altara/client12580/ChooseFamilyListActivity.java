/*
 * Shows the user's family groups in a list and returns the tapped one to the caller. onCreate
 * registers a receiver for added-family broadcasts and requests the list. onSuccess appends the
 * parsed groups to familyList and builds the adapter through initRecycle; the receiver also calls
 * initRecycle after appending a newly added group. Tapping an item sends back that group and its
 * index with result code 200. The nested layout manager sizes the list to its rows, capped near
 * the container's height.
 */
package cn.com.altara.client12580;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.adapter.ChoseFamilyAdapter;
import cn.com.altara.client12580.layout.ItemDivider;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.UtilitiesGroupModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseFamilyListActivity extends BaseActivity implements HttpTaskListener {

    public static final String LOG_TAG = "ChooseFamilyListActivity";
    private ArrayList<UtilitiesGroupModel> familyList;
    private UtilitiesGroupModel groupModel;
    private ChoseFamilyAdapter adapter;
    private LinearLayout addFamily;
    private LinearLayout contain;
    private RecyclerView recyclerView;
    private UtilitiesBroadcastReceiver utilitiesBroadcastReceiver;
    /**
     * At most one request is in flight: getFamilyList cancels the previous task before starting
     * another, and onDestroy cancels the last one.
     */
    private HttpTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_family);
        setHeadTitle("选择家庭");

        addFamily = (LinearLayout) findViewById(R.id.add_family);
        addFamily.setOnClickListener(this);
        // Supplied by the caller; its id is sent with the query and handed to the adapter.
        groupModel = (UtilitiesGroupModel) getIntent().getSerializableExtra("groupModel");
        familyList = new ArrayList<>();
        contain = (LinearLayout) findViewById(R.id.contain);
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        utilitiesBroadcastReceiver = new UtilitiesBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.altara.client12580.fragment.utilities");
        // Registered here and unregistered in onDestroy. The add-family screen opened from onClick
        // is started without waiting for a result, so newly added groups reach this list only
        // through this broadcast.
        registerReceiver(utilitiesBroadcastReceiver, intentFilter);
        getFamilyList();


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.add_family:
                Intent intent = new Intent(this,UpdateFamilyActivity.class);
                startActivity(intent);
                Util.uMengLog(this, "右上角新增家庭", LOG_TAG);
                break;
            default:
                // Any other view id is logged as the back-button tap.
                Util.uMengLog(this, "左上角返回按钮", LOG_TAG);
                break;
        }


    }

    public void getFamilyList() {
        showInfoProgressDialog();
        String uuid = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(0, this);
        JSONObject data = new JSONObject();
        try {
            data.put("userId", AccountInfo.mallUserId);//用户MallId
            data.put("id", groupModel.getId());
            // From Honeycomb on, AsyncTask.execute runs tasks one after another, so the thread
            // pool executor is requested explicitly; older releases lack executeOnExecutor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute(new String[]{"http://api.example:8080/client-utility/v1/group/query", data.toString(), uuid, sid});
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://api.example:8080/client-utility/v1/group/query", data.toString(), uuid, sid});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int type, JSONObject jsonObject) {
        String flag = jsonObject.optString("flag");
        // Only flag "00-00" counts as success; otherwise the server's msg text is shown. Parsed
        // groups are appended to familyList, never replacing it.
        if ("00-00".equals(flag)) {//成功
            JSONArray jsonArray = jsonObject.optJSONArray("datas");
            int length = jsonArray.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    familyList.add(new UtilitiesGroupModel(jsonArray.optJSONObject(i)));
                }
                initRecycle();
            } else {
                showToast("未添加家庭");
            }
        } else {
            showToast(jsonObject.optString("msg"));
        }
        hideInfoProgressDialog();
    }

    public void initRecycle(){
        contain.setVisibility(View.VISIBLE);
        ItemDivider itemDivider = new ItemDivider(this, R.drawable.part_item_divider);
        itemDivider.setDividerLeftMargin(14);
        // A new adapter is made on every call, but the divider is added only while adapter is
        // still null, so repeat calls do not stack dividers.
        if (adapter == null) {
            recyclerView.addItemDecoration(itemDivider);
        }
        adapter = new ChoseFamilyAdapter(this,familyList,groupModel.getId()){
            @Override
            public void clickItem(UtilitiesGroupModel mode) {
                setResultData(mode);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLayoutManager(this));
    }
    int currentPosition;
    public void setResultData(UtilitiesGroupModel mode){
        Util.uMengLog(this, mode.getName(), LOG_TAG);
        Intent intent = new Intent();
        intent.putExtra("groupModel", mode);
        // indexOf gives the tapped model's position in familyList, or -1 when it is not found.
        currentPosition = familyList.indexOf(mode);
        intent.putExtra("currentPosition",currentPosition);
        setResult(200,intent);
        finish();
    }


    @Override
    public void onException(int type) {
        // Picks the toast by connectivity: no network versus a busy server.
        boolean isn = UtilCommon.isNetworkAvailable(this);
        if (!isn) {
            showToast("无网络连接，请检查网络");
        } else {
            showToast("服务器忙，请稍后再来");
        }
        hideInfoProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            task.cancel(true);
        }
        if(utilitiesBroadcastReceiver!=null){
            unregisterReceiver(utilitiesBroadcastReceiver);
        }
    }

    /**
     * 获取添加家庭的广播
     */
    class UtilitiesBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an "action_add" event appends the group sent under "groupMode" and rebuilds the
            // list.
            if (intent.getAction().equals("cn.com.altara.client12580.fragment.utilities")) {
                String type = intent.getStringExtra("utilities");
                if (type.equals("action_add")) {
                    UtilitiesGroupModel groupMode = (UtilitiesGroupModel) intent.getSerializableExtra("groupMode");
                    familyList.add(groupMode);
                    initRecycle();
                }
            }
        }
    }

    class MyLayoutManager extends LinearLayoutManager{

        public MyLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // Measures the first row and assumes every row shares its height. For example, 5 rows
            // of 120px give 600px; if the container height minus 15dp is smaller, that smaller
            // height is used and the list scrolls.
            if(adapter.getItemCount()>0) {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    measureChild(view, 0, 0);
                    int width = View.MeasureSpec.getSize(widthSpec);
                    int height = view.getMeasuredHeight();
                    int maxCount = contain.getHeight()-Util.dip2px(ChooseFamilyListActivity.this,15);
                    int mHeight = height*adapter.getItemCount();
                    if(mHeight>maxCount){
                        setMeasuredDimension(width, maxCount);
                    }else{
                        setMeasuredDimension(width, mHeight);
                    }
                }
            }
        }
    }
}
