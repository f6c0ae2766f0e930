/*
 * Runs as a transparent screen whose only content is a dialog offering a bus query and, or only,
 * navigation through an installed map app. readArguments takes the destination and mode from the
 * Intent and the start point from the location in AppState. onCreateDialog(0) builds the choice
 * list, and SelectBoxItemListener passes the pick to handleBoxChoice. openTrafficPage starts
 * TrafficMainActivity; openMapApps either launches a remembered app through MapAppLauncher or
 * refills the packages list, which is shared with the launcher and the adapter, and shows
 * launchDialog. Every pause finishes the activity.
 */
package cn.com.altara.client12580.presentation.view.activities.map;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.logic.map.MapAppLauncher;
import cn.com.altara.client12580.presentation.model.dto.MyPackageInfo;
import cn.com.altara.client12580.presentation.view.adapter.PackageListAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.traffic.TrafficMainActivity;
import cn.com.altara.client12580.presentation.view.application.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择哪种方式到达
 *
 */
public class MapSelectBoxActivity extends BaseActivity implements View.OnClickListener {

    public static final String LOG_TAG = LogUtil.tagOf(MapSelectBoxActivity.class, true);
    
    /**
     * The destination name, used as the shop name for the bus query and for navigation.
     */
    String shopName;
    
    //当前位置的地址
    private String lastAddress;
    
    //当前位置的纬度和经度
    private float startLat, startLon;
    
    //终点的纬度和经度
    private int endLat, endLon;
    
    //用户所选择的城市的ID
    private String cityId;
    
    //是否在选择路线什么模式下
    private int lineFlag = -1;

    //地图应用选择对话框的内容View
    private View contentView;
    
    private ListView optionList;
    
    /**
     * Lists packages in the launch dialog. It holds the same list object, so notifyDataSetChanged
     * after a reload is enough.
     */
    private PackageListAdapter optionAdapter;
    
    /**
     * The choice dialog built in onCreateDialog.
     */
    private Dialog boxDialog;

    // 跳转到第三方地图的对话框
    AlertDialog launchDialog;

    /**
     * Checkbox in the launch dialog's layout.
     */
    CheckBox rememberCheckBox;

    //用于跳转到第三方地图的类
    MapAppLauncher appLauncher;

    // 用于获取全局状态的类
    ThemeManager prefs;

    /*
     * 已经安装的地图应用信息集合
     */
    List<MyPackageInfo> packages = new ArrayList<MyPackageInfo>();
    
    //是否正在显示跳转到其他软件的弹窗
    boolean launchShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取一个透明色来设置为窗口背景色
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

        // 初始化第三方地图导航软件启动器
        appLauncher = new MapAppLauncher(this, packages);
        // 初始化主题管理器
        prefs = ThemeManager.getInstance();
        // 从传递而来的参数中读取所需信息
        this.readArguments();
        // Has to run before showDialog, because openMapApps, reachable from the choice dialog,
        // uses optionAdapter and launchDialog.
        initLaunchDialog();
        // 显示选择框
        showDialog(0);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        switch (id) {
        case 0:
            // 初始化对应Dialog
            ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

            // Mode 2 from the "is_line" extra drops the bus option and leaves navigation alone.
            if (lineFlag != 2) {
                // 添加到选项卡的第一个标签，就是数据对应的map
                HashMap<String, Object> first = new HashMap<String, Object>();
                first.put("image", R.drawable.bg_map_selectbox_bus);
                first.put("text", getResources().getString(R.string.map_select_box_bus));
                items.add(first);
            }

            // 添加到选项卡第二个标签
            HashMap<String, Object> second = new HashMap<String, Object>();
            second.put("image", R.drawable.bg_map_selectbox_navi);
            second.put("text", getResources().getString(R.string.map_select_box_navi));
            items.add(second);

            // Maps each item's "image" and "text" entries onto the row's image and text views.
            SimpleAdapter adapter = new SimpleAdapter(MapSelectBoxActivity.this, items, R.layout.map_selectbox_tip_item_layout, new String[] {
                "image", "text" }, new int[] { R.id.selectbox_item_image, R.id.selectbox_item_text });

            //创建dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(MapSelectBoxActivity.this);
            builder.setTitle(getResources().getString(R.string.map_select_box_title));

            // SelectBoxItemListener holds this list, so handleBoxChoice can tell how many options
            // were shown.
            builder.setAdapter(adapter, new SelectBoxItemListener(this, items));
            boxDialog = builder.create();
            // 点击外部不关闭，并监听Dialog的关闭
            boxDialog.setCanceledOnTouchOutside(false);
            boxDialog.setOnDismissListener(new BoxDismissListener(this));
            dialog = boxDialog;
            break;
        default:
            // Other dialog ids fall back to the base implementation.
            dialog = super.onCreateDialog(id);
            break;
        }

