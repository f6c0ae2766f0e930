/*
 * Camera list entry kept as private string fields behind getters and setters, with no validation
 * or conversion. Rights, type and status codes stay as text, so comparisons with them must use
 * string equality rather than numeric checks.
 */
package cn.com.altara.client12580.model;

public class CameraInfoListModel {

	/**
	 * Public constant equal to the class's simple name; nothing in this class reads it.
	 */
	public static final String TAG = "CameraInfoListModel";

	private String devRights;
	private String id;
	private String imgUrl;
	private String name;
	/**
	 * Its accessors are getpTZType and setpTZType, which keep the lowercase p after get and set.
	 */
	private String pTZType;
	/**
	 * Null until setRunStatus is called; the getter returns it unchanged.
	 */
	private String runStatus;
	private String scannerNum;
	private String subjectId;

	/**
	 * 摄像头权限
	 * 
	 * 
	 * 0-完全控制， 2-查看
	 * 
	 * @return devRights
	 */
	public String getDevRights() {
		return devRights;
	}

	public void setDevRights(String devRights) {
		this.devRights = devRights;
	}

	/**
	 * 摄像头ID
	 * 
	 * @return id
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 图片url
	 * 
	 * @return imgUrl
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * 摄像头名称
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 摄像头类型：0-定焦,1-PTZ,2-红外球机
	 * 
	 * @return pTZType
	 */
	public String getpTZType() {
		return pTZType;
	}

	public void setpTZType(String pTZType) {
		this.pTZType = pTZType;
	}

	/**
	 * 1 成功,0 心跳超时
	 * 
	 * @return runStatus
	 */
	public String getRunStatus() {
		return runStatus;
	}

	public void setRunStatus(String runStatus) {
		this.runStatus = runStatus;
	}

	/**
	 * 设备号
	 * 
	 * @return scannerNum
	 */
	public String getScannerNum() {
		return scannerNum;
	}

	public void setScannerNum(String scannerNum) {
		this.scannerNum = scannerNum;
	}

	/**
	 * 主题ID
	 * 
	 * @return subjectId
	 */
	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

}
