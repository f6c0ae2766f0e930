/*
 * Binds the confirm-order screen's views. bind looks up each required view by id in source and
 * casts it into the matching field of the target, and unbind clears the same fields, so bind must
 * run before the fields are used.
 */
package cn.com.altara.client12580.qtc;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class QtcConfrimOrderActivity$$ViewBinder<T extends QtcConfrimOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up and then cast to the field's type; the quoted field name is
   * passed along with the id, so one missing or mistyped view makes binding stop.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pointCardName, "field 'pointCardName'");
    target.pointCardName = finder.castView(view, R.id.pointCardName, "field 'pointCardName'");
    view = finder.findRequiredView(source, R.id.gameQuFu, "field 'gameQuFu'");
    target.gameQuFu = finder.castView(view, R.id.gameQuFu, "field 'gameQuFu'");
    view = finder.findRequiredView(source, R.id.priceNum, "field 'priceNum'");
    target.priceNum = finder.castView(view, R.id.priceNum, "field 'priceNum'");
    view = finder.findRequiredView(source, R.id.show_total_price, "field 'showTotalPrice'");
    target.showTotalPrice = finder.castView(view, R.id.show_total_price, "field 'showTotalPrice'");
    view = finder.findRequiredView(source, R.id.pay_now, "field 'payNow'");
    target.payNow = finder.castView(view, R.id.pay_now, "field 'payNow'");
    view = finder.findRequiredView(source, R.id.gameOrderItemList, "field 'gameOrderItemList'");
    target.gameOrderItemList = finder.castView(view, R.id.gameOrderItemList, "field 'gameOrderItemList'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
  }

  /**
   * Sets every field that bind assigned back to null, so the target keeps no references to the
   * released views.
   */
  @Override public void unbind(T target) {
    target.pointCardName = null;
    target.gameQuFu = null;
    target.priceNum = null;
    target.showTotalPrice = null;
    target.payNow = null;
    target.gameOrderItemList = null;
    target.mobileNumber = null;
    target.headTitle = null;
  }
}
