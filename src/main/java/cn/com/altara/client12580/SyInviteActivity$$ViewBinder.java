/*
 * Fills the six annotated view fields of SyInviteActivity from its inflated layout. No click
 * handlers are wired here, so the activity sets up its listeners in code. unbind sets each of the
 * same six fields back to null.
 */
package cn.com.altara.client12580;

import android.view.View;

import butterknife.ButterKnife;

public class SyInviteActivity$$ViewBinder<T extends cn.com.altara.client12580.SyInviteActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails for any id missing from the layout, naming the field in the
        // message, so each of these six ids must exist in activity_sy_invite.
        view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
        target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
        view = finder.findRequiredView(source, R.id.swlist, "field 'swlist'");
        target.swlist = finder.castView(view, R.id.swlist, "field 'swlist'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.invite_recommend_view, "field 'inviteRecommendView'");
        target.inviteRecommendView = finder.castView(view, R.id.invite_recommend_view, "field 'inviteRecommendView'");
        view = finder.findRequiredView(source, R.id.ll_footview, "field 'll_footview'");
        target.ll_footview = finder.castView(view, R.id.ll_footview, "field 'll_footview'");
        view = finder.findRequiredView(source, R.id.loading_img, "field 'loading_img'");
        target.loading_img = finder.castView(view, R.id.loading_img, "field 'loading_img'");
    }

    /**
     * This clears only the references held by the activity; the views keep the listeners the
     * activity gave them.
     */
    @Override public void unbind(T target) {
        target.headTitle = null;
        target.swlist = null;
        target.refresh = null;
        target.inviteRecommendView = null;
        target.ll_footview = null;
        target.loading_img = null;
    }
}
