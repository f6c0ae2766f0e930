/*
 * Copies views out of a layout into the fields of a JoinFightingActivity and clears them again.
 * bind looks up each required id in source and casts it into the matching field, with the quoted
 * text naming that field if the lookup or cast fails. unbind sets the same seven fields back to
 * null so the target stops holding its views. bind must run after the content view is set, and
 * unbind when the views are no longer needed.
 */
package cn.com.altara.client12580;

import android.view.View;

import butterknife.ButterKnife;

public class JoinFightingActivity$$ViewBinder<T extends JoinFightingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fighting_list, "field 'fightingList'");
    target.fightingList = finder.castView(view, R.id.fighting_list, "field 'fightingList'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tvJoin'");
    target.tvJoin = finder.castView(view, R.id.tv_join, "field 'tvJoin'");
    view = finder.findRequiredView(source, R.id.loading_img, "field 'img'");
    target.img = finder.castView(view, R.id.loading_img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tvMember'");
    target.tvMember = finder.castView(view, R.id.tv_member, "field 'tvMember'");
    view = finder.findRequiredView(source, R.id.tv_captain, "field 'tvCaptain'");
    target.tvCaptain = finder.castView(view, R.id.tv_captain, "field 'tvCaptain'");
    view = finder.findRequiredView(source, R.id.srl_team, "field 'srlTeam'");
    target.srlTeam = finder.castView(view, R.id.srl_team, "field 'srlTeam'");
    view = finder.findRequiredView(source, R.id.ll_footview, "field 'll_footview'");
    target.ll_footview = finder.castView(view, R.id.ll_footview, "field 'll_footview'");
  }

  @Override public void unbind(T target) {
    target.fightingList = null;
    target.tvJoin = null;
    target.img = null;
    target.tvMember = null;
    target.tvCaptain = null;
    target.srlTeam = null;
    target.ll_footview = null;
  }
}
