/*
 * Lists the shake activities available to the member. onCreate reads the stored member id and
 * phone, shows a progress dialog and calls ActiveService.requestActiveList with a
 * ShopListCallback. bindAdapter wraps shopList in a new ShopListAdapter. List item clicks and the
 * refresh button inside the failure layout go to their own listener objects, and cancelling the
 * progress dialog is reported to CancelListener.
 */
package cn.com.altara.client12580.presentation.view.activities.active;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.model.dto.ShakeActiveInfo;
import cn.com.altara.client12580.presentation.view.common.ShopListAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.util.List;

public class ActiveShakeListActivity extends BaseActivity {
    private static final String TAG = LogUtil.makeTag(ActiveShakeListActivity.class, true);
    
    // 活动列表
    ListView listView;
    
    // 查询失败页面－进行查询布局
    LinearLayout emptyLayout;
    
    // 刷新按钮
    private Button refreshButton;
    
    // 数据
    List<ShakeActiveInfo> shopList;
    
    // 会员ID
    private String memberId;
    
    // 用户手机号码
    private String phone;
    
    // 进度对话框
    ProgressDialog progressDialog;
    
    //--------------点击事件
    
    // 刷新
    View.OnClickListener refreshClickListener = new RefreshClickListener(this);
    
    // 项点击
    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_shake_list_layout);
        // The views and the progress dialog must exist, and loadUserInfo must have set memberId
        // and phone, before requestShopList runs.
        initViews();
        initProgressDialog();
        loadUserInfo();
        requestShopList();
        bindListeners();
    }
    
    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        memberId = ThemeManager.getInstance().getString(this.getApplicationContext(), "member_memberid");
        phone = ThemeManager.getInstance().getString(getApplicationContext(), "member_phone");
    }

    protected void initViews() {
        listView = (ListView) findViewById(R.id.shake_acative_list);
        emptyLayout = (LinearLayout)findViewById(R.id.bus_station_failure_layout);
        // The refresh button is looked up inside the failure layout rather than the whole window.
        refreshButton = (Button)emptyLayout.findViewById(R.id.view_error_layout_refresh_btn);
    }
    
    /**
     * 绑定适配器
     */
    final void bindAdapter() {
        // A new adapter is built over the current shopList on each call, so the list shows
        // whatever that field holds at that moment.
        ShopListAdapter adapter = new ShopListAdapter(this, shopList);
        listView.setAdapter(adapter);
    }

    protected void bindListeners() {
        listView.setOnItemClickListener(itemClickListener);
        refreshButton.setOnClickListener(refreshClickListener);
    }
    
    /**
     * 请求摇一摇活动列表
     */
    final void requestShopList() {
        // The dialog is shown before the request is sent so it covers the whole wait.
        progressDialog.show();
        ActiveService.requestActiveList(memberId, phone, new ShopListCallback(this));
    }
    
    /**
     * 初始化进度条
     */
    private void initProgressDialog() {
        // 初始化进度条
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
        // Touches outside cannot dismiss it, but because cancelable stays at its default the back
        // key can, which triggers CancelListener.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new CancelListener(this));
    }
}
