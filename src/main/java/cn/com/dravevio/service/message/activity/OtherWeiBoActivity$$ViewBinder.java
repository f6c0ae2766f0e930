/*
 * Binds OtherWeiBoActivity's views with ButterKnife. It runs the base class binding first, then
 * looks up the three title TextViews. It also attaches debounced click handlers that forward
 * clicks on the return button and the right-side layout to the activity's onClick. unbind calls
 * the base unbind and then clears the three fields; the click listeners stay on their views.
 */
package cn.com.dravevio.service.message.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;
import cn.com.altara.client12580.R;

public class OtherWeiBoActivity$$ViewBinder<T extends OtherWeiBoActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Inherited bindings are set before this class's own fields.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails when the id is missing from the layout; the quoted text only
        // names the field or method in that failure.
        view = finder.findRequiredView(source, R.id.tvLeft, "field 'tvLeft'");
        target.tvLeft = (TextView) finder.castView(view, R.id.tvLeft, "field 'tvLeft'");
        view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
        target.titleView = (TextView) finder.castView(view, R.id.titleView, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
        target.tvRight = (TextView) finder.castView(view, R.id.tvRight, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.btn_return, "method 'onClick'");
        // The clicked view itself is passed on, so the activity's onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llRightLayout, "method 'onClick'");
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
        // Only the fields are cleared; the two views that carry only click handlers were never
        // stored on the target.
        target.tvLeft = null;
        target.titleView = null;
        target.tvRight = null;
    }
}
