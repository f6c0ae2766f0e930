/*
 * Binds eleven views of RechargeRecordDetailActivity for ButterKnife. bind looks up each id in the
 * source and casts it into the matching target field. unbind sets the same eleven fields back to
 * null. No click listeners are attached here.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;

public class RechargeRecordDetailActivity$$ViewBinder<T extends RechargeRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent from the layout, naming the field from the
    // description string, so every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tvAmount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.ivType, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.ivType, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.tvCompany, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tvCompany, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvHome, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tvHome, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.tvCreateTime, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tvCreateTime, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvTisi, "field 'tvTisi'");
    target.tvTisi = finder.castView(view, R.id.tvTisi, "field 'tvTisi'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    // The resource id address_ofHome maps to the differently named field addressOfHome, so
    // renaming either side means changing this line too.
    view = finder.findRequiredView(source, R.id.address_ofHome, "field 'addressOfHome'");
    target.addressOfHome = finder.castView(view, R.id.address_ofHome, "field 'addressOfHome'");
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
  }

  /**
   * unbind must clear the same set of fields that bind filled, so any field added above needs a
   * matching null here.
   */
  @Override public void unbind(T target) {
    target.tvAmount = null;
    target.ivType = null;
    target.tvCompany = null;
    target.tvType = null;
    target.tvHome = null;
    target.tvCreateTime = null;
    target.tvStatus = null;
    target.tvTisi = null;
    target.tvAddress = null;
    target.addressOfHome = null;
    target.headerLayout = null;
  }
}
