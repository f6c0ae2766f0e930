/*
 * Wires a JoyFragment to its inflated layout. bind looks up six views by id and stores each in the
 * fragment field of the same name, and gives the four centre buttons a click listener that
 * forwards to the fragment's single onClick. unbind clears the same six fields, so bind must run
 * before any of them is read.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class JoyFragment$$ViewBinder<T extends JoyFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout; the quoted text names the
        // field, and the method if one is bound, in that error.
        view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
        target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
        view = finder.findRequiredView(source, R.id.iv_center_right, "field 'ivCenterRight' and method " +
                "'onClick'");
        target.ivCenterRight = finder.castView(view, R.id.iv_center_right, "field 'ivCenterRight'");
        // The debouncing listener drops repeat clicks until the main thread's next posted run, so
        // a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_center_left, "field 'ivCenterLeft' and method " +
                "'onClick'");
        target.ivCenterLeft = finder.castView(view, R.id.iv_center_left, "field 'ivCenterLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_center_start, "field 'ivCenterStart' and method " +
                "'onClick'");
        target.ivCenterStart = finder.castView(view, R.id.iv_center_start, "field 'ivCenterStart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id is iv_center_select while the field is ivCenterStop; JoyFragment.onClick switches
        // on the id, so its iv_center_select case handles this button.
        view = finder.findRequiredView(source, R.id.iv_center_select, "field 'ivCenterStop' and method" +
                " 'onClick'");
        target.ivCenterStop = finder.castView(view, R.id.iv_center_select, "field 'ivCenterStop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No click handler here; JoyFragment sets a touch listener on this view itself.
        view = finder.findRequiredView(source, R.id.iv_joy_right_icon, "field 'ivRightTouch'");
        target.ivRightTouch = finder.castView(view, R.id.iv_joy_right_icon, "field 'ivRightTouch'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the fragment from holding views of a layout that has been torn
        // down.
        target.layoutLeft = null;
        target.ivCenterRight = null;
        target.ivCenterLeft = null;
        target.ivCenterStart = null;
        target.ivCenterStop = null;
        target.ivRightTouch = null;
    }
}
