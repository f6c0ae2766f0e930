/*
 * Binds the views of an AddPayAccountActivity layout to the activity's fields and clears them
 * again. bind looks up each view by id in the given source through the ButterKnife Finder, casts
 * it to the field's widget type and assigns it. unbind nulls the same eleven fields. bind must run
 * before any code reads these fields, and after unbind all of them are null.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * T is bounded by AddPayAccountActivity, so the binder can write that class's package-visible
 * fields directly. The same binder also serves subclasses.
 */
public class AddPayAccountActivity$$ViewBinder<T extends AddPayAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout without one of these ids fails here instead
    // of leaving a null field. The quoted text names the field in that failure, and castView
    // reports a wrong widget type the same way.
    view = (View) finder.findRequiredView(source, R.id.head_register, "field 'headRegister'");
    target.headRegister = (TextView) finder.castView(view, R.id.head_register, "field 'headRegister'");
    view = (View) finder.findRequiredView(source, R.id.imgPayKind, "field 'imgPayKind'");
    target.imgPayKind = (ImageView) finder.castView(view, R.id.imgPayKind, "field 'imgPayKind'");
    view = (View) finder.findRequiredView(source, R.id.tvPayKind, "field 'tvPayKind'");
    target.tvPayKind = (TextView) finder.castView(view, R.id.tvPayKind, "field 'tvPayKind'");
    view = (View) finder.findRequiredView(source, R.id.tvPayType, "field 'tvPayType'");
    target.tvPayType = (TextView) finder.castView(view, R.id.tvPayType, "field 'tvPayType'");
    view = (View) finder.findRequiredView(source, R.id.TvFamily, "field 'TvFamily'");
    target.TvFamily = (RelativeLayout) finder.castView(view, R.id.TvFamily, "field 'TvFamily'");
    view = (View) finder.findRequiredView(source, R.id.tvPayCompany, "field 'tvPayCompany'");
    target.tvPayCompany = (TextView) finder.castView(view, R.id.tvPayCompany, "field 'tvPayCompany'");
    view = (View) finder.findRequiredView(source, R.id.llPayCompany, "field 'llPayCompany'");
    target.llPayCompany = (LinearLayout) finder.castView(view, R.id.llPayCompany, "field 'llPayCompany'");
    view = (View) finder.findRequiredView(source, R.id.etPayInput, "field 'etPayInput'");
    target.etPayInput = (EditText) finder.castView(view, R.id.etPayInput, "field 'etPayInput'");
    view = (View) finder.findRequiredView(source, R.id.tvPayAgreement, "field 'tvPayAgreement'");
    target.tvPayAgreement = (TextView) finder.castView(view, R.id.tvPayAgreement, "field 'tvPayAgreement'");
    view = (View) finder.findRequiredView(source, R.id.btnPayNext, "field 'btnPayNext'");
    target.btnPayNext = (Button) finder.castView(view, R.id.btnPayNext, "field 'btnPayNext'");
    view = (View) finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = (ImageView) finder.castView(view, R.id.img_right, "field 'imgRight'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer holds its views. The target
   * must not touch them after this.
   */
  @Override public void unbind(T target) {
    target.headRegister = null;
    target.imgPayKind = null;
    target.tvPayKind = null;
    target.tvPayType = null;
    target.TvFamily = null;
    target.tvPayCompany = null;
    target.llPayCompany = null;
    target.etPayInput = null;
    target.tvPayAgreement = null;
    target.btnPayNext = null;
    target.imgRight = null;
  }
}
