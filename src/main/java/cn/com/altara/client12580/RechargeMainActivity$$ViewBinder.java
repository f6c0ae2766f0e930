/*
 * Wires RechargeMainActivity's views for ButterKnife. bind looks up each required view in the
 * source and stores the two buttons and the title layout in the target's fields. It also routes
 * clicks on both buttons, the showMenu view and the order-record row to the target's single
 * onClick. unbind clears only those three fields.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RechargeMainActivity$$ViewBinder<T extends RechargeMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnQcoin, "field 'btnQcoin' and method 'onClick'");
    target.btnQcoin = finder.castView(view, R.id.btnQcoin, "field 'btnQcoin'");
    // The debouncing listener drops clicks that arrive in quick succession, so one tap cannot run
    // the button switch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnCard, "field 'btnCard' and method 'onClick'");
    target.btnCard = finder.castView(view, R.id.btnCard, "field 'btnCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlRechargeMainTitle, "field 'rlRechargeMainTitle'");
    target.rlRechargeMainTitle = finder.castView(view, R.id.rlRechargeMainTitle, "field 'rlRechargeMainTitle'");
    // showMenu and llOrderRecord are bound only for clicks and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.showMenu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llOrderRecord, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnQcoin = null;
    target.btnCard = null;
    target.rlRechargeMainTitle = null;
  }
}
