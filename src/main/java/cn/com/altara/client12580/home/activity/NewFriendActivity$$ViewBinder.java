/*
 * Wires NewFriendActivity's views after the base binder has run: it looks up the title, the
 * add-friend bar, the masking layer and the return button in source. It stores the first three in
 * the target's fields and routes clicks on the last three to target.onClick through debouncing
 * listeners. unbind clears the same three fields.
 */
package cn.com.altara.client12580.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;
import cn.com.altara.client12580.R;

public class NewFriendActivity$$ViewBinder<T extends NewFriendActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with an exception naming the field when the id is absent, so a
        // layout that drops one of these ids breaks binding immediately.
        view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
        target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
        view = finder.findRequiredView(source, R.id.ll_add_friend, "field 'llAddFriend' and method 'onClick'");
        target.llAddFriend = finder.castView(view, R.id.ll_add_friend, "field 'llAddFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_masking, "field 'llMasking' and method 'onClick'");
        target.llMasking = finder.castView(view, R.id.ll_masking, "field 'llMasking'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        // The return button is looked up only to attach the click listener; no field holds it, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_return, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.headTitle = null;
        target.llAddFriend = null;
        target.llMasking = null;
    }
}
