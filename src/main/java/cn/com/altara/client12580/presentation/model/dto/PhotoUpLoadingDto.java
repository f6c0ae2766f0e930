package cn.com.altara.client12580.presentation.model.dto;

import java.io.Serializable;

public class PhotoUpLoadingDto implements Serializable {

	private static final long serialVersionUID = 1L;

	public String desc;
	public String groupFlag;
	public String id;
	public String memberId;
	public String name;
	public String path;
	public String state;
	public String time;
	public String title;
	public String type;
	private int photoID;
	private boolean select;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getPhotoID() {
		return photoID;
	}

	public void setPhotoID(int photoID) {
		this.photoID = photoID;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
