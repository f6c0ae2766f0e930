/*
 * Connects CarWashViewHolder to its item layout. bind finds each required view in source by id
 * through the Finder and casts it into the matching field of target. For the three clickable rows
 * it also attaches a listener that forwards to target.onClick. unbind releases the same nine
 * fields. The holder's constructor runs this through ButterKnife.bind, so every field is filled
 * before bindView touches it.
 */
package cn.com.dravevio.service.home.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class CarWashViewHolder$$ViewBinder<T extends CarWashViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the description, when the id is absent from the inflated
    // layout, so the layout must carry every id listed here.
    view = finder.findRequiredView(source, R.id.yes_open_carVip, "field 'yesOpenCarVip'");
    target.yesOpenCarVip = finder.castView(view, R.id.yes_open_carVip, "field 'yesOpenCarVip'");
    view = finder.findRequiredView(source, R.id.to_next, "field 'toNext' and method 'onClick'");
    target.toNext = finder.castView(view, R.id.to_next, "field 'toNext'");
    // to_next, to_left and member_rights all share the holder's one onClick.
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a rapid
    // double tap does not move the voucher page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_left, "field 'toLeft' and method 'onClick'");
    target.toLeft = finder.castView(view, R.id.to_left, "field 'toLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voucher_number, "field 'voucherNumber'");
    target.voucherNumber = finder.castView(view, R.id.voucher_number, "field 'voucherNumber'");
    view = finder.findRequiredView(source, R.id.expire_date, "field 'expireDate'");
    target.expireDate = finder.castView(view, R.id.expire_date, "field 'expireDate'");
    view = finder.findRequiredView(source, R.id.member_rights, "field 'memberRights' and method 'onClick'");
    target.memberRights = finder.castView(view, R.id.member_rights, "field 'memberRights'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.already_use, "field 'alreadyUse'");
    target.alreadyUse = finder.castView(view, R.id.already_use, "field 'alreadyUse'");
    view = finder.findRequiredView(source, R.id.can_use, "field 'canUse'");
    target.canUse = finder.castView(view, R.id.can_use, "field 'canUse'");
    view = finder.findRequiredView(source, R.id.member_type, "field 'memberType'");
    target.memberType = finder.castView(view, R.id.member_type, "field 'memberType'");
  }

  /**
   * Clears each view reference so the holder stops holding the item views after unbinding.
   */
  @Override public void unbind(T target) {
    target.yesOpenCarVip = null;
    target.toNext = null;
    target.toLeft = null;
    target.voucherNumber = null;
    target.expireDate = null;
    target.memberRights = null;
    target.alreadyUse = null;
    target.canUse = null;
    target.memberType = null;
  }
}
