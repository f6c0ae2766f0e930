/*
 * Mutable holder for one image group's name, count and URLs.
 */
package cn.com.talreza.util;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public String imageURL;
	public String thumbURL;

}
