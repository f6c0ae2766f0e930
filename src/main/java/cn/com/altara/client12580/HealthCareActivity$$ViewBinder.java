/*
 * Fills the view fields of a HealthCareActivity from its layout, and clears them again. bind looks
 * up each view by its resource id in the given source through the finder, casts it to the field's
 * declared type and stores it in the target. unbind sets the same fields back to null. The
 * activity reaches this binder through ButterKnife.bind(this) after setContentView, so the ids
 * already exist in the view tree when bind runs.
 */
package cn.com.altara.client12580;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The type parameter lets the same binder serve subclasses of the activity, because every field is
 * written through T.
 */
public class HealthCareActivity$$ViewBinder<T extends cn.com.altara.client12580.HealthCareActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without any one of these ids makes bind fail
   * with an exception naming the field from the third argument, instead of leaving a null field.
   * The pairs are independent: the local view only carries one lookup result to the cast that
   * follows it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text such as "field 'imgRedDot'" only appears in the error message when the
    // lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.imgRedDot, "field 'imgRedDot'");
    // castView converts to the type of the target field, ImageView here, so a view of a different
    // type under this id makes bind fail.
    target.imgRedDot = finder.castView(view, R.id.imgRedDot, "field 'imgRedDot'");
    view = finder.findRequiredView(source, R.id.llRegistrationOrder, "field 'llRegistrationOrder'");
    target.llRegistrationOrder = finder.castView(view, R.id.llRegistrationOrder, "field 'llRegistrationOrder'");
    view = finder.findRequiredView(source, R.id.llHealthDiagnosis, "field 'llHealthDiagnosis'");
    target.llHealthDiagnosis = finder.castView(view, R.id.llHealthDiagnosis, "field 'llHealthDiagnosis'");
    view = finder.findRequiredView(source, R.id.llOneKeyRegister, "field 'llOneKeyRegister'");
    target.llOneKeyRegister = finder.castView(view, R.id.llOneKeyRegister, "field 'llOneKeyRegister'");
    view = finder.findRequiredView(source, R.id.llProvincialHospital, "field 'llProvincialHospital'");
    target.llProvincialHospital = finder.castView(view, R.id.llProvincialHospital, "field 'llProvincialHospital'");
    view = finder.findRequiredView(source, R.id.rlMedical, "field 'rlMedical'");
    target.rlMedical = finder.castView(view, R.id.rlMedical, "field 'rlMedical'");
    view = finder.findRequiredView(source, R.id.rlConsult, "field 'rlConsult'");
    target.rlConsult = finder.castView(view, R.id.rlConsult, "field 'rlConsult'");
    view = finder.findRequiredView(source, R.id.llFamousHospital, "field 'llFamousHospital'");
    target.llFamousHospital = finder.castView(view, R.id.llFamousHospital, "field 'llFamousHospital'");
    view = finder.findRequiredView(source, R.id.llHospital, "field 'llHospital'");
    target.llHospital = finder.castView(view, R.id.llHospital, "field 'llHospital'");
    view = finder.findRequiredView(source, R.id.llFamousDoctor, "field 'llFamousDoctor'");
    target.llFamousDoctor = finder.castView(view, R.id.llFamousDoctor, "field 'llFamousDoctor'");
    // This must be a RecyclerView, because the activity sets a layout manager and an adapter on it
    // straight after binding.
    view = finder.findRequiredView(source, R.id.rvFamousDoctor, "field 'rvFamousDoctor'");
    target.rvFamousDoctor = finder.castView(view, R.id.rvFamousDoctor, "field 'rvFamousDoctor'");
    view = finder.findRequiredView(source, R.id.llCommonDiseases, "field 'llCommonDiseases'");
    target.llCommonDiseases = finder.castView(view, R.id.llCommonDiseases, "field 'llCommonDiseases'");
    view = finder.findRequiredView(source, R.id.tvDiseaseMore, "field 'tvDiseaseMore'");
    target.tvDiseaseMore = finder.castView(view, R.id.tvDiseaseMore, "field 'tvDiseaseMore'");
    view = finder.findRequiredView(source, R.id.llHealthConsult, "field 'llHealthConsult'");
    target.llHealthConsult = finder.castView(view, R.id.llHealthConsult, "field 'llHealthConsult'");
    view = finder.findRequiredView(source, R.id.llHealthInfo, "field 'llHealthInfo'");
    target.llHealthInfo = finder.castView(view, R.id.llHealthInfo, "field 'llHealthInfo'");
    view = finder.findRequiredView(source, R.id.tvHealthConsultMore, "field 'tvHealthConsultMore'");
    target.tvHealthConsultMore = finder.castView(view, R.id.tvHealthConsultMore, "field 'tvHealthConsultMore'");
    view = finder.findRequiredView(source, R.id.rlSearch, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rlSearch, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.flScanning, "field 'flScanning'");
    target.flScanning = finder.castView(view, R.id.flScanning, "field 'flScanning'");
    view = finder.findRequiredView(source, R.id.srlHealth, "field 'srlHealth'");
    target.srlHealth = finder.castView(view, R.id.srlHealth, "field 'srlHealth'");
  }

  /**
   * Nulls exactly the nineteen fields that bind set, dropping the references to the views.
   * gvCommonDiseases is not among them because the activity assigns it itself. Activity code that
   * touches these fields after unbind will throw NullPointerException.
   */
  @Override public void unbind(T target) {
    target.imgRedDot = null;
    target.llRegistrationOrder = null;
    target.llHealthDiagnosis = null;
    target.llOneKeyRegister = null;
    target.llProvincialHospital = null;
    target.rlMedical = null;
    target.rlConsult = null;
    target.llFamousHospital = null;
    target.llHospital = null;
    target.llFamousDoctor = null;
    target.rvFamousDoctor = null;
    target.llCommonDiseases = null;
    target.tvDiseaseMore = null;
    target.llHealthConsult = null;
    target.llHealthInfo = null;
    target.tvHealthConsultMore = null;
    target.rlSearch = null;
    target.flScanning = null;
    target.srlHealth = null;
  }
}
