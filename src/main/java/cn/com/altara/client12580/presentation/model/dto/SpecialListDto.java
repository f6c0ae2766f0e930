package cn.com.altara.client12580.presentation.model.dto;

import java.io.Serializable;

public class SpecialListDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String face_img_url;
	private String id;
	/** 专题图片在本地缓存中的路径 */
	private String img_path;
	private String title;

	public String getFace_img_url() {
		return face_img_url;
	}

	public void setFace_img_url(String face_img_url) {
		this.face_img_url = face_img_url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
