package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：名称、封面图片 id、图片数与图片列表
 */
public class PhotoAibum extends BaseDto {

	private List<PhotoItem> bitList = new ArrayList<PhotoItem>();
	private int bitmap;
	private String count;
	private String name;

	public List<PhotoItem> getBitList() {
		return bitList;
	}

	public void setBitmap(int bitmap) {
		this.bitmap = bitmap;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
