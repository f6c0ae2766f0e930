/*
 * Binds nine views of the gold mine screen into the activity's fields by id, casting each to its
 * field type, and unbind clears them again. No click listeners are set here; the activity attaches
 * those itself after binding.
 */
package cn.com.altara.client12580.indexTeam.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class GoldMineActivity$$ViewBinder<T extends GoldMineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes ButterKnife throw with
   * the field's description. This runs when the activity calls ButterKnife.bind after
   * setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
    target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.btnInvite, "field 'btnInvite'");
    target.btnInvite = finder.castView(view, R.id.btnInvite, "field 'btnInvite'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvPrizeSum, "field 'tvPrizeSum'");
    target.tvPrizeSum = finder.castView(view, R.id.tvPrizeSum, "field 'tvPrizeSum'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.llAlert, "field 'llAlert'");
    target.llAlert = finder.castView(view, R.id.llAlert, "field 'llAlert'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wv_content'");
    target.wv_content = finder.castView(view, R.id.wv_content, "field 'wv_content'");
    view = finder.findRequiredView(source, R.id.llWebView, "field 'llWebView'");
    target.llWebView = finder.castView(view, R.id.llWebView, "field 'llWebView'");
  }

  /**
   * Clears each bound field so the activity holds no views after unbinding; keep it in step with
   * bind.
   */
  @Override public void unbind(T target) {
    target.btnReturn = null;
    target.tvBalance = null;
    target.btnInvite = null;
    target.swipeRefreshLayout = null;
    target.tvPrizeSum = null;
    target.listview = null;
    target.llAlert = null;
    target.wv_content = null;
    target.llWebView = null;
  }
}
