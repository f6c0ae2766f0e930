/*
 * Binds the views of an AndVideoFragment and releases them again. bind() looks up twelve views in
 * the given source by resource id, stores each in the matching field of the target, and attaches a
 * click listener to nine of them. Each of those listeners forwards to the target's single
 * onClick(View) method. unbind() clears every field that bind() set. bind() must run before the
 * target reads any of these fields, and unbind() returns them to null.
 */
package cn.com.altara.client12580.andVideo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class AndVideoFragment$$ViewBinder<T extends cn.com.altara.client12580.andVideo.fragment.AndVideoFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for each lookup in turn. It holds the found view just long
        // enough to cast it into its field and, where needed, attach the click listener.
        View view;
        // findRequiredView fails with an error that includes the description string when the id is
        // absent from the source, so a layout without imgSearch stops the binding here. castView
        // then casts the view to the declared type of the target field.
        view = finder.findRequiredView(source, R.id.imgSearch, "field 'imgSearch'");
        target.imgSearch = finder.castView(view, R.id.imgSearch, "field 'imgSearch'");
        // The description names both the field and the onClick method because this view feeds both
        // of them. A missing view is therefore reported against the click handler as well.
        view = finder.findRequiredView(source, R.id.rlSerach, "field 'rlSerach' and method 'onClick'");
        target.rlSerach = finder.castView(view, R.id.rlSerach, "field 'rlSerach'");
        // A DebouncingOnClickListener drops clicks that arrive in quick succession and passes the
        // rest to doClick. Every clickable view here shares the same target.onClick, which tells
        // them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llCollect, "field 'llCollect' and method 'onClick'");
        target.llCollect = finder.castView(view, R.id.llCollect, "field 'llCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvHome, "field 'tvHome' and method 'onClick'");
        target.tvHome = finder.castView(view, R.id.tvHome, "field 'tvHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvVariety, "field 'tvVariety' and method 'onClick'");
        target.tvVariety = finder.castView(view, R.id.tvVariety, "field 'tvVariety'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvMovie, "field 'tvMovie' and method 'onClick'");
        target.tvMovie = finder.castView(view, R.id.tvMovie, "field 'tvMovie'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvSatelliteTv, "field 'tvSatelliteTv' and method 'onClick'");
        target.tvSatelliteTv = finder.castView(view, R.id.tvSatelliteTv, "field 'tvSatelliteTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvScenery, "field 'tvScenery' and method 'onClick'");
        target.tvScenery = finder.castView(view, R.id.tvScenery, "field 'tvScenery'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvDirectSeeding, "field 'tvDirectSeeding' and method 'onClick'");
        target.tvDirectSeeding = finder.castView(view, R.id.tvDirectSeeding, "field 'tvDirectSeeding'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvVIP, "field 'tvVIP' and method 'onClick'");
        target.tvVIP = finder.castView(view, R.id.tvVIP, "field 'tvVIP'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // imgSectionBar and viewPager are bound as fields only and get no click listener.
        view = finder.findRequiredView(source, R.id.imgSectionBar, "field 'imgSectionBar'");
        target.imgSectionBar = finder.castView(view, R.id.imgSectionBar, "field 'imgSectionBar'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    /**
     * Sets all twelve fields bound in bind() back to null, so the target holds no view references
     * after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.imgSearch = null;
        target.rlSerach = null;
        target.llCollect = null;
        target.tvHome = null;
        target.tvVariety = null;
        target.tvMovie = null;
        target.tvSatelliteTv = null;
        target.tvScenery = null;
        target.tvDirectSeeding = null;
        target.tvVIP = null;
        target.imgSectionBar = null;
        target.viewPager = null;
    }
}
