/*
 * Groups a header, media, result and version string into one object with plain accessors; every
 * field starts null and nothing checks that they agree.
 */
package cn.com.altara.client12580.model;

public class OutputTrafficUrlModel{

	/**
	 * Taken from the simple class name, so it follows a rename of the class.
	 */
	public static final String TAG = OutputTrafficUrlModel.class.getSimpleName();	
	private HeaderVo cvHeader;
	private MediaVo media;
	private ResultVo result;
	private String version;
	
	public MediaVo getMedia() {
		return media;
	}
	public void setMedia(MediaVo media) {
		this.media = media;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public ResultVo getResult() {
		return result;
	}
	public void setResult(ResultVo result) {
		this.result = result;
	}
	public HeaderVo getCvHeader() {
		return cvHeader;
	}
	public void setCvHeader(HeaderVo cvHeader) {
		this.cvHeader = cvHeader;
	}	
}
