package cn.com.altara.client12580.module.image;

/**
 * 图片的种类:只给出 id 时按种类拼出图片地址
 */
public enum ImageType {
	ARTICLE_IMAGE("article"), COUPON_IMAGE("coupon"), USER_UPLOADIMAGE("upload");

	final String path;

	ImageType(String path) {
		this.path = path;
	}
}
