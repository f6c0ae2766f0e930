/*
 * Copies view references from a layout source into the payment and service-help fields of a
 * ShoppingCartCreateOrderBaseActivity, and clears them again. bind looks up each required id and
 * stores the result on the target, casting it to the field's declared type. unbind sets the same
 * seventeen fields back to null. Each lookup must succeed, so every id listed here has to exist in
 * whatever layout the activity inflates before binding.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ShoppingCartCreateOrderBaseActivity$$ViewBinder<T extends ShoppingCartCreateOrderBaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is absent from source, so
   * one missing view stops the whole bind; fields are filled in declaration order, so earlier ones
   * may already be set when a later lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgServiceToast, "field 'imgServiceToast'");
    target.imgServiceToast = finder.castView(view, R.id.imgServiceToast, "field 'imgServiceToast'");
    view = finder.findRequiredView(source, R.id.imgCash, "field 'imgCash'");
    target.imgCash = finder.castView(view, R.id.imgCash, "field 'imgCash'");
    view = finder.findRequiredView(source, R.id.llCashPay, "field 'llCashPay'");
    target.llCashPay = finder.castView(view, R.id.llCashPay, "field 'llCashPay'");
    view = finder.findRequiredView(source, R.id.billLine, "field 'billLine'");
    // The separator lines billLine, coinLine and ticketLine are declared as plain View, so the
    // found view is stored without castView.
    target.billLine = view;
    view = finder.findRequiredView(source, R.id.tvLimitBill, "field 'tvLimitBill'");
    target.tvLimitBill = finder.castView(view, R.id.tvLimitBill, "field 'tvLimitBill'");
    view = finder.findRequiredView(source, R.id.tvRemainBill, "field 'tvRemainBill'");
    target.tvRemainBill = finder.castView(view, R.id.tvRemainBill, "field 'tvRemainBill'");
    view = finder.findRequiredView(source, R.id.imgBill, "field 'imgBill'");
    target.imgBill = finder.castView(view, R.id.imgBill, "field 'imgBill'");
    view = finder.findRequiredView(source, R.id.llBillPay, "field 'llBillPay'");
    target.llBillPay = finder.castView(view, R.id.llBillPay, "field 'llBillPay'");
    view = finder.findRequiredView(source, R.id.coinLine, "field 'coinLine'");
    target.coinLine = view;
    view = finder.findRequiredView(source, R.id.tvRemainCoin, "field 'tvRemainCoin'");
    target.tvRemainCoin = finder.castView(view, R.id.tvRemainCoin, "field 'tvRemainCoin'");
    view = finder.findRequiredView(source, R.id.imgCoin, "field 'imgCoin'");
    target.imgCoin = finder.castView(view, R.id.imgCoin, "field 'imgCoin'");
    view = finder.findRequiredView(source, R.id.llCoinPay, "field 'llCoinPay'");
    target.llCoinPay = finder.castView(view, R.id.llCoinPay, "field 'llCoinPay'");
    view = finder.findRequiredView(source, R.id.ticketLine, "field 'ticketLine'");
    target.ticketLine = view;
    view = finder.findRequiredView(source, R.id.tvRemainTicket, "field 'tvRemainTicket'");
    target.tvRemainTicket = finder.castView(view, R.id.tvRemainTicket, "field 'tvRemainTicket'");
    view = finder.findRequiredView(source, R.id.imgTicket, "field 'imgTicket'");
    target.imgTicket = finder.castView(view, R.id.imgTicket, "field 'imgTicket'");
    view = finder.findRequiredView(source, R.id.llTicketPay, "field 'llTicketPay'");
    target.llTicketPay = finder.castView(view, R.id.llTicketPay, "field 'llTicketPay'");
    view = finder.findRequiredView(source, R.id.llPayType, "field 'llPayType'");
    target.llPayType = finder.castView(view, R.id.llPayType, "field 'llPayType'");
  }

  /**
   * Nulls exactly the fields bind assigned so the target stops referring to views from a torn-down
   * layout; the target must not touch these fields afterwards until bind runs again.
   */
  @Override public void unbind(T target) {
    target.imgServiceToast = null;
    target.imgCash = null;
    target.llCashPay = null;
    target.billLine = null;
    target.tvLimitBill = null;
    target.tvRemainBill = null;
    target.imgBill = null;
    target.llBillPay = null;
    target.coinLine = null;
    target.tvRemainCoin = null;
    target.imgCoin = null;
    target.llCoinPay = null;
    target.ticketLine = null;
    target.tvRemainTicket = null;
    target.imgTicket = null;
    target.llTicketPay = null;
    target.llPayType = null;
  }
}
