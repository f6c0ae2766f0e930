/*
 * Lists the user's consignee addresses and lets them be added and deleted. onCreate wires the
 * views, dialogs and adapter, then creates an AddressRequester with the handler and the address
 * list, and loads the list. loadState records whether the last request was a load (1) or a delete
 * (2), so the retry button on the failure layout can repeat it. A RESULT_OK activity result
 * carries a full list that replaces the shown one.
 */
package cn.com.altara.client12580.presentation.view.mall.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.mall.address.AddressRequester;
import cn.com.altara.client12580.presentation.model.dto.MallAddressDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.MallAddressAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货人地址管理
 */
public class MallAccountAddressManageActivity extends BaseActivity {
    //recive address列表
    private ListView addressListView;
    //按钮 没值的情况
    private Button noAddressButton;
    //有值的情况底部增加值
    private Button addAddressButton;
    //确定按钮，此界面隐藏
    private Button okButton;
    //有值布局
    LinearLayout hasAddressLayout;
    //没值布局相应布局处理
    LinearLayout noAddressLayout;
    //失败布局
    LinearLayout failureLayout;
    //失败重试
    private Button refreshButton;
    //上下文
    private Context context;
    //加载对话框
    ProgressDialog loadingDialog;
    //对话框
    AlertDialog.Builder deleteDialogBuilder;
    //地址请求处理
    AddressRequester addressRequester;
    //地址列表适配器
    MallAddressAdapter addressAdapter = null;
    //接口handler
    public Handler handler = new AddressHandler(this);
    //地址数据
    List<MallAddressDto> addressList = new ArrayList<MallAddressDto>();
    //1加载 2删除
    private int loadState = 1;
    //选中的地址位置
    int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_manage_address);
        context = this;
        // Order matters: initAdapter needs context set and the list view found. loadAddresses
        // needs addressRequester, so the requester is built just before loading.
        initViews();
        initListeners();
        initDialogs();
        initAdapter();
        addressRequester = new AddressRequester(context,handler,addressList);
        loadAddresses();
    }

    //初始化控件
    protected void initViews() {
        addressListView = (ListView) findViewById(R.id.listview_address);
        noAddressButton = (Button) findViewById(R.id.btn_no_add_address);
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setVisibility(View.GONE);
        hasAddressLayout = (LinearLayout) findViewById(R.id.layout_has_address);
        noAddressLayout = (LinearLayout) findViewById(R.id.layout_no_address);
        failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
        refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
    }

    protected void initListeners() {
        noAddressButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    public void initDialogs(){
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage(getString(R.string.is_retrieving_data));
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // The positive button runs DeleteAddressClickListener; the negative button has no
        // listener, so it only closes the dialog.
        deleteDialogBuilder = new AlertDialog.Builder(context)
                .setMessage(getString(R.string.mall_delete_consignee))
                .setPositiveButton(R.string.delete, new DeleteAddressClickListener(this))
                .setNegativeButton(getString(R.string.CANCEL),null);
        deleteDialogBuilder.create();
    }

    public void initAdapter(){
        addressAdapter = new MallAddressAdapter(context,handler,addressList);
        LayoutInflater factory=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.mall_address_footer,null);
        // The footer holding the add button is added before setAdapter, which older Android
        // ListView versions require.
        addressListView.addFooterView(view);
        addressListView.setAdapter(addressAdapter);
        //添加点击事件
        addAddressButton = (Button) view.findViewById(R.id.btn_has_add_address);
        addAddressButton.setOnClickListener(new AddAddressClickListener(this));
        addressListView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, but a RESULT_OK result must carry a serializable
        // "address_list" extra. The list is cleared and refilled in place rather than replaced, so
        // the object passed to the adapter and requester is the one that now holds the new data.
        if(resultCode == RESULT_OK){
              List<MallAddressDto>tempList = (List<MallAddressDto>) data.getSerializableExtra("address_list");
              addressList.clear();
              addressList.addAll(tempList);
              hasAddressLayout.setVisibility(View.VISIBLE);
              noAddressLayout.setVisibility(View.GONE);
              addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.refresh_btn:
                // Retry hides the failure layout and repeats whichever request last set loadState.
                failureLayout.setVisibility(View.GONE);
                //再次刷新
                switch (loadState){
                    case 1:
                            loadAddresses();
                        break;
                    case 2:
                        // A delete retry reuses selectedIndex. It must still be a valid position
                        // pointing at the address whose deletion failed, and it starts at -1.
                        String addressID = addressList.get(selectedIndex).getId();
                        deleteAddress(addressID);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn_no_add_address:
                //第一次添加
                addressRequester.startAddAddress();
                break;
            default:
                break;
        }
    }

    //加载
    public void loadAddresses(){
        loadState = 1;
        // Hides both the list and the empty view while the request runs, so only the loading
        // dialog is visible.
        hasAddressLayout.setVisibility(View.GONE);
        noAddressLayout.setVisibility(View.GONE);
        addressRequester.requestAddressList();
        loadingDialog.show();
    }

    public void deleteAddress(String addressId){
        // Setting loadState to 2 before sending is what lets the retry button repeat this delete
        // instead of a reload.
        loadState = 2;
        addressRequester.requestDeleteAddress(addressId);
        loadingDialog.show();
    }
}
