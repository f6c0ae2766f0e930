package cn.com.altara.client12580.fragment;

/**
 * 医疗咨询页的"医生咨询"页签：列出用户在健康平台上的咨询话题，
 * 与"用药咨询"（MedicationsConsultFragment）同一接口和列表。
 */
public class DoctorConsultFragment extends MedicationsConsultFragment {
}
