/*
 * Shows the logged-in user's saved cars in a swipe-menu list with pull-to-refresh, and lets the
 * user check, delete or add a car. Rows come either from a WZCXListVo passed in the arguments
 * under "VO" or from queryWZ, which posts the user id through HttpTask and receives the reply in
 * onSuccess or onException. onSuccess routes each reply by task id: TASK_QUERY refills the shared
 * list, while TASK_CHECK opens WZCXUpActivity for the car stored in chePai. Deletes go through the
 * inner DelTask, which has its own listener, and a broadcast with action FILTER re-runs the query
 * while the fragment is alive.
 */
package cn.com.altara.client12580.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WZCXMainActivity;
import cn.com.altara.client12580.WZCXUpActivity;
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

public class WZCXInnerFragment extends BaseFragment implements HttpTaskListener,SwipeMenuCreator,
        SwipeMenuListView.OnMenuItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener
{
    /**
     * Used as the log tag in onReceive and checkCar.
     */
    public static final String TAG = "WZCXInnerFragment";

    /**
     * The same action string is used to register the receiver and to test incoming intents, so any
     * sender that wants a refresh must use exactly this value.
     */
    public static final String FILTER = "WZCX_ADD";

    private View curView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeMenuListView swipeMenuListView;

    /**正常时显示的布局*/
    private LinearLayout llNormal;
    /**错误时显示的布局*/
    private LinearLayout llError;
    /**
     * Shared by the adapter, onSuccess and DelTask; every change clears, adds to or removes from
     * this object in place and is followed by adapter.notifyDataSetChanged.
     */
    private List<WZCXListModel> list;
    private WZCXListAdapter adapter;
    /**
     * Holds the latest list query so that a new query can cancel the one still running.
     */
    private HttpTask task;
    /**
     * These ids come back as the first argument of onSuccess and choose its branch; DelTask uses
     * id 2 with its own listener, so deletes never reach this switch.
     */
    private final int TASK_QUERY=1;
    private final int TASK_CHECK=3;
    /**
     * Set in onItemClick and read when the TASK_CHECK reply arrives, so it names the most recently
     * tapped car.
     */
    private String chePai;
    private HttpTask checkTask;
    /**
     * The null check in onCreateView registers this receiver at most once per fragment instance,
     * and onDestroy unregisters it.
     */
    private WZCXAddReceiver addReceiver;

    /**广播接收者内部类*/
    private class WZCXAddReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try{

                // Any other action is ignored; exceptions from the query are logged instead of
                // escaping onReceive.
                if(FILTER.equals(intent.getAction())){

                        queryWZ();
                }

            }catch(Exception e){
                LogUtil.e(TAG, "LocateBroadcastReceiver",e);
            }

        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        curView = inflater.inflate(R.layout.activity_wzcx_inner,null);
        // getArguments must be non-null here; a missing "VO" entry gives null and falls through to
        // a network query.
        WZCXListVo vo = (WZCXListVo) getArguments().getSerializable("VO");
        // Example: a vo with 3 cars fills list directly with no request; a null vo or an empty
        // list starts queryWZ, and initView then creates an empty list for the adapter.
        if(vo!=null && vo.getList().size()!=0) {
            list = vo.getList();
        }else{
            queryWZ();
        }
        initView();
        //注册广播
        if(addReceiver==null){
            addReceiver = new WZCXAddReceiver();
            getActivity().registerReceiver(addReceiver, new IntentFilter(FILTER));
        }

        return curView;
    }

    private void initView(){

        swipeRefreshLayout = (SwipeRefreshLayout) curView.findViewById(R.id.swipeRefreshLayout);
        swipeMenuListView = (SwipeMenuListView) curView.findViewById(R.id.smlvResult);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        swipeMenuListView.setMenuCreator(this);
        swipeMenuListView.setOnMenuItemClickListener(this);
        swipeMenuListView.setOnItemClickListener(this);

        llNormal = (LinearLayout) curView.findViewById(R.id.llNormal);
        llError = (LinearLayout) curView.findViewById(R.id.error_ll);

        // The footer is added before setAdapter, which older ListView versions require.
        initFootView();
        // list is still null here when no usable vo was passed in.
        if(list==null){
            list = new ArrayList<WZCXListModel>();
        }
        adapter = new WZCXListAdapter(getActivity(),list);
        swipeMenuListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Retry clicks go to onClick, which runs queryWZ again.
        curView.findViewById(R.id.btn_retry).setOnClickListener(this);
    }

    private void initFootView(){
        View footVIew = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_wzcx_add_car, null);
        footVIew.findViewById(R.id.tvAddCar).setOnClickListener(this);
        // Passing false makes the footer unselectable, so onItemClick fires only for car rows and
        // positions match list indices.
        swipeMenuListView.addFooterView(footVIew, null, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_retry:
                queryWZ();
                break;
            case R.id.tvAddCar:
                // AccountInfo.isLogon decides whether the add-car footer opens the add page or the
                // login page.
                if (AccountInfo.isLogon) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WZCXMainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Clicks on other views are handled by BaseFragment.
            default://其余点击交给父类处理
                super.onClick(v);
        }
    }

    /**用户查询所有车票
     * 该接口用户登陆后查询用户所有加入的车票 **/
    private void queryWZ(){
        // Cancelling first means only the newest query's reply is expected; refreshes, retries and
        // broadcasts all come through here.
        if(task!=null){
            task.cancel(true);
        }
        task = new HttpTask(TASK_QUERY,this);

        try{
            JSONObject json = new JSONObject();
            json.put("userId", AccountInfo.mallUserId);
            // Before Honeycomb, plain execute is used; from Honeycomb on, the thread pool executor
            // lets this task run alongside the check and delete tasks instead of waiting in the
            // default serial queue.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // The arguments are the endpoint, the JSON body, and two empty strings.
                task.execute("http://service.example:8080/client_new/v1/likecar/weizhanglog",json.toString(),"","");
            }else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"http://service.example:8080/client_new/v1/likecar/weizhanglog",json.toString(),"","");
            }
        }catch(Exception e){
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        LogUtil.e("sss", jsonObject.toString());
        // A null activity means the fragment has been detached, so no view is touched.
        if(getActivity()!=null){
            switch (id){
                case TASK_QUERY:
                    try{
                        WZCXListVo vo = new Gson().fromJson(jsonObject.toString(),WZCXListVo.class);
                        // A flag other than "00-00" leaves the list and layouts as they were, but
                        // still stops the dialog and the refresh spinner below.
                        if("00-00".equals(vo.getFlag())){

                            // The list is emptied even when the reply has no cars, so removed cars
                            // also disappear from the screen.
                            if(vo.getList()==null||vo.getList().size()<=0 ){//请求成功，但是没有车辆信息，跳转到添加车辆页面
                                list.clear();
                                llNormal.setVisibility(View.VISIBLE);
                                llError.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                // When the fragment is not visible, the host activity is finished
                                // and replaced by WZCXMainActivity.
                                if(!isVisible()){//如果当前不是显示在前台
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), WZCXMainActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }else{
                                list.clear();
                                list.addAll(vo.getList());
                                llNormal.setVisibility(View.VISIBLE);
                                llError.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }catch(Exception e){
                        // A Gson parse failure or any other exception in this branch switches to
                        // the error layout.
                        llNormal.setVisibility(View.GONE);
                        llError.setVisibility(View.VISIBLE);
                    }
                    break;
                case TASK_CHECK:
                    // Only a "00-00" flag opens the detail page; otherwise the server's msg text
                    // is shown as a toast.
                    if("00-00".equals(jsonObject.optString("flag"))){
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),WZCXUpActivity.class);
                        CarInfoMode model = new CarInfoMode();
                        model.setChePai(chePai);
                        intent.putExtra("model",model);
                        intent.putExtra("from", "WZCXInnerFragment");
                        // WZCXUpActivity receives the plate in a CarInfoMode, the source tag, and
                        // the raw check reply.
                        intent.putExtra("carInfoJson",jsonObject.toString());//传递车辆信息
                        startActivity(intent);
                    }else{
                        Util.showToast(getActivity(),jsonObject.optString("msg"));
                        hideInfoProgressDialog();
                    }
                    break;
            }
            // Runs for both task ids, so the dialog from checkCar and the pull-to-refresh spinner
            // are always cleared on a reply.
            hideInfoProgressDialog();
            swipeRefreshLayout.setRefreshing(false);

        }
    }

    @Override
    public void onException(int id) {
        // Any failed task, query or check, ends in the error layout with the dialog and spinner
        // cleared.
        if(getActivity()!=null){
            hideInfoProgressDialog();
            swipeRefreshLayout.setRefreshing(false);
            llNormal.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        switch (index) {
            // Index 0 is the only item, the delete button added in create.
            case 0:
                // Each swipe delete builds its own DelTask, which keeps a reference to this row's
                // model until the reply arrives.
                DelTask t = new DelTask(list.get(position));
                t.delete();
                break;
        }
        // false : close the menu; true : not close the menu
        return false;
    }

    @Override
    public void onRefresh() {
        queryWZ();
    }

    @Override
    public void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                getActivity());
        // set item background
        deleteItem.setBackground(R.color.friends_confirm);
        // set item width
        deleteItem.setWidth(Util.dp2px(getActivity(), 90));
        // set item title
        deleteItem.setTitle("删除");
        // set item title fontsize
        deleteItem.setTitleSize(18);
        // set item title font color
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);

    }

    /**主动触发 查询违章信息 **/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight to list because the list has no header and the footer is not
        // clickable.
        chePai = list.get(position).getCarId();
        checkCar(chePai);
    }

    private void checkCar(String chePai){
        if(checkTask!=null){
            checkTask.cancel(true);
        }

        checkTask = new HttpTask(TASK_CHECK,this);
        try{
            JSONObject object = new JSONObject();
            object.put("carId",chePai);
            // The car id is sent together with a fixed TYPE value.
            object.put("TYPE","2");
            // The dialog stays up until onSuccess or onException hides it.
            showInfoProgressDialog();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                checkTask.execute("http://service.example:8080/client_new/v1/likecar/weizhang",object.toString(),"","");
            }else {
                checkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"http://service.example:8080/client_new/v1/likecar/weizhang",object.toString(),"","");
            }
        }catch (JSONException e){
            LogUtil.e(TAG,e.toString());
        }
    }

    /**
     * Uses its own HttpTaskListener so delete replies skip the outer onSuccess switch and act only
     * on the stored model.
     */
    class DelTask implements HttpTaskListener{
        WZCXListModel model;
        private HttpTask taskDel;
        private final int TASK_DEL=2;

        public DelTask(WZCXListModel wzcxListModel){
            model = wzcxListModel;
        }

        private void delete() {
            // A new HttpTask is made for every delete, and earlier deletes are not cancelled.
            taskDel = new HttpTask(TASK_DEL,this);
            JSONObject jsonObject =new JSONObject();
            try {
                jsonObject.put("carId",model.getCarId());
                showInfoProgressDialog();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    taskDel.execute("http://service.example:8080/client_new/v1/likecar/delweizhang",jsonObject.toString(),"","");
                }else {
                    taskDel.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://service.example:8080/client_new/v1/likecar/delweizhang",jsonObject.toString(),"","");
                }
            }catch (Exception e){

            }
        }
        @Override
        public void onSuccess(int id, JSONObject jsonObject) {
            String flag = jsonObject.optString("flag");
            if("00-00".equals(flag)){
                cn.com.altara.client12580.utils.Util.showToast(getActivity(),"删除成功");
                // List.remove(Object) removes the first element equal to model, so the right row
                // goes away even if positions have shifted since the swipe.
                list.remove(model);
                adapter.notifyDataSetChanged();
            }

            // The dialog is hidden whatever the flag; a flag other than "00-00" leaves the row in
            // place with no message.
            hideInfoProgressDialog();
        }

        @Override
        public void onException(int id) {
            // A failed delete keeps the row and shows a retry toast.
            cn.com.altara.client12580.utils.Util.showToast(getActivity(),"删除失败，请重试");
            hideInfoProgressDialog();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideInfoProgressDialog();
        // This matches the registration in onCreateView; getActivity must still be non-null when
        // onDestroy runs.
        getActivity().unregisterReceiver(addReceiver);
    }
}
