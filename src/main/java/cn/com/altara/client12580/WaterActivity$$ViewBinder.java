/*
 * Connects WaterActivity's annotated view fields to the inflated layout and releases them again.
 * bind looks up each view id in the source through the finder, casts it to the field's declared
 * type and stores it on the target. One view, the recharge record text, also gets a click listener
 * that forwards to the target's onClick. unbind clears the same fields, so bind must run before
 * the activity touches any of them.
 */
package cn.com.altara.client12580;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WaterActivity$$ViewBinder<T extends WaterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, so every id listed here must
   * exist in the layout being bound. The quoted text only names the field in that failure message.
   * One local view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.llNotLoginLayout, "field 'llNotLoginLayout'");
    target.llNotLoginLayout = finder.castView(view, R.id.llNotLoginLayout, "field 'llNotLoginLayout'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.loading_error_item, "field 'loading_error_item'");
    target.loading_error_item = finder.castView(view, R.id.loading_error_item, "field 'loading_error_item'");
    view = finder.findRequiredView(source, R.id.llWater, "field 'llWater'");
    target.llWater = finder.castView(view, R.id.llWater, "field 'llWater'");
    view = finder.findRequiredView(source, R.id.llElectricity, "field 'llElectricity'");
    target.llElectricity = finder.castView(view, R.id.llElectricity, "field 'llElectricity'");
    view = finder.findRequiredView(source, R.id.llCoalGas, "field 'llCoalGas'");
    target.llCoalGas = finder.castView(view, R.id.llCoalGas, "field 'llCoalGas'");
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.llUtilitiesMore, "field 'llUtilitiesMore'");
    target.llUtilitiesMore = finder.castView(view, R.id.llUtilitiesMore, "field 'llUtilitiesMore'");
    view = finder.findRequiredView(source, R.id.llNotLogin, "field 'llNotLogin'");
    target.llNotLogin = finder.castView(view, R.id.llNotLogin, "field 'llNotLogin'");
    view = finder.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.llTitle, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.llAdd, "field 'llAdd'");
    target.llAdd = finder.castView(view, R.id.llAdd, "field 'llAdd'");
    view = finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rlTitle, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.llFragment, "field 'llFragment'");
    target.llFragment = finder.castView(view, R.id.llFragment, "field 'llFragment'");
    view = finder.findRequiredView(source, R.id.llGroup, "field 'llGroup'");
    target.llGroup = finder.castView(view, R.id.llGroup, "field 'llGroup'");
    view = finder.findRequiredView(source, R.id.llIsLogion, "field 'llIsLogion'");
    target.llIsLogion = finder.castView(view, R.id.llIsLogion, "field 'llIsLogion'");
    view = finder.findRequiredView(source, R.id.bar_icon, "field 'barIcon'");
    target.barIcon = finder.castView(view, R.id.bar_icon, "field 'barIcon'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
    target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    // The description names the method too, because a missing view here would break both the field
    // and the click binding.
    view = finder.findRequiredView(source, R.id.tvRechargeRecord, "field 'tvRechargeRecord' and method 'onClick'");
    target.tvRechargeRecord = finder.castView(view, R.id.tvRechargeRecord, "field 'tvRechargeRecord'");
    // The debouncing listener filters out rapid repeat taps before calling doClick. The target's
    // onClick then branches on the view id, which for this view leads to the recharge record
    // screen or to login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.llBannerLayout, "field 'llBannerLayout'");
    target.llBannerLayout = finder.castView(view, R.id.llBannerLayout, "field 'llBannerLayout'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the target holds no view references
   * after unbinding. The click listener attached to the recharge record view stays on that view.
   */
  @Override public void unbind(T target) {
    target.btnLogin = null;
    target.llNotLoginLayout = null;
    target.btnRetry = null;
    target.loading_error_item = null;
    target.llWater = null;
    target.llElectricity = null;
    target.llCoalGas = null;
    target.tvMore = null;
    target.llUtilitiesMore = null;
    target.llNotLogin = null;
    target.llTitle = null;
    target.llAdd = null;
    target.rlTitle = null;
    target.llFragment = null;
    target.llGroup = null;
    target.llIsLogion = null;
    target.barIcon = null;
    target.btnReturn = null;
    target.headTitle = null;
    target.tvRechargeRecord = null;
    target.linearLayout1 = null;
    target.llBannerLayout = null;
  }
}
