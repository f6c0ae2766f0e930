/*
 * Builds a doctor record from one JSON object, copying string fields with optString so that
 * missing keys become empty strings. A photo value that does not start with http gets the fixed
 * prefix in url joined in front. Department names come from the optional hospital_department_name
 * array and hospital names from the required hospital_name array. The hospitalDepartmentName field
 * is not filled by the constructor. After construction the fields are only read or replaced
 * through plain getters and setters.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorModel implements Serializable {
	String doctorUuid; //医生ID
	String feature;//擅长
	String doctorName;//医生名称
	List<String> department;//科室
	String totalOrderCount;//预约数
	String hospitalDepartmentName;//科室名称
	String contract;//合同医生
	String doctorTechnicalTitle;//医生职称
	List<String> hospitalName;//医院
	String doctorPhoto; //照片
	String isDiagnosis;//是否会诊
	/**
	 * Joined directly in front of relative photo paths with no separator added, so those paths
	 * need their own leading slash.
	 */
	private String url = "http://img.guahao.com/images";

	public DoctorModel(JSONObject jsonObject){
		doctorUuid=jsonObject.optString("doctor_uuid");
		doctorName=jsonObject.optString("doctor_name");
		totalOrderCount=jsonObject.optString("total_order_count");
		contract=jsonObject.optString("contract");
		doctorTechnicalTitle=jsonObject.optString("doctor_technical_title");
		feature=jsonObject.optString("feature");
		String photo=jsonObject.optString("doctor_photo");
		// 相对路径时补全图片地址
		if(photo.startsWith("http")){
			// Values starting with http, https included, are stored unchanged.
			doctorPhoto=photo;
		}else{
			// Re-reads the same key, giving the same value as photo. For example, "/d/1.jpg"
			// becomes the url prefix followed by "/d/1.jpg".
			doctorPhoto=url+jsonObject.optString("doctor_photo");
		}

		isDiagnosis=jsonObject.optString("is_diagnosis");
		// If the department key is missing or not an array, the department list stays empty.
		try {
			JSONArray array=jsonObject.optJSONArray("hospital_department_name");
			// Created before the array check, so department is a non-null list once this line
			// runs, even when the key is absent.
			department=new ArrayList<String>();
			if(array!=null){
				for(int i=0;i<array.length();i++){
					department.add(array.getString(i));

				}
			}

			// getJSONArray throws when hospital_name is missing or not an array. The catch then
			// leaves hospitalName null while department is already filled.
			JSONArray jsonArray=jsonObject.getJSONArray("hospital_name");
			// length() is never negative, so any array, including an empty one, gets a fresh list
			// here.
			if(jsonArray.length()>=0){
				hospitalName=new ArrayList<String>();
				for(int i=0;i<jsonArray.length();i++){
					hospitalName.add(jsonArray.getString(i));
				}
			}


		} catch (JSONException e) {
			// Errors are only printed, and the object is still constructed with whatever fields
			// were filled before the exception.
			e.printStackTrace();
		}

	}

	public String getDoctorUuid() {
		return doctorUuid;
	}

	public void setDoctorUuid(String doctorUuid) {
		this.doctorUuid = doctorUuid;
	}

	public List<String> getDepartment() {
		return department;
	}

	public void setDepartment(List<String> department) {
		this.department = department;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getTotalOrderCount() {
		return totalOrderCount;
	}

	public void setTotalOrderCount(String totalOrderCount) {
		this.totalOrderCount = totalOrderCount;
	}

	public String getHospitalDepartmentName() {
		return hospitalDepartmentName;
	}

	public void setHospitalDepartmentName(String hospitalDepartmentName) {
		this.hospitalDepartmentName = hospitalDepartmentName;
	}

	public String getContract() {
		return contract;
	}

	public void setContract(String contract) {
		this.contract = contract;
	}

	public String getDoctorTechnicalTitle() {
		return doctorTechnicalTitle;
	}

	public void setDoctorTechnicalTitle(String doctorTechnicalTitle) {
		this.doctorTechnicalTitle = doctorTechnicalTitle;
	}

	public List<String> getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(List<String> hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getDoctorPhoto() {
		return doctorPhoto;
	}

	public void setDoctorPhoto(String doctorPhoto) {
		this.doctorPhoto = doctorPhoto;
	}

	public String getIsDiagnosis() {
		return isDiagnosis;
	}

	public void setIsDiagnosis(String isDiagnosis) {
		this.isDiagnosis = isDiagnosis;
	}
}
