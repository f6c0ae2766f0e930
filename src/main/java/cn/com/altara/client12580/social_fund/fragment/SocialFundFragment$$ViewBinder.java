/*
 * Binds the fragment's layout to its fields and its click handler with ButterKnife. bind looks up
 * each required view in source by id and casts it into the matching field on target. It then gives
 * five views debouncing click listeners that all forward to target.onClick. unbind clears the
 * eight view fields again. bind has to run once the layout exists and before the fields are read,
 * because until then they are null.
 */
package cn.com.altara.client12580.social_fund.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class SocialFundFragment$$ViewBinder<T extends cn.com.altara.client12580.social_fund.fragment.SocialFundFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error instead of returning null when the id is missing
        // from source. The quoted text names the field or method being bound, so that error
        // message points at it.
        view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
        // castView turns the plain View into the field's declared type, such as HeaderLayout or
        // TextView. If the view's type does not fit, it reports the same field description.
        target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_user_num, "field 'tvUserNum'");
        target.tvUserNum = finder.castView(view, R.id.tv_user_num, "field 'tvUserNum'");
        view = finder.findRequiredView(source, R.id.tv_health_balance, "field 'tvHealthBalance'");
        target.tvHealthBalance = finder.castView(view, R.id.tv_health_balance, "field 'tvHealthBalance'");
        view = finder.findRequiredView(source, R.id.tv_fund_balance, "field 'tvFundBalance'");
        target.tvFundBalance = finder.castView(view, R.id.tv_fund_balance, "field 'tvFundBalance'");
        view = finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
        target.llNormal = finder.castView(view, R.id.ll_normal, "field 'llNormal'");
        view = finder.findRequiredView(source, R.id.tv_abnormal, "field 'tvAbnormal'");
        target.tvAbnormal = finder.castView(view, R.id.tv_abnormal, "field 'tvAbnormal'");
        view = finder.findRequiredView(source, R.id.ll_abnormal, "field 'llAbnormal'");
        target.llAbnormal = finder.castView(view, R.id.ll_abnormal, "field 'llAbnormal'");
        // All five clickable ids share the single target.onClick, which tells them apart by
        // view.getId(). DebouncingOnClickListener drops a second click that arrives before the
        // first one has been handled, so a double tap starts only one action.
        view = finder.findRequiredView(source, R.id.ll_to_change, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_try, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_social_security, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_health, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_house_fund, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the eight field references are cleared here. The click listeners set in bind stay
     * attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.headerLayout = null;
        target.tvUserName = null;
        target.tvUserNum = null;
        target.tvHealthBalance = null;
        target.tvFundBalance = null;
        target.llNormal = null;
        target.tvAbnormal = null;
        target.llAbnormal = null;
    }
}
