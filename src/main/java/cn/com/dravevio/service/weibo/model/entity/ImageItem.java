/*
 * Serializable mutable record for one image: its id, paths, bucket name and a selection flag that
 * starts false.
 */
package cn.com.dravevio.service.weibo.model.entity;

import java.io.Serializable;

public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
	public String bucketName;

}
