/*
 * Connects FriendActivity's layout views to its fields, and connects its click handling, when bind
 * runs. unbind undoes the field part. Every view is fetched by resource id through the Finder,
 * cast to the field's type and stored on the target. Seven of the bound views also get a
 * DebouncingOnClickListener, and each of these forwards to the target's single onClick(View),
 * which dispatches on the view id. bind has to run after the activity's content view is set,
 * because every lookup is required and fails if the layout lacks the id.
 */
package cn.com.altara.client12580.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class FriendActivity$$ViewBinder<T extends cn.com.altara.client12580.home.activity.FriendActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not found under `source`, and the quoted
        // description names the field in that error. castView then converts the View to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
        target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
        // The description names both the field and the click method because the same view serves
        // as a field and as a click source. Either use fails if the view is absent.
        view = finder.findRequiredView(source, R.id.ll_add_friend, "field 'llAddFriend' and method 'onClick'");
        target.llAddFriend = finder.castView(view, R.id.ll_add_friend, "field 'llAddFriend'");
        // The debouncing listener drops taps that come in before its re-enable step runs on the
        // main thread. This means a fast double tap reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_masking, "field 'llMasking' and method 'onClick'");
        target.llMasking = finder.castView(view, R.id.ll_masking, "field 'llMasking'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.ll_again, "field 'llAgain'");
        target.llAgain = finder.castView(view, R.id.ll_again, "field 'llAgain'");
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
        view = finder.findRequiredView(source, R.id.ll_footview, "field 'llFootview'");
        target.llFootview = finder.castView(view, R.id.ll_footview, "field 'llFootview'");
        // The guide overlay is clickable as well, so a tap anywhere on it goes to onClick, which
        // hides it.
        view = finder.findRequiredView(source, R.id.ll_guide1, "field 'llGuide1' and method 'onClick'");
        target.llGuide1 = finder.castView(view, R.id.ll_guide1, "field 'llGuide1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.loading_img, "field 'loadingImg'");
        target.loadingImg = finder.castView(view, R.id.loading_img, "field 'loadingImg'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_user_count, "field 'tvUserCount'");
        target.tvUserCount = finder.castView(view, R.id.tv_user_count, "field 'tvUserCount'");
        view = finder.findRequiredView(source, R.id.iv_user_photo, "field 'ivUserPhoto'");
        target.ivUserPhoto = finder.castView(view, R.id.iv_user_photo, "field 'ivUserPhoto'");
        view = finder.findRequiredView(source, R.id.iv_show_waiting, "field 'ivShowWaiting'");
        target.ivShowWaiting = finder.castView(view, R.id.iv_show_waiting, "field 'ivShowWaiting'");
        view = finder.findRequiredView(source, R.id.ll_show_waiting, "field 'llShowWaiting'");
        target.llShowWaiting = finder.castView(view, R.id.ll_show_waiting, "field 'llShowWaiting'");
        view = finder.findRequiredView(source, R.id.ll_count_show, "field 'llCountShow'");
        target.llCountShow = finder.castView(view, R.id.ll_count_show, "field 'llCountShow'");
        // This view and the three after it are bound only for clicks and have no field, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_add_count, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_return, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnRestart, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_backView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.headTitle = null;
        target.llAddFriend = null;
        target.llMasking = null;
        target.listView = null;
        target.swipeRefreshLayout = null;
        target.llAgain = null;
        target.llNoData = null;
        target.llFootview = null;
        target.llGuide1 = null;
        target.loadingImg = null;
        target.tvUserName = null;
        target.tvUserCount = null;
        target.ivUserPhoto = null;
        target.ivShowWaiting = null;
        target.llShowWaiting = null;
        target.llCountShow = null;

    }
}
