/*
 * Shows the user's saved districts in a swipe-to-delete list and keeps the list in step with the
 * community server. Each of the four request methods cancels its own previous HttpTask and starts
 * a new one with an id from 0 to 3. onSuccess parses the JSON reply by that id and hands it to the
 * matching parse method. That method updates districtModels and the adapter when the flag is
 * "00-00" and otherwise shows the server's message. Adding a district goes through
 * NearDistrictListActivity and onActivityResult, and deleting one goes through a confirm dialog.
 * Swipe and menu callbacks switch pull-to-refresh off while a row is being swiped or its menu is
 * open.
 */
package cn.com.talreza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.home.model.vo.InputAddAddressVo;
import cn.com.dravevio.service.login.model.entity.User;
import cn.com.dravevio.service.usercenter.model.vo.InputAddressVo;
import cn.com.dravevio.service.usercenter.model.vo.InputSetAddressVo;
import cn.com.dravevio.service.util.UserUtil;
import cn.com.dravevio.service.util.Util;
import cn.com.dravevio.service.widget.ConfimgDialog;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.talreza.adpter.AddressListAdapter;
import cn.com.talreza.model.DistrictModel;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.model.Vo.OutputMyaddressVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.R;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 小区列表
 */
public class MyDistrictListActivity extends CommunityBaseActivity implements HttpTaskListener, View.OnClickListener, SwipeMenuCreator, SwipeMenuListView.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeMenuListView.OnSwipeListener, SwipeMenuListView.OnMenuStateChangeListener {
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.smlvAddress)
    SwipeMenuListView smlvAddress;
    @Bind(R.id.srlAddress)
    SwipeRefreshLayout srlAddress;
    private AddressListAdapter addressListAdapter;
    /**
     * The adapter is given this same list instance in initUI, and every parse method edits it in
     * place before calling notifyDataSetChanged. Replacing it with a new list would leave the
     * adapter showing the old one.
     */
    List<DistrictModel> districtModels;
    private HttpTask myaddressTask;
    private HttpTask defaultTask;
    private HttpTask deladdressTask;
    private HttpTask addAddressTask;
    /**
     * 默认地址index
     */
    private int defaultPosition;
    /**
     * 删除地址index
     */
    private int delPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        initUI();
        // initUI must run first because the list reply fills districtModels and the adapter, and
        // both are created there.
        requestServiceList();
    }


    private void requestServiceList() {
        // Any earlier list request still in flight is cancelled before a new one starts, for
        // example when pull-to-refresh fires again.
        if (myaddressTask != null) {
            myaddressTask.cancel(true);
        }

        InputAddressVo inputVo = new InputAddressVo();
        myaddressTask = new HttpTask(this, 0, this);
        // From Honeycomb on, AsyncTask.execute runs tasks one at a time on a serial executor.
        // THREAD_POOL_EXECUTOR lets this request run alongside the other three.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            myaddressTask.execute(new String[]{"http://community.example:8081/v1/community/myaddress", inputVo.toString()});
        } else {
            myaddressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://community.example:8081/v1/community/myaddress", inputVo.toString()});
        }
    }

    /**
     * 根据列表位置,设置默认地址
     *
     * @param index
     */
    public void setDefaultAddress(int index) {
        // The index is kept in a field so parseDefaultAddress can find the same row when the reply
        // arrives; it must still point at that row at that time.
        this.defaultPosition = index;
        if (defaultTask != null) {
            defaultTask.cancel(true);
        }

        InputSetAddressVo inputVo = new InputSetAddressVo();
        // index must be within districtModels, otherwise get throws before any request is sent.
        inputVo.setDistrictId(districtModels.get(defaultPosition).districtId);
        defaultTask = new HttpTask(this, 1, this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            defaultTask.execute(new String[]{"http://community.example:8081/v1/community/default", inputVo.toString()});
        } else {
            defaultTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://community.example:8081/v1/community/default", inputVo.toString()});
        }
    }

    /**
     * 删除地址
     */
    public void deladdressAddress() {
        // Deletes the row stored in delPosition when the dialog is confirmed.
        if (deladdressTask != null) {
            deladdressTask.cancel(true);
        }

        InputSetAddressVo inputVo = new InputSetAddressVo();
        // delPosition is set by the confirm button in showDeleteDialog just before this runs.
        inputVo.setDistrictId(districtModels.get(delPosition).districtId);
        deladdressTask = new HttpTask(this, 2, this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            deladdressTask.execute(new String[]{"http://community.example:8081/v1/community/deladdress", inputVo.toString()});
        } else {
            deladdressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://community.example:8081/v1/community/deladdress", inputVo.toString()});
        }
    }

    /**
     * 添加小区
     *
     * @param districtId 小区ID
     */
    public void addAddress(long districtId) {

        if (addAddressTask != null) {
            addAddressTask.cancel(true);
        }

        InputAddAddressVo inputVo = new InputAddAddressVo();

        inputVo.setDistrictId(districtId);

        // "7" is sent when there is no real district yet: the list is null, empty, or holds only
        // the getEmpty placeholder (viewType 1). Any other list sends "8". A list holding just the
        // placeholder sends "7"; a list with two districts sends "8". The value 7 is also the one
        // parseDefaultAddress gives the chosen row.
        if (districtModels == null || districtModels.size() == 0
                || (districtModels.size() == 1 && districtModels.get(0).viewType == 1)) {
            inputVo.setType("7");
        } else {
            inputVo.setType("8");
        }

        // Request id 3 routes the reply to parseAddAddress in onSuccess.
        addAddressTask = new HttpTask(this, 3, this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            addAddressTask.execute(new String[]{"http://community.example:8081/v1/community/addaddress", inputVo.toString()});
        } else {
            addAddressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://community.example:8081/v1/community/addaddress", inputVo.toString()});
        }
    }

    private void initUI() {
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("我的小区");
        headerLayout.setRightTextButton("添加", R.color.search_bus_header, this);
        srlAddress.setOnRefreshListener(this);
        srlAddress.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The list is created once here and shared with the adapter for the life of the screen.
        districtModels = new ArrayList<>();
        addressListAdapter = new AddressListAdapter(this, districtModels);
        smlvAddress.setAdapter(addressListAdapter);

        // step 1. create a MenuCreator
        smlvAddress.setMenuCreator(this);

        // step 2. listener item click event
        smlvAddress.setOnMenuItemClickListener(this);

        smlvAddress.setOnSwipeListener(this);
        smlvAddress.setOnMenuStateChangeListener(this);

        addressListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.llRightLayout:
                // The picker is started for a result with request code 0, and onActivityResult
                // turns its answer into an addAddress call.
                startDistrictListActivity();
                break;
        }

    }

    /**
     * 启动小区列表页
     */
    private void startDistrictListActivity() {
        Intent intent = new Intent(this, NearDistrictListActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        deleteItem.setBackground(R.color.friends_confirm);
        // The width of 90 dp is converted to pixels so the delete button has the same physical
        // size on every screen density.
        deleteItem.setWidth(Util.dp2px(this, 90));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(15);
        deleteItem.setTitleColor(Color.WHITE);
        // Only one item is added, so onMenuItemClick sees it as index 0.
        menu.addMenuItem(deleteItem);
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The position is handed to the dialog, and saved and sent only after the dialog is
        // confirmed.
        switch (index) {
            case 0:
                showDeleteDialog(position);
                break;
        }

        return false;
    }

    private void showDeleteDialog(final int position) {
        final ConfimgDialog comfimDialog = new ConfimgDialog(this, "确认删除该地址吗？");

        comfimDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comfimDialog.dismissDialog();
                // The position is stored only on confirm, so cancelling the dialog leaves
                // delPosition unchanged.
                delPosition = position;
                deladdressAddress();
            }
        });

        comfimDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comfimDialog.dismissDialog();
            }
        });
        comfimDialog.showDialog();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole list; parseAddressList stops the spinner when the
        // reply arrives.
        requestServiceList();
    }

    @Override
    public void onSuccess(int id, String result) {
        switch (id) {
            case 0:
                // Id 0 is the list request; ids 1 to 3 are the default, delete and add requests,
                // each parsed into OutputBaseVo.
                OutputMyaddressVo outputMyaddressVo = JSON.parseObject(result, OutputMyaddressVo.class);
                parseAddressList(outputMyaddressVo);
                break;
            case 1:
                OutputBaseVo defaultVo = JSON.parseObject(result, OutputBaseVo.class);
                parseDefaultAddress(defaultVo);
                break;
            case 2:
                OutputBaseVo delVo = JSON.parseObject(result, OutputBaseVo.class);
                parseDelAddress(delVo);
                break;
            case 3:
                OutputBaseVo addVo = JSON.parseObject(result, OutputBaseVo.class);
                parseAddAddress(addVo);
                break;
        }
    }

    /**
     * 解析我的小区列表
     *
     * @param vo
     */
    private void parseAddressList(OutputMyaddressVo vo) {

        // On success the list is rebuilt from scratch. A null or empty server list becomes the
        // single getEmpty placeholder row, so the adapter always has at least one row. On failure
        // the current rows are kept.
        if ("00-00".equals(vo.getFlag())) {
            districtModels.clear();
            List<DistrictModel> dMs = vo.list;
            if (dMs != null && !dMs.isEmpty()) {
                districtModels.addAll(dMs);
            } else {
                districtModels.add(getEmpty());
            }
        } else {
            showToast(vo.getMsg());
        }
        // This runs in both branches, so the refresh spinner stops even when the server returns an
        // error flag.
        addressListAdapter.notifyDataSetChanged();
        if (srlAddress.isRefreshing()) {
            srlAddress.setRefreshing(false);
        }
    }

    private DistrictModel getEmpty() {
        DistrictModel communityMyAddress = new DistrictModel();
        communityMyAddress.districtName = "您暂未设置默认地址，赶紧去添加地址设置吧";
        // viewType 1 marks the placeholder row; addAddress checks it to choose "7".
        communityMyAddress.viewType = 1;
        return communityMyAddress;
    }

    /**
     * 解析设置默认地址返回数据
     *
     * @param vo
     */
    private void parseDefaultAddress(OutputBaseVo vo) {
        if ("00-00".equals(vo.getFlag())) {
            int size = districtModels.size();
            // Every row is first set to 8 and then only the chosen row to 7, so exactly one row
            // carries 7. For example, three rows with defaultPosition 2 end as 8, 8, 7.
            for (int i = 0; i < size; i++) {
                districtModels.get(i).type = 8;
            }

            DistrictModel address = districtModels.get(defaultPosition);
            address.type = 7;
            addressListAdapter.notifyDataSetChanged();

            // The chosen district's id and name are also copied into the stored user and written
            // back through UserUtil.saveUser.
            User user = UserUtil.getUser();
            user.districtId = address.districtId;
            user.districtName = address.districtName;

            UserUtil.saveUser(user);
        } else {
            showToast(vo.getMsg());
        }
    }


    /**
     * 解析删除地址返回数据
     *
     * @param vo
     */
    private void parseDelAddress(OutputBaseVo vo) {
        if ("00-00".equals(vo.getFlag())) {

            // Removes by index, using the position saved when the delete was confirmed.
            districtModels.remove(delPosition);
            // Removing the last real row leaves the list empty; the placeholder row appears only
            // after the next list load.
            addressListAdapter.notifyDataSetChanged();
        } else {
            showToast(vo.getMsg());
        }
    }

    /**
     * 解析添加地址返回数据
     *
     * @param vo
     */
    private void parseAddAddress(OutputBaseVo vo) {
        if ("00-00".equals(vo.getFlag())) {
            // A successful add reloads the full list from the server instead of inserting a row
            // locally, so the new row arrives with the server's fields.
            requestServiceList();
        } else {
            showToast(vo.getMsg());
        }
    }

    @Override
    public void onException(int requestId) {
        // Nothing is shown once the activity is finishing. Otherwise the toast depends on
        // connectivity: no network gives connect_server_failed, and an available network gives
        // error_msg_26.
        if (!isFinishing()) {
            boolean isNetwork = UtilCommon
                    .isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast(R.string.connect_server_failed);
            } else {
                showToast(R.string.error_msg_26);
            }
            // The spinner is stopped here as well so a failed refresh does not leave it running.
            if (srlAddress.isRefreshing()) {
                srlAddress.setRefreshing(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker, request code 0, is used. The district id falls back
        // to 0 if the extra is missing.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                addAddress(data.getLongExtra("districtId", 0));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each of the four requests that is still outstanding is cancelled before the activity is
        // torn down.
        cancelTask(myaddressTask);
        cancelTask(defaultTask);
        cancelTask(deladdressTask);
        cancelTask(addAddressTask);
        super.onDestroy();
    }

    private static void cancelTask(HttpTask task) {
        if (task != null) {
            task.cancel(true);
        }
    }

    @Override
    public void onSwipeStart(int position) {
        // Pull-to-refresh is disabled while a row is swiped sideways so the two gestures do not
        // compete; onSwipeEnd turns it back on.
        srlAddress.setEnabled(false);
    }

    @Override
    public void onSwipeEnd(int position) {
        srlAddress.setEnabled(true);
    }

    @Override
    public void onMenuOpen(int position) {
        // Refresh also stays off while a row's delete menu is open, until onMenuClose re-enables
        // it.
        srlAddress.setEnabled(false);
    }

    @Override
    public void onMenuClose(int position) {
        srlAddress.setEnabled(true);
    }
}
