/*
 * Connects the device screen's views to a DeviceMainActivity. bind finds each required view by
 * resource id in source, casts it into the matching field on target, and attaches listeners that
 * call back into target's methods. unbind sets the same eight fields back to null. Clicks go
 * through DebouncingOnClickListener. The discover checkbox uses a checked-change listener that
 * passes on only the new state. bind must run before the target reads any of these fields.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class DeviceMainActivity$$ViewBinder<T extends DeviceMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_wifi_name, "field 'tvWifiName'");
    target.tvWifiName = finder.castView(view, R.id.tv_wifi_name, "field 'tvWifiName'");
    // A single lookup serves both the ivUpdate field and the searchDevices click handler, so the
    // description string names both uses for the error report.
    view = finder.findRequiredView(source, R.id.iv_update, "field 'ivUpdate' and method 'searchDevices'");
    target.ivUpdate = finder.castView(view, R.id.iv_update, "field 'ivUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchDevices();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_device_list, "field 'layoutDeviceList'");
    target.layoutDeviceList = finder.castView(view, R.id.layout_device_list, "field 'layoutDeviceList'");
    view = finder.findRequiredView(source, R.id.lv_find_device, "field 'lvFind'");
    target.lvFind = finder.castView(view, R.id.lv_find_device, "field 'lvFind'");
    view = finder.findRequiredView(source, R.id.lv_connect_device, "field 'lvConnect'");
    target.lvConnect = finder.castView(view, R.id.lv_connect_device, "field 'lvConnect'");
    view = finder.findRequiredView(source, R.id.layout_device_button, "field 'layoutDevice'");
    target.layoutDevice = finder.castView(view, R.id.layout_device_button, "field 'layoutDevice'");
    view = finder.findRequiredView(source, R.id.tv_to_wifi_page, "field 'tvWifiPage' and method 'toWifiPage'");
    target.tvWifiPage = finder.castView(view, R.id.tv_to_wifi_page, "field 'tvWifiPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toWifiPage();
      }
    });
    // The view is cast to CompoundButton so a checked listener can be registered. onChecked
    // receives only p1, the new state. Calls to setChecked that change the box also reach it, not
    // just taps.
    view = finder.findRequiredView(source, R.id.cb_discover_device, "field 'cbDiscoverDevice' and method 'onChecked'");
    target.cbDiscoverDevice = finder.castView(view, R.id.cb_discover_device, "field 'cbDiscoverDevice'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p1);
      }
    });
    // iv_back is looked up only for its click handler. No field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned. The listeners attached to the views are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.tvWifiName = null;
    target.ivUpdate = null;
    target.layoutDeviceList = null;
    target.lvFind = null;
    target.lvConnect = null;
    target.layoutDevice = null;
    target.tvWifiPage = null;
    target.cbDiscoverDevice = null;
  }
}
