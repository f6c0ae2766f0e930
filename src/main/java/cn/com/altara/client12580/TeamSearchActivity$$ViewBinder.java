/*
 * Binds TeamSearchActivity's five view fields by finding each id through the ButterKnife Finder
 * and casting it to the field's type; unbind sets the same five fields back to null.
 * findRequiredView throws when an id is absent from the layout, so every id here must exist in it.
 */
package cn.com.altara.client12580;

import android.view.View;

import butterknife.ButterKnife;

public class TeamSearchActivity$$ViewBinder<T extends TeamSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etRechargeSearch, "field 'etRechargeSearch'");
    target.etRechargeSearch = finder.castView(view, R.id.etRechargeSearch, "field 'etRechargeSearch'");
    // The tvTeamSearchCancel id fills the field named tvCancel; the quoted strings are used only
    // in error messages.
    view = finder.findRequiredView(source, R.id.tvTeamSearchCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvTeamSearchCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.lvTeamResult, "field 'lvTeamResult'");
    target.lvTeamResult = finder.castView(view, R.id.lvTeamResult, "field 'lvTeamResult'");
    view = finder.findRequiredView(source, R.id.llTeam, "field 'llTeam'");
    target.llTeam = finder.castView(view, R.id.llTeam, "field 'llTeam'");
    view = finder.findRequiredView(source, R.id.imgTeamClear, "field 'imgTeamClear'");
    target.imgTeamClear = finder.castView(view, R.id.imgTeamClear, "field 'imgTeamClear'");
  }

  @Override public void unbind(T target) {
    target.etRechargeSearch = null;
    target.tvCancel = null;
    target.lvTeamResult = null;
    target.llTeam = null;
    target.imgTeamClear = null;
  }
}
