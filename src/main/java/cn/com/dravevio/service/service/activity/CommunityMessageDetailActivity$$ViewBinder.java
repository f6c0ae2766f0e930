/*
 * Binds CommunityMessageDetailActivity's header, refresh layout, comment box, publish button and
 * its container after the base binder has run. It also sends the publish button's clicks to the
 * activity's onClick and clears these fields on unbind.
 */
package cn.com.dravevio.service.service.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class CommunityMessageDetailActivity$$ViewBinder<T extends CommunityMessageDetailActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
        target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.etCommentContent, "field 'etCommentContent'");
        target.etCommentContent = finder.castView(view, R.id.etCommentContent, "field 'etCommentContent'");
        // The description names both the field and onClick, so a missing view reports both
        // bindings that depend on it.
        view = finder.findRequiredView(source, R.id.btnPublishComment, "field 'btnPublishComment' and method 'onClick'");
        target.btnPublishComment = finder.castView(view, R.id.btnPublishComment, "field 'btnPublishComment'");
        // DebouncingOnClickListener filters rapid repeat taps and passes each accepted click to
        // doClick. doClick forwards the button view to target.onClick, which switches on the view
        // id and so takes its btnPublishComment branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llPublishComment, "field 'llPublishComment'");
        target.llPublishComment = finder.castView(view, R.id.llPublishComment, "field 'llPublishComment'");
    }

    /**
     * Only the fields are cleared; the click listener stays attached to the button view.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.headerLayout = null;
        target.swipeRefreshLayout = null;
        target.etCommentContent = null;
        target.btnPublishComment = null;
        target.llPublishComment = null;
    }
}
