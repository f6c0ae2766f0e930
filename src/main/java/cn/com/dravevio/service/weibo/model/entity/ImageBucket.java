/*
 * Mutable image-group record; count starts at zero, other fields null.
 */
package cn.com.dravevio.service.weibo.model.entity;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public String imageURL;
	public String thumbURL;
}
