/*
 * Manages the user's community addresses: listing them, adding one through a district picker,
 * deleting one from a swipe menu, and choosing a default. Each server call goes through the
 * presenter with a request id (0 list, 1 set default, 2 delete, 3 add). The reply comes back to
 * onSuccess, which dispatches on that id. An add triggers a full reload, a delete removes one row
 * locally, and setting a default changes the flags locally and saves the district into User.
 * delPosition and defaultPosition are stored when a call is sent and read again when its reply
 * arrives.
 */
package cn.com.dravevio.service.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.home.model.entity.DistrictInfo;
import cn.com.dravevio.service.home.model.vo.InputAddAddressVo;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.login.model.entity.User;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.adapter.AddressListAdapter;
import cn.com.dravevio.service.usercenter.model.entity.CommunityMyAddress;
import cn.com.dravevio.service.usercenter.model.vo.InputAddressVo;
import cn.com.dravevio.service.usercenter.model.vo.InputSetAddressVo;
import cn.com.dravevio.service.usercenter.model.vo.OutDistrictListVo;
import cn.com.dravevio.service.usercenter.presenter.AddressListPresenter;
import cn.com.dravevio.service.usercenter.presenter.impl.AddressListPresenterImpl;
import cn.com.dravevio.service.util.UserUtil;
import cn.com.dravevio.service.util.Util;
import cn.com.dravevio.service.widget.ConfimgDialog;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.talreza.NearDistrictListActivity;
import cn.com.altara.client12580.R;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends CommunityBaseActivity implements HttpTaskListener, View.OnClickListener,
        SwipeMenuCreator, SwipeMenuListView.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuListView.OnSwipeListener, SwipeMenuListView.OnMenuStateChangeListener {
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.smlvAddress)
    SwipeMenuListView smlvAddress;
    @Bind(R.id.srlAddress)
    SwipeRefreshLayout srlAddress;

    private AddressListAdapter addressListAdapter;
    private AddressListPresenter addressListPresenter;
    /**
     * A single list instance shared with the adapter: every change happens in place and is
     * followed by a notify. When the server returns no addresses, it holds one placeholder row
     * with viewType 1.
     */
    List<CommunityMyAddress> communityMyAddresses ;
    /**
     * List index captured when a delete is confirmed, and used by parseDelAddress to remove that
     * row.
     */
    private int delPosition;
    /**
     * Index captured by setDefaultAddress, and read again by parseDefaultAddress to mark that row
     * once the reply succeeds.
     */
    private int defaultPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // Must follow setContentView so the generated binder can find the three views, which
        // initUI uses right after.
        ButterKnife.bind(this);
        addressListPresenter = new AddressListPresenterImpl();

        initUI();

        requestServiceList();
    }

    /**
     * Sends an empty input object with request id 0, so the reply is routed to parseAddressList;
     * it is also used for pull refresh and after an add.
     */
    private void requestServiceList() {
        InputAddressVo vo = new InputAddressVo();
        addressListPresenter.requestAddressList(0, vo, this);
    }

    /**
     * index must be valid for communityMyAddresses, or get throws IndexOutOfBoundsException;
     * request id 1 routes the reply to parseDefaultAddress.
     */
    public void setDefaultAddress(int index) {
        defaultPosition = index;
        InputSetAddressVo vo = new InputSetAddressVo();
        vo.setDistrictId(communityMyAddresses.get(defaultPosition).getDistrictId());
        addressListPresenter.setDefaultAddress(1, vo, this);

    }

    public void addAddress(long districtId){
        InputAddAddressVo vo = new InputAddAddressVo();
        vo.setDistrictId(districtId);
        // Type "7" is sent when there is no real address yet (a null or empty list, or a first row
        // that is the viewType 1 placeholder), and "8" otherwise. For example, the first address
        // added over the placeholder is sent as "7".
        if (communityMyAddresses == null || communityMyAddresses.size() == 0
                || communityMyAddresses.get(0).viewType == 1) {
            vo.setType("7");
        } else
            vo.setType("8");

        // Request id 3: onSuccess reloads the whole list rather than inserting the new row
        // locally.
        addressListPresenter.addAddress(3, vo, this);

    }


    private void initUI() {
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("我的小区");
        headerLayout.setRightTextButton("添加", R.color.search_bus_header, this);
        srlAddress.setOnRefreshListener(this);
        srlAddress.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Created before the adapter so that the adapter and the parse methods share this one
        // instance.
        communityMyAddresses = new ArrayList<>();
        addressListAdapter = new AddressListAdapter(this,communityMyAddresses);
        smlvAddress.setAdapter(addressListAdapter);
        // step 1. create a MenuCreator
        smlvAddress.setMenuCreator(this);
        // step 2. listener item click event
        smlvAddress.setOnMenuItemClickListener(this);
        // step 3. listener swipe event
        smlvAddress.setOnSwipeListener(this);
        smlvAddress.setOnMenuStateChangeListener(this);

        // The list is still empty at this point; its rows arrive from the request made in
        // onCreate.
        addressListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return: {
                finish();
                break;
            }
            case R.id.llRightLayout:// 添加住址
                startDistrictListActivity();
                break;
            default:
                break;
        }
    }

    private void startDistrictListActivity() {
        Intent intent = new Intent(this, NearDistrictListActivity.class);
        // Request code 0 is matched in onActivityResult, which passes the picked district to
        // addAddress.
        startActivityForResult(intent, 0);

    }

    @Override
    public void create(SwipeMenu menu) {
        // delete item
        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        deleteItem.setBackground(R.color.friends_confirm);
        // This is the only menu item, so its index is 0, which is what onMenuItemClick treats as
        // delete.
        deleteItem.setWidth(Util.dp2px(this, 90));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(15);
        deleteItem.setTitleColor(-1);
        menu.addMenuItem(deleteItem);
    }

    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                showDeleteDialog(position);
                break;
            default:
                break;
        }
        return false;
    }

    private void showDeleteDialog(final int position) {
        // A new dialog is built for each delete; position is final so that the confirm listener
        // can read it later.
        final ConfimgDialog comfimDialog = new ConfimgDialog(this, "确认删除该地址吗？");
        comfimDialog.setConfimBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();
                // Saved at confirm time, since parseDelAddress reads it when the response arrives.
                delPosition = position;
                InputSetAddressVo vo = new InputSetAddressVo();
                // The row is removed only when the response succeeds.
                vo.setDistrictId(communityMyAddresses.get(delPosition).getDistrictId());
                addressListPresenter.deleteAddress(2, vo, AddressListActivity.this);

            }
        });

        comfimDialog.setCancleBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();

            }
        });
        comfimDialog.showDialog();
    }

    @Override
    public void onRefresh() {
        requestServiceList();
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        // These cases match the ids passed to the presenter: 0 list, 1 default, 2 delete, 3 add.
        switch (requestId) {
            case 0:
                parseAddressList((OutDistrictListVo) object);
                break;
            case 1:
                parseDefaultAddress(requestId, (OutBaseVo) object);

                break;
            case 2:
                parseDelAddress(requestId, (OutBaseVo) object);
                break;
            case 3:
                // The add reply itself is not checked; the reload shows whatever list the server
                // now holds.
                requestServiceList();
                break;


            default:
                break;
        }

    }

    /**
     * A null reply is treated like a failed request, and a flag other than "00-00" shows the
     * server's message; only the success branch changes rows.
     */
    private void parseDefaultAddress(int requestId, OutBaseVo vo) {
        if (vo != null) {
            if ("00-00".equals(vo.flag)) {
                int size = communityMyAddresses.size();
                // Every flag is cleared first so that only the row at defaultPosition ends up
                // marked.
                for (int i = 0; i < size; i++) {

                    communityMyAddresses.get(i).setMoRen(false);

                }
                CommunityMyAddress address = communityMyAddresses.get(defaultPosition);
                address.setMoRen(true);
                addressListAdapter.notifyDataSetChanged();

                // The user fetched here is what saveUser stores; the district fields written in
                // between are static on User.
                User user = UserUtil.getUser();
                User.communityName = address.getCommunityName();
                User.districtId = address.getDistrictId();
                User.districtName = address.getName();
                UserUtil.saveUser(user);

            } else {
                showToast(vo.msg);
            }
        } else {
            onException(requestId);
        }

    }

    private void parseDelAddress(int requestId, OutBaseVo vo) {
        if (vo != null) {
            if ("00-00".equals(vo.flag)) {
                // Removes by index; for example, confirming on row 2 of 3 and then getting a
                // successful reply leaves 2 rows.
                communityMyAddresses.remove(delPosition);
                addressListAdapter.notifyDataSetChanged();
            } else {
                showToast(vo.msg);
            }
        } else {
            onException(requestId);
        }
    }

    private void parseAddressList(OutDistrictListVo vo) {
        if ("00-00".equals(vo.flag)) {
            // A successful reply replaces all rows; on failure the old rows stay and only a toast
            // is shown.
            communityMyAddresses.clear();
            List<CommunityMyAddress> cMas = vo.getList();
            if (cMas == null || cMas.isEmpty()) {
                // The placeholder carries the tip text with viewType 1, so the list is never
                // blank, and addAddress checks viewType to choose type "7".
                communityMyAddresses.add(getEmpty());
            } else {
                communityMyAddresses.addAll(vo.getList());
            }
        } else {
            showToast(vo.msg);
        }
        // Runs on both branches so that a pull refresh always stops its spinner.
        addressListAdapter.notifyDataSetChanged();
        if (srlAddress.isRefreshing()) {
            srlAddress.setRefreshing(false);
        }
    }

    private CommunityMyAddress getEmpty() {
        CommunityMyAddress communityMyAddress = new CommunityMyAddress();
        String tipWord = "您暂未设置默认地址，赶紧去添加地址设置吧";
        communityMyAddress.setName(tipWord);
        communityMyAddress.viewType = 1;
        return communityMyAddress;

    }

    @Override
    public void onException(int requestId) {
        // Skipped while the activity is finishing, so no toast or view change reaches a closing
        // screen; it picks a connection message or a general error message depending on network
        // availability.
        if (!isFinishing()) {
            boolean isNetwork = UtilCommon.isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast(R.string.connect_server_failed);
            } else {
                showToast(R.string.error_msg_26);
            }
            if (srlAddress.isRefreshing()) {
                srlAddress.setRefreshing(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for request 0 that carries data. A serialized
        // DistrictInfo extra is used first; otherwise the districtId long is used, which falls
        // back to 0 when it is absent.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            DistrictInfo districtInfo = (DistrictInfo) data.getSerializableExtra("districtInfo");
            if (districtInfo != null) {
                addAddress(districtInfo.getId());
            } else {
                addAddress(data.getLongExtra("districtId", 0L));
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSwipeStart(int position) {
        // The refresh layout is disabled while a row is swiped so a pull cannot start a reload;
        // onSwipeEnd enables it again.
        srlAddress.setEnabled(false);
    }

    @Override
    public void onSwipeEnd(int position) {
        srlAddress.setEnabled(true);
    }


    @Override
    public void onMenuOpen(int position) {
        // Paired with onMenuClose so that the refresh layout stays off while a row's menu is open.
        srlAddress.setEnabled(false);
    }

    @Override
    public void onMenuClose(int position) {
        srlAddress.setEnabled(true);
    }
}
