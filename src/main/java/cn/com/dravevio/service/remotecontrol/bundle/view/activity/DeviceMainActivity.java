/*
 * Screen for finding and connecting to devices on the current Wi-Fi network, acting as the view
 * side of a presenter pair. onCreate injects the presenter and binds the views, then calls setView
 * before create, so presenter callbacks land on views that are ready. The checkbox drives
 * discovery: checking it shows the list, spins the refresh icon and starts the device service, and
 * unchecking reverses each step. A handler message posted 10 seconds ahead caps the spin and is
 * cancelled by stopRotate. onDestroy empties the handler before destroying the presenter.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.com.dravevio.service.remotecontrol.bundle.dagger.component.DaggerRemoteComponent;
import cn.com.dravevio.service.remotecontrol.bundle.model.DeviceDomain;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.DeviceMainPresenter;
import cn.com.dravevio.service.remotecontrol.bundle.view.DeviceMainView;
import cn.com.dravevio.service.remotecontrol.bundle.view.adapter.DeviceMainAdapter;
import cn.com.dravevio.service.remotecontrol.bundle.view.utils.ListViewUtil;
import cn.com.dravevio.service.remotecontrol.core.view.activity.BaseActivity;
import cn.com.altara.client12580.R;

import java.util.List;

import javax.inject.Inject;

/**
 * 设备控制-主页面
 * 包括设备的连接与控制
 */
public class DeviceMainActivity extends BaseActivity implements DeviceMainView {

    /**
     * Filled by the injection in onCreate and null until then, so no presenter call can come
     * earlier.
     */
    @Inject
    DeviceMainPresenter mPresenter;

    @Bind(R.id.tv_wifi_name)
    TextView tvWifiName;
    @Bind(R.id.iv_update)
    ImageView ivUpdate;
    @Bind(R.id.layout_device_list)
    LinearLayout layoutDeviceList;
    @Bind(R.id.lv_find_device)
    ListView lvFind;
    @Bind(R.id.lv_connect_device)
    ListView lvConnect;
    @Bind(R.id.layout_device_button)
    LinearLayout layoutDevice;
    @Bind(R.id.tv_to_wifi_page)
    TextView tvWifiPage;
    @Bind(R.id.cb_discover_device)
    CheckBox cbDiscoverDevice;

    /**
     * Any message that reaches this handler stops the spinner whatever its what value is. The only
     * messages posted here have what 0 and come from startInterpose.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //10 秒后取消加载图标旋转
            stopRotate();
        }
    };

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_main_activity);
        // Injection comes before setView and create, which would otherwise call through a null
        // mPresenter.
        DaggerRemoteComponent
                .builder()
                .storeAllianceAppComponent(getApplicationComponent())
                .remoteModule(getRemoteModule())
                .build()
                .inject(this);
        ButterKnife.bind(this);
        mPresenter.setView(this);
        mPresenter.create();
    }

    @OnClick(R.id.iv_update)
    void searchDevices() {
        // When discovery is off, checking the box is enough: setChecked(true) fires onChecked,
        // which spins the icon and starts the service itself. Doing that here as well would start
        // it twice. When discovery is already on, the box cannot change, so the refresh repeats
        // the work directly.
        if (!cbDiscoverDevice.isChecked()) {
            //组件 与业务的交互
            cbDiscoverDevice.setChecked(true);

        } else {
            startRotate();
            mPresenter.startDeviceService();
        }
    }


    @OnCheckedChanged(R.id.cb_discover_device)
    void onChecked(boolean isChecked) {
        if (isChecked) {
            layoutDeviceList.setVisibility(View.VISIBLE);
            startRotate();
            mPresenter.startDeviceService();
        } else {
            // Hiding the list, stopping the service and stopping the spinner undo the three steps
            // of the checked branch.
            layoutDeviceList.setVisibility(View.GONE);
            mPresenter.stopDeviceService();
            stopRotate();
        }
    }


    /**
     * Spins the refresh icon at constant speed by using a linear interpolator. It disables the
     * icon's clicks so searchDevices cannot be triggered again mid-spin. It then schedules the
     * timeout.
     */
    private void startRotate() {
        //让刷新的图标旋转
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        //开始动画
        ivUpdate.startAnimation(operatingAnim);
        //设置不可点击状态
        ivUpdate.setClickable(false);
        startInterpose();
    }

    private void startInterpose() {
        Message message = Message.obtain(handler);
        message.what = 0;
        // The delay is 10 * 1000 = 10000 ms. Each startRotate queues another message, and every
        // one of them is dropped by removeMessages(0).
        handler.sendMessageDelayed(message, 10 * 1000);
    }

    private void stopInterpose() {
        handler.removeMessages(0);
    }

    /**
     * Cancels the pending timeouts before clearing the animation. Calling it when nothing is
     * spinning just makes the icon clickable again.
     */
    private void stopRotate() {
        stopInterpose();
        //取消动画
        ivUpdate.clearAnimation();
        ivUpdate.setClickable(true);
    }

    @Override
    public void networkStateChanged(String wifiName) {
        // TextUtils.isEmpty treats both null and "" as no Wi-Fi. In that case the device controls
        // are hidden, the settings link is shown and any running search spinner stops.
        if (TextUtils.isEmpty(wifiName)) {
            tvWifiName.setText(getString(R.string.device_wifi_name_defaulted));
            layoutDevice.setVisibility(View.GONE);
            //跳转到wifi设置页面
            tvWifiPage.setVisibility(View.VISIBLE);
            stopRotate();
        } else {
            // The format string takes wifiName as its argument. The spinner is left as it is in
            // this branch.
            tvWifiName.setText(getString(R.string.device_wifi_name, wifiName));
            layoutDevice.setVisibility(View.VISIBLE);
            //取消跳转到wifi设置页面
            tvWifiPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void drawDiscoverDevices(List<DeviceDomain> deviceModels) {
        // Each call replaces the previous adapter, so the list shows only the latest devices
        // passed in.
        final DeviceMainAdapter adapter = new DeviceMainAdapter(deviceModels, this);
        lvFind.setAdapter(adapter);
        //设置监听，点击，连接设备
        lvFind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items whose selected flag is set count as already connected and only show a
                // toast. Any other item is passed to the presenter by its udn.
                if (((DeviceDomain) adapter.getItem(position)).selected) {
                    Toast.makeText(DeviceMainActivity.this, "当前设备已连接", Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.selectDevice(
                            ((DeviceDomain) adapter.getItem(position)).udn
                    );
                }
            }
        });
        //调整listView的高度
        ListViewUtil.setListViewHeightBasedOnChildren(lvFind);
        // Once results arrive, the spinner ends before the 10-second timeout.
        stopRotate();
    }

    /**
     * Lets the presenter move the checkbox. A real change fires onChecked, so this also starts or
     * stops the device service.
     */
    @Override
    public void setChecked(boolean checked) {
        cbDiscoverDevice.setChecked(checked);
    }

    @OnClick(R.id.tv_to_wifi_page)
    void toWifiPage() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, so handleMessage cannot touch ivUpdate after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        mPresenter.destroy();
        super.onDestroy();
    }
}
