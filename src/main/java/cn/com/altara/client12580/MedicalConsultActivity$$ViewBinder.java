/*
 * Binds MedicalConsultActivity's two tab labels and its return button, failing if any id is
 * missing from the layout, and nulls them on unbind. No click listeners are attached here; the
 * activity sets them itself in bindView.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MedicalConsultActivity$$ViewBinder<T extends MedicalConsultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_doctor_consult, "field 'tvDoctorConsult'");
    target.tvDoctorConsult = finder.castView(view, R.id.tv_doctor_consult, "field 'tvDoctorConsult'");
    view = finder.findRequiredView(source, R.id.tv_medications_consult, "field 'tvMedicationsConsult'");
    target.tvMedicationsConsult = finder.castView(view, R.id.tv_medications_consult, "field 'tvMedicationsConsult'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'llReturn'");
    target.llReturn = finder.castView(view, R.id.btn_return, "field 'llReturn'");
  }

  @Override public void unbind(T target) {
    target.tvDoctorConsult = null;
    target.tvMedicationsConsult = null;
    target.llReturn = null;
  }
}
