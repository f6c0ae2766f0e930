/*
 * Connects HomeFragment's views and clicks to the target after the base binder has set its own
 * fields. Each view is looked up in source, and only tvTitle and llFilterNews are stored on the
 * target. Clicks on tvTitle, tvFilter, llBackView and flRightLayout all go to target.onClick
 * through debounced listeners. unbind calls the base class first, then clears the two stored
 * fields.
 */
package cn.com.dravevio.service.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.dravevio.service.common.BaseRecyclerViewFragment$$ViewBinder;
import cn.com.altara.client12580.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> extends BaseRecyclerViewFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Inherited bindings are set before this class adds its own.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws rather than returning null when the id is absent, and the
        // description string names the field or method that needs the view.
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        // The debouncing listener ignores repeat clicks until the main thread has handled the
        // first one, so one double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.llFilterNews, "field 'llFilterNews'");
        target.llFilterNews = finder.castView(view, R.id.llFilterNews, "field 'llFilterNews'");

        view = finder.findRequiredView(source, R.id.tvFilter, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.llBackView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.flRightLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only the field references are dropped here; the click listeners set in bind are not
        // removed.
        target.tvTitle = null;
        target.llFilterNews = null;
    }
}
