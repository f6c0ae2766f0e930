/*
 * Holds a special offer's id, title and image string. Unlike the reply types above, it does not
 * extend BaseDto, so it has no printInfo or analyseBody.
 */
package cn.com.altara.client12580.presentation.model.dto;

/**
 * @description 特惠
 * 
 */
public class ColSpecialDto {
	private String special_id;
	private String special_title;
	private String special_image;

	public String getSpecial_id() {
		return special_id;
	}

	public String getSpecial_title() {
		return special_title;
	}

	public String getSpecial_image() {
		return special_image;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public void setSpecial_title(String special_title) {
		this.special_title = special_title;
	}

	public void setSpecial_image(String special_image) {
		this.special_image = special_image;
	}

}
