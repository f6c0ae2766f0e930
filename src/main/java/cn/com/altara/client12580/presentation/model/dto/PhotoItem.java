package cn.com.altara.client12580.presentation.model.dto;

import java.io.Serializable;

public class PhotoItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String path;
	private int photoID;
	private boolean select;

	public PhotoItem(int photoID, boolean select) {
		this.photoID = photoID;
		this.select = select;
	}

	public PhotoItem(int photoID, String path) {
		this.photoID = photoID;
		this.path = path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public int getPhotoID() {
		return photoID;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
