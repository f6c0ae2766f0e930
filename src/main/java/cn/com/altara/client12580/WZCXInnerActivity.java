/*
 * Lists the user's bound license plates for violation lookup and lets the user refresh, delete,
 * open or add one. queryWZ posts the user id and fills the list that the adapter shows; it runs at
 * start, on pull-to-refresh, on retry and on each "WZCX_ADD" broadcast. Tapping a row sends a
 * check request for that plate and, on success, opens WZCXUpActivity with it. Swiping a row offers
 * a delete item, which a DelTask sends. Query and check replies come back through onSuccess or
 * onException, told apart by task id, while deletes use their own listener.
 */
package cn.com.altara.client12580;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.adapter.WZCXListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CarInfoMode;
import cn.com.altara.client12580.model.WZCXListModel;
import cn.com.altara.client12580.model.vo.WZCXListVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *已经绑定车牌时，进入的页面
 *
 */
public class WZCXInnerActivity extends BaseActivity implements HttpTaskListener,SwipeMenuCreator, SwipeMenuListView.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeMenuListView swipeMenuListView;
    private WZCXListAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same object.
     */
    private List<WZCXListModel> list;

    /**
     * llNormal holds the list and llError the retry view; after a query ends in either view swap,
     * only one of them is visible.
     */
    private LinearLayout llNormal,llError;
    private HttpTask task;
    /**
     * Ids given to HttpTask and handed back to onSuccess to tell the query and check replies
     * apart; 2 is taken by DelTask.
     */
    private final int TASK_QUERY=1;
    private HttpTask checkTask;
    private final int TASK_CHECK=3;
    private WZCXAddReceiver addReceiver;
    public static final String LOG_TAG = WZCXInnerActivity.class.getSimpleName();
    public static final String FILTER = "WZCX_ADD";
    /**
     * Plate of the row last tapped. It is stored in onItemClick and read when the check reply
     * arrives.
     */
    private String chePai;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_wzcx_inner);
        initView();
        addReceiver = new WZCXAddReceiver();
        // Registered here and unregistered in onDestroy; each broadcast with action FILTER
        // triggers a fresh query.
        registerReceiver(addReceiver, new IntentFilter(FILTER));
        // The blocking dialog covers only this first load; later refreshes rely on the swipe
        // indicator, and a retry shows none.
        showInfoProgressDialog();
        queryWZ();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setHeadTitle( R.string.wzcx);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeMenuListView = (SwipeMenuListView) findViewById(R.id.smlvResult);
        findViewById(R.id.flHeader).setVisibility(View.VISIBLE);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        swipeMenuListView.setMenuCreator(this);
        swipeMenuListView.setOnMenuItemClickListener(this);
        swipeMenuListView.setOnItemClickListener(this);

        llNormal=(LinearLayout) findViewById(R.id.llNormal);
        llError=(LinearLayout) findViewById(R.id.error_ll);
        // The footer is added before setAdapter below, because ListView on older platforms rejects
        // footers added after an adapter is set.
        initFootView();

        list= new ArrayList<WZCXListModel>();
        adapter=new WZCXListAdapter(this, list);
        swipeMenuListView.setAdapter(adapter);

        findViewById(R.id.btn_retry).setOnClickListener(this);
    }

    /**
     * 初始化添加车辆的FootView
     */
    private void initFootView() {
        View footView=LayoutInflater.from(this).inflate(R.layout.listitem_wzcx_add_car, null);
        footView.findViewById(R.id.tvAddCar).setOnClickListener(this);
        // Passing false makes the footer unselectable, so its taps don't reach onItemClick and row
        // positions there index list directly.
        swipeMenuListView.addFooterView(footView, null, false);
    }

    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_retry:
                queryWZ();
                break;
            case R.id.tvAddCar:
                // A logged-out user is sent to LoginActivity instead of the add-car screen.
                if (AccountInfo.isLogon) {
                    Intent in = new Intent();
                    in.setClass(this, WZCXMainActivity.class);
                    startActivity(in);
                } else {
                    Intent in = new Intent();
                    in.setClass(this, LoginActivity.class);
                    startActivity(in);
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     *查询用户的车牌列表
     */
    private void queryWZ(){
        // Cancelling the previous query stops a retry, refresh or broadcast from leaving an older
        // query running next to the new one.
        if(task!=null){
            task.cancel(true);
        }
        task=new HttpTask(TASK_QUERY,this);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userId", AccountInfo.mallUserId);
            // executeOnExecutor exists only from Honeycomb on, where plain execute runs tasks one
            // at a time on a shared serial thread; the thread pool lets this query run alongside
            // other tasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute(new String[]{"http://api.example:8080/client_new/v1/likecar/weizhanglog", jsonObject.toString(), "", ""});
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://api.example:8080/client_new/v1/likecar/weizhanglog", jsonObject.toString(), "", ""});
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        LogUtil.e("sss",jsonObject.toString());
        switch (id){
            case TASK_QUERY://查询车牌列表
                try {
                    // A parse error, or a null reached in the checks below, lands in the catch and
                    // switches to the error view.
                    WZCXListVo temp=new Gson().fromJson(jsonObject.toString(),WZCXListVo.class);
                    // A flag other than "00-00" leaves the current list and views unchanged; only
                    // the dialog and refresh indicator are cleared below.
                    if("00-00".equals(temp.getFlag())){
                        if(temp.getList()!=null&&temp.getList().size()>0) {
                            list.clear();
                            list.addAll(temp.getList());
                            llNormal.setVisibility(View.VISIBLE);
                            llError.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }else{//无记录，进入添加车辆页面
                            // An empty or missing list means no plate is bound, so this screen
                            // hands over to WZCXMainActivity and closes itself.
                            Intent in = new Intent();
                            in.setClass(this, WZCXMainActivity.class);
                            startActivity(in);
                            finish();
                        }
                    }
                }catch (Exception e){
                    llNormal.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                }
                // Runs for every query outcome, so neither the dialog nor the pull-to-refresh
                // spinner stays up.
                hideInfoProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                break;
            case TASK_CHECK://查询违章查询状态
                // On success the plate saved in chePai is wrapped in a CarInfoMode and sent with
                // "from" set to "WZCXInnerActivity"; otherwise the server's msg is shown as a
                // toast.
                if("00-00".equals(jsonObject.optString("flag"))){
                    Intent in=new Intent();
                    in.setClass(this, WZCXUpActivity.class);
                    CarInfoMode cardModle=new CarInfoMode();
                    cardModle.setChePai(chePai);
                    in.putExtra("model",cardModle);
                    in.putExtra("from", "WZCXInnerActivity");
                    startActivity(in);
                    hideInfoProgressDialog();
                }else{
                    Util.showToast(this, jsonObject.optString("msg"));
                    hideInfoProgressDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int id) {
        // Failures of both the query and the check land here, so a failed check also swaps the
        // list for the error view.
        hideInfoProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        llNormal.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // Index 0 is the only menu item, the delete added in create. The model is taken
                // now, so the later removal doesn't depend on the row position.
                DelTask task=new DelTask(list.get(position));
                task.delete();
                break;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        queryWZ();
    }

    @Override
    public void create(SwipeMenu menu) {
        // Called by the list to build each row's swipe menu: one delete item, 90dp wide, with
        // white text.
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                getApplicationContext());
        deleteItem.setBackground(R.color.friends_confirm);
        deleteItem.setWidth(Util.dp2px(this, 90));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept in chePai because the check reply arrives later in onSuccess, which needs the
        // plate.
        chePai=list.get(position).getCarId();
        checkCar(chePai);
    }


    /**
     * 检查车牌状态，以便进行修改操作
     */
    private void checkCar(String str){
        // Cancelling the earlier check makes a quick second tap replace the first request instead
        // of racing it.
        if(checkTask!=null){
            checkTask.cancel(true);
        }
        checkTask=new HttpTask(TASK_CHECK,this);
        try {
            JSONObject json=new JSONObject();
            json.put("carId", str);
            json.put("TYPE","2" );
            showInfoProgressDialog();
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
                checkTask.execute(new String[]{"http://api.example:8080/client_new/v1/likecar/weizhang", json.toString(), "",""});
            }else {
                checkTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,  new String[]{"http://api.example:8080/client_new/v1/likecar/weizhang", json.toString(), "",""});

            }
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, e.toString());
        }
    }

    /**
     * Lets another screen make this one reload after a plate is added, by sending a broadcast with
     * the FILTER action.
     */
    private class WZCXAddReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (FILTER.equals(intent.getAction())){
                    queryWZ();
                }
            } catch (Exception ex) {
                LogUtil.e(LOG_TAG, "LocateBroadcastReceiver", ex);
            }
        }
    }

    /**
     * Each delete gets its own listener holding the swiped model. Its reply doesn't pass through
     * the activity's onSuccess, so TASK_DEL is never checked.
     */
    class DelTask implements HttpTaskListener{
        WZCXListModel model;
        private HttpTask taskDel;
        private final int TASK_DEL=2;
        public DelTask(WZCXListModel model){
            this.model=model;
        }

        /**
         *删除车牌号
         */
        private void delete(){
            // A new task per delete; unlike the other requests, no earlier delete is cancelled.
            taskDel=new HttpTask(TASK_DEL,this);
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("carId",model.getCarId());
                showInfoProgressDialog();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    taskDel.execute(new String[]{"http://api.example:8080/client_new/v1/likecar/delweizhang", jsonObject.toString(), "", ""});
                } else {
                    taskDel.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://api.example:8080/client_new/v1/likecar/delweizhang", jsonObject.toString(), "", ""});
                }
            }catch(Exception e){

            }
        }

        @Override
        public void onSuccess(int id, JSONObject jsonObject) {
            String flag=jsonObject.optString("flag");
            // Only flag "00-00" removes the row; any other flag keeps it without a message, though
            // the dialog is still hidden.
            if ("00-00".equals(flag)) {
                cn.com.altara.client12580.utils.Util.showToast(WZCXInnerActivity.this, "删除成功");
                // Removes by equality with the captured model rather than by position.
                list.remove(model);
                adapter.notifyDataSetChanged();
            }
            hideInfoProgressDialog();
        }

        @Override
        public void onException(int id) {
            cn.com.altara.client12580.utils.Util.showToast(WZCXInnerActivity.this, "删除失败，请重试");
            hideInfoProgressDialog();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideInfoProgressDialog();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(addReceiver);
    }
}