        return dialog;
    }

    //选择触发哪个监听器
    protected void handleBoxChoice(ArrayList<HashMap<String, Object>> items, int selectedItem) {
        // 如果只有一个选项那么认为是跳转第三方软件
        if (items.size() == 1) {
            // With one option only navigation is listed, so any pick opens a map app. With
            // lineFlag 2, selectedItem 0 leads here rather than to openTrafficPage.
            openMapApps();
            // 如果多选，则第一个是公交查询，第二个是地图导航
        } else {
            // With two options, position 0 is the bus query and position 1 is navigation.
            switch (selectedItem) {
            case 0:
                openTrafficPage();
                break;
            case 1:
                openMapApps();
                break;
            default:
                break;
            }
        }
    }

    /*
     * 如果是公交查询,就向TrafficMainActivity传递参数
     */
    private void openTrafficPage() {
        Intent intent = new Intent();
        Analytics.track("FDT03",getClass().getName());
        // lastAddress is empty when no located address was available (see readArguments), and then
        // a failure toast is shown instead.
        if (!"".equals(lastAddress)) {
            intent.putExtra("from_shop_detail", "from_shop_detail");
            intent.putExtra("shop_name", shopName);
            // The shop's coordinates come from static fields of MapDetailActivity, not from endLat
            // and endLon.
            intent.putExtra("shop_lat", MapDetailActivity.lastLat);
            intent.putExtra("shop_lon", MapDetailActivity.lastLon);
            intent.putExtra("cityId", cityId);
            intent.setClass(this, TrafficMainActivity.class);
            startActivity(intent);
            // Finishing means back from the traffic page doesn't return to this transparent
            // activity.
            finish();
        } else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.result_main_fail), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    //拿取当前的位置去查找应用包
    private void openMapApps() {
        Analytics.track("FDT02",getClass().getName());
        //当前位置非空
        if (!"".equals(lastAddress)) {
            // The id of a map app the user chose to remember, or "" when none is stored.
            String last = prefs.getString(this, "map_list_relate", "");
            //如果记住了某个地图应用，且该应用可用
            if (!last.equals("") && appLauncher.isUsable(last)) {
                //那么直接用该应用启动导航
                appLauncher.launch(last, MapDetailActivity.lastLat, MapDetailActivity.lastLon, shopName);
            } else {
                //否则重新查找已安装的地图应用
                packages.clear();
                //拿到所有已安装应用的相关信息
                appLauncher.loadApps();
                // appLauncher was built with this same list, so its size after loadApps is the
                // number of apps found.
                if (packages.size() == 0) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.map_list_without_app), Toast.LENGTH_SHORT).show();
                } else {
                    optionAdapter.notifyDataSetChanged();
                    // Set before dismissDialog(0) fires the choice dialog's dismiss listener,
                    // which receives this activity.
                    launchShown = true;
                    dismissDialog(0);
                    launchDialog.show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.result_main_fail), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    //监听事务
    @Override
    public void onClick(View v) {
    }

    //中断
    @Override
    protected void onPause() {

        // The activity finishes on every pause, for example when a map app or TrafficMainActivity
        // opens, so it never stays behind them. The launch dialog is dismissed first so its window
        // isn't left on a finishing activity.
        if (launchDialog.isShowing()) {
            launchDialog.dismiss();
        }
        // 关闭页面
        finish();
        super.onPause();
    }

    /*
     * 获取全部的上个传递页面的内容
     */
    private void readArguments() {
        // getExtras() must be non-null here. Missing int extras read as 0, so without "is_line"
        // lineFlag becomes 0 and both options are offered.
        shopName = getIntent().getExtras().getString("endname");
        endLat = getIntent().getExtras().getInt("endlat");
        endLon = getIntent().getExtras().getInt("endlon");
        lineFlag = getIntent().getExtras().getInt("is_line");
        cityId = getIntent().getExtras().getString("city_id");
        // With no location, or a location that has no address, lastAddress becomes "" and the
        // start point falls back to fixed default coordinates. The empty address then blocks both
        // ways out of the dialog.
        if (AppState.getInstance(this).getLocation() != null) {
            if (AppState.getInstance(this).getLocation().address != null) {
                lastAddress = AppState.getInstance(this).getLocation().address;
                startLat = AppState.getInstance(this).getLocation().latitude;
                startLon = AppState.getInstance(this).getLocation().longitude;
            } else {
                lastAddress = "";
                startLat = 39.86864F;
                startLon = 116.34796F;
            }
        } else {
            lastAddress = "";
            startLat = 39.86864F;
            startLon = 116.34796F;
        }
    }

    /**
     * 监听键盘上的事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

        case KeyEvent.KEYCODE_BACK:
            // The key is tracked and then passed to super, so back keeps its normal behaviour.
            Analytics.track("FFH",getClass().getName());
            break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化地图导航选取应用的对话框并且设置点击事件
     */
    public void initLaunchDialog() {

        // The adapter wraps packages, which openMapApps refills before the dialog is shown.
        optionAdapter = new PackageListAdapter(packages, this);
        contentView = LayoutInflater.from(this).inflate(R.layout.shop_map_list_layout, null);
        optionList = (ListView) contentView.findViewById(R.id.listView1);
        rememberCheckBox = (CheckBox) contentView.findViewById(R.id.checkBox1);
        optionList.setAdapter(optionAdapter);
        launchDialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.map_launch_by_way)).setView(contentView).create();
        // Dismissals and item clicks are handled by separate listener classes that receive this
        // activity.
        launchDialog.setOnDismissListener(new LaunchDismissListener(this));
        optionList.setOnItemClickListener(new LaunchItemClickListener(this));
    }
}
