package cn.com.talreza.model.Vo;

import java.util.List;

public class OutputBlogPicUploadVo {

	private List<String> imagePath;

	public List<String> getImagePath() {
		return imagePath;
	}

	public void setImagePath(List<String> imagePath) {
		this.imagePath = imagePath;
	}
}
