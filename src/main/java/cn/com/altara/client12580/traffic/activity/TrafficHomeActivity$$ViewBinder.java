/*
 * Connects the traffic home screen's views to TrafficHomeActivity through ButterKnife. bind looks
 * up each view in the source and stores seven widgets in the activity's fields. It routes clicks
 * from five of those widgets, plus the return and favourites containers, to the activity's single
 * onClick. unbind clears the same seven fields so the activity stops holding those views.
 */
package cn.com.altara.client12580.traffic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.NoScrollViewPage;

public class TrafficHomeActivity$$ViewBinder<T extends TrafficHomeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails if the id is absent, and its description text goes into
     * that failure, so every id listed here must exist in the bound layout. The local view
     * variable is reused for each lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvLocCity, "field 'tvLocCity' and method 'onClick'");
        target.tvLocCity = finder.castView(view, R.id.tvLocCity, "field 'tvLocCity'");
        // Every listener forwards the clicked view to target.onClick, which tells the sources
        // apart by view id, so a new clickable id also needs a case there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvBusStation, "field 'tvBusStation' and method 'onClick'");
        target.tvBusStation = finder.castView(view, R.id.tvBusStation, "field 'tvBusStation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvBusLine, "field 'tvBusLine' and method 'onClick'");
        target.tvBusLine = finder.castView(view, R.id.tvBusLine, "field 'tvBusLine'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvChangeSearch, "field 'tvChangeSearch' and method 'onClick'");
        target.tvChangeSearch = finder.castView(view, R.id.tvChangeSearch, "field 'tvChangeSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvSubway, "field 'tvSubway' and method 'onClick'");
        target.tvSubway = finder.castView(view, R.id.tvSubway, "field 'tvSubway'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The indicator image and the pager are kept as fields only and get no click listener.
        view = finder.findRequiredView(source, R.id.imgSelection, "field 'imgSelection'");
        target.imgSelection = finder.castView(view, R.id.imgSelection, "field 'imgSelection'");
        view = finder.findRequiredView(source, R.id.vpTrafficHome, "field 'vpTrafficHome'");
        target.vpTrafficHome = finder.castView(view, R.id.vpTrafficHome, "field 'vpTrafficHome'");
        // llReturn and llCollects are looked up only to attach listeners. No field keeps them, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.llReturn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llCollects, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls exactly the seven fields bind assigned. The click listeners stay attached to the views
     * themselves.
     */
    @Override public void unbind(T target) {
        target.tvLocCity = null;
        target.tvBusStation = null;
        target.tvBusLine = null;
        target.tvChangeSearch = null;
        target.tvSubway = null;
        target.imgSelection = null;
        target.vpTrafficHome = null;
    }
}
