/*
 * Connects the remote control screen's views to a RemoteControlActivity. bind finds each required
 * view by id in source and stores three of them in target fields. It hooks debounced click
 * listeners from iv_back, tv_connect_setting and layout_title to back, jumpToConnect and
 * updateFragment. unbind nulls the three fields. The two views used only for listeners have no
 * field to clear.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class RemoteControlActivity$$ViewBinder<T extends RemoteControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_sign, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_all_sign, "field 'tvTitle'");
    // ivTitle is stored for its selected state and gets no listener of its own.
    view = finder.findRequiredView(source, R.id.iv_title_down, "field 'ivTitle'");
    target.ivTitle = finder.castView(view, R.id.iv_title_down, "field 'ivTitle'");
    view = finder.findRequiredView(source, R.id.tv_connect_setting, "method 'jumpToConnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToConnect();
      }
    });
    // A tap anywhere on this layout calls updateFragment, which switches between the touch and
    // joystick fragments.
    view = finder.findRequiredView(source, R.id.layout_title, "method 'updateFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateFragment();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivTitle = null;
  }
}
