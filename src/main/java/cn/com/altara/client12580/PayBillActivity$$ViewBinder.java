/*
 * Copies view references from the inflated layout into the fields of a PayBillActivity, and later
 * clears them. bind looks up each of the twenty-five views by resource id through the Finder,
 * casts it to the field's declared type and assigns it to the target. unbind sets those same
 * fields back to null. The two methods must stay in step: a field added to one belongs in the
 * other. Each id must exist in the layout that is set before bind runs, or the required lookup
 * fails.
 */
package cn.com.altara.client12580;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The binder is generic over T, so a subclass of PayBillActivity can reuse it. The fields are
 * assigned directly, so they must not be private in the activity.
 */
public class PayBillActivity$$ViewBinder<T extends PayBillActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; here it is the activity itself when the activity
   * calls ButterKnife.bind(this). finder decides how a lookup is done for that source. The string
   * passed with each id only names the field in the error raised when a required view is missing
   * or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btn_return'");
    // castView returns the view typed as the field's type. A view of another type therefore fails
    // here, at bind time, rather than later when the field is used.
    target.btn_return = finder.castView(view, R.id.btn_return, "field 'btn_return'");
    view = finder.findRequiredView(source, R.id.payAccount_edit, "field 'payAccount_edit'");
    target.payAccount_edit = finder.castView(view, R.id.payAccount_edit, "field 'payAccount_edit'");
    view = finder.findRequiredView(source, R.id.imgPayKind, "field 'imgPayKind'");
    target.imgPayKind = finder.castView(view, R.id.imgPayKind, "field 'imgPayKind'");
    view = finder.findRequiredView(source, R.id.tvPayKind, "field 'tvPayKind'");
    target.tvPayKind = finder.castView(view, R.id.tvPayKind, "field 'tvPayKind'");
    view = finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tvPayMoney, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tvLateMoney, "field 'tvLateMoney'");
    target.tvLateMoney = finder.castView(view, R.id.tvLateMoney, "field 'tvLateMoney'");
    view = finder.findRequiredView(source, R.id.tvPayInfo, "field 'tvPayInfo'");
    target.tvPayInfo = finder.castView(view, R.id.tvPayInfo, "field 'tvPayInfo'");
    view = finder.findRequiredView(source, R.id.tvPayError, "field 'tvPayError'");
    target.tvPayError = finder.castView(view, R.id.tvPayError, "field 'tvPayError'");
    view = finder.findRequiredView(source, R.id.tvPayInfoCenter, "field 'tvPayInfoCenter'");
    target.tvPayInfoCenter = finder.castView(view, R.id.tvPayInfoCenter, "field 'tvPayInfoCenter'");
    view = finder.findRequiredView(source, R.id.llPayError, "field 'llPayError'");
    target.llPayError = finder.castView(view, R.id.llPayError, "field 'llPayError'");
    view = finder.findRequiredView(source, R.id.tvPayCompany, "field 'tvPayCompany'");
    target.tvPayCompany = finder.castView(view, R.id.tvPayCompany, "field 'tvPayCompany'");
    view = finder.findRequiredView(source, R.id.tvPayNumber, "field 'tvPayNumber'");
    target.tvPayNumber = finder.castView(view, R.id.tvPayNumber, "field 'tvPayNumber'");
    view = finder.findRequiredView(source, R.id.tvPayName, "field 'tvPayName'");
    target.tvPayName = finder.castView(view, R.id.tvPayName, "field 'tvPayName'");
    view = finder.findRequiredView(source, R.id.llPayName, "field 'llPayName'");
    target.llPayName = finder.castView(view, R.id.llPayName, "field 'llPayName'");
    view = finder.findRequiredView(source, R.id.tvPayAddress, "field 'tvPayAddress'");
    target.tvPayAddress = finder.castView(view, R.id.tvPayAddress, "field 'tvPayAddress'");
    view = finder.findRequiredView(source, R.id.llPayAddress, "field 'llPayAddress'");
    target.llPayAddress = finder.castView(view, R.id.llPayAddress, "field 'llPayAddress'");
    view = finder.findRequiredView(source, R.id.llPayInfo, "field 'llPayInfo'");
    target.llPayInfo = finder.castView(view, R.id.llPayInfo, "field 'llPayInfo'");
    view = finder.findRequiredView(source, R.id.tvRecoverFee, "field 'tvRecoverFee'");
    target.tvRecoverFee = finder.castView(view, R.id.tvRecoverFee, "field 'tvRecoverFee'");
    view = finder.findRequiredView(source, R.id.btnPayNow, "field 'btnPayNow'");
    target.btnPayNow = finder.castView(view, R.id.btnPayNow, "field 'btnPayNow'");
    // The resource id and the field name differ here (question_mark against questionMark), so the
    // descriptor string names the field, not the id. The same holds for no_bill_account_info
    // below.
    view = finder.findRequiredView(source, R.id.question_mark, "field 'questionMark'");
    target.questionMark = finder.castView(view, R.id.question_mark, "field 'questionMark'");
    view = finder.findRequiredView(source, R.id.payCompany, "field 'payCompany'");
    target.payCompany = finder.castView(view, R.id.payCompany, "field 'payCompany'");
    view = finder.findRequiredView(source, R.id.payHomeId, "field 'payHomeId'");
    target.payHomeId = finder.castView(view, R.id.payHomeId, "field 'payHomeId'");
    view = finder.findRequiredView(source, R.id.payCity, "field 'payCity'");
    target.payCity = finder.castView(view, R.id.payCity, "field 'payCity'");
    view = finder.findRequiredView(source, R.id.no_bill_account_info, "field 'noBillAccountInfo'");
    target.noBillAccountInfo = finder.castView(view, R.id.no_bill_account_info, "field 'noBillAccountInfo'");
    view = finder.findRequiredView(source, R.id.btnPayEdit, "field 'btnPayEdit'");
    target.btnPayEdit = finder.castView(view, R.id.btnPayEdit, "field 'btnPayEdit'");
  }

  /**
   * Drops every view reference bound above, in the same set of twenty-five fields. Nothing is
   * detached from the layout. Any code that touches these fields after unbind will see null.
   */
  @Override public void unbind(T target) {
    target.btn_return = null;
    target.payAccount_edit = null;
    target.imgPayKind = null;
    target.tvPayKind = null;
    target.tvPayMoney = null;
    target.tvLateMoney = null;
    target.tvPayInfo = null;
    target.tvPayError = null;
    target.tvPayInfoCenter = null;
    target.llPayError = null;
    target.tvPayCompany = null;
    target.tvPayNumber = null;
    target.tvPayName = null;
    target.llPayName = null;
    target.tvPayAddress = null;
    target.llPayAddress = null;
    target.llPayInfo = null;
    target.tvRecoverFee = null;
    target.btnPayNow = null;
    target.questionMark = null;
    target.payCompany = null;
    target.payHomeId = null;
    target.payCity = null;
    target.noBillAccountInfo = null;
    target.btnPayEdit = null;
  }
}
